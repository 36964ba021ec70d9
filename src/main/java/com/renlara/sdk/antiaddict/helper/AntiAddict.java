/*
 * Runs the anti-addiction flow. Login and pay checks run network tasks whose results either pass
 * through to the game's callbacks or, for codes 240–249, block it, either directly or through a
 * confirm dialog. During play, syncAntiAddictStatus queries the remaining minutes, and each
 * non-blocking result schedules a one-shot DelayWorker after nextCheckTime minutes, until a
 * blocking code ends the scheduling. The shared state (nextCheckTime, timeLeft, the tips dialog
 * and the stored callbacks) lives in the single instance held by AntiAddictHelper. initAntiSDK
 * must run first, because every blocking path reads the custom-UI flag from the stored init
 * parameters.
 */
package com.renlara.sdk.antiaddict.helper;

import android.os.Handler;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;
import com.renlara.sdk.antiaddict.bean.AntiAddictInfo;
import com.renlara.sdk.antiaddict.bean.AntiBean;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.bean.InitAntiParam;
import com.renlara.sdk.antiaddict.callback.AntiAddictCallback;
import com.renlara.sdk.antiaddict.callback.LoginCheckCallback;
import com.renlara.sdk.antiaddict.callback.PayCheckCallback;
import com.renlara.sdk.antiaddict.config.AntiConfig;
import com.renlara.sdk.antiaddict.config.AntiErrorCode;
import com.renlara.sdk.antiaddict.helper.dialog.AntiDialog;
import com.renlara.sdk.antiaddict.helper.dialog.AntiTipsDialog;
import com.renlara.sdk.antiaddict.helper.dialog.IShowActiveDialogCallback;
import com.renlara.sdk.antiaddict.service.AntiHolder;
import com.renlara.sdk.antiaddict.task.LoginCheckTask;
import com.renlara.sdk.antiaddict.task.PayCheckTask;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.antiaddict.util.AntiUtil;
import com.renlara.sdk.antiaddict.worker.DelayWorker;
import com.renlara.sdk.common.utils_base.net.base.BaseMsgBean;
import com.renlara.sdk.common.utils_base.net.base.IBaseCallBack;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;

import java.util.concurrent.TimeUnit;

/**
 * <P>防沉迷实现类</P>
 */
class AntiAddict implements IAntiAddict {

    private static final String WORKER_TAG = "DelayWorker";

    /**
     * Minutes until the next status query. It starts at the default and is replaced on each
     * successful sync, e.g. a server value of 3 gives 3 and 0 gives 5.
     */
    private int nextCheckTime = AntiConfig.DEFAULT_CHECK_TIME;

    /**
     * Remaining play minutes from the last successful sync. The tips dialog receives this value
     * when it is first created.
     */
    private int timeLeft = 0;
    /**
     * Once set, nothing in this class clears it, so the remaining-time dialog appears at most once
     * per instance.
     */
    private boolean isShowTipsDialog;
    /**
     * Stored so that a dialog's confirm handler, which runs later, can still deliver forbidLogin
     * or forbidPay. Each new check overwrites the stored callback.
     */
    private LoginCheckCallback mLoginCheckCallback;
    private PayCheckCallback mPayCheckCallback;

    /**
     * These constants tell showAntiDialog which callback its confirm button must fire.
     */
    private static final int LOGIN_STATE = 0;
    private static final int PAY_STATE = 1;
    private static final int GAME_STATE = 2;

    @Override
    public void initAntiSDK(InitAntiParam initAntiParam) {
        AntiAddictHelper.getInstance().setInitAntiParam(initAntiParam);
    }



