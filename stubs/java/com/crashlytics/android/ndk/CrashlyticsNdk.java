// Stand-in for Crashlytics NDK (native crash reporting; not served in any registry here): a kit that Fabric starts.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit<Void> {
}
