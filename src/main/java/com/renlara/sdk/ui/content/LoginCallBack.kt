/*
 * Posts a login's outcome onto the view's message queue, for ProgressContent to show, after
 * whatever is left of the minimum loading time.
 */
package com.renlara.sdk.ui.content

import android.view.View
import com.renlara.sdk.function.account.bean.UserInfo

/**
 * The answer of a login started by ProgressContent: success shows the success view, failure goes
 * back to the login page. The loading page stays up at least MIN_LOADING ms from start.
 */
class LoginCallBack(private val start: Long, private val view: View, private val content: ProgressContent) {

    fun onSuccess(userInfo: UserInfo) {
        post { content.showLoginSuccessView(userInfo) }
    }

    fun onFailure(code: Int, message: String?) {
        post { content.loginFailure(code, message) }
    }

    private fun post(action: () -> Unit) {
        // start and currentTimeMillis share a clock. An answer 300 ms after start waits the
        // remaining 700 ms; one 1500 ms after start gets -500 and is posted with no delay.
        val left = MIN_LOADING - (System.currentTimeMillis() - start)
        view.postDelayed(action, if (left > 0) left else 0)
    }

    companion object {
        private const val MIN_LOADING = 1000L
    }
}