    @Override
    public void loginCheck(AntiUserInfo antiUserInfo, final LoginCheckCallback loginCheckCallback) {

        mLoginCheckCallback = loginCheckCallback;
        new LoginCheckTask(antiUserInfo, new IBaseCallBack<AntiBean>() {
            @Override
            public void onSuccess(AntiBean antiBean) {
                // The server's heartbeat interval is stored before the game is let in.
                AntiUtil.setIntervalTime(antiBean.getHeartDataCheckTime());
                if (loginCheckCallback != null) {
                    loginCheckCallback.allowLogin();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                AntiLog.d("loginCheck--- code :" + code + " message :" + message);
                if (loginCheckCallback != null) {
                    // Only codes 240 to 249 inclusive block. Any other failure, such as a network
                    // error code, still lets the player log in.
                    if (code >= AntiErrorCode.ANTI_CODE_240 && code <= AntiErrorCode.ANTI_CODE_249) {
                        // With custom UI the game gets forbidLogin at once. Otherwise a dialog is
                        // shown, and forbidLogin fires only when the player confirms it, e.g. code
                        // 245 reaches the game after the button tap.
                        if (isCustomUI()) {
                            loginCheckCallback.forbidLogin(code, message);
                        } else {
                            showAntiDialog(LOGIN_STATE, code, message);
                        }
                    } else {
                        loginCheckCallback.allowLogin();
                    }
                }
            }
        }).execute();
    }

    @Override
    public void payCheck(AntiUserInfo antiUserInfo, String price, final PayCheckCallback payCheckCallback) {
        mPayCheckCallback = payCheckCallback;
        new PayCheckTask(antiUserInfo, price, new IBaseCallBack<BaseMsgBean>() {
            @Override
            public void onSuccess(BaseMsgBean baseMsgBean) {
                if (payCheckCallback != null) {
                    payCheckCallback.allowPay();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                AntiLog.d("payCheck--- code :" + code + " message :" + message);
                if (mPayCheckCallback != null) {
                    // Uses the same blocking range and custom-UI split as loginCheck, applied to
                    // payment.
                    if (code >= AntiErrorCode.ANTI_CODE_240 && code <= AntiErrorCode.ANTI_CODE_249) {
                        if (isCustomUI()) {
                            mPayCheckCallback.forbidPay(code, message);
                        } else {
                            showAntiDialog(PAY_STATE, code, message);
                        }
                    } else {
                        payCheckCallback.allowPay();
                    }
                }
            }
        }).execute();
    }

    @Override
    public void syncAntiAddictStatus(final AntiUserInfo antiUserInfo) {
        AntiLog.d("------------------查询防沉迷状态------------");
        // Reuses the login-check request as the status query. Both outcomes feed the sync
        // handlers, which decide whether polling continues.
        new LoginCheckTask(antiUserInfo, new IBaseCallBack<AntiBean>() {
            @Override
            public void onSuccess(AntiBean antiBean) {
                syncAntiAddictStatusSuccess(antiUserInfo,antiBean);
            }

            @Override
            public void onFailure(int code, String message) {
                syncAntiAddictStatusFail(antiUserInfo,code,message);
            }
        }).execute();
    }

    @Override
    public void enterGame(AntiUserInfo antiUserInfo) {
        // new Handler() binds to the calling thread's Looper, so enterGame must be called from a
        // thread that has one. The service starts 500 ms later with the SDK's current activity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //在活动中打开服务
                AntiHolder.startService(Road7AntiAddictSDK.getInstance().getActivity());
            }
        }, 500);


    }

    @Override
    public void stopHeartBeat() {
        // Stops both heartbeat mechanisms: the pending delayed query and the service.
        WorkManager.getInstance().cancelAllWorkByTag(WORKER_TAG);
        AntiHolder.stopService(Road7AntiAddictSDK.getInstance().getActivity());
    }

    /**
     * 查询防沉迷信息成功
     */
    private void syncAntiAddictStatusSuccess(AntiUserInfo antiUserInfo, AntiBean antiBean) {
        AntiUtil.setIntervalTime(antiBean.getHeartDataCheckTime());
        // A missing or non-positive next-check time falls back to DEFAULT_CHECK_TIME.
        this.nextCheckTime = antiBean.getNextCheckTime() > 0 ? antiBean.getNextCheckTime() : AntiConfig.DEFAULT_CHECK_TIME;

        //剩余游戏时长
        timeLeft = antiBean.getTotalTime() - antiBean.getPlayTotalTime();

        AntiLog.d("剩余游戏时长：" + timeLeft + "分钟");
        // Exhausted time is handled exactly like a server code 240. The method returns before
        // scheduling, so no further query is queued.
        if (timeLeft <= 0) {
            syncAntiAddictStatusFail(antiUserInfo, AntiErrorCode.ANTI_CODE_240,
                    "根据《关于防止未成年人沉迷网络游戏的通知》，您今日累计登录时间已达上限。请合理安排游戏时间，享受健康生活。");
            return;
        }
        // Scheduled before the tips check, so the next query runs whether or not the dialog shows.
        openDelayWorker(antiUserInfo);//开启下一次查询
        // Example: timeLeft 8 with nextCheckTime 5 shows the dialog. nextCheckTime 1 suppresses it
        // even with 8 minutes left.
        if (timeLeft <= AntiConfig.ADVANCE_TIME && nextCheckTime > 1) {
            AntiLog.d("剩余在线时时长<=10分钟,展示提示弹窗");
            showTipsDialog(antiUserInfo.getUid());
        }
    }

    /**
     * 查询防沉迷信息失败
     */
    private void syncAntiAddictStatusFail(AntiUserInfo antiUserInfo, int code, String msg) {
        AntiLog.d("syncAntiAddictStatus--- code :" + code + " msg :" + msg);
        // Blocking branch. No new worker is scheduled here, so the periodic queries stop.
        if (code >= AntiErrorCode.ANTI_CODE_240 && code <= AntiErrorCode.ANTI_CODE_249) {
            //1. dismiss
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            //2. antiAddictInfo
            AntiAddictInfo antiAddictInfo = new AntiAddictInfo();
            antiAddictInfo.setStatus(code);
            antiAddictInfo.setMessage(msg);
            // The info is marked as not closable, so the game's UI knows the block cannot be
            // dismissed.
            antiAddictInfo.setCanClose(false);
            //3.antiadict 状态更新
            if (isCustomUI()) {
                getIctCallback().addictInfoUpdate(antiAddictInfo);
            } else {
                //4.弹窗更新-非gaming状态
                if (!Road7AntiAddictSDK.getInstance().isGaming()) {
                    showAntiDialog(GAME_STATE, code, msg);
                }
            }

        } else {
            //5.开启下一次计时
            openDelayWorker(antiUserInfo);
        }
    }

    /**
     * 开启下一次计时工作
     */
    private void openDelayWorker(AntiUserInfo antiUserInfo) {
        // Cancelling first means the KEEP policy below does not keep an older pending request in
        // place of this new one.
        WorkManager.getInstance().cancelAllWorkByTag(WORKER_TAG);
        // The user info is sent as a JSON string because WorkManager Data holds only primitive
        // values and strings.
        Data data = new Data.Builder().putString("AntiUserInfo", JsonUtils.toJson(antiUserInfo)).build();
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(DelayWorker.class)
                        .setInitialDelay(nextCheckTime, TimeUnit.MINUTES)
                        .addTag(WORKER_TAG)
                        .setInputData(data)
                        .build();
        AntiLog.d("启动延时任务，" + nextCheckTime + "分钟后重新查询防成谜信息");
        WorkManager.getInstance().enqueueUniqueWork(WORKER_TAG, ExistingWorkPolicy.KEEP, workRequest);
    }

    /**
     * Created lazily once and reused by later calls.
     */
    private AntiTipsDialog tipsDialog;

    /**
     * 显示剩余游戏时长提示弹窗，只显示一次
     * @param userId 用户 ID
     */
    private void showTipsDialog(String userId) {

        if (isShowTipsDialog) {
            return;
        }
        // Read each time, because it decides what the confirm button does.
        final boolean isRealName = Road7AntiAddictSDK.getInstance().getRealNameState(userId);
        if (tipsDialog == null) {
            tipsDialog = new AntiTipsDialog(Road7AntiAddictSDK.getInstance().getActivity(), timeLeft, isRealName);
            tipsDialog.setShowActiveDialogCallback(new IShowActiveDialogCallback() {
                @Override
                public void confirm() {
                    if (!isRealName) {
                        // Players who are not real-name verified are sent offline with code 239 on
                        // confirm. Verified players only dismiss the dialog.
                        getIctCallback().offLine(AntiErrorCode.ANTI_CODE_239);
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        if (!tipsDialog.isShowing()) {
            isShowTipsDialog = true;
            tipsDialog.show();
        }
    }


    private void showAntiDialog(final int state, final int code, final String msg) {
        // Builds a new dialog on each call. The state argument picks which stored callback its
        // confirm fires.
        final AntiDialog antiDialog = new AntiDialog(Road7AntiAddictSDK.getInstance().getActivity(), "", msg);
        antiDialog.setShowActiveDialogCallback(new IShowActiveDialogCallback() {
            @Override
            public void confirm() {
                if (state == LOGIN_STATE) {
                    if (mLoginCheckCallback != null) {
                        mLoginCheckCallback.forbidLogin(code, msg);
                    }
                } else if (state == PAY_STATE) {
                    if (mPayCheckCallback != null) {
                        mPayCheckCallback.forbidPay(code, msg);
                    }
                } else if (state == GAME_STATE) {
                    getIctCallback().offLine(code);
                }
                antiDialog.dismiss();
            }
        });

        antiDialog.show();

    }

    /**
     * 是否自定义弹窗
     */
    private boolean isCustomUI() {
        // Requires initAntiSDK to have stored the parameters. Before that, getInitAntiParam
        // returns null and this line throws.
        return AntiAddictHelper.getInstance().getInitAntiParam().isEnableCustomUI();
    }

    private AntiAddictCallback getIctCallback() {
        // Looks up the game's AntiAddictCallback from the SDK object on every call, so it reflects
        // the latest registration.
        return Road7AntiAddictSDK.getInstance().getAntiAddictCallback();
    }

}
