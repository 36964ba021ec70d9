/*
 * Holds a share request that Gson parses from the game's JSON: a type, title, content and url,
 * plus a bitmap that is set separately.
 */
package com.meltevia.integrate.bean;

import android.graphics.Bitmap;

import com.google.gson.Gson;

/**
 * What the game shares; the bitmap is looked up by the bridge and not serialised.
 */
public class SocialParams {
    private int type;
    private String title;
    private String content;
    private String url;
    /**
     * Being transient, Gson neither reads nor writes this field, so after parse it stays null
     * until setBitmap is called.
     */
    private transient Bitmap bitmap;

    public static SocialParams parse(String json) {
        return new Gson().fromJson(json, SocialParams.class);
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
