/*
 * Bridges a game's native calls to MelteviaSDK inside a full-screen activity. onCreate hands the
 * activity to SDKJNI first. After that, each NativeInterface method either forwards its arguments
 * straight to MelteviaSDK or parses a JSON string into SDK parameters and passes an anonymous
 * callback. That callback relays results back through static SDKJNI calls, as JSON built by
 * ParseErrorParams, Gson or a bean's toJsonString. Activity lifecycle events from onStart to
 * onDestroy, plus new intents, activity results, permission results and configuration changes, go
 * to MelteviaSDK after the super call. In this class the account switch listener is added only
 * from the init success callbacks, so initialization must succeed before SDK-driven switches reach
 * the game.
 */
package com.meltevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SavePhotoResult;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.bean.VoiceMessage;
import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.BindAccCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.GameGouHuoCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SDKSwitchCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.meltevia.integrate.callback.VerifyCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.meltevia.integrate.callback.VoiceCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that serves NativeInterface calls from the game by calling MelteviaSDK. Each result goes
 * back through a static SDKJNI call, mostly as a JSON or plain string. It also keeps the window
 * full screen with the system bars hidden.
 */
public class AbsSDKActivity extends Activity implements NativeInterface {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SDKJNI receives the activity and its saved state before super.onCreate runs, so it is
        // set up ahead of every other creation step in this method.
        SDKJNI.startJNI(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // The fullscreen window flag hides the status bar at window level; hideNavigationBar then
        // adds the system UI flags that also hide the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavigationBar();
    }

    /**
     * Unlike most methods here, the result is returned synchronously as a string instead of being
     * sent back through SDKJNI.
     */
    @Override
    public String doGetConfigData() {
        // 获取SDK配置数据,需要游戏在获取AppId等数据时，需要调用该接口
        return MelteviaSDK.getConfigData(this).toJsonString();
    }

