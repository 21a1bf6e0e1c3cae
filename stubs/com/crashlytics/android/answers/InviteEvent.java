// Stand-in for Answers' InviteEvent (not served): an invitation sent, by a method.
package com.crashlytics.android.answers;

public class InviteEvent extends AnswersEvent<InviteEvent> {
    public InviteEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }
}
