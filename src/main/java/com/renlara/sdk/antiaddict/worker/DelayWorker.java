/*
 * WorkManager job that re-syncs the anti-addiction status for the user whose JSON is stored in its
 * input data under ANTI_USERINFO. The job fails if the app process is not running. It asks
 * WorkManager to retry while the app is in the background. Otherwise it calls syncAntiAddictStatus
 * with that user's uid.
 */
package com.renlara.sdk.antiaddict.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renlara.sdk.antiaddict.Road7AntiAddictSDK;
import com.renlara.sdk.antiaddict.bean.AntiUserInfo;
import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.antiaddict.util.AntiUtil;
import com.renlara.sdk.common.utils_base.utils.DateUtil;
import com.renlara.sdk.common.utils_base.utils.JsonUtils;

/**
 * 延迟任务
 */
public class DelayWorker extends Worker {
    /**
     * The input data key. Its value must be an AntiUserInfo serialized as JSON so that doWork can
     * read the uid.
     */
    public static final String ANTI_USERINFO = "AntiUserInfo";
    private final Context context;

    public DelayWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        //返回处理的结果, success：成功；failure：失败；Result.retry():任务要重新执行。
        try {
            //主工作，可以执行耗时操作
            AntiLog.d("thread id = " + Thread.currentThread().getId());
            AntiLog.d("延迟任务执行时间：" + DateUtil.getCurrentTimeFormat());
            // A missing process ends the job for good, since failure is never retried.
            if (!AntiUtil.isProcessRunning(context, AntiUtil.getProcessName(context))) {
                AntiLog.d("应用未启动，直接结束延时任务");
                return Result.failure();
            }
            if (AntiUtil.isBackground()) {
                AntiLog.d("应用切换到后台，重试策略");
                // A retry result lets WorkManager run the job again later under its backoff
                // policy, so no sync happens while the app is in the background.
                return Result.retry();
            }
            String antiUserInfoStr = getInputData().getString(ANTI_USERINFO);
            AntiUserInfo antiUserInfo = JsonUtils.fromJson(antiUserInfoStr, AntiUserInfo.class);
            Road7AntiAddictSDK.getInstance().syncAntiAddictStatus(antiUserInfo.getUid());
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
    }

}
