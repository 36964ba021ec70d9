/*
 * Shows a loading layout while a login or registration runs, then drives the steps that follow a
 * successful login. onCreate starts AccountTaskManager.registerOrLogin, passing a LoginCallBack
 * built with the start time, the view and this content. showLoginSuccessView shows a short success
 * popup and then branches, by user type and login type, into saving a guest account image, a guest
 * upgrade prompt or phone binding. Each branch ends in checkAuthState. The real-name check either
 * reports success and dismisses this content, or reports failure and returns to a login page. The
 * shared cancel flag, set by backLoginPage, makes a late success show nothing.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.renlara.sdk.common.utils_ui.ResourceIdUtils
import com.renlara.sdk.common.utils_ui.ResourceUtil
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.function.account.task.account.AccountTaskManager
import com.renlara.sdk.function.auth.RealNameAuthManager
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKDialogContent
import com.renlara.sdk.ui.dialog.TipsDialog
import com.renlara.sdk.utils.SaveToImageUtil

/**
 * userInfo may be null; then no login task starts and only the switch button does anything.
 */
class ProgressContent private constructor(activity: Activity, private val userInfo: UserInfo?) : SDKDialogContent(activity) {

    private var mPopWindow: PopupWindow? = null
    /**
     * Set only by backLoginPage and never reset, so once the user leaves, a later success result
     * is ignored by showLoginSuccessView.
     */
    private var cancel: Boolean = false
    private lateinit var loadingLayout: View
    private lateinit var btnSwitch: View

    override fun createView(): Int = ResourceUtil.getLayoutId(activity, "cg_dialog_progress")

    override fun initView() {
        loadingLayout = findViewById(ResourceUtil.getId(activity, "rel_dialog"))
        btnSwitch = findViewById(ResourceUtil.getId(activity, "btn_next"))
        // Taps on the button reach onTouchClick through this touch listener.
        btnSwitch.setOnTouchListener(this)
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        // Without userInfo, neither the account text is filled nor the login task started.
        if (userInfo == null) return
        val txtAccount = findViewById<TextView>(ResourceUtil.getId(activity, "txt_account"))
        // Login type 1 shows a fixed guest string; any other type reveals the account label and
        // shows userName.
        if (AccountTaskManager.getLoginType() == 1) {
            txtAccount.text = activity.resources.getString(ResourceIdUtils.getStringId("txt_guester"))
        } else {
            findViewById<View>(ResourceIdUtils.getId("txt_account_lable")).visibility = View.VISIBLE
            txtAccount.text = userInfo.userName
        }
        val start = System.currentTimeMillis()
        AccountTaskManager.registerOrLogin(userInfo, LoginCallBack(start, view, this))
    }

    override fun onTouchClick(view: View) {
        if (view == btnSwitch) {
            backLoginPage()
        }
    }

    internal fun showLoginSuccessView(userInfo: UserInfo) {
        // Skips the whole success chain after backLoginPage has run.
        if (cancel) return
        showSuccessPopupWindow(userInfo) {
            // Example: userType 0, firstLogin 1 and login type 1 give image save, then the tips
            // dialog, then the upgrade prompt, then the auth check; with firstLogin 0 the image
            // save is skipped.
            if (userInfo.userType == 0) {
                if (userInfo.firstLogin == 1 && AccountTaskManager.getLoginType() == 1) {
                    //如果是游客第一次登录
                    saveGuestAccount(userInfo) {
                        showGuestUpdateDialog(userInfo) { checkAuthState(userInfo) }
                    }
                } else {
                    showGuestUpdateDialog(userInfo) { checkAuthState(userInfo) }
                }
            } else {
                // For other user types, only login type 3 with a non-empty telephone opens phone
                // binding; the auth check runs either way.
                if (AccountTaskManager.getLoginType() == 3 &&
                        !userInfo.telephone.isNullOrEmpty()) {
                    showBindingPhoneDialog(userInfo, userInfo.telephone) {
                        // A blank result keeps the existing telephone.
                        if (!it.isNullOrBlank()) {
                            userInfo.telephone = it
                        }
                        // 绑定手机成功回调
                        checkAuthState(userInfo)
                    }
                } else {
                    checkAuthState(userInfo)
                }
            }
        }
    }

