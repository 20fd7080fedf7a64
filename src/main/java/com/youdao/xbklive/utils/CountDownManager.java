/*
 * Runs a per-second countdown on a single-thread scheduler and relays each stage to a listener on
 * the main thread through a Handler. startCountTime schedules the ticks; each tick reads and
 * decrements the shared atomic count. stopCountTime cancels the scheduler and restores the count
 * to the total. The counting flag and last-start time are atomics because ticks run on the
 * scheduler thread while calls come from the caller's thread.
 */
package com.youdao.xbklive.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CountDownManager {
    private int mTotalTime = 60;//倒计时总时间
    /**
     * Seconds still to go. It equals mTotalTime before a run and after a stop, which is how a tick
     * recognises the preparation stage.
     */
    private AtomicInteger mCountTime;
    private AtomicBoolean mIsCounting = new AtomicBoolean(false);//是否正在倒计时,原子操作
    private ScheduledExecutorService mScheduledExecutorService = null;
    private CountDownHandler mHandler = null;
    private AtomicLong mLastStarTime = new AtomicLong(0);//上次开始执行时间
    private static final int PRE_COUNT_TIME = 100;//倒计时准备
    private static final int PROGRESS_UPDATE = 101;//倒计时过程中
    private static final int POST_COUNT_TIME = 102;//倒计时结束
    private static CountDownManager INSTANCE;

    public CountDownManager(int totalTime) {
        mTotalTime = totalTime;
        mCountTime = new AtomicInteger(mTotalTime);
    }

    public boolean isCounting() {
        return mIsCounting.get();
    }

    public void startCountTime(OnCountTimeListener listener) {
        if (listener == null) {
            return;
        }

        // Calls within 600 ms of the previous call are dropped but still move the timestamp. So in
        // a burst of calls spaced under 600 ms apart, only the first starts a countdown.
        long timeGap = System.currentTimeMillis() - mLastStarTime.get();
        // 两次开始间隔过短时忽略
        if (timeGap < 600) {
            mLastStarTime.set(System.currentTimeMillis());
            return;
        }
        mLastStarTime.set(System.currentTimeMillis());

        // A new handler per start binds the listener to the main looper. The tick reads the
        // mHandler field, so it posts to the latest one.
        mHandler = new CountDownHandler(Looper.getMainLooper(), listener);
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
        } else if (!mScheduledExecutorService.isShutdown()) {
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
            mCountTime.set(mTotalTime);
        }

        // The first tick fires at once, then one every second. For a total of 3: PRE with 3,
        // PROGRESS 2, PROGRESS 1, then POST about three seconds after start. For a total of 0: PRE
        // with 0, then POST on the next tick.
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                if (mCountTime.get() == mTotalTime) {
                    //倒计时准备阶段
                    mIsCounting.getAndSet(true);
                    message.what = PRE_COUNT_TIME;
                    message.arg1 = mCountTime.get();
                    mHandler.sendMessage(message);
                } else if (mCountTime.get() < mTotalTime && mCountTime.get() >= 1) {
                    message.what = PROGRESS_UPDATE;
                    message.arg1 = mCountTime.get();
                    mHandler.sendMessage(message);
                } else if (mCountTime.get() < 1) {
                    message.what = POST_COUNT_TIME;
                    mHandler.sendMessage(message);
                    // stopCountTime resets mCountTime to mTotalTime. The final tick returns
                    // before the decrement, so it stays at mTotalTime.
                    stopCountTime();
                    mIsCounting.getAndSet(false);
                    return;
                }
                // Runs on every tick except the final one.
                mCountTime.decrementAndGet();
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels any scheduled ticks and drops the scheduler so the next start builds a new one. It
     * then resets the count and clears the counting flag.
     */
    public void stopCountTime() {
        if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
            mScheduledExecutorService.shutdownNow();
        }
        mScheduledExecutorService = null;
        mCountTime.set(mTotalTime);
        mIsCounting.getAndSet(false);
    }

    /**
     * Sets a new total and count for later starts; it neither schedules nor stops anything.
     */
    public void refreshCount(int totalTime) {
        mTotalTime = totalTime;
        mCountTime = new AtomicInteger(mTotalTime);
    }

    // private Handler
    private class CountDownHandler extends Handler {

        OnCountTimeListener mListener = null;

        /**
         * Bound to the looper passed in, which startCountTime always makes the main one, so
         * listener callbacks run on that thread.
         */
        CountDownHandler(Looper looper, OnCountTimeListener listener) {
            super(looper);
            mListener = listener;
        }


        @Override
        public void handleMessage(Message msg) {
            if (mListener == null) {
                return;
            }

            switch (msg.what) {
                case PRE_COUNT_TIME:
                    mListener.onPreCountTime(msg.arg1);
                    break;
                case PROGRESS_UPDATE:
                    mListener.onProgressUpdate(msg.arg1);
                    break;
                case POST_COUNT_TIME:
                    mListener.onPostCountTime();
                    break;
                default:
                    break;
            }
        }
    }

    // 计时相关回调
    public interface OnCountTimeListener {
        /**
         * Receives the full total on the first tick.
         */
        void onPreCountTime(int startTime);

        /**
         * Receives the remaining seconds, from the total minus one down to 1.
         */
        void onProgressUpdate(int curTime);

        /**
         * Sent on the tick after the count reaches 0, just before the manager stops itself.
         */
        void onPostCountTime();
    }
}