    @Override
    public void doInitSDK(){
        // This overload passes no base URL, app id or package id; the overload below takes them
        // from the game, and both handle the callbacks the same way.
        Log.e("TAG","initSDK");
        //初始化SDK
        MelteviaSDK.initSDK(this, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                //初始化成功回调
                Log.e("TAG","回调游戏 initSuccess");
                // The switch listener is registered before initFinish reaches the game, so it is
                // already in place when the game reacts to initialization; on failure no listener
                // is added.
                addSwitchListener();
                SDKJNI.initFinish("");
            }

            @Override
            public void initFail(int errorCode, String errorMsg) {
                //初始化失败回调
                Log.e("TAG","初始化失败");
                // Error code and message are packed into one JSON string, which is the only
                // argument the game receives.
                SDKJNI.initFail(ParseErrorParams.toJsonString(errorCode,errorMsg));
            }

            @Override
            public void exInfoBack(String msg) {
                Log.e("TAG", "启动应用时返回邀请进入房间等的信息");
                // The launch message is forwarded as the raw string, without parsing.
                SDKJNI.exInfoCallback(msg);
            }

            @Override
            public void localGoodsCallback(String msg) {
                //本地化商品返回
                Log.e("TAG", "启动应用时返回本地化商品信息（比如GooglePay或AppStore）");
                // Localized goods data is also passed through unparsed, the same way as
                // exInfoBack.
                SDKJNI.localGoodsCallback(msg);

            }

        });

    }

    @Override
    public void doInitSDK(String baseUrl, String appId, String packageId) {
        Log.i("TAG","initSDK "+baseUrl);
        //初始化SDK
        MelteviaSDK.initSDK(this, baseUrl, appId, packageId, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                //初始化成功回调
                Log.e("TAG","回调游戏 initSuccess");
                addSwitchListener();
                SDKJNI.initFinish("");
            }

            @Override
            public void initFail(int errorCode, String errorMsg) {
                //初始化失败回调
                Log.e("TAG","初始化失败");
                SDKJNI.initFail(ParseErrorParams.toJsonString(errorCode,errorMsg));
            }

            @Override
            public void exInfoBack(String msg) {
                Log.e("TAG", "启动应用时返回邀请进入房间等的信息");
                SDKJNI.exInfoCallback(msg);
            }

            @Override
            public void localGoodsCallback(String msg) {
                //本地化商品返回
                Log.e("TAG", "启动应用时返回本地化商品信息（比如GooglePay或AppStore）");
                SDKJNI.localGoodsCallback(msg);

            }

        });

    }

    /**
     * Called from both init success callbacks. Each call builds a new SDKSwitchCallBack and hands
     * it to MelteviaSDK.switchListener.
     */
    public void addSwitchListener()
    {
        //初始化成功后，添加切换账号监听器，当SDK执行切换账号逻辑时会回调该接口
        MelteviaSDK.switchListener(this, new SDKSwitchCallBack() {
            @Override
            public void doSwitch(boolean isLoginAfterRestart) {
                Log.e("TAG","通知游戏切换账号");
                // Switches started by the SDK reach the game through SDKJNI.switchListener, while
                // those started by doSwitchAccount go through SDKJNI.switchAccount, so the two
                // arrive at different entry points.
                SDKJNI.switchListener(isLoginAfterRestart);
            }
        });
    }


    @Override
    public void doAutoLogin() {
        Log.e("TAG", "login");
        // 自动登录
        MelteviaSDK.autoLogin(this, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                // The LoginResult is serialized once, and the same string is both logged and sent
                // to the game.
                String resultStr = result.toJsonString();
                Log.e("TAG",resultStr);

                SDKJNI.loginSuccess(resultStr);
                Log.e("TAG","登录成功！");
            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                // The failure type is added to the JSON alongside the code and message, unlike the
                // two-value form used for init errors.
                SDKJNI.loginFail(ParseErrorParams.toJsonString(type, errorCode, errorMsg));
                Log.e("TAG","登录失败！");
            }

        });
    }

    @Override
    public void doSwitchAccount(int code){
        Log.e("TAG", "switchAccount");
        // The game's code is passed to MelteviaSDK.switchAccount unchanged; the outcome comes back
        // only as the isLoginAfterRestart flag.
        MelteviaSDK.switchAccount(this, code, new SDKSwitchCallBack() {
            @Override
            public void doSwitch(boolean isLoginAfterRestart) {
                Log.e("TAG","通知游戏切换账号");
                SDKJNI.switchAccount(isLoginAfterRestart);
            }
        });
    }

    @Override
    public void doTapTapGouHuo(){
        Log.e("TAG", "doTapTapGouHuo");
        MelteviaSDK.tapTapGouHuo(this,new GameGouHuoCallBack(){

            @Override
            public void onSuccess(boolean result) {
                // The boolean result is passed through as is. Errors travel separately, as only
                // the exception message.
                SDKJNI.tapTapGouHuoOnSuccess(result);
            }

            @Override
            public void onError(Throwable throwable) {
                SDKJNI.tapTapGouHuoOnError(throwable.getMessage());
            }
        });
    }

    @Override
    public void doPay(String orderMsg, String UserMsg) {
        // The order and user strings are merged by ParsePayParams into one PayParams before the
        // SDK sees them.
        PayParams param = ParsePayParams.parse(orderMsg, UserMsg);
        MelteviaSDK.pay(this, param, new GamePayCallBack() {
            @Override
            public void paySuccess(String result) {
                Log.e("TAG","支付成功！");
                // String.valueOf turns a null result into the text "null" instead of passing null
                // to SDKJNI.
                SDKJNI.payFinish(String.valueOf(result));
            }

            @Override
            public void payFail(int type, int errorCode, String errorMsg, String orderId) {
                // The order id is included in the error JSON together with the type, code and
                // message.
                SDKJNI.payFail(ParseErrorParams.toJsonString(type, errorCode, errorMsg, orderId));
            }

            @Override
            public void payCancel() {
                // The no-argument cancel is only logged; the game learns of a cancellation only
                // through the overload that carries a result string.
                Log.e("TAG","支付取消！");
            }

            @Override
            public void payCancel(String result) {
                SDKJNI.payCancel(result);
            }
        });

    }

    @Override
    public void submitExtraData(int code, String roleInfo) {
        // ParsePayParams also has an overload that builds role data from an event code and a role
        // info string; gameEvent uses the same one.
        SubmitExtraDataParams param = ParsePayParams.parse(code, roleInfo);
        // All three outcomes are only logged; nothing is sent back through SDKJNI for submitted
        // role data.
        MelteviaSDK.submitExtraData(this, param, new GameSubmitDataCallBack() {
            @Override
            public void submitDataSuccess() {
                Log.e("TAG","submitDataSuccess");
            }

            @Override
            public void submitDataFail() {
                Log.e("TAG","submitDataFail");
            }

            @Override
            public void submitDataCancel() {
                Log.e("TAG","submitDataCancel");
            }
        });

    }

    @Override
    public void openPersonalCenter(String json_msg) {
        //开启个人中心
        MelteviaSDK.openPersonalCenter(this, json_msg, new OpenPersonalCenterCallback() {
            @Override
            public void openPersonalCenterBack(int errorCode, String errorMsg) {
                Log.e("TAG", "openPersonalCenter code=" + errorCode + "--msg=" + errorMsg);
                SDKJNI.openPersonalCenterCallback(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void openSound() {
        // Always reports "0" to the game, without asking MelteviaSDK.
        SDKJNI.isOpenSound("0");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super runs first, then MelteviaSDK receives the same intent.
        MelteviaSDK.onNewIntent(intent);
    }

    /**
     * The empty body skips super, so the system back key never finishes the activity. The game can
     * ask the SDK how to handle back through backPressed instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes and the data go to MelteviaSDK untouched after the
        // activity's own handling.
        MelteviaSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Each lifecycle override below calls super first and then the matching MelteviaSDK
        // method, keeping the SDK in step with the activity state.
        super.onResume();
        MelteviaSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelteviaSDK.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MelteviaSDK.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MelteviaSDK.onStart();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        MelteviaSDK.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MelteviaSDK receives newBase itself, the context this activity has just wrapped.
        MelteviaSDK.activityAttachBaseContext(newBase);
    }


    @Override
    protected void onStop() {
        super.onStop();
        MelteviaSDK.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration goes to the SDK after super has applied it to the activity.
        MelteviaSDK.activityOnConfigurationChanged(newConfig);
    }

    @Override
    public void doShowLogin(int type){
        // Shows a login UI of the given type. Success and failure reach the game through the same
        // SDKJNI.loginSuccess and loginFail entries as doAutoLogin, so the game handles both paths
        // alike.
        MelteviaSDK.showLogin(this, type, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                String resultStr = result.toJsonString();
                Log.e("TAG","切换账号成功");
                Log.e("TAG",resultStr);
                SDKJNI.loginSuccess(resultStr);
            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                Log.e("TAG","切换账号失败");
                SDKJNI.loginFail(ParseErrorParams.toJsonString(type, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void doSetFloatVisible(boolean isVisible){
        // Only forwards the visibility flag; nothing is reported back.
        MelteviaSDK.setFloatVisible(isVisible);
    }

    /**
     * 隐藏状态栏和导航栏
     */
    public void hideNavigationBar() {
        // LAYOUT_STABLE with the two LAYOUT flags lays content out as if the bars were hidden, so
        // it does not shift when they appear or vanish; FULLSCREEN and HIDE_NAVIGATION actually
        // hide them.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // From KitKat on, sticky immersive mode lets a swipe show the bars briefly and hides them
        // again by itself. On older versions the bars are only dimmed with LOW_PROFILE, and the
        // first touch there clears HIDE_NAVIGATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can reset the flags while the window is unfocused, for example behind a
        // dialog, so they are reapplied each time focus is gained. Losing focus does nothing.
        if(hasFocus){
           hideNavigationBar();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
        // The volume panel can bring the system bars back, so they are hidden again after the key
        // is released.
        if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
            hideNavigationBar();
        }
        // Returns false whatever super reported, so the key-up is never marked as handled here.
        return false;
    }

    @Override
    public void bindAccount(String accountInfo) {
        //绑定账号
        int type = 0;
        // For example, {"type":2} gives type 2, while {} gives 0 because optInt falls back to 0. A
        // string that is not JSON throws, is caught and printed, and type stays 0.
        try {
            // 获得一个JSONObject
            JSONObject jsonObject = new JSONObject(accountInfo);
            // 获得各个字段的信息
            type = jsonObject.optInt("type");
        } catch (Exception e) {
            //释放异常:异常处理等
            e.printStackTrace();
        }

        // Binding always goes ahead; a missing or unreadable type reaches the SDK as 0.
        MelteviaSDK.bindAccount(this, type, new BindAccCallBack() {
            @Override
            public void bindSuccess(BindAccResult result) {
                SDKJNI.bindAccSuccess(result.toJsonString());

            }

            @Override
            public void bindFail(int type, int errorCode, String errorMsg) {
                // The failure JSON carries the type given by the SDK, which may differ from the
                // type that was requested.
                SDKJNI.bindAccFail(ParseErrorParams.toJsonString(type, errorCode, errorMsg));

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the activity's own handling, the SDK receives the same arrays, which is how it
        // completes requests started by requestPermission.
        MelteviaSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void updateAccSuccess() {
        //更新绑定账号数据
        MelteviaSDK.updateAccSuccess();
    }

    @Override
    public void socialPlugin(String socialInfo){
        // The social request JSON is parsed by SocialParams rather than by ParsePayParams.
        SocialParams param = SocialParams.parse(socialInfo);
        MelteviaSDK.socialPlugin(this, param, new SocialCallBack() {
            @Override
            public void socialSuccess(int code) {
                // The success code is sent as its decimal text; for example, 1 becomes "1".
                SDKJNI.socialSuccess(String.valueOf(code));
            }

            @Override
            public void socialFail(int errorCode, String errorMsg) {
                SDKJNI.socialFail(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });

    }

    @Override
    public void backPressed() {
        // Asks the SDK how back should be handled; its integer answer is passed to the game
        // unchanged.
        MelteviaSDK.backPressed(new BackPressedCallBack() {
            @Override
            public void backPressedCallback(int code) {
                SDKJNI.backPressedCallback(code);
            }
        });
    }

    @Override
    public void startScreenShotListen() {
        //主动启动截屏监听
        MelteviaSDK.startScreenShotListen(new ScreenShotCallBack() {
            @Override
            public void getScreenShotPath(String path) {
                SDKJNI.getScreenShotPathCallBack(path);
            }
        });
    }

    @Override
    public void stopScreenShotListen() {
        //主动停止截屏监听
        MelteviaSDK.stopScreenShotListen();
    }

    @Override
    public void saveGamePhotoToAlbum(String path) {

        MelteviaSDK.saveGamePhotoToAlbum(this, path, new SavePhotoCallBack() {
            @Override
            public void savePhotoResult(boolean result, String savePhoto) {
                // The result flag and the saved path are wrapped in a SavePhotoResult and
                // serialized with Gson, so the game receives one JSON object instead of two
                // values.
                Gson gson = new Gson();
                SavePhotoResult savePhotoResult = new SavePhotoResult();
                savePhotoResult.setResult(result);
                savePhotoResult.setPhotoPath(savePhoto);
                SDKJNI.savePhotoCallback(gson.toJson(savePhotoResult));
            }
        });
    }

    @Override
    public void initVoice() {
        // Registers the callbacks through which voice results reach the game; the voice methods
        // further down only forward their arguments and report nothing themselves.
        MelteviaSDK.initVoice(this,new VoiceCallback(){

            @Override
            public void loginCallback(String userId, Integer integer) {
                //登录_回调接口
                JsonObject jsonObject = new JsonObject();
                // The key here is errorCode, while the send, speech and download-by-URL callbacks
                // use lowercase errorcode; the game must read each callback with its own key.
                jsonObject.addProperty("errorCode", integer);
                jsonObject.addProperty("userId", userId);
                SDKJNI.voiceLoginCallback(jsonObject.toString());
            }

            @Override
            public void logoutCallback() {
                //退出_回调接口
                JsonObject jsonObject = new JsonObject();
                // Logout always reports errorCode 0, because the callback carries no status.
                jsonObject.addProperty("errorCode", 0);
                SDKJNI.voiceLogoutCallback(jsonObject.toString());
            }

            @Override
            public void receiveVoiceMsg(VoiceMessage voiceMessage) {
                //接收消息回调时调用
                String result = new Gson().toJson(voiceMessage);
                SDKJNI.receiveVoiceMsg(result);
            }

            @Override
            public void onSendAudioMessageCallBack(Long requestID, Integer errorcode, String strText, String strAudioPath, Integer audioTime, Integer sendTime, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime) {
                //发送消息回调接口
                JsonObject jsonObject = new JsonObject();
                // Some JSON names differ from the parameter names: strText goes out as mExtraText
                // and strAudioPath as savePath.
                jsonObject.addProperty("requestID", requestID);
                jsonObject.addProperty("errorcode", errorcode);
                jsonObject.addProperty("mExtraText", strText);
                jsonObject.addProperty("savePath", strAudioPath);
                jsonObject.addProperty("audioTime", audioTime);
                jsonObject.addProperty("sendTime", sendTime);
                jsonObject.addProperty("isForbidRoom", isForbidRoom);
                jsonObject.addProperty("reasonType", reasonType);
                jsonObject.addProperty("forbidEndTime", forbidEndTime);
                SDKJNI.onSendAudioMessageCallBack(jsonObject.toString());
            }

            @Override
            public void onDownloadCallBack(Integer errorcode, VoiceMessage voiceMessage, String strSavePathFile) {
                //下载消息回调函数
                if(errorcode==0){
                    // The save path is stored in the message before serialization, so it appears
                    // in the JSON sent to the game.
                    voiceMessage.setSavePath(strSavePathFile);
                    String json =new Gson().toJson(voiceMessage);
                    SDKJNI.onDownloadCallBack(json);
                }else{
                    JsonObject jsonObject=new JsonObject();
                    // Every nonzero code is sent as errorCode 1; for example, a code of 5 arrives
                    // as {"errorCode":1}.
                    jsonObject.addProperty("errorCode", 1);
                    SDKJNI.onDownloadCallBack(jsonObject.toString());
                }
            }

            @Override
            public void OnStopAudioSpeechStatusCallBack(Integer errorcode, Long msgId, String fileUrl, Integer duration, Integer fileSize, String path, String text) {
                JsonObject jsonObject=new JsonObject();
                // Every speech result field is copied one to one under its parameter name, with
                // errorcode in lowercase.
                jsonObject.addProperty("errorcode", errorcode);
                jsonObject.addProperty("msgId", msgId);
                jsonObject.addProperty("fileUrl", fileUrl);
                jsonObject.addProperty("duration", duration);
                jsonObject.addProperty("fileSize", fileSize);
                jsonObject.addProperty("path", path);
                jsonObject.addProperty("text", text);
                SDKJNI.OnStopAudioSpeechStatusCallBack(jsonObject.toString());
            }

            @Override
            public void onDownloadByUrlCallBack(Integer errorcode, String fileUrl, String savePath) {
                JsonObject jsonObject=new JsonObject();
                // Only the code, the URL and the local path are sent. This is the result of
                // downloadFileByUrl as opposed to downloadVoice.
                jsonObject.addProperty("errorcode", errorcode);
                jsonObject.addProperty("fileUrl", fileUrl);
                jsonObject.addProperty("savePath", savePath);
                SDKJNI.onDownloadByUrlCallBack(jsonObject.toString());
            }
        });
    }

    @Override
    public void downloadVoice(long msgId, String path) {
        // This and the voice methods that follow pass their arguments straight to MelteviaSDK with
        // no checks; results, if any, arrive through the callbacks set in initVoice.
        MelteviaSDK.downloadVoice(msgId,path);
    }

    @Override
    public void startRecordAudio(String chatRoomId, int type) {
        MelteviaSDK.startRecordAudio(chatRoomId,type);
    }

    @Override
    public void stopAndSendAudio(String extra) {
        MelteviaSDK.stopAndSendAudio(extra);
    }

    @Override
    public void cancelRecordAudio() {
        MelteviaSDK.cancelRecordAudio();
    }

    @Override
    public void startPlayAudio(String path) {
        MelteviaSDK.startPlayAudio(path);
    }

    @Override
    public void stopPlayAudio() {
        MelteviaSDK.stopPlayAudio();
    }

    @Override
    public void voiceLogin(String userId, String pwd, String token) {
        MelteviaSDK.voiceLogin(userId,pwd,token);
    }

    @Override
    public void voiceLogout() {
        MelteviaSDK.voiceLogout();
    }

    @Override
    public void joinChatRoom(String chatRoomId) {
        MelteviaSDK.joinChatRoom(chatRoomId);
    }

    @Override
    public void leaveChatRoom(String chatRoomId) {
        MelteviaSDK.leaveChatRoom(chatRoomId);
    }

    @Override
    public void startAudioSpeech(boolean translateText) {
        MelteviaSDK.startAudioSpeech(translateText);
    }

    @Override
    public void stopAudioSpeech() {
        MelteviaSDK.stopAudioSpeech();
    }

    @Override
    public void downloadFileByUrl(String downloadUrl, String downloadFileNamePath) {
        MelteviaSDK.downloadFileByUrl(downloadUrl,downloadFileNamePath);
    }

    @Override
    public void openVerify(String msg) {
        //打开验证码
        MelteviaSDK.openVerify(this, msg, new VerifyCallback() {
            @Override
            public void finish(int errorCode, String errorMsg) {
                SDKJNI.openVerifyCallback(ParseErrorParams.toJsonString(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void checkPermission(String reqParams) {
        // Expects input like {"requestCode":100,"permissionList":["android.permission.CAMERA"]},
        // which yields requestCode 100 and a one-element array. getInt and getJSONArray throw if
        // either key is missing.
        try {
            // 获得一个JSONObject
            JSONObject jsonObject = new JSONObject(reqParams);
            // 获得各个字段的信息
            int requestCode = jsonObject.getInt("requestCode");
            JSONArray jsonArray = jsonObject.getJSONArray("permissionList");
            String[] pArray = new String[jsonArray.length()];
            for(int i = 0;i< jsonArray.length();i++){
                String permission = jsonArray.getString(i);
                pArray[i] = permission;
            }
            MelteviaSDK.checkPermission(this, requestCode, pArray, new CheckPermissionCallBack() {
                @Override
                public void result(String result) {
                    // The SDK's result string is wrapped with code 0; requestPermission does the
                    // same.
                    SDKJNI.CheckPermissionCallBack(ParseErrorParams.toJsonString(0, result));

                }
            });
        } catch (JSONException e) {
            // On bad input the error is only printed: MelteviaSDK is not called and the game gets
            // no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void requestPermission(String reqParams) {
        try {
            // 获得一个JSONObject
            JSONObject jsonObject = new JSONObject(reqParams);
            // 获得各个字段的信息
            int requestCode = jsonObject.getInt("requestCode");
            JSONArray jsonArray = jsonObject.getJSONArray("permissionList");
            String[] pArray = new String[jsonArray.length()];
            for(int i = 0;i< jsonArray.length();i++){
                String permission = jsonArray.getString(i);
                pArray[i] = permission;
            }
            // Parsing matches checkPermission, so the same input shape and the same failure
            // behaviour apply.
            MelteviaSDK.requestPermission(this, requestCode, pArray, new AskPermissionCallBack() {
                @Override
                public void result(String result) {
                    SDKJNI.AskPermissionCallBack(ParseErrorParams.toJsonString(0, result));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPermissionsSetting(String reqParams) {
        try {
            // 获得一个JSONObject
            JSONObject jsonObject = new JSONObject(reqParams);
            // 获得各个字段的信息
            int requestCode = jsonObject.getInt("requestCode");
            JSONArray jsonArray = jsonObject.getJSONArray("permissionList");
            String[] pArray = new String[jsonArray.length()];
            for(int i = 0;i< jsonArray.length();i++){
                String permission = jsonArray.getString(i);
                pArray[i] = permission;
            }
            // No callback is passed, so the game is not told when the settings screen closes.
            MelteviaSDK.openPermissionsSetting(this, requestCode, pArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getData(String key) {
        // The value is looked up by key in the SDK's data and delivered through
        // SDKJNI.dataCallBack, not returned to the caller.
        String configData = MelteviaSDK.getData(this).getValue(key);
        SDKJNI.dataCallBack(configData);
    }

    @Override
    public void logout(){
        // Only a successful logout is reported; the callback has no failure method.
        MelteviaSDK.logout(this, new GameLogoutCallBack() {
            @Override
            public void logoutSuccessCallback() {
                SDKJNI.logoutCallback();
            }
        });
    }

    @Override
    public void unBindAccount(String unBindInfo) {
        //解绑账号
        int type = 0;
        // Same parsing as bindAccount: a missing or unreadable type ends up as 0.
        try {
            // 获得一个JSONObject
            JSONObject jsonObject = new JSONObject(unBindInfo);
            // 获得各个字段的信息
            type = jsonObject.optInt("type");
        } catch (Exception e) {
            //释放异常:异常处理等
            e.printStackTrace();
        }

        MelteviaSDK.unBindAccount(this, type, new UnBindAccCallback() {

            @Override
            public void unBindSuccess(BindAccResult result) {
                SDKJNI.unBindAccSuccess(result.toJsonString());
            }

            @Override
            public void unBindFail(int type, int errorCode, String msg) {
                SDKJNI.unBindAccFail(ParseErrorParams.toJsonString(type, errorCode, msg));
            }
        });
    }

    @Override
    public void gameEvent(int code, String roleInfo, String exInfo) {
        SubmitExtraDataParams param = ParsePayParams.parse(code, roleInfo);
        // The role data is built the same way as in submitExtraData; exInfo goes to the SDK as
        // given, and no callback is passed.
        MelteviaSDK.gameEvent(this, param, exInfo);
    }

    @Override
    public void registerPush(String openId) {
        // Only failures are reported; a successful registration sends nothing to the game.
        MelteviaSDK.registerPush(this, openId, new RegisterPushCallBack() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                SDKJNI.registerPushFailCallback(ParseErrorParams.toJsonString(errorCode,errorMsg));
            }
        });
    }

    @Override
    public void openCustomerService(String json_msg) {
        //客服系统
        MelteviaSDK.openCustomerService(this, CustomerServiceParam.parse(json_msg), new OpenCustomerServiceCallback() {
            @Override
            public void openCustomerServiceBack(int type, int errorCode, String errorMsg) {
                Log.e("TAG", "openCustomerService -- type=" + type + "--errorCode=" + errorCode + "--errorMsg=" + errorMsg);
                SDKJNI.openCustomerServiceCallback(ParseErrorParams.toJsonString(type,errorCode,errorMsg));
            }
        });
    }

    @Override
    public void openEvaluationSystem(String json_msg) {
        //评价系统
        MelteviaSDK.openEvaluationSystem(this, json_msg, new OpenEvaluationSystemCallback() {
            @Override
            public void openEvaluationSystemBack(int errorCode, String errorMsg) {
                Log.e("TAG", "openCustomerService --errorCode=" + errorCode + "--errorMsg=" + errorMsg);
                SDKJNI.openEvaluationSystemCallback(ParseErrorParams.toJsonString(errorCode,errorMsg));
            }
        });
    }


    @Override
    public void openAchievementSystem(String json_msg) {
        //成就系统
        MelteviaSDK.openAchievementSystem(this, AchievementParams.parse(json_msg), new OpenAchievementSystemCallback() {
            @Override
            public void openAchievementSystemBack(int type, int errorCode, String errorMsg) {
                Log.e("TAG", "openAchievementSystem -- type=" + type + "--errorCode=" + errorCode + "--errorMsg=" + errorMsg);
                SDKJNI.openAchievementSystemCallback(ParseErrorParams.toJsonString(type, errorCode, errorMsg));
            }
        });
    }

    @Override
    public void initAdsSDK(Activity context){
        // Uses the Activity passed in by the caller, which is not necessarily this one; the
        // loadRewardAd and loadBannerAd methods below do the same.
        MelteviaSDK.initAdsSDK(context);
    }
    @Override
    public void loadRewardAd(Activity context, com.meltevia.integrate.bean.AdConfig adConfig){
        // Each video ad event calls its own SDKJNI method without arguments; only
        // onVideoAdDontReward carries a message.
        MelteviaSDK.loadRewardAd(context, adConfig, new VideoAdsCallBack() {
            @Override
            public void onRewardVideoLoaded() {
                SDKJNI.onRewardVideoLoaded();
            }

            @Override
            public void VideoAdClicked() {
                SDKJNI.VideoAdClicked();
            }

            @Override
            public void onVideoAdClosed() {
                SDKJNI.onVideoAdClosed();
            }

            @Override
            public void onVideoAdDisplayed() {
                SDKJNI.onVideoAdDisplayed();
            }

            @Override
            public void onVideoAdReward() {
                SDKJNI.onVideoAdReward();
            }

            @Override
            public void onVideoAdDontReward(String msg) {
                SDKJNI.onVideoAdDontReward(msg);
            }
        });
    }
    @Override
    public void showRewardAd(){
        // The ad shown is the one from the last loadRewardAd; its events arrive through the
        // callbacks set there.
        MelteviaSDK.showRewardAd();
    }

    @Override
    public void loadBannerAd(Activity activity, AdConfig adConfig) {
        MelteviaSDK.loadBannerAd(activity, adConfig, new BannerAdCallback() {
            @Override
            public void onAdLoadFail(String msg) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }
        });

    }

    @Override
    public void showBannerAd() {
        // Shows the banner prepared by loadBannerAd; hideBannerAd below hides it again.
        MelteviaSDK.showBannerAd();
    }

    @Override
    public void hideBannerAd() {
        MelteviaSDK.hideBannerAd();
    }

}
