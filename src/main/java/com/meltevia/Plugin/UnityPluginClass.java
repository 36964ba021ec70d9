/*
 * Connects a Unity game to MelteviaSDK. C# code gets the single instance from GetInstance and
 * calls its public methods, which turn JSON arguments into SDK beans and call the matching
 * MelteviaSDK method, mostly with the current Unity activity. Results arrive later through SDK
 * callbacks. Each callback turns the outcome into a string and sends it with
 * UnityPlayer.UnitySendMessage to the game object named when the instance was first made, under a
 * fixed method name the C# side must define. The static instance and its gameObjectName are the
 * only state shared by every call.
 */
package com.meltevia.Plugin;

import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.FailCallBackResult;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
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
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the Unity game and MelteviaSDK. Every result goes back through UnitySendMessage to
 * the stored game object, under a fixed method name. The payload is always a string: JSON,
 * "1"/"0", a number in text, or "" when there is nothing to send.
 */
public class UnityPluginClass extends Fragment {

    /**
     * Tag under which the fragment is added to the activity's fragment manager.
     */
    private static final String TAG = "UnityPluginClass";
    /**
     * Lazily created singleton that every Unity call works through; once set, GetInstance never
     * replaces it.
     */
    private static UnityPluginClass Instance = null;
    /**
     * Target of every UnitySendMessage call. It is set only when the instance is first created.
     */
    private String gameObjectName;

    /**
     * Creates the instance on the first call and returns it from then on. Later calls ignore their
     * gameObjectName argument, so a second call with another name still sends results to the first
     * object.
     */
    public static UnityPluginClass GetInstance(String gameObjectName) {
        if (Instance == null) {
            Instance = new UnityPluginClass();
            Instance.gameObjectName = gameObjectName;
            // Attaches the fragment to the current Unity activity. commit() only schedules the
            // transaction, so the fragment is attached a little later, not on return.
            // Fragment-bound calls such as getResources() in socialPlugin need that attachment to
            // have happened.
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(Instance, TAG).commit();
        }
        return Instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance when the activity is recreated, for example on rotation.
        // The static Instance then stays the fragment that is actually attached.
        setRetainInstance(true);
    }

