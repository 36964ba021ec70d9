/*
 * Connects the host's application and activity lifecycle to the platform SDK and the analytics
 * layer. In applicationOnCreate it reads the packaged config, starts the platform, attaches the
 * foreground tracker and registers one analytics proxy for each channel whose keys are configured,
 * then initializes the event manager once. initSDK wraps the platform init callback: it reports
 * success or failure to the caller and starts anti-addiction only after a successful init.
 * Activity resume and pause go to both the platform and the event manager, while destroy goes to
 * the platform alone and most other hooks do nothing.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.analysis.GameEventManager;
import com.renlara.analysis.GameEventProxy;
import com.renlara.analysis.chanel.gdt.GDTEventHelper;
import com.renlara.analysis.chanel.kuaishou.KwEventHelper;
import com.renlara.analysis.chanel.reyun.ReyunEventHelper;
import com.renlara.analysis.chanel.toutiao.ToutiaoEventHelper;
import com.renlara.analysis.impl.IEventImpl;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.internal.interfaces.InitCallBack;
import com.renlara.internal.interfaces.LifeCycleInterface;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.antiaddict.provider.ForegroundProvider;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.function.pay.bean.PayResultBean;

import org.json.JSONObject;

/**
 * 生命周期 帮助类
 */
public class LifeCycleHelper implements LifeCycleInterface {

    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    private static LifeCycleHelper instance;

    /**
     * 获取单例
     *
     * @return 获取单例
     */
    public static LifeCycleHelper getInstance() {
        if (instance == null) {
            synchronized (LifeCycleHelper.class) {
                instance = new LifeCycleHelper();
            }
        }
        return instance;
    }

    /**
     * 私有构造器
     */
    private LifeCycleHelper() {
        super();
    }

    /**
     * 初始化SDK
     *
     * @param activity activity
     * @param isDebug  是否是dubug
     * @param callBack callback
     */
    public void initSDK(final Activity activity, final boolean isDebug, final InitCallBack callBack) {
        // The platform reports through this anonymous adapter, which turns its callbacks into
        // calls on the caller's InitCallBack, the anti-addiction manager and the analytics
        // manager.
        Road7Platform.getInstance().initSDK(activity, new com.renlara.sdk.interfaces.InitCallBack() {
            @Override
            public void initSuccess() {
                // The caller is told about success before anti-addiction is set up, so code that
                // runs in success() cannot rely on the anti-addiction SDK being initialized yet.
                callBack.success();

                //初始化防沉迷
                String isOpenVerifyName = MelteviaSDK.getConfigData(activity).getClientAntiAddictionFlag();
                // The client anti-addiction flag is read from config and passed on unchanged as
                // the real-name verification switch.
                AntiAddictManager.getInstance().initAntiSdk(activity, isDebug, isOpenVerifyName);
            }

            @Override
            public void initFail(String errorMessage) {
                // No error text reaches the caller; errorMessage is dropped here.
                callBack.fail();
            }

            @Override
            public void initCheckOrderSuccess(PayResultBean payResultBean) {

            }

            @Override
            public void doSwitch() {
                // An account switch first resets the anti-addiction state and then tells the
                // integration layer to switch with true.
                AntiAddictManager.getInstance().doSwitch();
                SDKHelper.doSwitch(true);
            }

            @Override
            public void registerAccount(String userId) {
                // Account registration is sent to every analytics channel under the fixed tag also
                // used by the Kuaishou and Toutiao helpers.
                GameEventManager.INSTANCE.onEventRegister("lanxiquenologo", userId);
            }

            @Override
            public void upgradeCompleted(UserInfo oldUserId, UserInfo newUserId) {
                // Only the "reyun" proxy gets this custom event; the null check covers the case
                // where initAnalysis registered no Reyun proxy because its keys were empty.
                IEventImpl event = GameEventManager.INSTANCE.getGameEventProxy("reyun");
                if (event != null) {
                    event.onEventCustomDefine("event_3", new JSONObject());
                }
            }
        });
    }

    @Override
    public void applicationAttachBaseContext(Context baseContext) {

    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        // With a null application nothing is initialized: no platform, no foreground tracking and
        // no analytics.
        if (application != null) {
            SDKConfigData data = MelteviaSDK.getData(application);
            // Debug mode is on only when the config value is exactly "1"; "0", "true" or any other
            // string gives false.
            boolean isDebug = data.getValue("isDebug").equals("1");
            Road7Platform.getInstance().initApplication(application, isDebug);
            // Counts the started activities from the first one on, for the anti-addiction heartbeat.
            ForegroundProvider.getInstance().attachContext(application);
            // Analytics starts after the platform so that both use the same debug flag read above.
            initAnalysis(application, data, isDebug);
            LogUtils.d("applicationOnCreate");
        }
    }

