// Stand-in for Answers' RatingEvent (not served): the app was rated.
package com.crashlytics.android.answers;

public class RatingEvent extends AnswersEvent<RatingEvent> {
}
