/*
 * Describes one predefined goal, with a name, description, image name, target and unit, as a bean
 * with a no-argument constructor and getter/setter pairs.
 */
package com.jalleno.www.Shared;

import java.io.Serializable;

/**
 * A predefined goal offered in the goal database screens. goalImage is a drawable entry name.
 * Serializable, so it can travel in an intent.
 */
public class PredGoalInfo implements Serializable {
    private String goalName;
    private String goalDesc;
    private String goalImage;
    private String challengeDescGoalName;
    /**
     * A boxed Integer, so it is null when no target was set; unboxing it without a check throws.
     */
    private Integer predefGoalTarget;
    private String goalUnit;

    public PredGoalInfo() {
    }

    public String getGoalName() { return goalName; }
    public void setGoalName(String goalName) { this.goalName = goalName; }

    public String getGoalDesc() { return goalDesc; }
    public void setGoalDesc(String goalDesc) { this.goalDesc = goalDesc; }

    public String getGoalImage() { return goalImage; }
    public void setGoalImage(String goalImage) { this.goalImage = goalImage; }

    public void setChallengeDescGoalName(String challengeDescGoalName) { this.challengeDescGoalName = challengeDescGoalName; }

    public Integer getPredefGoalTarget() { return predefGoalTarget; }
    public void setPredefGoalTarget(Integer predefGoalTarget) { this.predefGoalTarget = predefGoalTarget; }

    public String getGoalUnit() { return goalUnit; }
    public void setGoalUnit(String goalUnit) { this.goalUnit = goalUnit; }
}
