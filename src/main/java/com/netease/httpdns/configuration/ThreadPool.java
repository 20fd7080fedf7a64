/*
 * Runs SDK work on one shared pool of at most four daemon threads, built once in a static
 * initialiser and named httpdns-1, httpdns-2 and so on. Tasks that arrive while all four threads
 * are busy wait in an unbounded queue. Idle threads, core ones included, end after 30 seconds, so
 * a quiet pool holds no threads.
 */
package com.netease.httpdns.configuration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background executor of the HTTPDNS SDK: requests, speed tests and scoring run here, never on the
 * caller's thread.
 */
public final class ThreadPool {
    private static final int CORE_SIZE = 4;
    private static final AtomicInteger COUNT = new AtomicInteger();

    private static final ExecutorService EXECUTOR;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "httpdns-" + COUNT.incrementAndGet());
                // Daemon threads never keep the process alive for pending lookups.
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        // A null task is dropped silently, so execute does not throw for it.
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}
