// Stand-in for Crashlytics Answers (not served in any registry here): a sign-in event.
package com.crashlytics.android.answers;

public class LoginEvent extends PredefinedEvent<LoginEvent> {
}
