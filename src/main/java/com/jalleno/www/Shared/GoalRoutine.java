/*
 * Holds one weekly routine as a Firebase-mapped bean. Because it is Serializable and every field
 * is a String, Long or Boolean, it can be put whole into an intent or bundle.
 */
package com.jalleno.www.Shared;

import java.io.Serializable;

/**
 * One weekly routine of a goal, stored under users/<uid>/goals/goalRoutine/<routineId>. weekDay is
 * the English day name ("Monday", ...). The timeline also uses it for header rows.
 */
public class GoalRoutine implements Serializable {
    public String routineId;
    private String goalId;
    private String routineName;
    private String weekDay;
    /**
     * startTime, endTime and both flags are boxed and stay null when the stored node lacks them,
     * so unboxing them without a check throws NullPointerException.
     */
    private Long startTime;
    private Long endTime;
    private Boolean timeActive;
    private Boolean endTimeNextDay;

    /**
     * The database mapper needs this constructor; it builds the object first and then fills the
     * fields through the setters.
     */
    public GoalRoutine() {
    }

    public String getRoutineId() { return routineId; }
    public void setRoutineId(String routineId) { this.routineId = routineId; }

    public String getGoalId() { return goalId; }
    public void setGoalId(String goalId) { this.goalId = goalId; }

    public String getRoutineName() { return routineName; }
    public void setRoutineName(String routineName) { this.routineName = routineName; }

    public String getWeekDay() { return weekDay; }
    public void setWeekDay(String weekDay) { this.weekDay = weekDay; }

    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }

    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }

    public Boolean getTimeActive() { return timeActive; }
    public void setTimeActive(Boolean timeActive) { this.timeActive = timeActive; }

    public Boolean getEndTimeNextDay() { return endTimeNextDay; }
    public void setEndTimeNextDay(Boolean endTimeNextDay) { this.endTimeNextDay = endTimeNextDay; }
}
