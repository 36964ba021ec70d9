/*
 * Bridges the integration layer's user calls to the platform SDK and reports each result back
 * through an SDKHelper callback. Verification and personal-center results become JSON or plain
 * strings, and queryVerify builds the age JSON for both. Customer service pushes the current role
 * to the platform and then returns the link built by packData. gameEvent maps integration event
 * codes to platform event types, and passes role data to the anti-addiction manager and to
 * analytics on the way.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.analysis.GameEventManager;
import com.renlara.internal.interfaces.UserInterface;
import com.renlara.internal.manager.AntiAddictManager;
import com.renlara.sdk.Road7Platform;
import com.renlara.sdk.common.utils_base.utils.DateUtil;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_business.cache.BaseCache;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.init.InitManager;
import com.renlara.sdk.function.submit.bean.GameRoleBean;
import com.renlara.sdk.interfaces.IOpenPersonalCenterCallBack;
import com.renlara.sdk.interfaces.VerifyCallback;
import com.renlara.sdk.security.base64.Base64;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHelper implements UserInterface {

    private static UserHelper instance;

    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class) {
                instance = new UserHelper();
            }
        }
        return instance;
    }

    @Override
    public void openVerify(Activity activity, String msg) {
        // Success reports code 200 with the queryVerify JSON for the given age, and failure
        // reports code 0 with the platform's message, so callers tell the outcomes apart by that
        // code.
        Road7Platform.getInstance().openVerify(activity, new VerifyCallback() {
            @Override
            public void finish(int age) {
                SDKHelper.openVerifyCallback(200, queryVerify(age));
            }

            @Override
            public void fail(int code, String message) {
                SDKHelper.openVerifyCallback(0, message);
            }
        });
    }

    @Override
    public void openPersonalCenter(Activity activity, String msg) {
        Road7Platform.getInstance().openPersonalCenter(activity, new IOpenPersonalCenterCallBack() {
            @Override
            public void onSuccess(int code) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errorCode", code);
                    String msg = "";
                    if (code == 0) {
                        msg = queryVerify(AccountManager.INSTANCE.getLoginInfo().getAge());
                    } else if (code == 3) {
                        msg = AccountManager.INSTANCE.getLoginInfo().getTelephone();
                    } else {
                        msg = "account no change";
                    }
                    jsonObject.put("errorMsg", msg);
                    LogUtils.e("openCustomerServiceCallback " + jsonObject.toString());
                    SDKHelper.openPersonalCenterCallback(code, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void openCustomerService(Activity activity, CustomerServiceParam param) {
        // getRoleLevel and getType must hold integer strings, because Integer.parseInt throws
        // NumberFormatException on anything else.
        GameRoleBean gameRoleBean = new GameRoleBean(String.valueOf(AccountManager.INSTANCE.getUserId()));
        gameRoleBean.setRoleId(param.getRoleParams().getRoleId());
        gameRoleBean.setRoleName(param.getRoleParams().getRoleName());
        gameRoleBean.setRoleLevel(Integer.parseInt(param.getRoleParams().getRoleLevel()));
        gameRoleBean.setGameZoneId(param.getRoleParams().getServerId());
        Road7Platform.getInstance().callCustom(activity, gameRoleBean);
        // The link is built after the platform call, so the screen opens even when packData fails.
        // A null link is reported as result -1 with an empty message.
        String msg = packData(param);
        if (msg != null) {
            SDKHelper.openCustomerServiceCallback(Integer.parseInt(param.getType()), 0, msg);
        } else {
            SDKHelper.openCustomerServiceCallback(Integer.parseInt(param.getType()), -1, "");
        }

    }

    @Override
    public void openEvaluationSystem(Activity activity, String json_msg) {
        String downloadUrl = MelteviaSDK.getData(activity).getValue("downloadUrl");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (TextUtils.isEmpty(downloadUrl)) {
            String appId = activity.getPackageName();
            Uri content_url = Uri.parse("market://details?id=" + appId);
            intent.setData(content_url);
        } else {
            Uri content_url = Uri.parse(downloadUrl);
            intent.setData(content_url);
        }

        // The activity starts only when some activity resolves the intent, which avoids
        // ActivityNotFoundException; otherwise nothing happens.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void gameEvent(Activity activity, SubmitExtraDataParams param, String msg) {
        // A null param leaves the code at 0, which hits the default branch, keeps type at -1 and
        // returns without a platform call.
        int gameType = 0;
        if (param != null) {
            gameType = param.getCode();
        }
        int type = -1;
        GameRoleBean gameRoleBean = new GameRoleBean(String.valueOf(AccountManager.INSTANCE.getUserId()));

        // Code 1065 carries only a loading value read from msg. A missing key or bad JSON is
        // caught, and the bean is still sent without it.
        if (gameType == 1065) {
            JSONObject jsonObject = null;
            try {
                if (!TextUtils.isEmpty(msg)) {
                    jsonObject = new JSONObject(msg);
                    String loading = jsonObject.getString("loading");
                    gameRoleBean.setLoading(loading);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every other code copies the role fields when they are present and stamps the current
            // time as the create-role time. parseInteger turns a bad level into 0 or -10000
            // instead of throwing.
            if (param != null && param.getRoleParams() != null) {
                gameRoleBean.setGameZoneId(param.getRoleParams().getServerId());
                gameRoleBean.setRoleId(param.getRoleParams().getRoleId());
                gameRoleBean.setRoleName(param.getRoleParams().getRoleName());
                gameRoleBean.setRoleLevel(parseInteger(param.getRoleParams().getRoleLevel()));
                gameRoleBean.setCreateRoleTime(DateUtil.getCurrentTimeFormat());
                gameRoleBean.setVipLevel(param.getRoleParams().getVipLevel());
            }
        }

        // For example, 1042 becomes type 2 and also reports the level to analytics, while 1061 and
        // 1065 become 7 and 9 with no side call.
        switch (gameType) {
            case 1024:
                type = 1;
                //进入游戏 纯游戏事件
                AntiAddictManager.getInstance().enterGame(gameRoleBean);
                break;
            case 1040:
                type = 0;
                //创建角色
                GameEventManager.INSTANCE.onEventCreateGameRole(gameRoleBean.getRoleId(), gameRoleBean.getRoleName());
                break;
            case 1042:
                type = 2;
                //玩家升级
                GameEventManager.INSTANCE.onEventUpdateLevel(gameRoleBean.getRoleLevel());
                break;
            case 1061:
                type = 7;
                break;
            case 1065:
                type = 9;
                break;
            default:
                break;
        }
        if (type == -1) return;
        Road7Platform.getInstance().gameEvent(type, gameRoleBean, null);
    }

    /**
     * Puts the zone, ids, role, token, a language tag such as "en-US", and "android" into JSON,
     * then appends its Base64 encoding to the official URL. Any exception, including a null in
     * those chains, is logged and gives a null return.
     */
    private String packData(CustomerServiceParam customerServiceParam) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameZoneId", customerServiceParam.getRoleParams().getServerId());
            jsonObject.put("userId", AccountManager.INSTANCE.getLoginInfo().getUserId());
            jsonObject.put("appId", BaseCache.getInstance().getAppId());
            jsonObject.put("roleId", customerServiceParam.getRoleParams().getRoleId());
            jsonObject.put("roleName", customerServiceParam.getRoleParams().getRoleName());
            jsonObject.put("sdkToken", AccountManager.INSTANCE.getLoginInfo().getSdkToken());
            String language = Locale.getDefault().getLanguage() + '-' + Locale.getDefault().getCountry();
            jsonObject.put("language", language);
            jsonObject.put("os", "android");
            return InitManager.getInstance().getInitBean().getPublics().getOfficial_url() + Base64.encode(jsonObject.toString().getBytes());
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        return null;
    }

    /**
     * verified is always 200 and isAdult is 0 from age 18 upward, otherwise 1. For example, age 17
     * gives isAdult 1 and age 18 gives isAdult 0.
     */
    private String queryVerify(int age) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verified", 200);
            if (age >= 18) {
                jsonObject.put("isAdult", 0);
            } else {
                jsonObject.put("isAdult", 1);
            }
            jsonObject.put("age", age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns 0 for strings with a non-digit such as "12a", the value itself for "35", and -10000
     * when parsing throws, as for a null or for "99999999999", which overflows int.
     */
    private int parseInteger(String intStr) {
        int val = 0;
        try {
            if (TextUtils.isDigitsOnly(intStr)) {
                val = Integer.parseInt(intStr);
            }
        } catch (Exception e) {
            LogUtils.e("PocketSDK", e.getMessage());
            val = -10000;
        }
        return val;
    }
}
