/*
 * Carries the anti-addiction figures returned by a login-check task. totalTime minus playTotalTime
 * gives the remaining play minutes. nextCheckTime sets how many minutes pass before the next
 * status query, with 5 used when it is not positive. heartDataCheckTime is passed to AntiUtil as
 * the interval.
 */
package com.renlara.sdk.antiaddict.bean;

/**
 * <P>防沉迷信息</P>
 */
public class AntiBean {
   /**
    * Minutes allowed; AntiAddict subtracts playTotalTime from it, e.g. 90 - 82 leaves 8 minutes.
    */
   private int totalTime;
   private int playTotalTime;
   private String canLoginTime;
   private int heartDataCheckTime;
   private int nextCheckTime;

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getPlayTotalTime() {
        return playTotalTime;
    }

    public void setPlayTotalTime(int playTotalTime) {
        this.playTotalTime = playTotalTime;
    }

    public String getCanLoginTime() {
        return canLoginTime;
    }

    public void setCanLoginTime(String canLoginTime) {
        this.canLoginTime = canLoginTime;
    }

    public int getHeartDataCheckTime() {
        return heartDataCheckTime;
    }

    public void setHeartDataCheckTime(int heartDataCheckTime) {
        this.heartDataCheckTime = heartDataCheckTime;
    }

    public int getNextCheckTime() {
        return nextCheckTime;
    }

    public void setNextCheckTime(int nextCheckTime) {
        this.nextCheckTime = nextCheckTime;
    }
}
