/*
 * Holds an achievement unlock request that Gson reads from the game's JSON into its two fields.
 */
package com.meltevia.integrate.bean;

import com.google.gson.Gson;

/**
 * An achievement to unlock; id is the game's own number for the call and comes back in the answer.
 */
public class AchievementParams {
    private int id;
    private String achievementId;

    /**
     * Gson fills the private fields by name, so a missing id stays 0; a null or empty json gives
     * null.
     */
    public static AchievementParams parse(String json) {
        return new Gson().fromJson(json, AchievementParams.class);
    }

    public int getId() {
        return id;
    }

    public String getAchievementId() {
        return achievementId;
    }
}
