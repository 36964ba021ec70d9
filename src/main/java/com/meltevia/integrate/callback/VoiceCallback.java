/*
 * Reports voice chat events: login and logout, incoming messages, sent audio, downloads and the
 * results of stopping speech.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.VoiceMessage;

public interface VoiceCallback {
    void loginCallback(String userId, Integer errorCode);
    void logoutCallback();
    void receiveVoiceMsg(VoiceMessage voiceMessage);
    /**
     * The parameters are boxed types, so any of them can arrive as null.
     */
    void onSendAudioMessageCallBack(Long requestID, Integer errorcode, String strText, String strAudioPath, Integer audioTime, Integer sendTime, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime);
    void onDownloadCallBack(Integer errorcode, VoiceMessage voiceMessage, String strSavePathFile);
    void OnStopAudioSpeechStatusCallBack(Integer errorcode, Long msgId, String fileUrl, Integer duration, Integer fileSize, String path, String text);
    void onDownloadByUrlCallBack(Integer errorcode, String fileUrl, String savePath);
}
