/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the sign-in task. There is one
 * account per install, kept in SharedPreferences "road7_guest" (keys userId, gameUserId,
 * userName, password, age, verified, telephone, userType 0 for a guest and 1 once upgraded,
 * accountType).
 */
package com.renlara.sdk.function.account.task.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlara.sdk.common.utils_base.utils.CryptogramUtil;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.account.bean.UserInfo;
import com.renlara.sdk.interfaces.LoginCallBack2;
import com.renlara.sdk.ui.content.LoginCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class AccountTaskManager {

    /** The guest login; the only way this stand-in signs in. */
    private static final int LOGIN_TYPE_GUEST = 1;

    private static LoginCallBack2 platformCallBack;

    private AccountTaskManager() {
    }

    public static void setPlatformCallBack(LoginCallBack2 callBack) {
        platformCallBack = callBack;
    }

    public static int getLoginType() {
        return LOGIN_TYPE_GUEST;
    }

    /**
     * The install's guest account, made on first use.
     */
    public static UserInfo guest(Context context) {
        SharedPreferences prefs = prefs(context);
        boolean first = !prefs.contains("gameUserId");
        if (first) {
            String id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putLong("userId", Math.abs((long) id.hashCode()))
                    .putString("gameUserId", id.substring(0, 16))
                    .putString("userName", "guest_" + id.substring(0, 6))
                    .putString("password", id.substring(16, 24))
                    .commit();
        }
        UserInfo userInfo = new UserInfo(prefs.getLong("userId", 0), prefs.getString("gameUserId", ""),
                prefs.getString("userName", ""), prefs.getString("password", ""),
                prefs.getInt("age", -1), prefs.getInt("verified", 0), prefs.getString("telephone", ""));
        userInfo.setFirstLogin(first ? 1 : 0);
        userInfo.setUserType(prefs.getInt("userType", 0));
        userInfo.setAccountType(prefs.getInt("accountType", 0));
        return userInfo;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("road7_guest", Context.MODE_PRIVATE);
    }

    /**
     * Real-name verification: an 18-character resident ID number whose characters 7 to 14 are a
     * real birth date verifies the account with its age in whole years today.
     *
     * @return the age, or -1 when the number is invalid
     */
    public static int verify(Context context, String idNumber) {
        if (idNumber.length() != 18 || !idNumber.substring(6, 14).matches("\\d{8}")) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(format.parse(idNumber.substring(6, 14)));
        } catch (ParseException e) {
            return -1;
        }
        Calendar today = Calendar.getInstance();
        if (birth.after(today)) {
            return -1;
        }
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        prefs(context).edit().putInt("age", age).putInt("verified", 200).commit();
        UserInfo user = AccountManager.INSTANCE.getLoginInfo();
        if (user != null) {
            user.setAge(age);
            user.setVerified(200);
        }
        return age;
    }

    public static void bindPhone(Context context, String telephone) {
        prefs(context).edit().putString("telephone", telephone).commit();
        if (AccountManager.INSTANCE.getLoginInfo() != null) {
            AccountManager.INSTANCE.getLoginInfo().setTelephone(telephone);
        }
    }

    /**
     * Makes the guest a registered account with the same ids.
     *
     * @return the guest as it was
     */
    public static UserInfo upgrade(Context context, UserInfo userInfo) {
        UserInfo guest = new UserInfo(userInfo.getUserId(), userInfo.getGameUserId(), userInfo.getUserName(),
                userInfo.getPassword(), userInfo.getAge(), userInfo.getVerified(), userInfo.getTelephone());
        guest.setAccountType(userInfo.getAccountType());
        prefs(context).edit().putInt("userType", 1).commit();
        userInfo.setUserType(1);
        return guest;
    }

    /**
     * Signs the account in and answers the sign-in screen's callback.
     */
    public static void registerOrLogin(UserInfo userInfo, LoginCallBack callBack) {
        userInfo.setSdkToken(CryptogramUtil.encryptMD5(userInfo.getGameUserId() + System.currentTimeMillis()));
        callBack.onSuccess(userInfo);
    }

    /**
     * Nothing is pending: this stand-in answers a login at once.
     */
    public static void cancelTask() {
    }

    public static void loginSuccess(UserInfo userInfo) {
        AccountManager.INSTANCE.setLoginInfo(userInfo);
        if (platformCallBack != null) {
            platformCallBack.loginSuccess(userInfo.getSdkToken(), userInfo);
        }
    }

    public static void loginFailure(int code, String message) {
        if (platformCallBack != null) {
            platformCallBack.loginFail(message);
        }
    }
}
