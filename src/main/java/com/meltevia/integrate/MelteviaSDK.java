/*
 * Static entry points the game's bridges call. Most methods store the game's callback in SDKHelper
 * and then forward to PocketSDK. Others call RData, a service singleton or VoiceSDK directly.
 * Shared state sits in SDKMeltevia: initAbstractConfig fills its params, and initSDK stores the
 * activity that activity() returns to later calls, so initSDK must run first. The class itself
 * keeps only pending permission callbacks and the screenshot observer. Orders are created here
 * over HTTP, with every answer delivered on the UI thread.
 */
package com.meltevia.integrate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.analysis.startup.SDKProcessEventHelper;
import com.meltevia.integrate.analysis.startup.event.StartUpProcessEvent;
import com.meltevia.integrate.analysis.startup.node.StartUpProcessNode;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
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
import com.meltevia.integrate.callback.MakeOrderCallBack;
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
import com.meltevia.integrate.floatview.GameBar;
import com.meltevia.integrate.helper.DownloadServer;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.meltevia.integrate.util.RSACoder;
import com.meltevia.standin.AccountBindingService;
import com.meltevia.standin.AchievementService;
import com.meltevia.standin.AdsService;
import com.meltevia.standin.PushService;
import com.meltevia.standin.SocialService;
import com.meltevia.standin.TapTapService;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.internal.sdk.PocketSDK;
import com.renlara.sdk.common.utils_base.utils.CryptogramUtil;
import com.renlara.sdk.common.utils_base.utils.IOUtils;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.EventBean;
import com.renlara.sdk.data.bean.PageBean;
import com.renlara.sdk.data.event.ClickEvent;
import com.renlara.sdk.data.event.PageViewEvent;
import com.renlara.sdk.data.event.base.BaseDataEvent;
import com.renlara.sdk.data.event.base.EventSource;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK as the bridges call it: each call goes to the channel, RData or an outside service,
 * and its answer back to the game's callback.
 */
public class MelteviaSDK {

    /**
     * Pending permission callbacks keyed by request code. An entry is added only when some
     * permission is missing, and removed by onRequestPermissionsResult. A second request with the
     * same code replaces the earlier callback.
     */
    private static final Map<Integer, AskPermissionCallBack> PERMISSION_REQUESTS = new HashMap<>();
    /**
     * At most one observer is registered at a time, because startScreenShotListen unregisters the
     * previous one first.
     */
    private static ContentObserver screenShotObserver;

    private MelteviaSDK() {
    }

    /**
     * Loads the manifest config as the SDK's params.
     */
    public static void initAbstractConfig(Application application) {
        // Replaces any params already held with a fresh read of the manifest.
        SDKMeltevia.getInstance().setSDKParams(getData(application));
    }

    /**
     * The manifest config.
     */
    public static SDKConfigData getData(Context context) {
        // Reads the manifest again on each call and never touches the params held by SDKMeltevia.
        return ComponentFactory.getInstance().getSDKConfigData(context);
    }

    /**
     * The current params: the manifest config, merged with the server's after init.
     */
    public static SDKConfigData getConfigData(Context context) {
        // The context argument is unused. The result is null until setSDKParams has been called.
        return SDKMeltevia.getInstance().getSDKParams();
    }

    private static Activity activity() {
        // Null until initSDK stores the activity, and again after applicationOnTerminate.
        // backPressed, setFloatVisible and the lifecycle hooks pass it on without a null check.
        return SDKMeltevia.getInstance().getContext();
    }

    public static void initSDK(Activity activity, GameInitCallBack callBack) {
        SDKConfigData data = getData(activity);
        // gameUrl, appId and packageId come from the manifest, not from the current params.
        initSDK(activity, data.getValue("gameUrl"), data.getValue("appId"), data.getValue("packageId"), callBack);
    }

