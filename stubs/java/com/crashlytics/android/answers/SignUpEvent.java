// Stand-in for Crashlytics Answers (not served in any registry here): a registration event.
package com.crashlytics.android.answers;

public class SignUpEvent extends PredefinedEvent<SignUpEvent> {

    public SignUpEvent putMethod(String signUpMethod) {
        attributes.put("method", signUpMethod);
        return this;
    }

    public SignUpEvent putSuccess(boolean signUpSucceeded) {
        attributes.put("success", signUpSucceeded);
        return this;
    }
}
