/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): its real-name check passes every
 * account; the real-name limits are the anti-addiction SDK's part.
 */
package com.renlara.sdk.function.auth

import android.app.Activity
import com.renlara.sdk.function.account.bean.UserInfo

object RealNameAuthManager {
    @JvmStatic
    fun checkRealNameAuth(activity: Activity, userInfo: UserInfo, success: (UserInfo) -> Unit, failure: (Int, String?) -> Unit) {
        success(userInfo)
    }
}