    /**
     * Asks the abstract server for the config, then initialises the channel.
     */
    public static void initSDK(final Activity activity, String baseUrl, String appId, String packageId, final GameInitCallBack callBack) {
        // The activity is stored before the server request, so activity() works for later calls
        // even if init fails.
        SDKMeltevia.getInstance().setContext(activity);
        // initFail below reaches the game through this stored callback. exInfoBack and
        // localGoodsCallback instead go straight to the callBack captured by the anonymous class.
        SDKHelper.setInitCallBack(callBack);
        DownloadServer.init(activity, baseUrl, appId, packageId, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                // Runs only after DownloadServer reports success. The channel gets onCreate before
                // initSDK and receives the params as SDKMeltevia holds them at that moment.
                PocketSDK.getInstance().onCreate(activity, null);
                PocketSDK.getInstance().initSDK(activity, SDKMeltevia.getInstance().getSDKParams());
            }

            @Override
            public void initFail(int errorCode, String errorMsg) {
                SDKHelper.initFail(errorCode, errorMsg);
            }

            @Override
            public void exInfoBack(String msg) {
                callBack.exInfoBack(msg);
            }

            @Override
            public void localGoodsCallback(String msg) {
                callBack.localGoodsCallback(msg);
            }
        });
    }

    public static void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        SDKHelper.setSwitchCallBack(callBack);
    }

    public static void autoLogin(Activity activity, GameLoginCallBack callBack) {
        // The callback is stored and the login start and LOGIN_SDK node are tracked before the
        // channel is asked to log in. showLogin keeps the same order and adds a login type.
        SDKHelper.setLoginCallBack(callBack);
        SDKProcessEventHelper.loginStartProcess();
        SDKProcessEventHelper.loginProcess(StartUpProcessNode.LOGIN_SDK);
        PocketSDK.getInstance().autoLogin(activity);
    }

    public static void showLogin(Activity activity, int type, GameLoginCallBack callBack) {
        SDKHelper.setLoginCallBack(callBack);
        SDKProcessEventHelper.loginStartProcess();
        SDKProcessEventHelper.loginProcess(StartUpProcessNode.LOGIN_SDK);
        PocketSDK.getInstance().showLogin(activity, type);
    }

    /**
     * The game asks to switch: the channel logs out and the game logs in again.
     */
    public static void switchAccount(Activity activity, int type, SDKSwitchCallBack callBack) {
        // type is unused and no logout callback is stored. doSwitch(true) is answered right after
        // the logout request, without waiting for a channel result.
        PocketSDK.getInstance().logout(activity);
        callBack.doSwitch(true);
    }

    public static void logout(Activity activity, GameLogoutCallBack callBack) {
        SDKHelper.setLogoutCallBack(callBack);
        PocketSDK.getInstance().logout(activity);
    }

    public static void pay(Activity activity, PayParams params, GamePayCallBack callBack) {
        // The params and callback are stored together before the channel starts the payment.
        SDKHelper.setPay(params, callBack);
        PocketSDK.getInstance().pay(activity, params);
    }

    /**
     * Makes the order at the abstract server; its answer is encrypted as the init answer is.
     */
    public static void makeOrder(final Activity activity, final PayParams params, final MakeOrderCallBack callBack) {
        final SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        Map<String, Object> map = new HashMap<>();
        // A single timestamp is both sent and signed, so the two always match.
        long timestamp = System.currentTimeMillis();
        map.put("appId", config.getValue("appId"));
        map.put("packageId", config.getValue("packageId"));
        map.put("productId", params.getProductId());
        map.put("productName", params.getProductName());
        map.put("money", params.getMoney());
        map.put("count", params.getCount());
        // roleId and serverId are sent only when a role is attached. The sign never covers them,
        // nor productName or count.
        if (params.getRoleParams() != null) {
            map.put("roleId", params.getRoleParams().getRoleId());
            map.put("serverId", params.getRoleParams().getServerId());
        }
        map.put("timestamp", timestamp);
        // The sign is the MD5 of appId, packageId, productId, money, timestamp and appKey joined
        // with no separators. For example, appId 7, packageId 3, productId p1, money printing as 6
        // and timestamp 1000 sign "73p161000" followed by the appKey. A null value joins as the
        // text "null".
        map.put("sign", CryptogramUtil.encryptMD5("" + map.get("appId") + map.get("packageId") + params.getProductId()
                + params.getMoney() + timestamp + config.getValue("appKey")));
        // gameUrl is used as a prefix with nothing inserted, so it has to end with a slash for the
        // path to join correctly.
        HttpConnectionUtil.asyncConnect(activity, config.getValue("gameUrl") + "config-abstract/abstract/order/create", map,
                HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onComplete(String response) {
                        int code;
                        String message;
                        try {
                            // The body is RSA-decrypted with encryptKey before parsing. Bad
                            // ciphertext, a missing code, or a 200 answer without data.orderId all
                            // throw and land in the catch.
                            JSONObject answer = new JSONObject(RSACoder.decrypt(response, config.getValue("encryptKey")));
                            code = answer.getInt("code");
                            message = answer.optString("message");
                            if (code == 200) {
                                params.setOrderId(answer.getJSONObject("data").getString("orderId"));
                            }
                        } catch (Exception e) {
                            // 111101 is reported both for unreadable answers here and for
                            // transport faults in onFault. The first argument of makeOrderFail
                            // tells them apart: 2 here, 1 there.
                            code = 111101;
                            message = e.toString();
                        }
                        final int resultCode = code;
                        final String resultMessage = message;
                        // Both outcomes reach the game on the UI thread, whatever thread
                        // HttpConnectionUtil completes on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCode == 200) {
                                    // Success returns the same params object the game passed in,
                                    // now holding the orderId.
                                    callBack.makeOrderSuccess(params);
                                } else {
                                    callBack.makeOrderFail(2, resultCode, resultMessage);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFault(final String errorMsg) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.makeOrderFail(1, 111101, errorMsg);
                            }
                        });
                    }
                });
    }

    public static void submitExtraData(Activity activity, SubmitExtraDataParams params, GameSubmitDataCallBack callBack) {
        // A null params fails at once and tracks nothing.
        if (params == null) {
            callBack.submitDataFail();
            return;
        }
        // Success is reported as soon as gameEvent returns, with no answer awaited from the
        // channel.
        gameEvent(activity, params, null);
        callBack.submitDataSuccess();
    }

    public static void gameEvent(Activity activity, SubmitExtraDataParams params, String exInfo) {
        PocketSDK.getInstance().gameEvent(activity, params, exInfo);
        // Every params, null included, goes to the channel first. Only code 1024 also sends
        // abstract_entergame through LogPoints.enterGame.
        if (params != null && params.getCode() == 1024) {
            LogPoints.enterGame(params.getRoleParams());
        }
    }

    public static void openPersonalCenter(Activity activity, String msg, OpenPersonalCenterCallback callback) {
        SDKHelper.setPersonalCenterCallback(callback);
        PocketSDK.getInstance().openPersonalCenter(activity, msg);
    }

    public static void openVerify(Activity activity, String msg, VerifyCallback callback) {
        SDKHelper.setVerifyCallback(callback);
        PocketSDK.getInstance().openVerify(activity, msg);
    }

    public static void openCustomerService(Activity activity, CustomerServiceParam param, OpenCustomerServiceCallback callback) {
        SDKHelper.setCustomerServiceCallback(callback);
        PocketSDK.getInstance().openCustomerService(activity, param);
    }

    /**
     * The channel opens the market or download page and gives no result.
     */
    public static void openEvaluationSystem(Activity activity, String msg, OpenEvaluationSystemCallback callback) {
        PocketSDK.getInstance().openEvaluationSystem(activity, msg);
    }

    public static void backPressed(final BackPressedCallBack callBack) {
        // Uses the stored activity rather than a passed one, so initSDK must have run. The
        // channel's code reaches the game unchanged.
        PocketSDK.getInstance().backPressed(activity(), new BackCallBack() {
            @Override
            public void onResult(int code) {
                callBack.backPressedCallback(code);
            }
        });
    }

    public static void trackAntiLogin(int status) {
        LogPoints.trackStatus("anti_login", status);
    }

    public static void trackAntiPay(int status) {
        LogPoints.trackStatus("anti_pay", status);
    }

    /**
     * The game's own events: 1 page view, 2 click, 3 process.
     */
    public static void trackEvent(int type, EventBean eventBean, PageBean pageBean, RoleParams role, Map<String, Object> map) {
        BaseDataEvent event;
        // pageBean is ignored for type 3 and eventBean for type 1. Any other type, for example 4,
        // is only logged, and nothing reaches RData.
        switch (type) {
            case 1:
                event = new PageViewEvent(EventSource.GAME, pageBean, role, map);
                break;
            case 2:
                event = new ClickEvent(EventSource.GAME, pageBean, eventBean, role, map);
                break;
            case 3:
                event = new StartUpProcessEvent(EventSource.GAME, eventBean, role, map);
                break;
            default:
                LogUtils.e("trackEvent: unknown event type " + type);
                return;
        }
        LogPoints.trackDataEvent(event);
    }

    // ---------------------------------------------------------------- float ball

    /**
     * Shows or hides the float ball on the game activity; a tap opens the personal centre.
     */
    public static void setFloatVisible(boolean isVisible) {
        // Relies on the activity stored by initSDK.
        final Activity activity = activity();
        // The channel hears the new visibility before the bar itself is shown or hidden.
        PocketSDK.getInstance().setFloatVisible(activity, isVisible);
        if (isVisible) {
            // Every show calls createGameBar and sets the listener again. A tap opens the personal
            // centre with an empty message and sets no personal-centre callback.
            GameBar.createGameBar(activity);
            GameBar.setOnClickListener(new GameBar.FloatCallBack() {
                @Override
                public void onClick() {
                    PocketSDK.getInstance().openPersonalCenter(activity, "");
                }
            });
            GameBar.show();
        } else {
            GameBar.hide();
        }
    }

    // ---------------------------------------------------------------- permissions

    private static String permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Produces an object like
        // {"requestCode":9,"permissions":{"android.permission.CAMERA":1,"android.permission.RECORD_AUDIO":0}},
        // where 1 means granted. A repeated permission name keeps its last state. If grantResults
        // is shorter than permissions, the index throws and the caller gets an empty string.
        try {
            JSONObject states = new JSONObject();
            for (int i = 0; i < permissions.length; i++) {
                states.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 0);
            }
            return new JSONObject().put("requestCode", requestCode).put("permissions", states).toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static int[] grantStates(Activity activity, String[] permissions) {
        int[] states = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // checkSelfPermission yields PERMISSION_GRANTED or PERMISSION_DENIED, so the array has
            // the same shape as a system grantResults.
            states[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
        }
        return states;
    }

    public static void checkPermission(Activity activity, int requestCode, String[] permissions, CheckPermissionCallBack callBack) {
        // Never prompts the user and answers synchronously with the current states.
        callBack.result(permissionResult(requestCode, permissions, grantStates(activity, permissions)));
    }

    /**
     * Answers at once when every permission is granted, else after the user's answer.
     */
    public static void requestPermission(Activity activity, int requestCode, String[] permissions, AskPermissionCallBack callBack) {
        int[] states = grantStates(activity, permissions);
        // The first missing permission triggers one system request for the whole array,
        // already-granted ones included. An empty array skips the loop and answers at once with an
        // empty permissions object.
        for (int state : states) {
            if (state != PackageManager.PERMISSION_GRANTED) {
                PERMISSION_REQUESTS.put(requestCode, callBack);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        callBack.result(permissionResult(requestCode, permissions, states));
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The channel sees every result first, including requests this class never stored. Only
        // codes stored by requestPermission reach a game callback.
        PocketSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // remove ensures each stored callback fires at most once.
        AskPermissionCallBack callBack = PERMISSION_REQUESTS.remove(requestCode);
        if (callBack != null) {
            callBack.result(permissionResult(requestCode, permissions, grantResults));
        }
    }

    public static void openPermissionsSetting(Activity activity, int requestCode, String[] permissions) {
        // Opens this app's system details page. permissions is unused, and any result returns to
        // the activity's onActivityResult with this requestCode.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    // ---------------------------------------------------------------- screenshots and photos

    /**
     * Watches the media store and answers the path of each new screenshot.
     */
    public static void startScreenShotListen(final ScreenShotCallBack callBack) {
        // Unregistering first keeps repeated starts from leaving two observers reporting.
        stopScreenShotListen();
        // Needs the application stored by applicationInit or applicationOnCreate. The observer is
        // tied to that application, not to the activity.
        final Context context = SDKMeltevia.getInstance().getApplication();
        // A main-looper handler makes onChange run on the main thread.
        screenShotObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                String path = newestImagePath(context);
                // Any change under the images URI triggers a lookup of the newest image. It is
                // reported only if its path contains "screenshot" in any letter case. No reported
                // paths are remembered, so each later change that still finds that image reports
                // it again.
                if (path != null && path.toLowerCase(Locale.ROOT).contains("screenshot")) {
                    callBack.getScreenShotPath(path);
                }
            }
        };
        // true also delivers changes for descendant URIs such as single image rows.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenShotObserver);
    }

    private static String newestImagePath(Context context) {
        // Sorting by DATE_ADDED descending makes the first row the newest. DATA holds the file
        // path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed on every path, including when moveToFirst finds no rows.
            cursor.close();
        }
    }

    public static void stopScreenShotListen() {
        if (screenShotObserver != null) {
            // Uses the application's resolver, the same one the register call used.
            SDKMeltevia.getInstance().getApplication().getContentResolver().unregisterContentObserver(screenShotObserver);
            screenShotObserver = null;
        }
    }

    /**
     * Copies the image into the public Pictures folder and tells the media scanner.
     */
    public static void saveGamePhotoToAlbum(Activity activity, String path, SavePhotoCallBack callBack) {
        File source = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The copy keeps the source's file name, so a picture of that name already in Pictures is
        // overwritten.
        File target = new File(dir, source.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            dir.mkdirs();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            // Failure reports the source path. finally still closes whatever was opened, and the
            // media scan is skipped.
            callBack.savePhotoResult(false, path);
            return;
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
        // Scanning registers the copy with the media store. The success answer carries the new
        // path, not the source.
        MediaScannerConnection.scanFile(activity, new String[]{target.getAbsolutePath()}, null, null);
        callBack.savePhotoResult(true, target.getAbsolutePath());
    }

    // ---------------------------------------------------------------- outside services

    public static void registerPush(Activity activity, String openId, RegisterPushCallBack callBack) {
        // These calls go straight to the service singletons, which receive the game's callback
        // directly rather than through SDKHelper.
        PushService.getInstance().register(activity, openId, callBack);
    }

    public static void socialPlugin(Activity activity, SocialParams params, SocialCallBack callBack) {
        SocialService.getInstance().share(activity, params, callBack);
    }

    public static void openAchievementSystem(Activity activity, AchievementParams params, OpenAchievementSystemCallback callback) {
        AchievementService.getInstance().unlock(activity, params, callback);
    }

    public static void bindAccount(Activity activity, int type, BindAccCallBack callBack) {
        AccountBindingService.getInstance().bind(activity, type, callBack);
    }

    public static void unBindAccount(Activity activity, int type, UnBindAccCallback callback) {
        AccountBindingService.getInstance().unbind(activity, type, callback);
    }

    public static void updateAccSuccess() {
        AccountBindingService.getInstance().updateAccSuccess();
    }

    public static void tapTapGouHuo(Activity activity, GameGouHuoCallBack callBack) {
        TapTapService.getInstance().launch(activity, callBack);
    }

    public static void initAdsSDK(Activity activity) {
        AdsService.getInstance().init(activity);
    }

    public static void loadRewardAd(Activity activity, AdConfig adConfig, VideoAdsCallBack callBack) {
        AdsService.getInstance().loadRewardAd(activity, adConfig, callBack);
    }

    public static void showRewardAd() {
        AdsService.getInstance().showRewardAd();
    }

    public static void loadBannerAd(Activity activity, AdConfig adConfig, BannerAdCallback callback) {
        AdsService.getInstance().loadBannerAd(activity, adConfig, callback);
    }

    public static void showBannerAd() {
        AdsService.getInstance().showBannerAd();
    }

    public static void hideBannerAd() {
        AdsService.getInstance().hideBannerAd();
    }

    // ---------------------------------------------------------------- voice

    public static void initVoice(Activity activity, VoiceCallback callback) {
        // Only initVoice takes the activity and callback; the later voice calls pass just their
        // own arguments.
        VoiceSDK.getInstance().initVoice(activity, callback);
    }

    public static void voiceLogin(String userId, String pwd, String token) {
        VoiceSDK.getInstance().login(userId, pwd, token);
    }

    public static void voiceLogout() {
        VoiceSDK.getInstance().logout();
    }

    public static void joinChatRoom(String chatRoomId) {
        VoiceSDK.getInstance().joinChatRoom(chatRoomId);
    }

    public static void leaveChatRoom(String chatRoomId) {
        VoiceSDK.getInstance().leaveChatRoom(chatRoomId);
    }

    public static void startRecordAudio(String chatRoomId, int type) {
        VoiceSDK.getInstance().startRecordAudio(chatRoomId, type);
    }

    public static void stopAndSendAudio(String extra) {
        VoiceSDK.getInstance().stopAndSendAudio(extra);
    }

    public static void cancelRecordAudio() {
        VoiceSDK.getInstance().cancelRecordAudio();
    }

    public static void downloadVoice(long msgId, String path) {
        VoiceSDK.getInstance().downloadVoice(msgId, path);
    }

    public static void startPlayAudio(String path) {
        VoiceSDK.getInstance().startPlayAudio(path);
    }

    public static void stopPlayAudio() {
        VoiceSDK.getInstance().stopPlayAudio();
    }

    public static void startAudioSpeech(boolean translateText) {
        VoiceSDK.getInstance().startAudioSpeech(translateText);
    }

    public static void stopAudioSpeech() {
        VoiceSDK.getInstance().stopAudioSpeech();
    }

    public static void downloadFileByUrl(String downloadUrl, String savePath) {
        VoiceSDK.getInstance().downloadFileByUrl(downloadUrl, savePath);
    }

    // ---------------------------------------------------------------- lifecycle

    public static void activityAttachBaseContext(Context newBase) {
        // Touches no stored state, so it can run before initSDK.
        PocketSDK.getInstance().activityAttachBaseContext(newBase);
    }

    public static void activityOnConfigurationChanged(Configuration newConfig) {
        PocketSDK.getInstance().activityOnConfigurationChanged(newConfig);
    }

    public static void onNewIntent(Intent intent) {
        PocketSDK.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PocketSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onStart() {
        // Each lifecycle hook tells the channel first, then RData. All use the stored activity, so
        // initSDK must have run.
        PocketSDK.getInstance().onStart(activity());
        RData.getDataInstance().onStart();
    }

    public static void onRestart() {
        // onRestart has no RData counterpart.
        PocketSDK.getInstance().onRestart(activity());
    }

    public static void onResume() {
        PocketSDK.getInstance().onResume(activity());
        RData.getDataInstance().onResume();
    }

    public static void onPause() {
        PocketSDK.getInstance().onPause(activity());
        RData.getDataInstance().onPause();
    }

    public static void onStop() {
        PocketSDK.getInstance().onStop(activity());
        RData.getDataInstance().onStop();
    }

    public static void onDestroy() {
        // The float bar is closed before the channel and RData hear of the destroy. The stored
        // activity is not cleared here.
        GameBar.close();
        PocketSDK.getInstance().onDestroy(activity());
        RData.getDataInstance().onDestroy();
    }
}
