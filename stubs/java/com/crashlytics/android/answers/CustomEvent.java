// Stand-in for Crashlytics Answers (not served in any registry here): an event with its own name.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {

    public CustomEvent(String eventName) {
        attributes.put("name", eventName);
    }
}
