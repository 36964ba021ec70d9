/*
 * A singleton facade that forwards the host game's SDK calls to helper singletons: initialization,
 * back press and Android lifecycle events go to LifeCycleHelper, login to LoginHelper, payment to
 * PayHelper, and user-center pages and game events to UserHelper. Activity and permission results
 * go to Road7Platform instead. Many entry points return without doing anything when the Activity
 * is null. openVerify instead reports a failure through SDKHelper. initSDK turns the helper's init
 * outcome into SDKHelper success or failure calls, and the class keeps no state besides its own
 * instance.
 */
package com.renlara.internal.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.LoginExCallback;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.internal.helper.LifeCycleHelper;
import com.renlara.internal.helper.LoginHelper;
import com.renlara.internal.helper.PayHelper;
import com.renlara.internal.helper.UserHelper;
import com.renlara.internal.interfaces.BackCallBack;
import com.renlara.internal.interfaces.InitCallBack;
import com.renlara.internal.interfaces.LifeCycleInterface;
import com.renlara.sdk.Road7Platform;

public class PocketSDK implements LifeCycleInterface{

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static PocketSDK instance = null;

    private PocketSDK() {

    }

    /**
     * Lazily builds the single instance on first use, so every caller shares the same forwarding
     * object.
     */
    public static PocketSDK getInstance() {

        if (null == instance) {
            instance = new PocketSDK();
        }
        return instance;
    }

    public void initSDK(final Activity context, SDKConfigData configData) {

        // With a null activity, neither SDKHelper.initSuccess nor initFail is called, so the
        // caller receives no init result at all.
        if (context == null) {
            return;
        }

        // configData must be non-null and hold an isDebug entry, because its value is
        // dereferenced. Debug mode is on only for the exact string "1"; for example, "0" or "true"
        // both give false.
        boolean isDebug = configData.getValue("isDebug").equals("1")?true:false;

        // The callback turns the helper's outcome into the SDKHelper init result. Failure is
        // always reported with code -1 and a fixed message, because the helper's fail() carries no
        // detail.
        LifeCycleHelper.getInstance().initSDK(context, isDebug , new InitCallBack() {
            @Override
            public void success() {
                SDKHelper.initSuccess();
            }

            @Override
            public void fail() {
                SDKHelper.initFail(-1, "unkown");
            }
        });
    }

    public void setFloatVisible(Activity context, boolean isVisible) {

    }


    public void showLogin(Activity context , int type) {

        // Unlike autoLogin and logout, this does no null check, so a null activity reaches
        // LoginHelper unchanged.
        LoginHelper.getInstance().showLogin(context , type);
    }


    public void autoLogin(Activity activity) {
        if(activity == null) {
            return;
        }
        LoginHelper.getInstance().autoLogin(activity);
    }

    public void exit(Activity activity) {
    }

    public void logout(Activity activity) {
        if(activity == null) {
            return;
        }
        LoginHelper.getInstance().logout(activity);
    }

    public void loginSuccess(LoginResult loginResult , LoginExCallback loginExCallback) {

        // Relays the login result and its extra callback to LoginHelper, which owns the login flow
        // started by showLogin or autoLogin.
        LoginHelper.getInstance().loginSuccess(loginResult , loginExCallback);
    }


    public void loginFail(int code , int errorCode , String errorMsg) {
        LoginHelper.getInstance().loginFail(code , errorCode , errorMsg);
    }

    public void pay(Activity context, PayParams payParams) {
        // Forwarded without any null check on context or payParams.
        PayHelper.getInstance().pay(context ,  payParams);
    }






    /**
     * 用户中心
     */


    public void openEvaluationSystem(Activity activity, String msg) {
        if(activity == null) {
            return;
        }
        UserHelper.getInstance().openEvaluationSystem(activity, msg);
    }

    public void openPersonalCenter(Activity activity, String msg) {
        if(activity == null) {
            return;
        }
        UserHelper.getInstance().openPersonalCenter(activity, msg);
    }

    public void openCustomerService(Activity activity, CustomerServiceParam param) {
        // Both the activity and the customer-service parameters are required; if either is
        // missing, the call is dropped silently.
        if(activity == null || param == null) {
            return;
        }
        UserHelper.getInstance().openCustomerService(activity, param);
    }

    public void openVerify(Activity activity, String msg) {
        if(activity != null) {
            UserHelper.getInstance().openVerify(activity, msg);
        } else {
            // This is the only user-center entry that reports a null activity back to the caller,
            // through SDKHelper with code 0 and "open fail".
            SDKHelper.openVerifyCallback(0, "open fail");
        }
    }

    public void gameEvent(Activity activity, SubmitExtraDataParams submitExtraDataParams, String msg) {
        if(activity == null) {
            return;
        }
        UserHelper.getInstance().gameEvent(activity , submitExtraDataParams , msg);
    }



    public void backPressed(Activity activity, BackCallBack callBack) {
        // The back press is routed to LifeCycleHelper.exit, which receives the callback. This is
        // separate from this class's exit(Activity) method.
        LifeCycleHelper.getInstance().exit(activity, callBack);
    }



    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        // Lifecycle forwards are skipped for a null activity, so LifeCycleHelper never sees a null
        // Activity from these hooks.
        if(context != null) {
            LifeCycleHelper.getInstance().onCreate(context, savedInstanceState);
        }

    }

    @Override
    public void onPause(Activity activity) {
        if(activity != null) {
            LifeCycleHelper.getInstance().onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if(activity != null) {
            LifeCycleHelper.getInstance().onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if(activity != null) {
            LifeCycleHelper.getInstance().onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if(activity != null) {
            LifeCycleHelper.getInstance().onResume(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Forwarded even when the intent is null; no guard here.
        LifeCycleHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop(Activity activity) {
        if(activity != null) {
            LifeCycleHelper.getInstance().onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if(activity != null) {
            LifeCycleHelper.getInstance().onDestroy(activity);
        }
    }

    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        // Logs a debug line before handing the Application to LifeCycleHelper.
        Log.d("--->" , "applicationOnCreate-" );
        LifeCycleHelper.getInstance().applicationOnCreate(application);
    }

    @Override
    public void applicationOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void activityAttachBaseContext(Context context) {
        LifeCycleHelper.getInstance().activityAttachBaseContext(context);
    }

    @Override
    public void activityOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void applicationAttachBaseContext(Context base) {
        LifeCycleHelper.getInstance().applicationAttachBaseContext(base);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to Road7Platform directly, bypassing the helper classes used
        // elsewhere.
        Road7Platform.getInstance().onActivityResult(requestCode, resultCode , data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Not marked @Override, unlike the other lifecycle hooks. It forwards permission results
        // unchanged to Road7Platform.
        Road7Platform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