    private fun showSuccessPopupWindow(userInfo: UserInfo, callBack: () -> Unit) {
        loadingLayout.visibility = View.GONE
        // Posting builds the popup on a later pass of the UI thread, after the loading layout has
        // been hidden.
        loadingLayout.post {
            val contentView = LayoutInflater.from(activity).inflate(ResourceIdUtils.getLayoutId("cg_pop_login_success"), null)
            val accountTxt = contentView.findViewById<TextView>(ResourceUtil.getId(activity, "txt_user_name"))
            val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            accountTxt.text = userInfo.userName
            //设置动画
            popupWindow.animationStyle = ResourceIdUtils.getStyleByName("PopupAnimation")
            popupWindow.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
            mPopWindow = popupWindow
            // After SHOW_TIME, 2500 ms, the popup is dismissed and the chain continues; mPopWindow
            // holds the most recent popup.
            accountTxt.postDelayed({
                mPopWindow?.dismiss()
                callBack.invoke()
            }, SHOW_TIME)
        }
    }

    internal fun saveGuestAccount(userInfo: UserInfo, callBack: () -> Unit) {
        val accountTxt = "账号：${userInfo.userName}"
        val passwordTxt = "密码：${userInfo.password}"
        // The account name and password are written into an image before the tips dialog appears;
        // callBack runs only when confirm is pressed.
        SaveToImageUtil.getInstance().saveToImage(activity, accountTxt, passwordTxt)
        val dialog = TipsDialog.TipsDialogBuilder(activity)
                .setTitle(ResourceUtil.getString(activity, "txt_warn"))
                .setMessage(ResourceUtil.getString(activity, "txt_save_img"))
                .setConfirm(ResourceUtil.getString(activity, "txt_i_known")) { callBack.invoke() }
                .setShowTime(5)
                .builder()
        dialog.show()
    }

    internal fun showGuestUpdateDialog(userInfo: UserInfo, callBack: () -> Unit) {
        // If the tips dialog reports true, AccountUpdateContent opens and any result from it
        // continues the chain; any other result continues without an upgrade.
        val updateCallBack = ResultCallBack { _, _, _ -> callBack.invoke() }
        // 是否升级回调
        val tipsCallBack = ResultCallBack { result, _, _ ->
            if (result == true) {
                val updateDialog = AccountUpdateContent.newInstance(activity, userInfo, updateCallBack)
                jumpToDialog(updateDialog)
            } else {
                callBack.invoke()
            }
        }
        val tipsDialog = AccountUpdateTipsContent.newInstance(activity, userInfo, tipsCallBack)
        jumpToDialog(tipsDialog)
    }

    internal fun showBindingPhoneDialog(userInfo: UserInfo, telephone: String, callBack: (telephone: String) -> Unit) {
        // The result is cast to String, so this expects BindPhoneContent to report a String.
        val resultCallBack = ResultCallBack { result, _, _ -> callBack.invoke(result as String) }
        val bindPhoneDialog = BindPhoneContent.newInstance(activity, telephone, userInfo, resultCallBack)
        jumpToDialog(bindPhoneDialog)
    }

    internal fun checkAuthState(userInfo: UserInfo) {
        // On success, the UserInfo from the check goes to loginSuccess; on failure, the code and
        // message go to loginFailure.
        RealNameAuthManager.checkRealNameAuth(activity, userInfo, { loginSuccess(it) }
        ) { code, message -> loginFailure(code, message) }
    }

    private fun loginSuccess(userInfo: UserInfo) {
        // 登录成功
        AccountTaskManager.loginSuccess(userInfo)
        dismiss()
    }

    internal fun loginFailure(code: Int, message: String?) {
        // 登录失败
        AccountTaskManager.loginFailure(code, message)
        // After the failure is reported, the user goes back to the login page matching the login
        // type.
        backLoginPage()
    }

    private fun backLoginPage() {
        // Cancels the running task and sets cancel before leaving. Login type 3 opens
        // AccountRegisterContent, 4 opens AccountLoginContent, and any other type opens
        // PhoneLoginContent, each given the same userInfo.
        AccountTaskManager.cancelTask()
        cancel = true
        when (AccountTaskManager.getLoginType()) {
            3 -> {
                jumpToDialog(AccountRegisterContent.newInstance(activity, userInfo))
            }
            4 -> {
                jumpToDialog(AccountLoginContent.newInstance(activity, userInfo))
            }
            else -> {
                jumpToDialog(PhoneLoginContent.newInstance(activity, userInfo = userInfo))
            }
        }
    }

    companion object {
        /**
         * Milliseconds the success popup stays before the chain continues.
         */
        private const val SHOW_TIME = 2500L

        @JvmStatic
        fun newInstance(activity: Activity, userInfo: UserInfo?): ProgressContent {
            return ProgressContent(activity, userInfo)
        }
    }
}
