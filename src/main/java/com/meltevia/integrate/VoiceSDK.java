/*
 * Exposes voice features (recording, playback, downloads, login, chat rooms and speech
 * recognition) through one entry object. Each instance method passes its arguments unchanged to
 * the PocketVoiceComponent singleton. VoiceSDK holds no state of its own, so all session state
 * lives in that component and is shared by every caller.
 */
package com.meltevia.integrate;

import android.app.Activity;

import com.meltevia.integrate.callback.VoiceCallback;
import com.meltevia.integrate.manager.PocketVoiceComponent;

public class VoiceSDK {
    /**
     * Created lazily by getInstance; it stays null until the first call.
     */
    private static VoiceSDK instance = null;
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private VoiceSDK(){}

    public static VoiceSDK getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if(instance == null){
            instance = new VoiceSDK();
        }
        return instance;
    }

    /**
     * 声音SDK初始化
     * @param voiceCallback
     */
    public void initVoice(Activity mActivity, VoiceCallback voiceCallback) {
        // The Activity and the callback are passed on as given; VoiceSDK does not keep either of
        // them.
        PocketVoiceComponent.getInstance().initVoice(mActivity,voiceCallback);
    }

    /**
     * 设置并下载音频参数
     * @param mTemplateId 当前音频资源文件
     * @param mDownChannelTemplatePath  转义字符路径
     */
    public void downloadVoice(long mTemplateId, String mDownChannelTemplatePath){
        PocketVoiceComponent.getInstance().downloadVoice(mTemplateId,mDownChannelTemplatePath);
    }

    /**
     * 开始录制音频
     * @param mVoicePath        文件存储位置
     * @param mMaxRecordLength  最长录音时长
     */
    public void startRecordAudio(String mVoicePath, int mMaxRecordLength){
        PocketVoiceComponent.getInstance().startRecordAudio(mVoicePath,mMaxRecordLength);
    }

    /**
     * 结束录制并发送语音
     * @param target    目标
     */
    public void stopAndSendAudio(String target){
        PocketVoiceComponent.getInstance().stopAndSendAudio(target);
    }

    /**
     * 取消录制并删除文件
     */
    public void cancelRecordAudio(){
        PocketVoiceComponent.getInstance().cancelRecordAudio();
    }

    /**
     * 开始播放音频
     * @param path  音频地址
     */
    public void startPlayAudio(String path){
        PocketVoiceComponent.getInstance().startPlayAudio(path);
    }

    /**
     * 停止播放音频
     */
    public void stopPlayAudio(){
        PocketVoiceComponent.getInstance().stopPlayAudio();
    }
    /**
     * 登录
     * @param appID     游戏ID
     * @param token     用户Token
     * @param target    用户ID
     */
    public void login(String appID, String token, String target){
        PocketVoiceComponent.getInstance().login(appID,token,target);
    }

    /**
     * 登出
     */
    public void logout(){
        PocketVoiceComponent.getInstance().logout();
    }

    /**
     * 加入房间
     * @param target    目标
     */
    public void joinChatRoom(String target){
        PocketVoiceComponent.getInstance().joinChatRoom(target);
    }

    /**
     * 离开房间
     * @param target    目标
     */
    public void leaveChatRoom(String target){
        PocketVoiceComponent.getInstance().leaveChatRoom(target);
    }

    /**
     * 开启语音识别功能
     * @param mPY  获取或且自动播放（true:自动播放）
     */
    public void startAudioSpeech(boolean mPY){
        PocketVoiceComponent.getInstance().startAudioSpeech(mPY);
    }

    /**
     * 关闭语音识别功能
     */
    public void stopAudioSpeech(){
        PocketVoiceComponent.getInstance().stopAudioSpeech();
    }

    //下载音频
    public void downloadFileByUrl(String mSource,String mServer ){
        // Unlike downloadVoice, this takes a source string and a server string instead of a
        // template id and path, and hands both over unchanged.
        PocketVoiceComponent.getInstance().downloadFileByUrl(mSource,mServer);
    }
}
