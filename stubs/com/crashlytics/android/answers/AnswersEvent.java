// Stand-in for Answers' AnswersEvent (not served): an event's custom attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {
    final Map<String, Object> attributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        // This stub stores any key and value, unlike Answers, which validates attributes.
        attributes.put(key, value);
        return (T) this;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + attributes; }
}
