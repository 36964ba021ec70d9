/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): a sign-in page (see Road7Page).
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import com.renlara.sdk.function.account.bean.UserInfo

class PhoneLoginContent private constructor(activity: Activity, userInfo: UserInfo?) : Road7Page(activity, userInfo) {
    companion object {
        @JvmStatic
        fun newInstance(activity: Activity, userInfo: UserInfo?): PhoneLoginContent = PhoneLoginContent(activity, userInfo)
    }
}
