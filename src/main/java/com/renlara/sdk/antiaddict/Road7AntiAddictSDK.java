/*
 * Gates the game's anti-addiction checks. It stores a weak reference to the Activity, the
 * callback, and the current user and role, and passes login checks, payment checks, status sync
 * and game entry to AntiAddictHelper. Calls must follow this order: initAntiSDK, then
 * setAntiAddictCallback, then syncAntiUserInfo, then syncAntiRoleInfo. Most methods log an error
 * and return early if init or the callback is missing, or if the given uid differs from the stored
 * user's uid. If the user's enableAnti flag is false, login and payment checks pass at once and
 * status sync stops the heartbeat. stopHeartBeat clears the role, and exit also clears the user.
 */
package com.renlara.sdk.antiaddict;

import android.app.Activity;

import com.renlara.sdk.antiaddict.bean.AntiRoleInfo;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.AntiAddictCallback;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.helper.AntiAddictHelper;
import com.renlara.sdk.antiaddict.util.AntiLog;

import java.lang.ref.WeakReference;

public class Road7AntiAddictSDK {

    private static Road7AntiAddictSDK ourInstance = null;

    /**
     * A weak reference, so the SDK does not keep the Activity alive; getActivity may return null
     * once it is collected. Before initAntiSDK the reference field itself is null.
     */
    private WeakReference<Activity> activity;
    private AntiAddictCallback antiAddictCallback;
    private AntiUserInfo mUserInfo;
    private AntiRoleInfo mRoleInfo;

    private boolean isInit;
    private boolean enableAnti = false;
    // 是否正在游戏
    private boolean isGaming;

    private Road7AntiAddictSDK() {
    }

    public static Road7AntiAddictSDK getInstance () {

        if (ourInstance == null) {
            ourInstance = new Road7AntiAddictSDK();
        }

        return ourInstance;
    }

