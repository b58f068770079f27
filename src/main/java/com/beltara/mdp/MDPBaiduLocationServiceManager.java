/*
 * Keeps one process-wide watchdog that every six minutes reads the last location time stored under
 * "key_last_location_time". If that time is more than five minutes old, it asks BDLocationUtil to
 * restart location requests. initCheck must be called first: it stores the context the timer task
 * reads, then replaces any running timer with a new one. The timer and task are static, so
 * clearCheckTimer stops whatever initCheck last started.
 */
package com.beltara.mdp;

import android.content.Context;

import com.beltara.mdp.util.BDLocationUtil;
import com.beltara.mdp.util.TimeUtil;
import com.beltara.mdp.util.LogUtil;
import com.beltara.mdp.util.PrefUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 百度定位/重启管理
 *
 */
public class MDPBaiduLocationServiceManager {

    /**
     * BaiduLocationServiceManager
     */
    private static MDPBaiduLocationServiceManager mInstance;
    /**
     * Read by the timer task on the Timer thread; it is only set by initCheck, before the timer is
     * started.
     */
    private Context mContext;
    private static Timer mCheckTimer;
    private static TimerTask mCheckTimerTask;
    /**
     * Largest allowed gap, in ms, between the last location time and now (300000 ms = 5 minutes);
     * compare uses it.
     */
    private static final int defaultUploadInterval = 300000;
    /**
     * Period of the check task: 360000 ms = 6 minutes.
     */
    private static final int defaultCheckInterval = 360000;

    private MDPBaiduLocationServiceManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized MDPBaiduLocationServiceManager getInstance() {
        if (mInstance == null) {
            mInstance = new MDPBaiduLocationServiceManager();
        }
        return mInstance;
    }

    /**
     * 初始化检测定时任务（每六分钟检测一次）
     *
     * @param context context
     */
    public void initCheck(Context context) {
        mContext = context;
        // Clearing first means calling initCheck again leaves only one check timer running.
        clearCheckTimer();
        startCheckTimer();
    }

    /**
     * 开启Timer,检测间隔为六分钟一次
     */
    private void startCheckTimer() {
        LogUtil.d("MyActivity","Enter MDPBaiduLocationManager-startCheckTimer()...");
        mCheckTimer = new Timer();
        mCheckTimerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.d("MyActivity","startCheckTimer run()...");
                String beforTime = (String) PrefUtil.get(mContext, "key_last_location_time", TimeUtil.getCurrentTime());
                Date beforeDate = TimeUtil.parseTime(beforTime);
                Date currentDate = TimeUtil.getCurrentTime();
                // Example: last fix at 10:00:00 and now 10:05:01 gives a gap of 301000 ms, which
                // is over 300000, so a restart follows. At exactly 10:05:00 the gap equals the
                // limit and nothing happens.
                boolean isOverTimeLimit = compare(beforeDate, currentDate);
                // 如果超过检测时间
                if (isOverTimeLimit) {
                    LogUtil.d("MyActivity","Time over limit, begin to restart baidu location");
                    restartBaiduLocation();
                }
            }
        };
        // Delay 0 runs the first check immediately, then once every defaultCheckInterval.
        mCheckTimer.schedule(mCheckTimerTask, 0, defaultCheckInterval);
    }

    /**
     * 清空Timer
     */
    public void clearCheckTimer() {
        if (mCheckTimerTask != null) {
            mCheckTimerTask.cancel();
            mCheckTimerTask = null;
        }
        if (mCheckTimer != null) {
            mCheckTimer.cancel();
            // purge drops the cancelled tasks from the timer's queue before the reference is
            // released.
            mCheckTimer.purge();
            mCheckTimer = null;
        }
    }

    /**
     * 重启
     */
    private void restartBaiduLocation() {
        LogUtil.d("MyActivity","enter restartBaiduLocation method...");
        BDLocationUtil.getInstance(mContext).restartRequestLocation();
    }

    /**
     * 是否超过允许的时间差
     *
     * @param lastTime 上次定位时间
     * @param curTime  当前时间
     * @return boolean
     */
    private boolean compare(Date lastTime, Date curTime) {
        // A time that could not be parsed counts as over the limit, so a restart is forced.
        if (lastTime == null) {
            return true;
        }
        LogUtil.d("MyActivity","lastLocationTime is " + lastTime.getTime());
        LogUtil.d("MyActivity","currentTime is " + curTime.getTime());
        return (curTime.getTime() - lastTime.getTime()) > defaultUploadInterval;
    }

}