    /**
     * 初始化sdk时调用
     */
    public void initSDK() {
        // Starts SDK initialisation on the Unity activity. Both initSDK overloads register the
        // same four callbacks, so Unity handles the same messages whichever one it calls.
        MelteviaSDK.initSDK(UnityPlayer.currentActivity, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                // Success carries no data, so an empty string is sent.
                UnityPlayer.UnitySendMessage(gameObjectName, "initSuccess", "");
            }

            @Override
            public void initFail(int errorCode, String errMsg) {
                // Failures go through the shared helper, which builds the same JSON shape for both
                // initSDK overloads.
                initFailBackToUnity(errorCode, errMsg);
            }

            @Override
            public void exInfoBack(String s) {
                // The SDK's extra-info string is passed on unchanged.
                UnityPlayer.UnitySendMessage(gameObjectName, "exInfoBack", s);
            }

            @Override
            public void localGoodsCallback(String s) {
                // The local goods data string is forwarded as is, with no parsing on this side.
                UnityPlayer.UnitySendMessage(gameObjectName, "localGoodsCallback", s);
            }
        });
    }

    /**
     * 初始化失败回调
     *
     * @param errorCode 错误码
     * @param errMsg    错误信息
     */
    private void initFailBackToUnity(int errorCode, String errMsg) {
        // The init failure callback gives no type, so type is fixed at 0. For example,
        // initFail(-1, "timeout") becomes a Gson JSON object with type 0, error code -1 and
        // message "timeout", sent as "initFail".
        FailCallBackResult failCallBackResult = new FailCallBackResult();
        failCallBackResult.setType(0);
        failCallBackResult.setErrorMsg(errMsg);
        failCallBackResult.setErrorCode(errorCode);
        String jsonString = new Gson().toJson(failCallBackResult);
        UnityPlayer.UnitySendMessage(gameObjectName, "initFail", jsonString);
    }

    /**
     * 初始化sdk时调用(传入服务地址和应用参数)
     *
     * @param baseUrl   服务地址
     * @param appId     应用id
     * @param packageId 包id
     */
    public void initSDK(String baseUrl, String appId, String packageId) {
        // Same as the no-argument overload, but also passes the server address, app id and package
        // id to the SDK.
        MelteviaSDK.initSDK(UnityPlayer.currentActivity, baseUrl, appId, packageId, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                UnityPlayer.UnitySendMessage(gameObjectName, "initSuccess", "");
            }

            @Override
            public void initFail(int errorCode, String errMsg) {
                initFailBackToUnity(errorCode, errMsg);
            }

            @Override
            public void exInfoBack(String s) {
                UnityPlayer.UnitySendMessage(gameObjectName, "exInfoBack", s);
            }

            @Override
            public void localGoodsCallback(String s) {
                UnityPlayer.UnitySendMessage(gameObjectName, "localGoodsCallback", s);
            }
        });
    }

    /**
     * 尝试自动登录
     */
    public void autoLogin() {
        // The success and failure names used here (onAutoLogin…) differ from those in showLogin
        // (onShowLogin…), so Unity can tell which login flow a result belongs to.
        MelteviaSDK.autoLogin(UnityPlayer.currentActivity, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                // The LoginResult bean serialises itself. Its JSON string is the whole payload.
                String loginSuccessResult = loginResult.toJsonString();
                UnityPlayer.UnitySendMessage(gameObjectName, "onAutoLoginSuccess", loginSuccessResult);
            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                // Unlike init, login failures carry a type from the SDK, which is copied into the
                // result beside the code and message.
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorCode(errorCode);
                failCallBackResult.setErrorMsg(errorMsg);
                String loginFailResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "onAutoLoginFail", loginFailResult);
            }
        });
    }


    /**
     * 登录sdk
     *
     * @param type 登录类型
     */
    public void showLogin(int type) {
        // The login type from Unity is passed through unchanged; this method does not check its
        // range.
        MelteviaSDK.showLogin(UnityPlayer.currentActivity, type, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                String loginSuccessResult = loginResult.toJsonString();
                UnityPlayer.UnitySendMessage(gameObjectName, "onShowLoginSuccess", loginSuccessResult);
            }

            @Override
            public void loginFail(int type, int errorCode, String errorMsg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorCode(errorCode);
                failCallBackResult.setErrorMsg(errorMsg);
                String loginFailResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "onShowLoginFail", loginFailResult);
            }
        });
    }


    /**
     * 切换账号
     *
     * @param recallType 切换类型
     */
    public void switchAccount(int recallType) {
        // switchAccount and switchListener both report under "doSwitch", so Unity gets the same
        // message from either caller. true becomes "1" and false becomes "0".
        MelteviaSDK.switchAccount(UnityPlayer.currentActivity, recallType, new SDKSwitchCallBack() {
            @Override
            public void doSwitch(boolean flag) {
                String switchFlag = flag ? "1" : "0";
                UnityPlayer.UnitySendMessage(gameObjectName, "doSwitch", switchFlag);
            }
        });
    }


    /**
     * 切换账号监听
     */
    public void switchListener() {
        // Registers a standing listener and does not start a switch itself. It reports through the
        // same "doSwitch" handler as switchAccount.
        MelteviaSDK.switchListener(UnityPlayer.currentActivity, new SDKSwitchCallBack() {
            @Override
            public void doSwitch(boolean flag) {
                String switchFlag = flag ? "1" : "0";
                UnityPlayer.UnitySendMessage(gameObjectName, "doSwitch", switchFlag);
            }
        });
    }


    /**
     * 进入tap苟活
     */
    public void doTapTapGouHuo() {
        // The launch flag is sent as "1"/"0" to "onSuccess", and errors go to "onError". These
        // generic names share the game object's method namespace with every other message.
        MelteviaSDK.tapTapGouHuo(UnityPlayer.currentActivity, new GameGouHuoCallBack() {
            @Override
            public void onSuccess(boolean isLaunch) {
                String resultFlag = isLaunch ? "1" : "0";
                UnityPlayer.UnitySendMessage(gameObjectName, "onSuccess", resultFlag);
            }

            @Override
            public void onError(Throwable e) {
                // Sends only the Throwable's message text, which is null when the Throwable was
                // built without one.
                UnityPlayer.UnitySendMessage(gameObjectName, "onError", e.getMessage());
            }
        });
    }


    /**
     * SDK的游戏事件统计
     *
     * @param params 事件参数(json)
     * @param exInfo 附加信息
     */
    public void gameEvent(String params, String exInfo) {
        // Gson maps the JSON into SubmitExtraDataParams. A null or empty string gives null, which
        // is then what the SDK receives. exInfo is forwarded as raw text.
        SubmitExtraDataParams submitExtraDataParams = new Gson().fromJson(params, SubmitExtraDataParams.class);
        MelteviaSDK.gameEvent(UnityPlayer.currentActivity, submitExtraDataParams, exInfo);
    }

    /**
     * SDK的事件统计
     *
     * @param eventType     事件类型
     * @param eventParams   事件参数(json)
     * @param pageParams    页面参数(json)
     * @param roleParams    角色参数(json)
     * @param businessParam 业务参数(json)
     */
    public void trackEvent(int eventType, String eventParams, String pageParams, String roleParams, String businessParam) {
        // Each JSON argument is parsed into its own bean with JsonUtils, not Gson. businessParam
        // becomes a key/value map, and the event type int is passed straight through.
        EventBean eventBean = JsonUtils.fromJson(eventParams, EventBean.class);
        PageBean pageBean = JsonUtils.fromJson(pageParams, PageBean.class);
        RoleParams role = JsonUtils.fromJson(roleParams, RoleParams.class);
        Map<String, Object> businessMap = JsonUtils.string2Map(businessParam);
        MelteviaSDK.trackEvent(eventType, eventBean, pageBean, role, businessMap);
    }


    /**
     * SDK的推送设置openId
     *
     * @param openId 推送使用的openId
     */
    public void registerPush(String openId) {
        // Only the failure callback is forwarded. It is sent to "registerPushCallBack" with type
        // fixed at 0, so Unity gets a message from this method only when registration fails.
        MelteviaSDK.registerPush(UnityPlayer.currentActivity, openId, new RegisterPushCallBack() {
            @Override
            public void onFail(int code, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(0);
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                String jsonString = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "registerPushCallBack", jsonString);
            }
        });
    }


    /**
     * SDK的个人中心调用接口
     *
     * @param msg 游戏自定义传入数据
     */
    public void openPersonalCenter(String msg) {
        MelteviaSDK.openPersonalCenter(UnityPlayer.currentActivity, msg, new OpenPersonalCenterCallback() {
            @Override
            public void openPersonalCenterBack(int code, String msg) {
                // FailCallBackResult is reused as a plain code-and-message carrier whatever the
                // outcome; type is not set here. The same pattern is used for verify and
                // evaluation results.
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                String openPersonalCenterResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "openPersonalCenterBack", openPersonalCenterResult);
            }
        });
    }


    /**
     * SDK的实名认证调用接口
     *
     * @param msg 游戏自定义传入数据
     */
    public void openVerify(String msg) {
        MelteviaSDK.openVerify(UnityPlayer.currentActivity, msg, new VerifyCallback() {
            @Override
            public void finish(int code, String msg) {
                // The verify result is reported under "openVerifyCallback" with code and message
                // only.
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                String openPersonalCenterResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "openVerifyCallback", openPersonalCenterResult);
            }
        });
    }


    /**
     * SDK的支付接口
     *
     * @param params 支付接口需要的参数
     */
    public void pay(String params) {
        // Converts the Unity JSON into PayParams before calling the SDK. Every outcome below is
        // reported by the callback, not by a return value.
        PayParams payParams = new Gson().fromJson(params, PayParams.class);
        MelteviaSDK.pay(UnityPlayer.currentActivity, payParams, new GamePayCallBack() {
            @Override
            public void paySuccess(String orderInfo) {
                // Order info on success is forwarded as the raw string the SDK gave.
                UnityPlayer.UnitySendMessage(gameObjectName, "paySuccess", orderInfo);
            }

            @Override
            public void payFail(int type, int code, String msg, String orderId) {
                // Payment failures also carry orderId, so Unity can match the failure to the order
                // it started.
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorMsg(msg);
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setOrderId(orderId);
                String payFailResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "payFail", payFailResult);
            }

            // Both cancel overloads report under "payCancel". This one sends "", and the other
            // sends the order id, so an empty payload is the only sign of which overload fired.
            @Override
            public void payCancel() {
                UnityPlayer.UnitySendMessage(gameObjectName, "payCancel", "");
            }

            @Override
            public void payCancel(String cpOrderId) {
                UnityPlayer.UnitySendMessage(gameObjectName, "payCancel", cpOrderId);
            }
        });
    }


    /**
     * SDK的客服接口
     */
    public void openCustomerService(String customerServiceParamsStr) {
        // The JSON parameters are turned into CustomerServiceParam. The result sends type, error
        // code and message as a FailCallBackResult.
        CustomerServiceParam customerServiceParam = new Gson().fromJson(customerServiceParamsStr, CustomerServiceParam.class);
        MelteviaSDK.openCustomerService(UnityPlayer.currentActivity, customerServiceParam, new OpenCustomerServiceCallback() {
            @Override
            public void openCustomerServiceBack(int type, int error, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorCode(error);
                failCallBackResult.setErrorMsg(msg);
                String openCustomerServiceBackResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "openCustomerServiceBack", openCustomerServiceBackResult);
            }
        });
    }


    /**
     * SDK的评价接口
     */
    public void openEvaluationSystem(String msg) {
        // The game's string goes to the SDK unchanged. The result code and message come back as
        // JSON under "openEvaluationSystemBack".
        MelteviaSDK.openEvaluationSystem(UnityPlayer.currentActivity, msg, new OpenEvaluationSystemCallback() {
            @Override
            public void openEvaluationSystemBack(int code, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                String evaluationBackResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "openEvaluationSystemBack", evaluationBackResult);
            }
        });
    }


    /**
     * SDK的成就接口
     */
    public void openAchievementSystem(String achievementParamsStr) {
        // Parses AchievementParams from JSON. In the result, the inParamsId the SDK returns is
        // stored in the type field, so Unity reads the id from there.
        AchievementParams achievementParams = new Gson().fromJson(achievementParamsStr, AchievementParams.class);
        MelteviaSDK.openAchievementSystem(UnityPlayer.currentActivity, achievementParams, new OpenAchievementSystemCallback() {
            @Override
            public void openAchievementSystemBack(int inParamsId, int code, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(inParamsId);
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                String achievementCallBack = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "openAchievementSystemBack", achievementCallBack);
            }
        });
    }


    /**
     * SDK的绑定接口
     *
     * @param bindType 绑定类型
     */
    public void bindAccount(int bindType) {
        // The bind type is passed as given. Success sends BindAccResult's own JSON, and failure
        // sends type, code and message.
        MelteviaSDK.bindAccount(UnityPlayer.currentActivity, bindType, new BindAccCallBack() {
            @Override
            public void bindSuccess(BindAccResult bindAccResult) {
                String bindSuccessResult = bindAccResult.toJsonString();
                UnityPlayer.UnitySendMessage(gameObjectName, "bindSuccess", bindSuccessResult);
            }

            @Override
            public void bindFail(int type, int code, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                String loginFailResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "bindFail", loginFailResult);
            }
        });
    }


    /**
     * SDK的解绑接口
     *
     * @param unBindType 解绑类型
     */
    public void unBindAccount(int unBindType) {
        // Mirrors bindAccount, using unBind… message names and the same BindAccResult bean on
        // success.
        MelteviaSDK.unBindAccount(UnityPlayer.currentActivity, unBindType, new UnBindAccCallback() {
            @Override
            public void unBindSuccess(BindAccResult bindAccResult) {
                String unBindSuccessResult = bindAccResult.toJsonString();
                UnityPlayer.UnitySendMessage(gameObjectName, "unBindSuccess", unBindSuccessResult);
            }

            @Override
            public void unBindFail(int type, int code, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setType(type);
                failCallBackResult.setErrorCode(code);
                failCallBackResult.setErrorMsg(msg);
                String unBindFailResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "unBindFail", unBindFailResult);
            }
        });
    }


    /**
     * 社交分享
     *
     * @param msg 分享参数(json), bitmapFileName为drawable资源名
     */
    public void socialPlugin(String msg) {
        // The share JSON is read twice. Gson fills SocialParams for the SDK, and org.json reads
        // "bitmapFileName", which names a drawable resource in the app package whose decoded
        // bitmap is put on the params.
        SocialParams socialParams = new Gson().fromJson(msg, SocialParams.class);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            LogUtils.e("bitmap fileName: " + jsonObject.getString("bitmapFileName"));
            ApplicationInfo appInfo = UnityPlayer.currentActivity.getApplicationInfo();
            LogUtils.e("packageName:" + appInfo.packageName);
            // Looks up the drawable by name. For example, "bitmapFileName":"share_icon" resolves
            // R.drawable.share_icon. getIdentifier returns 0 when no drawable of that name exists.
            // getResources() comes from this fragment, so the fragment must already be attached.
            int bitmap_id = getResources().getIdentifier(jsonObject.getString("bitmapFileName"),
                    "drawable", appInfo.packageName);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmap_id);
            socialParams.setBitmap(bitmap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MelteviaSDK.socialPlugin(UnityPlayer.currentActivity, socialParams, new SocialCallBack() {
            @Override
            public void socialSuccess(int msg) {
                // The integer result is sent as decimal text, for example 2 becomes "2".
                String socialCode = String.valueOf(msg);
                UnityPlayer.UnitySendMessage(gameObjectName, "socialSuccess", socialCode);
            }

            @Override
            public void socialFail(int errorCode, String msg) {
                FailCallBackResult failCallBackResult = new FailCallBackResult();
                failCallBackResult.setErrorMsg(msg);
                failCallBackResult.setErrorCode(errorCode);
                String socialFailResult = new Gson().toJson(failCallBackResult);
                UnityPlayer.UnitySendMessage(gameObjectName, "socialFail", socialFailResult);
            }
        });
    }


    /**
     * 悬浮窗显示隐藏接口
     *
     * @param flag    0：隐藏游戏浮窗, 1:显示
     */
    public void doSetFloatVisible(String flag) {
        // Only the exact strings "1" and "0" change visibility; any other value leaves the float
        // window as it was.
        if (flag.equals("1")) {
            MelteviaSDK.setFloatVisible(true);
        } else if (flag.equals("0")) {
            MelteviaSDK.setFloatVisible(false);
        }
    }


    /**
     * 获取配置信息
     */
    public void getConfigData() {
        // Runs synchronously. The config is fetched, serialised and sent to "configDataCallBack"
        // within this one call, not through a later callback.
        String configData = MelteviaSDK.getConfigData(UnityPlayer.currentActivity).toJsonString();
        UnityPlayer.UnitySendMessage(gameObjectName, "configDataCallBack", configData);
    }

    /**
     * 获取data属性下的key-value数据
     *
     * @param msg 数据的key
     */
    public void getData(String msg) {
        // Sends the bare value for the key. The key is not included, so Unity must know which
        // request it made; getDataBackJson sends the key as well.
        String configData = MelteviaSDK.getData(UnityPlayer.currentActivity).getValue(msg);
        UnityPlayer.UnitySendMessage(gameObjectName, "dataCallBack", configData);
    }


    /**
     * 获取data属性下的指定key数据
     *
     * @param msg 数据的key
     */
    public void getDataBackJson(String msg) {
        // Wraps the value in a one-property object keyed by the requested key. For example, key
        // "lang" with value "en" sends {"lang":"en"}, and a null value is written as JSON null.
        JsonObject jsonObject = new JsonObject();
        String configData = MelteviaSDK.getData(UnityPlayer.currentActivity).getValue(msg);
        jsonObject.addProperty(msg, configData);
        UnityPlayer.UnitySendMessage(gameObjectName, "jsonDataCallBack", jsonObject.toString());
    }


    /**
     * 通知sdk,服务器已更新成功
     */
    public void updateAccSuccess() {
        // Only notifies the SDK; nothing is sent back to Unity.
        MelteviaSDK.updateAccSuccess();
    }

    /**
     * 监听返回键
     */
    public void backPressed() {
        // The integer id from the SDK is sent as text, for example 3 becomes "3", to
        // "backPressedCallback".
        MelteviaSDK.backPressed(new BackPressedCallBack() {
            @Override
            public void backPressedCallback(int paramsId) {
                UnityPlayer.UnitySendMessage(gameObjectName, "backPressedCallback", String.valueOf(paramsId));
            }
        });
    }


    /**
     * 初始化广告SDK
     */
    public void initAdsSDK() {
        // No callback is given, so Unity gets no message about ad SDK initialisation.
        MelteviaSDK.initAdsSDK(UnityPlayer.currentActivity);
    }


    /**
     * 加载视频广告
     *
     * @param param 广告配置(json)
     */
    public void loadRewardAd(String param) {
        // Parses AdConfig and registers the reward-ad callbacks. Each ad event goes to its own
        // method name. Only onVideoAdDontReward carries text, and the other events send "".
        AdConfig adConfig = new Gson().fromJson(param, AdConfig.class);
        MelteviaSDK.loadRewardAd(UnityPlayer.currentActivity, adConfig, new VideoAdsCallBack() {
            @Override
            public void onRewardVideoLoaded() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onRewardVideoLoaded", "");
            }

            @Override
            public void VideoAdClicked() {
                UnityPlayer.UnitySendMessage(gameObjectName, "VideoAdClicked", "");
            }

            @Override
            public void onVideoAdClosed() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onVideoAdClosed", "");
            }

            @Override
            public void onVideoAdDisplayed() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onVideoAdDisplayed", "");
            }

            @Override
            public void onVideoAdReward() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onVideoAdReward", "");
            }

            @Override
            public void onVideoAdDontReward(String errorMsg) {
                UnityPlayer.UnitySendMessage(gameObjectName, "onVideoAdDontReward", errorMsg);
            }
        });
    }


    /**
     * 展示视频广告
     */
    public void showRewardAd() {
        // Events from showing the ad come back through the callback registered in loadRewardAd,
        // since this call passes none.
        MelteviaSDK.showRewardAd();
    }


    /**
     * 加载Banner广告
     *
     * @param param 广告配置(json)
     */
    public void loadBannerAd(String param) {
        AdConfig adConfig = new Gson().fromJson(param, AdConfig.class);
        // Banner load and show events go to "onAdLoadFail", "onAdLoaded" and "onAdShow". Only the
        // load failure carries a message.
        MelteviaSDK.loadBannerAd(UnityPlayer.currentActivity, adConfig, new BannerAdCallback() {
            @Override
            public void onAdLoadFail(String message) {
                UnityPlayer.UnitySendMessage(gameObjectName, "onAdLoadFail", message);
            }

            @Override
            public void onAdLoaded() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onAdLoaded", "");
            }

            @Override
            public void onAdShow() {
                UnityPlayer.UnitySendMessage(gameObjectName, "onAdShow", "");
            }
        });
    }


    /**
     * 展示Banner广告
     */
    public void showBannerAd() {
        // Shows the banner; no callback is passed here, so its events arrive only through the
        // callback registered in loadBannerAd.
        MelteviaSDK.showBannerAd();
    }


    /**
     * 隐藏Banner广告
     */
    public void hideBannerAd() {
        // Hides the banner. No callback is passed and nothing is sent to Unity from this call.
        MelteviaSDK.hideBannerAd();
    }


    /**
     * 启动截屏监听
     */
    public void startScreenShotListen() {
        // Each screenshot path the SDK reports is sent as plain text to
        // "getScreenShotPathCallBack" until stopScreenShotListen is called.
        MelteviaSDK.startScreenShotListen(new ScreenShotCallBack() {
            @Override
            public void getScreenShotPath(String s) {
                UnityPlayer.UnitySendMessage(gameObjectName, "getScreenShotPathCallBack", s);
            }
        });
    }

    /**
     * 关闭截屏监听
     */
    public void stopScreenShotListen() {
        // Ends the listening begun by startScreenShotListen, so no more screenshot paths are sent
        // to Unity.
        MelteviaSDK.stopScreenShotListen();
    }


    /**
     * 保存游戏截屏到系统相册中
     *
     * @param path 图片路径
     */
    public void saveGamePhotoToAlbum(String path) {
        MelteviaSDK.saveGamePhotoToAlbum(UnityPlayer.currentActivity, path, new SavePhotoCallBack() {
            @Override
            public void savePhotoResult(boolean isSave, String photoPath) {
                // Sends the saved path and a true/false result together as Gson JSON, so Unity
                // gets both in one message.
                SavePhotoResult savePhotoResult = new SavePhotoResult();
                savePhotoResult.setPhotoPath(photoPath);
                savePhotoResult.setResult(isSave);
                UnityPlayer.UnitySendMessage(gameObjectName, "savePhotoCallback", new Gson().toJson(savePhotoResult));
            }
        });
    }


    /**
     * =================语音SDK相关接口=================
     */


    /**
     * 设置语音事件监听
     */
    public void initVoice() {
        // Registers the single VoiceCallback. The voice methods below pass no callback of their
        // own, so their results reach Unity only through the handlers set up here.
        MelteviaSDK.initVoice(UnityPlayer.currentActivity, new VoiceCallback() {
            @Override
            public void loginCallback(String s, Integer integer) {
                JsonObject jsonObject = new JsonObject();
                // The SDK's Integer goes out as "errorCode" and the string as "userId".
                jsonObject.addProperty("errorCode", integer);
                jsonObject.addProperty("userId", s);
                UnityPlayer.UnitySendMessage(gameObjectName, "voiceLoginCallback", jsonObject.toString());
            }

            @Override
            public void logoutCallback() {
                JsonObject jsonObject = new JsonObject();
                // Logout always reports errorCode 0, because the callback gives no code.
                jsonObject.addProperty("errorCode", 0);
                UnityPlayer.UnitySendMessage(gameObjectName, "voiceLogoutCallback", jsonObject.toString());
            }

            @Override
            public void receiveVoiceMsg(VoiceMessage voiceMessage) {
                // Incoming voice messages are serialised whole by Gson, field names and all.
                String s = new Gson().toJson(voiceMessage);
                UnityPlayer.UnitySendMessage(gameObjectName, "receiveVoiceMsg", s);
            }

            @Override
            public void onSendAudioMessageCallBack(Long msg_id,
                                                   Integer errorcode,
                                                   String strText,
                                                   String strAudioPath,
                                                   Integer audioTime,
                                                   Integer sendTime,
                                                   Boolean isFbid,
                                                   Integer reason,
                                                   Long fbEndTime) {
                // Renames the callback arguments to the keys Unity expects: msg_id→requestID,
                // strText→mExtraText, strAudioPath→savePath, isFbid→isForbidRoom,
                // reason→reasonType and fbEndTime→forbidEndTime.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("requestID", msg_id);
                jsonObject.addProperty("errorcode", errorcode);
                jsonObject.addProperty("mExtraText", strText);
                jsonObject.addProperty("savePath", strAudioPath);
                jsonObject.addProperty("audioTime", audioTime);
                jsonObject.addProperty("sendTime", sendTime);
                jsonObject.addProperty("isForbidRoom", isFbid);
                jsonObject.addProperty("reasonType", reason);
                jsonObject.addProperty("forbidEndTime", fbEndTime);
                UnityPlayer.UnitySendMessage(gameObjectName, "onSendAudioMessageCallBack", jsonObject.toString());
            }

            @Override
            public void onDownloadCallBack(Integer errorcode, VoiceMessage voiceMessage, String savePath) {
                // On code 0, the save path is stored on the message before it is serialised. Any
                // nonzero code is reduced to a fixed {"errorCode":1}, so the SDK's own code and
                // the message never reach Unity.
                if (errorcode == 0) {
                    voiceMessage.setSavePath(savePath);
                    String json = new Gson().toJson(voiceMessage);
                    UnityPlayer.UnitySendMessage(gameObjectName, "onDownloadCallBack", json);
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("errorCode", 1);
                    UnityPlayer.UnitySendMessage(gameObjectName, "onDownloadCallBack", jsonObject.toString());
                }
            }

            @Override
            public void OnStopAudioSpeechStatusCallBack(Integer errorcode,
                                                        Long requestId,
                                                        String fileUrl,
                                                        Integer duration,
                                                        Integer fileSize,
                                                        String localPath,
                                                        String text) {
                // Key renames here: requestId→msgId and localPath→path. The other arguments keep
                // their names.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("errorcode", errorcode);
                jsonObject.addProperty("msgId", requestId);
                jsonObject.addProperty("fileUrl", fileUrl);
                jsonObject.addProperty("duration", duration);
                jsonObject.addProperty("fileSize", fileSize);
                jsonObject.addProperty("path", localPath);
                jsonObject.addProperty("text", text);
                UnityPlayer.UnitySendMessage(gameObjectName, "OnStopAudioSpeechStatusCallBack", jsonObject.toString());
            }

            @Override
            public void onDownloadByUrlCallBack(Integer errorcode, String fileUrl, String savePath) {
                // The download-by-URL result keeps its argument names as keys: errorcode, fileUrl
                // and savePath.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("errorcode", errorcode);
                jsonObject.addProperty("fileUrl", fileUrl);
                jsonObject.addProperty("savePath", savePath);
                UnityPlayer.UnitySendMessage(gameObjectName, "onDownloadByUrlCallBack", jsonObject.toString());
            }
        });
    }

    /**
     * 下载语音消息
     *
     * @param msg_id   消息id
     * @param savePath 保存路径
     */
    public void downloadVoice(long msg_id, String savePath) {
        // The downloaded message reaches Unity only through onDownloadCallBack registered in
        // initVoice.
        MelteviaSDK.downloadVoice(msg_id, savePath);
    }

    /**
     * 开始录音
     *
     * @param strTargetID 聊天房间id
     * @param nChatType   聊天类型
     */
    public void startRecordAudio(String strTargetID, int nChatType) {
        // The room id and chat type are passed straight to the SDK; no result is sent from this
        // method.
        MelteviaSDK.startRecordAudio(strTargetID, nChatType);
    }

    /**
     * 停止录音发送音频
     *
     * @param strExtra 附加字段
     */
    public void stopAndSendAudio(String strExtra) {
        // The extra text is passed to the SDK with the send request. Any result reaches Unity only
        // through the initVoice handlers.
        MelteviaSDK.stopAndSendAudio(strExtra);
    }

    /**
     * 取消录音请求
     */
    public void cancelRecordAudio() {
        MelteviaSDK.cancelRecordAudio();
    }

    /**
     * 播放音频
     *
     * @param strAudioPath 音频路径
     */
    public void startPlayAudio(String strAudioPath) {
        // Plays the audio at the given path; this method sends nothing to Unity.
        MelteviaSDK.startPlayAudio(strAudioPath);
    }


    /**
     * 停止播放语音
     */
    public void stopPlayAudio() {
        MelteviaSDK.stopPlayAudio();
    }


    /**
     * 登录语音
     */
    public void voiceLogin(String userId, String password, String token) {
        // The credentials go straight to the SDK. The login outcome comes back only through
        // loginCallback from initVoice, as "voiceLoginCallback".
        MelteviaSDK.voiceLogin(userId, password, token);
    }


    /**
     * 登出语音
     */
    public void voiceLogout() {
        // The logout outcome comes back through logoutCallback in initVoice, which always sends
        // errorCode 0.
        MelteviaSDK.voiceLogout();
    }


    /**
     * 加入语音房间
     *
     * @param roomId 房间id
     */
    public void joinChatRoom(String roomId) {
        MelteviaSDK.joinChatRoom(roomId);
    }


    /**
     * 离开语音房间
     *
     * @param roomId 房间id
     */
    public void leaveChatRoom(String roomId) {
        MelteviaSDK.leaveChatRoom(roomId);
    }


    /**
     * 开始语音转文本
     */
    public void startAudioSpeech(boolean translateText) {
        // The flag is passed unchanged to the SDK; any result arrives through the initVoice
        // handlers.
        MelteviaSDK.startAudioSpeech(translateText);
    }


    /**
     * 停止语音转文本
     */
    public void stopAudioSpeech() {
        MelteviaSDK.stopAudioSpeech();
    }


    /**
     * 通用文件下载
     *
     * @param url      文件地址
     * @param savePath 保存路径
     */
    public void downloadFileByUrl(String url, String savePath) {
        // No callback is passed; Unity hears about this download only through the initVoice
        // handlers.
        MelteviaSDK.downloadFileByUrl(url, savePath);
    }


    /**
     * 申请权限
     *
     * @param requestCode     请求码
     * @param reqPermissions  申请的权限数组
     */
    public void requestPermission(int requestCode, String[] reqPermissions) {
        // The permission array from Unity is passed as is. The SDK's result string goes to
        // "AskPermissionCallBack" untouched, so its format is set by the SDK.
        MelteviaSDK.requestPermission(UnityPlayer.currentActivity, requestCode, reqPermissions, new AskPermissionCallBack() {
            @Override
            public void result(String s) {
                UnityPlayer.UnitySendMessage(gameObjectName, "AskPermissionCallBack", s);
            }
        });
    }

    /**
     * 检测权限
     *
     * @param requestCode     请求码
     * @param reqPermissions  检测的权限数组
     */
    public void checkPermission(int requestCode, String[] reqPermissions) {
        // Works like requestPermission, but only checks, and the SDK's string goes to
        // "CheckPermissionCallBack".
        MelteviaSDK.checkPermission(UnityPlayer.currentActivity, requestCode, reqPermissions, new CheckPermissionCallBack() {
            @Override
            public void result(String s) {
                UnityPlayer.UnitySendMessage(gameObjectName, "CheckPermissionCallBack", s);
            }
        });
    }


    /**
     * 打开权限设置页面
     *
     * @param requestCode     请求码
     * @param reqPermissions  权限数组
     */
    public void openPermissionsSetting(int requestCode, String[] reqPermissions) {
        // Opens the settings page without a callback; Unity gets no message from this call.
        MelteviaSDK.openPermissionsSetting(UnityPlayer.currentActivity, requestCode, reqPermissions);
    }


    /**
     * 登出当前帐号
     */
    public void logout() {
        // Only a successful logout is reported, with an empty payload to "logoutSuccessCallback".
        MelteviaSDK.logout(UnityPlayer.currentActivity, new GameLogoutCallBack() {
            @Override
            public void logoutSuccessCallback() {
                UnityPlayer.UnitySendMessage(gameObjectName, "logoutSuccessCallback", "");
            }
        });
    }
}
