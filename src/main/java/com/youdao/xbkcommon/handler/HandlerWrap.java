/*
 * Schedules messages and runnables on an Android Handler, with shared instances for a main and a
 * background thread. HandlerUnits registered through addUnit get consecutive codes starting at
 * 111, and myHandleMessage routes each message by its what code to the unit stored under it. Plain
 * runnables go through delayRun and cancelRun, which also track their hash codes in a set.
 * ThreadHandler provides a HandlerThread-backed variant and records that thread's id for
 * isCurrentRunning.
 */
package com.youdao.xbkcommon.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.youdao.xbkcommon.log.LogUtils;

import java.util.HashMap;
import java.util.HashSet;

public class HandlerWrap {
    static final String TAG = "hubo_HandlerWrap";
    private Handler mHandler;
    private HashMap<Integer, HandlerUnit> mUnits = new HashMap();
    private int mCodePool = 111;
    int mThreadTid;
    HashSet<Integer> mCmdCodes = new HashSet();
    public static HandlerWrap mainThread;
    public static HandlerWrap bgThread;

    /**
     * The no-arg constructor binds to the calling thread's looper, so the first call decides which
     * thread this shared instance serves.
     */
    public static HandlerWrap main() {
        if (mainThread == null) {
            mainThread = new HandlerWrap();
        }

        return mainThread;
    }

    public static HandlerWrap bg() {
        if (bgThread == null) {
            bgThread = ThreadHandler.create("background", 10);
        }

        return bgThread;
    }

    /**
     * Only the unit map is cleared; mCodePool keeps counting. Later units get fresh codes, and
     * pending messages for removed units are logged as unknown.
     */
    public void clear() {
        this.mUnits.clear();
    }

    /**
     * Each delivery runs cmd and, when repeat is set, schedules the next one, so the interval
     * counts from the end of a run. With interval 1000 and a run taking 50 ms, runs start near
     * 1000, 2050 and 3100 ms.
     */
    public void addTimer(final Runnable cmd, final long interval, final boolean repeat) {
        HandlerUnit timerUnit = new HandlerUnit(this) {
            public void onResult(Message message) {
                cmd.run();
                if (repeat) {
                    this.sendDelayed(interval);
                }

            }
        };
        timerUnit.sendDelayed(interval);
    }

    /**
     * Returns true for null; otherwise returns whether the runnable's hash code was still tracked.
     * Pending posts are removed either way.
     */
    public boolean cancelRun(Runnable cmd) {
        if (cmd == null) {
            return true;
        } else {
            this.getHandler().removeCallbacks(cmd);
            int hashCode = cmd.hashCode();

            return this.mCmdCodes.remove(hashCode);
        }
    }

    public void delayRun(Runnable cmd, int delay) {
        this.delayRun(cmd, delay, false);
    }

    /**
     * A negative delay runs cmd at once on the calling thread without tracking it; zero posts it,
     * and a positive delay posts it late. removeOthers first cancels earlier posts of the same
     * runnable. Because the set holds hash codes, repeated posts of one runnable share a single
     * entry.
     */
    public void delayRun(Runnable cmd, int delay, boolean removeOthers) {
        if (delay < 0) {
            cmd.run();
        } else {
            if (removeOthers) {
                this.mCmdCodes.remove(cmd.hashCode());
                this.getHandler().removeCallbacks(cmd);
            }

            if (delay > 0) {
                this.getHandler().postDelayed(cmd, (long) delay);
            } else {
                this.getHandler().post(cmd);
            }

            int hashCode = cmd.hashCode();

            this.mCmdCodes.add(hashCode);
        }
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    protected void myHandleMessage(Message msg) {
        HandlerUnit unit = this.getHandlerUnit(msg.what);
        if (unit == null) {
            LogUtils.e(HandlerWrap.class, "Failed to find handler = " + msg.what);
        } else {
            unit.onResult(msg);
            if (msg.getCallback() != null) {
                int hashCode = msg.getCallback().hashCode();
                LogUtils.event(this.getClass(), "TOOLS", "runnable handled! hashCode is " + hashCode);
                this.mCmdCodes.remove(hashCode);
            }

        }
    }

    public void Quit() {
        this.getHandler().getLooper().quit();
    }

    /**
     * True when called on the thread whose id was recorded at construction.
     */
    public boolean isCurrentRunning() {
        int mytid = Process.myTid();
        return this.mThreadTid == mytid;
    }

    public HandlerWrap() {
        this.mHandler = new Handler() {
            public void handleMessage(Message msg) {
                HandlerWrap.this.myHandleMessage(msg);
            }
        };
        this.mThreadTid = Process.myTid();
        Log.d("hubo_HandlerWrap", " HandlerWrap() called mThreadTid " + this.mThreadTid);
    }

    private HandlerWrap(Looper looper) {
        this.mHandler = new Handler(looper) {
            public void handleMessage(Message msg) {
                HandlerWrap.this.myHandleMessage(msg);
            }
        };
    }

    /**
     * On a fresh wrap, the first unit gets code 111 and the second gets 112.
     */
    public void addUnit(HandlerUnit unit) {
        unit.bind(this, this.mCodePool);
        this.mUnits.put(this.mCodePool, unit);
        ++this.mCodePool;
    }

    protected HandlerUnit getHandlerUnit(int code) {
        return (HandlerUnit) this.mUnits.get(code);
    }

    public static class ThreadHandler extends HandlerWrap {
        HandlerThread mThread;

        public static HandlerWrap.ThreadHandler create(String name, int priority) {
            HandlerThread htThread = new HandlerThread(name, priority);
            htThread.start();
            HandlerWrap.ThreadHandler threadHandler = new HandlerWrap.ThreadHandler(htThread);
            return threadHandler;
        }

        /**
         * getLooper waits until the thread has prepared its looper, so the thread id read
         * afterwards is the real one.
         */
        private ThreadHandler(HandlerThread thread) {
            super(thread.getLooper());
            this.mThread = thread;
            this.mThreadTid = thread.getThreadId();
        }

        public HandlerThread getThread() {
            return this.mThread;
        }

        public int getThreadId() {
            HandlerThread thread = this.getThread();
            return thread.getThreadId();
        }

        /**
         * Runs cmd inline and returns true when already on this thread; otherwise posts it and
         * returns false.
         */
        public boolean smartRunCmd(Runnable cmd) {
            if (this.getThreadId() == Process.myTid()) {
                cmd.run();
                return true;
            } else {
                this.delayRun(cmd, 0);
                return false;
            }
        }
    }
}
