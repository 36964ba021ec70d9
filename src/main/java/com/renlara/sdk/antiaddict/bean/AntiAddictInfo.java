/*
 * Carries an anti-addiction limit for games that show their own UI: a status code, the message to
 * show, and whether the player may close it. Only setters exist here.
 */
package com.renlara.sdk.antiaddict.bean;

/**
 * A limit reached while playing, for a game that shows its own UI.
 */
public class AntiAddictInfo {
    private int status;
    private String message;
    private boolean canClose;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }
}
