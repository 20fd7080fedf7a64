/*
 * Runs Runnables on a shared ThreadPoolExecutor whose threads are named from a pool name, a
 * caller-supplied id and a running counter. The static getInstance lazily creates one shared pool.
 * Both execute methods send work through that shared instance rather than the object they are
 * called on, first writing the naming parts into its single WorkThreadFactory. Because that
 * factory is shared, it holds whatever names the latest execute call set, and those names take
 * effect only when the executor creates a new thread.
 */
package com.youdao.xbkcommon.thread;

import android.util.Log;

import com.youdao.xbkcommon.log.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkThreadPool {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Sizes scale with the processor count: with 4 processors the core size is 5 and the maximum
     * is 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    /**
     * Idle time, in seconds, after which threads above the core size end.
     */
    private static final int KEEP_ALIVE_TIME = 1;
    private WorkThreadFactory mWorkThreadFactory = null;
    private Executor mExecutor = null;
    private BlockingQueue<Runnable> mPoolWorkQueue = null;
    private String mThreadPoolName = null;
    private String mThreadName = null;
    private static final String TAG = "Xbk/WorkThreadPool";

    private static WorkThreadPool sThreadPoolInstance = null;

    public WorkThreadPool(String poolName) {
        this(poolName, CORE_POOL_SIZE, MAX_POOL_SIZE);
    }

    /**
     * corePoolSize and maxPoolSize go straight to ThreadPoolExecutor, which throws
     * IllegalArgumentException if core is negative, if max is not positive, or if max is below
     * core.
     */
    public WorkThreadPool(String threadPoolName, int corePoolSize, int maxPoolSize) {
        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<WorkThreadPool>, threadPoolName = " + threadPoolName
                    + ", initPoolSize = " + corePoolSize + ", maxPoolSize = " + maxPoolSize);
        }

        // The queue is unbounded, so ThreadPoolExecutor only starts threads up to the core size
        // and queues further tasks instead of growing toward maxPoolSize.
        mPoolWorkQueue = new LinkedBlockingQueue<>();
        mWorkThreadFactory = new WorkThreadFactory(threadPoolName);

        mExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, mPoolWorkQueue, mWorkThreadFactory);
    }

    private class WorkThreadFactory implements ThreadFactory {

        /**
         * One counter serves every thread this factory makes, so suffixes are unique per factory
         * and start at 0.
         */
        private final AtomicInteger mNumber = new AtomicInteger();
        private String mThreadName = null;
        private String mThreadPoolName = null;

        private WorkThreadFactory(String threadPoolName) {

            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<WorkThreadFactory>, threadPoolName = " + threadPoolName);
            }

            mThreadPoolName = threadPoolName;
        }

        private WorkThreadFactory(String threadPoolName, String threadName) {

            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<WorkThreadFactory>, threadPoolName = " + threadPoolName);
            }

            mThreadPoolName = threadPoolName;
            mThreadName = threadName;
        }

        public void setThreadPoolName(String threadPoolName) {
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "<setThreadPoolName> threadPoolName = " + threadPoolName);
            }
            mThreadPoolName = threadPoolName;
        }

        public void setThreadName(String threadName) {
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "<setThreadName> threadName = " + threadName);
            }
            mThreadName = threadName;
        }

        @Override
        public Thread newThread(Runnable runnable) {

            // With pool name "Xbk/WorkThreadPool", id "upload" and counter 0, this gives
            // "Xbk/WorkThreadPool_upload-0". A null part prints as "null", and the composed name
            // is written back to mThreadName.
            mThreadName = mThreadPoolName + "_" + mThreadName + "" + "-" + mNumber.getAndIncrement();
            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<WorkThreadFactory>, newThread, mName = " + mThreadName);
            }

            return new Thread(runnable, mThreadName) {
                @Override
                public void run() {
                    super.run();
                }
            };
        }
    }

    /**
     * Creates the shared pool on the first call, using TAG as its name and the default sizes, and
     * returns that same object afterwards.
     */
    public static WorkThreadPool getInstance() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<getInstance>");
        }

        if (sThreadPoolInstance == null) {
            sThreadPoolInstance = new WorkThreadPool(TAG);
        }
        return sThreadPoolInstance;
    }

    private boolean isThreadPoolCreated() {

        if (sThreadPoolInstance != null) {
            return true;
        } else {
            return false;
        }
    }

    private WorkThreadPool getThreadPoolInstance() {
        return getInstance();
    }

    private WorkThreadFactory getThreadFactory() {
        return mWorkThreadFactory;
    }

    private void submit(Runnable runnable) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<submit a job!>");
        }

        getExcutor().execute(runnable);
    }

    /**
     * Sets tid on the shared factory before handing over the task, so a thread created for this
     * task carries that id. Once all core threads exist, the task is queued instead and runs on a
     * thread named by an earlier call.
     */
    public void execute(String tid, Runnable runnable) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<excute a Runnable job!>, tidName = " + tid);
        }

        WorkThreadPool threadPool = getThreadPoolInstance();
        if (threadPool != null) {
            WorkThreadFactory threadFactory = threadPool.getThreadFactory();
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "<excute>get thread factory.");
            }
            if (threadFactory != null) {
                threadFactory.setThreadName(tid);
            }
            Executor executor = threadPool.getExcutor();
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "<excute>get excutor.");
            }
            if (executor != null) {
                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "<excute> job.");
                }
                executor.execute(runnable);
            }
        }
    }

    /**
     * Works like the two-argument form, but also replaces the factory's pool name, which then
     * stays in force for threads created by later calls of either form.
     */
    public void execute(String poolName, String tid, Runnable runnable) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<excute a Runnable job!>, tidName = " + tid);
        }

        WorkThreadPool threadPool = getThreadPoolInstance();
        if (threadPool != null) {
            WorkThreadFactory threadFactory = threadPool.getThreadFactory();
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "<excute>get thread factory.");
            }
            if (threadFactory != null) {
                threadFactory.setThreadPoolName(poolName);
                threadFactory.setThreadName(tid);
            }
            Executor executor = threadPool.getExcutor();
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "<excute>get excutor.");
            }
            if (executor != null) {
                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "<excute> job.");
                }
                executor.execute(runnable);
            }
        }
    }

    private Executor getExcutor() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "<getExcutor>");
        }

        if (mExecutor == null) {
            getInstance();
        }

        return mExecutor;
    }
}