    /**
     * Registers a proxy for each of the GDT, Kuaishou, Reyun and Toutiao channels only when all of
     * that channel's config values are non-empty, logs why any channel is skipped, and then
     * initializes all the registered proxies together.
     */
    private void initAnalysis(Application application, SDKConfigData data, boolean isDebug) {
        LogUtils.d("initADS");
        // The GDT keys are read through a new getData call on the application, while the other
        // channels use the data argument.
        String gdtAppSecretKey = MelteviaSDK.getData(application).getValue("gdtAppSecretKey");
        String gdtAppUserActionSetId = MelteviaSDK.getData(application).getValue("gdtAppUserActionSetId");
        // Both GDT values are required; for example, a secret key with an empty action set id
        // skips GDT and logs the "empty" message instead.
        if (!TextUtils.isEmpty(gdtAppSecretKey) && !TextUtils.isEmpty(gdtAppUserActionSetId)) {
            LogUtils.d("init gdt", "userActionSetId:" + gdtAppUserActionSetId);
            GDTEventHelper gdtEventHelper = new GDTEventHelper(gdtAppUserActionSetId, gdtAppSecretKey);
            GameEventManager.INSTANCE.addGameEvent("guandiantong", new GameEventProxy(gdtEventHelper));
        } else {
            LogUtils.d("init gdt", "appID 为空--没有appId，可能是不需要广点通的分析，也可能是没有配置");
        }

        String kwAppId = data.getValue("kwAppId");
        String kwAppName = data.getValue("kwAppName");
        // Kuaishou needs both an app id and an app name.
        if (!TextUtils.isEmpty(kwAppId) && !TextUtils.isEmpty(kwAppName)) {
            LogUtils.d("init kuaishou", "kwAppId:" + kwAppId + ",kwAppName:" + kwAppName);
            KwEventHelper kwEventHelper = new KwEventHelper(kwAppId, kwAppName, "lanxiquenologo");
            GameEventManager.INSTANCE.addGameEvent("kuaishou", new GameEventProxy(kwEventHelper));
        } else {
            LogUtils.d("init kuaishou", "appID 为空--没有appId，可能是不需要快手的分析，也可能是没有配置");
        }

        //初始化热云
        String reyunAppId = data.getValue("reyunAppId");
        String reyunChannel = data.getValue("reyunChannelId");
        // Reyun needs an app id and a channel id; when it is skipped, upgradeCompleted finds no
        // "reyun" proxy.
        if (!TextUtils.isEmpty(reyunAppId) && !TextUtils.isEmpty(reyunChannel)) {
            LogUtils.d("init reyun", "reyunAppId:" + reyunAppId + ",reyunChannel:" + reyunChannel);
            ReyunEventHelper reyunEventHelper = new ReyunEventHelper(reyunAppId, reyunChannel);
            GameEventManager.INSTANCE.addGameEvent("reyun", new GameEventProxy(reyunEventHelper));
        } else {
            LogUtils.d("init reyun", "appID 为空--没有appId，可能是不需要热云的分析，也可能是没有配置");
        }

        //初始化头条
        String toutiaoAppId = data.getValue("toutiaoAppId");
        // Toutiao needs only its app id.
        if (!TextUtils.isEmpty(toutiaoAppId)) {
            LogUtils.d("init toutiao", "toutiaoAppId:" + toutiaoAppId);
            ToutiaoEventHelper toutiaoEventHelper = new ToutiaoEventHelper(toutiaoAppId, "lanxiquenologo");
            GameEventManager.INSTANCE.addGameEvent("toutiao", new GameEventProxy(toutiaoEventHelper));
        } else {
            LogUtils.d("init toutiao", "appID 为空--没有appId，可能是不需要头条的分析，也可能是没有配置");
        }
        // The event manager is initialized once, after all the addGameEvent calls above, so it
        // already has every channel registered in this method.
        GameEventManager.INSTANCE.initSDK(application, isDebug);
    }

    @Override
    public void activityAttachBaseContext(Context baseContext) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Only the analytics layer sees activity creation; the platform is not told.
        GameEventManager.INSTANCE.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // The platform gets the resume before the analytics layer, and onPause below keeps the
        // same order.
        Road7Platform.getInstance().onResume(activity);
        GameEventManager.INSTANCE.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Road7Platform.getInstance().onPause(activity);
        GameEventManager.INSTANCE.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the platform is told about destroy; the analytics layer gets no destroy call.
        Road7Platform.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Hands the back press to the platform and then reports result 1 to the callback at once,
     * without waiting for anything the platform shows.
     */
    public void exit(Activity activity, final BackCallBack callBack) {
        Road7Platform.getInstance().onBackPressed(activity);
        callBack.onResult(1);
    }
}
