/*
 * Base for a started service that runs one repeating TimerTask. The constructor creates the Timer
 * and a task that passes the most recent start intent to onHeartBeat. onStartCommand stores that
 * intent and schedules the task with the subclass's delay and period, and onDestroy cancels both.
 * Subclasses supply the timing and the per-tick work, which runs on the Timer's own thread, not
 * the main thread.
 */
package com.renlara.sdk.antiaddict.service.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renlara.sdk.antiaddict.util.AntiLog;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseHeartBeatService extends Service {

    /**
     * Timer
     */
    private final Timer timer;
    /**
     * TimerTask
     */
    private final TimerTask timerTask;
    /**
     * Set in onStartCommand and read at each tick, so ticks always use the intent from the latest
     * start.
     */
    private Intent intent;

    public BaseHeartBeatService() {
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                onHeartBeat(intent);
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AntiLog.d("onCreate()");
        onStartService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AntiLog.d("onStartCommand()");
        this.intent = intent;
        final long heartBeatMillis = getHeartBeatMillis();
        // A period of zero or less leaves the task unscheduled, since Timer.schedule rejects a
        // non-positive period.
        if (heartBeatMillis > 0) {
            timer.schedule(timerTask, getDelayExecutedMillis(), heartBeatMillis);
        }
        // START_REDELIVER_INTENT: if the process is killed, the service is recreated with its last
        // intent, so onHeartBeat still has the user and role.
        return START_REDELIVER_INTENT;
    }

    /**
     * 启动服务时操作
     */
    public abstract void onStartService();

    /**
     * 获取心跳周期时间,延迟执行的毫秒数
     */
    public abstract long getDelayExecutedMillis();

    /**
     * 获取心跳周期时间,执行的毫秒数
     */
    public abstract long getHeartBeatMillis();

    /**
     * 处理心跳上报信息
     * @param intent
     */
    public abstract void onHeartBeat(Intent intent);

    /**
     * 停止服务时操作
     */
    public abstract void onStopService();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService and stopService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止服务时操作
        onStopService();
        AntiLog.d("onDestroy()");
        // close Timer
        try {
            // Cancelling the Timer ends its thread so no tick runs after destroy; cancelling the
            // task as well keeps it from running again.
            timer.cancel();
            timer.purge();
            timerTask.cancel();
        } catch (Exception e) {
            e.fillInStackTrace();
            LogUtils.e(e.getMessage());
        }
    }
}
