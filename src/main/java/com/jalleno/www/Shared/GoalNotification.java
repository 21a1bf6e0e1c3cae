/*
 * Carries one reminder of a routine between the app and its database node, as a bean whose public
 * no-argument constructor and getter/setter pairs are what the Firebase database mapper uses to
 * read and write it.
 */
package com.jalleno.www.Shared;

/**
 * A routine's reminder, stored under users/<uid>/goals/notification/<notificationId>.
 * notificationUniqueId is the alarm's request code; beforeAfter, startEnd and timeMinutes are the
 * labels the routine screen shows.
 */
public class GoalNotification {
    /**
     * A primitive int, so a node without this child leaves it at 0 rather than null.
     */
    private int notificationUniqueId;
    /**
     * Boxed, so it stays null when the stored node has no time; callers that unbox it must check
     * first.
     */
    private Long notifTimeInMillis;
    private String notifContent;
    private String notificationId;
    /**
     * goalId and routineId link the reminder to its goal and routine nodes under the same user.
     */
    private String goalId;
    private String routineId;
    private String beforeAfter;
    private String startEnd;
    private String timeMinutes;

    public GoalNotification() {
    }

    public int getNotificationUniqueId() { return notificationUniqueId; }
    public void setNotificationUniqueId(int notificationUniqueId) { this.notificationUniqueId = notificationUniqueId; }

    public Long getNotifTimeInMillis() { return notifTimeInMillis; }
    public void setNotifTimeInMillis(Long notifTimeInMillis) { this.notifTimeInMillis = notifTimeInMillis; }

    public String getNotifContent() { return notifContent; }
    public void setNotifContent(String notifContent) { this.notifContent = notifContent; }

    public String getNotificationId() { return notificationId; }
    public void setNotificationId(String notificationId) { this.notificationId = notificationId; }

    public String getGoalId() { return goalId; }
    public void setGoalId(String goalId) { this.goalId = goalId; }

    public String getRoutineId() { return routineId; }
    public void setRoutineId(String routineId) { this.routineId = routineId; }

    public String getBeforeAfter() { return beforeAfter; }
    public void setBeforeAfter(String beforeAfter) { this.beforeAfter = beforeAfter; }

    public String getStartEnd() { return startEnd; }
    public void setStartEnd(String startEnd) { this.startEnd = startEnd; }

    public String getTimeMinutes() { return timeMinutes; }
    public void setTimeMinutes(String timeMinutes) { this.timeMinutes = timeMinutes; }
}
