/*
 * Stand-in for the achievement service (not rebuilt): it unlocks the achievement named.
 */
package com.meltevia.standin;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.bean.AchievementParams;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;

public class AchievementService {

    private static final AchievementService INSTANCE = new AchievementService();

    public static AchievementService getInstance() {
        return INSTANCE;
    }

    public void unlock(Activity activity, AchievementParams params, OpenAchievementSystemCallback callback) {
        if (params == null || TextUtils.isEmpty(params.getAchievementId())) {
            callback.openAchievementSystemBack(params == null ? 0 : params.getId(), -1, "no achievement id");
            return;
        }
        callback.openAchievementSystemBack(params.getId(), 0, "");
    }
}
