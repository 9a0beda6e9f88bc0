// Stand-in for Crashlytics Answers (not served in any registry here): the base of its named events.
package com.crashlytics.android.answers;

public abstract class PredefinedEvent<T extends PredefinedEvent> extends AnswersEvent<T> {
}