    /**
     * 初始化防沉迷sdk
     */
    public void initAntiSDK(final Activity activity, InitAntiParam initAntiParam) {

        // Wraps the given Activity in a fresh weak reference, replacing any earlier one, even when
        // it is null.
        this.activity = new WeakReference<Activity>(activity);

        AntiLog.setDebugLogModel(initAntiParam.isDebug());

        AntiAddictHelper.getInstance().initSDK(initAntiParam);  // 完成游戏防沉迷的初始化

        // isInit becomes true only after the helper's initSDK returns. If that call throws, the
        // SDK stays uninitialized.
        isInit = true;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setAntiAddictCallback(AntiAddictCallback antiAddictCallback) {
        this.antiAddictCallback = antiAddictCallback;
    }

    public AntiAddictCallback getAntiAddictCallback() {
        return this.antiAddictCallback;
    }

    /**
     * 同步防沉迷用户信息
     */
    public void syncAntiUserInfo(AntiUserInfo userInfo) {

        // A null user is ignored, and any previously stored user is kept.
        if (userInfo == null) {
            return;
        }

        if (checkEmptyAntiInitAndCallBack()) {
            return;
        }

        // A later sync replaces both the flag and the stored user without comparing uids, so it
        // can switch users without calling exit first.
        enableAnti = userInfo.enableAnti();

        AntiLog.d(enableAnti ? "未成年，启动防成谜功能" : "已成年，不需要防沉迷");

        mUserInfo = userInfo;
    }

    /**
     * 获取防沉迷用户信息
     */
    public AntiUserInfo getAntiUserInfo() {
        return mUserInfo;
    }

    /**
     * 同步防沉迷角色对象信息
     */
    public void syncAntiRoleInfo(AntiRoleInfo roleInfo) {

        if (roleInfo == null) {
            return;
        }

        if (checkEmptyAntiInitAndCallBack()) {
            return;
        }

        // Passes the stored user's own uid, so this check fails only when no user has been synced
        // yet.
        if (checkEmptyUserInfo(mUserInfo == null ? null : mUserInfo.getUid())) {
            return;
        }

        // Only one role can be held at a time. A different roleId is rejected until stopHeartBeat
        // or exit clears mRoleInfo, while the same roleId replaces the stored object.
        if (mRoleInfo != null && !mRoleInfo.getRoleId().equals(roleInfo.getRoleId())) {
            AntiLog.e("请先注销当前角色再进行下一个角色的登录！");
            return;
        }

        this.mRoleInfo = roleInfo;
    }

    /**
     * 获取防沉迷用户角色信息
     */
    public AntiRoleInfo getRoleInfo() {
        return mRoleInfo;
    }
    /**
     * 获取用户实名制状态
     */
    public boolean getRealNameState(String uid) {

        if (checkEmptyAntiInitAndCallBack()) {
            return false;
        }

        if (checkEmptyUserInfo(uid)) {
            return false;
        }

        // Reached only when the uid matches the stored user, so mUserInfo is non-null here.
        return mUserInfo.isRealName();
    }

    /**
     * 设置防沉迷游戏状态
     */
    public void setGaming(boolean isGaming) {

        if (checkEmptyAntiInitAndCallBack()) {
            return;
        }

        // The gaming flag changes only while both a user and a role are stored; otherwise it keeps
        // its old value.
        if (mUserInfo == null) {
            return;
        }

        if (mRoleInfo == null) {
            return;
        }

        this.isGaming =  isGaming;
    }

    /**
     * 获取防沉迷游戏状态
     */
    public boolean isGaming() {
        return this.isGaming;
    }

    /**
     * 登入校验
     */
    public void loginCheck(String uid, LoginCheckCallback loginCheckCallback) {

        if (checkEmptyAntiInitAndCallBack()) {
            return;
        }

        if (checkEmptyUserInfo(uid)) {
            return;
        }

        // If anti-addiction is off and a callback is given, login is allowed at once. If the
        // callback is null, the call falls through to the helper with a null callback.
        if (!enableAnti && loginCheckCallback != null) {
            loginCheckCallback.allowLogin();

            return;
        }

        AntiAddictHelper.getInstance().loginCheck(mUserInfo , loginCheckCallback);
    }

    /**
     * 支付检查
     */
    public void payCheck(String uid, final String amount, PayCheckCallback payCheckCallBack) {

        if (checkEmptyAntiInitAndCallBack()) {
            return;
        }

        if (checkEmptyUserInfo(uid)) {
            return;
        }

        // Works like loginCheck. With anti-addiction off and a callback present, payment is
        // allowed without sending the amount to the helper.
        if (!enableAnti && payCheckCallBack != null) {
            payCheckCallBack.allowPay();
            return;
        }

        AntiAddictHelper.getInstance().payCheck(mUserInfo , amount , payCheckCallBack);
    }


    /**
     * 同步游戏防沉迷状态
     */
    public void syncAntiAddictStatus(String uid) {

        // Unlike the other checks, this one skips the init and callback test and validates only
        // the uid.
        if (checkEmptyUserInfo(uid)) {
            return;
        }

        if (!enableAnti) {
            // When the user is not a minor, status sync stops the heartbeat, which also clears the
            // stored role.
            stopHeartBeat();
            return;
        }

        AntiAddictHelper.getInstance().syncAntiAddictStatus(mUserInfo);
    }

    /**
     * 游戏角色登入，如需记录临时信息，需要在此做保留
     */
    public void enterGame(String uid) {

        if (checkEmptyAntiInitAndCallBack()) {
            return;
        }

        if (checkEmptyUserInfo(uid)) {
            return;
        }

        // enterGame does nothing for users whose enableAnti flag is false.
        if (!enableAnti) {
            return;
        }

        AntiAddictHelper.getInstance().enterGame(mUserInfo);
    }

    /**
     * 注销角色，如需记录临时信息，需要在此做保留
     */
    public void stopHeartBeat() {
        AntiAddictHelper.getInstance().stopHeartBeat();
        // Clearing the role lets syncAntiRoleInfo accept a different roleId afterward.
        mRoleInfo = null;
    }

    /**
     * 登出游戏
     */
    public void exit() {
        stopHeartBeat();
        // Clearing the user makes every uid-checked call fail until syncAntiUserInfo runs again.
        mUserInfo = null;
    }

    private boolean checkEmptyAntiInitAndCallBack() {

        // Returns true, meaning abort, at the first failure. Init is checked before the callback,
        // so only one error is logged per call.
        if (!isInit) {
            AntiLog.e("请先初始化！");
            return true;
        }

        if(antiAddictCallback == null) {
            AntiLog.e("请先设置监听！");
            return true;
        }

        return false;
    }

    private boolean checkEmptyUserInfo(String uid) {

        if (uid == null) {
            AntiLog.e("uid不能为空！");
            return true;
        }

        // Returns true for a mismatch. For example, uid "a" with a stored uid "b" logs the
        // mismatch error and aborts the caller.
        if (mUserInfo == null || !uid.equals(mUserInfo.getUid())) {
            AntiLog.e("当前uid和登录时不一致！");
            return true;
        }

        return false;
    }
}
