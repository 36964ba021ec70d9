/*
 * Stand-in for the account-binding service (not rebuilt): it binds other accounts to the logged-in
 * platform account, one per bind type.
 */
package com.meltevia.standin;

import android.app.Activity;

import com.meltevia.integrate.bean.BindAccResult;
import com.meltevia.integrate.callback.BindAccCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.renlara.sdk.common.utils_base.utils.CryptogramUtil;
import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.function.account.AccountManager;
import com.renlara.sdk.function.account.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class AccountBindingService {

    private static final AccountBindingService INSTANCE = new AccountBindingService();

    /** Bind type to the bound account's user id, for the logged-in account. */
    private final Map<Integer, String> bindings = new HashMap<>();
    private Integer lastBinding;

    public static AccountBindingService getInstance() {
        return INSTANCE;
    }

    private BindAccResult result(UserInfo user, int type) {
        String bindUserId = bindings.get(type);
        return new BindAccResult(user.getSdkToken(), user.getGameUserId(),
                CryptogramUtil.encryptMD5(bindUserId + user.getSdkToken()), bindUserId, "", type);
    }

    public void bind(Activity activity, int type, BindAccCallBack callBack) {
        UserInfo user = AccountManager.INSTANCE.getLoginInfo();
        if (user == null) {
            callBack.bindFail(type, -1, "not logged in");
            return;
        }
        bindings.put(type, type + "_" + user.getGameUserId());
        lastBinding = type;
        callBack.bindSuccess(result(user, type));
    }

    public void unbind(Activity activity, int type, UnBindAccCallback callback) {
        UserInfo user = AccountManager.INSTANCE.getLoginInfo();
        if (user == null || !bindings.containsKey(type)) {
            callback.unBindFail(type, -1, user == null ? "not logged in" : "not bound");
            return;
        }
        BindAccResult result = result(user, type);
        bindings.remove(type);
        callback.unBindSuccess(result);
    }

    /**
     * The game has stored the last binding.
     */
    public void updateAccSuccess() {
        LogUtils.d("Binding", "binding confirmed: " + (lastBinding == null ? "none" : bindings.get(lastBinding)));
        lastBinding = null;
    }
}
