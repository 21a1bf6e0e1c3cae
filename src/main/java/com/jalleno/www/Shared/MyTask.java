/*
 * Records the outcome of one routine on one day as a Firebase-mapped bean: its times, a comment, a
 * progress value and a failed/done marker, tied to the goal and routine by their ids.
 */
package com.jalleno.www.Shared;

/**
 * A logged task of one routine on one day, stored under users/<uid>/goals/tasks/<taskId>.
 * failedDone holds failed_no_translate or done_no_translate.
 */
public class MyTask {
    public String routineId;
    private String taskId;
    private String goalId;
    /**
     * startTime and endTime, like every boxed field here, are null until set or when the stored
     * node lacks them.
     */
    private Long startTime;
    private Long endTime;
    private String taskComment;
    /**
     * Null when no progress was saved; unboxing it without a check throws.
     */
    private Double taskProgress;
    /** Midnight millis of the task's day. */
    private Long dateLong;
    private String failedDone;

    /**
     * The database mapper needs this constructor to build a task from its node.
     */
    public MyTask() {
    }

    public String getRoutineId() { return routineId; }
    public void setRoutineId(String routineId) { this.routineId = routineId; }

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }

    public String getGoalId() { return goalId; }
    public void setGoalId(String goalId) { this.goalId = goalId; }

    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }

    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }

    public String getTaskComment() { return taskComment; }
    public void setTaskComment(String taskComment) { this.taskComment = taskComment; }

    public Double getTaskProgress() { return taskProgress; }
    public void setTaskProgress(Double taskProgress) { this.taskProgress = taskProgress; }

    public Long getDateLong() { return dateLong; }
    public void setDateLong(Long dateLong) { this.dateLong = dateLong; }

    public String getFailedDone() { return failedDone; }
    public void setFailedDone(String failedDone) { this.failedDone = failedDone; }
}
