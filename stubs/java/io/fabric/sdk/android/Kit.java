// Stand-in for Fabric's Kit (Fabric/Crashlytics is not served in any registry here): the type of
// what Fabric.with starts. Only what this app touches.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
