/*
 * Holds one goal's data for the app. Firebase fills it through the no-arg constructor and the
 * setters, keyed by property name, while app code builds one at once with the full constructor.
 * Instances also pass between activities as a Serializable extra, for example to the edit screen.
 * Every field is a boxed type, so any of them may be null when the stored node lacks that key.
 */
package com.jalleno.www.Shared;

import java.io.Serializable;

/**
 * One goal as stored under users/<uid>/goals/goalInfo/<goalId>. Serializable, so it can travel in
 * an intent; the no-arg constructor is for the Firebase mapping.
 */
public class GoalInfo implements Serializable {
    private String goalId;
    private String goalName;
    /** A drawable entry name, or a Base64 PNG for an image picked from the gallery. */
    private String goalImage;
    private String goalUnit;
    /**
     * Boxed, so a goal stored without this key reads back as null rather than false.
     */
    private Boolean goalAccomplished;
    /** 0 means no target. */
    private Integer goalTargetInt;
    /**
     * Running total of progress logged for the goal, compared against goalTargetInt when a target
     * is set.
     */
    private Double goalTotProgressDouble;
    /**
     * Set when the goal was made from a predefined goal.
     */
    private String predefGoalId;
    /** Midnight millis; null means no deadline. */
    private Long startDate;
    /**
     * Same midnight-millis form as startDate.
     */
    private Long endDate;

    /**
     * Leaves every field null until Firebase or the setters fill it.
     */
    public GoalInfo() {
    }

    /**
     * Arguments follow the field order; nulls are stored as given.
     */
    public GoalInfo(String goalId, String goalName, String goalImage, String goalUnit, Boolean goalAccomplished, Integer goalTargetInt, Double goalTotProgressDouble, String predefGoalId, Long startDate, Long endDate) {
        this.goalId = goalId;
        this.goalName = goalName;
        this.goalImage = goalImage;
        this.goalUnit = goalUnit;
        this.goalAccomplished = goalAccomplished;
        this.goalTargetInt = goalTargetInt;
        this.goalTotProgressDouble = goalTotProgressDouble;
        this.predefGoalId = predefGoalId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Firebase maps each getter and setter pair to a child key by its name, so renaming one
     * changes the key that is read and written.
     */
    public String getGoalId() { return goalId; }
    public void setGoalId(String goalId) { this.goalId = goalId; }

    public String getGoalName() { return goalName; }
    public void setGoalName(String goalName) { this.goalName = goalName; }

    public String getGoalImage() { return goalImage; }
    public void setGoalImage(String goalImage) { this.goalImage = goalImage; }

    public String getGoalUnit() { return goalUnit; }
    public void setGoalUnit(String goalUnit) { this.goalUnit = goalUnit; }

    public Boolean getGoalAccomplished() { return goalAccomplished; }
    public void setGoalAccomplished(Boolean goalAccomplished) { this.goalAccomplished = goalAccomplished; }

    public Integer getGoalTargetInt() { return goalTargetInt; }
    public void setGoalTargetInt(Integer goalTargetInt) { this.goalTargetInt = goalTargetInt; }

    public Double getGoalTotProgressDouble() { return goalTotProgressDouble; }
    public void setGoalTotProgressDouble(Double goalTotProgressDouble) { this.goalTotProgressDouble = goalTotProgressDouble; }

    public String getPredefGoalId() { return predefGoalId; }
    public void setPredefGoalId(String predefGoalId) { this.predefGoalId = predefGoalId; }

    public Long getStartDate() { return startDate; }
    public void setStartDate(Long startDate) { this.startDate = startDate; }

    public Long getEndDate() { return endDate; }
    public void setEndDate(Long endDate) { this.endDate = endDate; }
}
