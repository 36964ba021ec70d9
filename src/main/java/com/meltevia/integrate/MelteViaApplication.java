/*
 * Wires static hooks into the Android Application lifecycle; each hook forwards to the SDKMeltevia
 * singleton and sets up shared caches, analytics and crash reporting. The instance overrides only
 * call these static methods, so a host app with its own Application subclass can call the same
 * methods from its own callbacks. attachBaseContext runs applicationAttachBaseContext and then
 * applicationInit, so MultiDex and the caches are ready before onCreate. onCreate then loads the
 * abstract config and sets the log mode, and starts RData and Bugly with one debug flag read from
 * the SDK params.
 */
package com.meltevia.integrate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.meltevia.integrate.analysis.startup.SDKProcessEventHelper;
import com.meltevia.integrate.analysis.startup.node.StartUpProcessNode;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.utils_base.cache.ApplicationCache;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_business.cache.BaseCache;
import com.renlara.sdk.common.utils_business.cache.SharePreferencesCache;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.config.Area;

import java.lang.reflect.Method;

/**
 * 必须在Manifest.xml中添加android:name=".MelteViaApplication"，以便启动加载必要的资源
 */
public class MelteViaApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    applicationOnCreate(this);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    applicationAttachBaseContext(base);
    // applicationInit runs here rather than in onCreate because Android calls attachBaseContext
    // first, so the caches and MultiDex exist before onCreate begins.
    applicationInit(this);
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    applicationOnConfigurationChanged(newConfig);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    applicationOnTerminate(this);
  }

  /**
   * 在这里把方法复制到外层程序的Application，不要直接使用此代码
   */
  public static void applicationOnCreate(Application application) {
    //初始化抽象层配置数据
    MelteviaSDK.initAbstractConfig(application);

    //读取调试开关
    boolean isDebug = SDKMeltevia.getInstance().getSDKParams().getValue("isDebug").equals("1");
    //设置SDK日志展示
    LogUtils.setDebugLogModel(isDebug);
    // This is forwarded only after the abstract config is loaded and the log mode is set; the
    // startup events below are tracked after it returns.
    SDKMeltevia.getInstance().applicationOnCreate(application);

    //********************************************************************************************************************************
    //********************** 【注释】请注意(调整初始化位置) *******************************************************************************
    //********************************************************************************************************************************
    //如果游戏需要具体采集初始化的启动时间，可将对应的采集模块移动
    //********************************************************************************************************************************
    SDKProcessEventHelper.initStartProcess();
    //初始化RData数据采集SDK
    initRData(application, isDebug);
    //********************************************************************************************************************************
    SDKProcessEventHelper.initProcess(StartUpProcessNode.INIT_THIRD_SDK);
    //********************************************************************************************************************************
    //********************************************************************************************************************************


    //初始化bugly
    initBugly(application, isDebug);
  }



  /**
   * 在这里把方法复制到外层程序的Application，不要直接使用此代码
   */
  public static void applicationAttachBaseContext(Context base) {
    SDKMeltevia.getInstance().applicationAttachBaseContext(base);
  }

  /**
   * 在这里把方法复制到外层程序的Application，不要直接使用此代码
   */
  public static void applicationInit(Application application) {
    //分包兼容
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      // Before Lollipop the runtime loads only the primary dex, so MultiDex.install must run this
      // early, before classes are loaded from secondary dex files; from Lollipop on, the runtime
      // handles multiple dex files itself.
      MultiDex.install(application);
    }
    SDKMeltevia.getInstance().applicationInit(application);
    // SDK 通用依赖初始化
    ApplicationCache.init(application);
    BaseCache.init(application);
    new SharePreferencesCache(application).init();
  }

  /**
   * 在这里把方法复制到外层程序的Application，不要直接使用此代码
   */
  public static void applicationOnConfigurationChanged(Configuration newConfig) {
    SDKMeltevia.getInstance().applicationOnConfigurationChanged(newConfig);
  }

  /**
   * 在这里把方法复制到外层程序的Application，不要直接使用此代码
   */
  public static void applicationOnTerminate(Application application) {
    SDKMeltevia.getInstance().applicationOnTerminate(application);
  }

  /**
   * 初始化RData数据采集SDK
   */
  private static void initRData(Application context, boolean isDebug) {
    try{
      // The config comes from MelteviaSDK.getData rather than the SDKMeltevia params. If anything
      // in this block throws before RData.initSDK, for example parseInt throwing
      // NumberFormatException on a non-numeric logId, the catch below runs and initSDK is skipped.
      SDKConfigData data = MelteviaSDK.getData(context);
      int logId = Integer.parseInt(data.getValue("logId"));
      String logAppKey = data.getValue("logAppKey");
      //logArea (cn中国大陆地区，其他值为海外地区)
      Area area = Area.cn;
      // Only a logArea that is present and not "cn" (compared case-insensitively) switches to
      // oversea: a missing value or "CN" keeps Area.cn, while "sg" gives Area.oversea.
      if(data.contains("logArea") && !data.getValue("logArea").equalsIgnoreCase("cn")){
        area = Area.oversea;
      }
      // The lambda reads SDKMeltevia params each time it runs, not the data object loaded above.
      RData.initSDK(new RDataConfig(context, isDebug, logId, logAppKey, area, () -> {
        /**
         * 填充通道类型数据
         */
        SDKConfigData sdkData = SDKMeltevia.getInstance().getSDKParams();
        ChannelInfo channelInfo = new ChannelInfo(sdkData.getValue("appId"));
        channelInfo.setPackageId(sdkData.getValue("packageId"));
        channelInfo.setChannelId(sdkData.getValue("channelId"));
        channelInfo.setChannelName(sdkData.getValue("channelName"));
        String childChannelId = sdkData.getValue("childChannelId");
        // TextUtils.isEmpty treats null and "" alike, so a missing child channel value is stored
        // as "" rather than null; the sub-channel fields below follow the same rule.
        channelInfo.setChildChannelId(!TextUtils.isEmpty(childChannelId) ? childChannelId : "");
        String childChannelName = sdkData.getValue("childChannelName");
        channelInfo.setChildChannelName(!TextUtils.isEmpty(childChannelName) ? childChannelName : "");
        //新增子渠道id和子渠道名称
        String subChannelId = sdkData.getValue("subChannelId");
        channelInfo.setChildChannelIdNew(!TextUtils.isEmpty(subChannelId) ? subChannelId : "");
        String subChannelName = sdkData.getValue("subChannelName");
        channelInfo.setChildChannelNameNew(!TextUtils.isEmpty(subChannelName) ? subChannelName : "");
        channelInfo.setSdkVersion(sdkData.getValue("sdkVersion"));
        channelInfo.setSdkAbstractVersion(sdkData.getValue("sdkAbstractVersion"));
        return channelInfo;
      }));
    }catch (Exception e){
      LogUtils.e("initRData error!");
    }
  }

  /**
   * 初始化bugly（通过反射调用，未集成时跳过）
   */
  private static void initBugly(Application context,boolean isDebug){
    try{
      String buglyAppId = MelteviaSDK.getData(context.getApplicationContext()).getValue("buglyAppId");
      // When buglyAppId is null or empty, crash reporting is not started at all.
      if(TextUtils.isEmpty(buglyAppId)) return;
      String buglyClassName = "com.tencent.bugly.crashreport.CrashReport";
      // Loading the class by name keeps Bugly optional: if it is not on the classpath,
      // ClassNotFoundException goes to the catch below and startup continues.
      Class<?> c = Class.forName(buglyClassName);
      Method init = c.getMethod("initCrashReport",Context.class, String.class, boolean.class);
      // initCrashReport is static, so invoke takes null as its target; the arguments match the
      // Context, String, boolean signature looked up above.
      init.invoke(null, context.getApplicationContext(), buglyAppId, isDebug);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

}
