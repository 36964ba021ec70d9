/*
 * Holds one voice message: its id, chat room, text, local file path and duration, all set in the
 * constructor.
 */
package com.meltevia.integrate.bean;

/**
 * A voice message of a chat room.
 */
public class VoiceMessage {
    private long msgId;
    private String chatRoomId;
    private String text;
    private String savePath;
    private int duration;

    public VoiceMessage(long msgId, String chatRoomId, String text, String savePath, int duration) {
        this.msgId = msgId;
        this.chatRoomId = chatRoomId;
        this.text = text;
        this.savePath = savePath;
        this.duration = duration;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * This is the only setter, so the save path is the one value that can change after
     * construction.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
