/*
 * Keeps a process-wide set of domains whose HTTP DNS lookup is in flight, and drives a repeating
 * scan that resolves pending domains. Once startRequestTask is called, a Timer fires ScanCacheTask
 * every REQUEST_TASK_TIME ms. That task moves the work onto ThreadPool, reads the pending list
 * from DNSConfig and passes it to handleDomainsRequest. handleDomainsRequest skips domains already
 * in the set, records the rest and asks HttpDnsService to resolve them under the current session
 * id. The remove and clear methods take domains back out so later scans can request them again,
 * and every access to the set and the timer fields is guarded by the class lock.
 */
package com.netease.httpdns.request;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.ThreadPool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 域名请求池
 */
public class DomainRequestPool {

    private static volatile DomainRequestPool instance;

    /**
     * Shared by every caller through the class lock; a domain stays here from the moment it is
     * sent until removeRequestingPoolDomain or clearRequestingPoolDomains drops it.
     */
    private static final Set<String> REQUESTING_POOL = new HashSet<>();
    /**
     * Period in milliseconds between scans; the first scan runs with zero delay.
     */
    private static final long REQUEST_TASK_TIME = 1000;
    private Timer mTimer;
    private boolean isTimerRunning = false;

    private DomainRequestPool() {}

    public static DomainRequestPool getInstance() {
        if (instance == null) {
            synchronized (DomainRequestPool.class) {
                if (instance == null) {
                    instance = new DomainRequestPool();
                }
            }
        }

        return instance;
    }

    /**
     * 启动任务，用来处理队列里的域名
     */
    public void startRequestTask() {
        // Unlocked fast path; the same fields are checked again under the lock before a timer is
        // scheduled.
        if (mTimer != null || isTimerRunning) {
            // 已经开启任务直接返回
            return;
        }
        // 同步操作
        synchronized (DomainRequestPool.class) {
            if (mTimer != null && isTimerRunning) {
                return;
            }
            // A cancelled Timer cannot schedule new tasks, which is why cancelRequestTask nulls it
            // and a fresh one is made here.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(new ScanCacheTask(), 0, REQUEST_TASK_TIME);
            isTimerRunning = true;
        }
    }

    /**
     * 取消任务
     */
    public void cancelRequestTask() {
        synchronized (DomainRequestPool.class) {
            if (mTimer != null && isTimerRunning) {
                mTimer.cancel();
                mTimer = null;
                isTimerRunning = false;
            }
        }
    }

    /**
     * 处理多域名请求
     * @param adventDomain
     */
    public void handleDomainsRequest(List<String> adventDomain) {
        if (adventDomain == null || adventDomain.isEmpty()) {
            return;
        }
        final List<String> requestDomains = new ArrayList<>();

        // Filtering and recording happen in one locked step, so two overlapping scans cannot both
        // send a domain that was already in the set. Example: with {a} in the set, input [a, b]
        // sends [b] and leaves {a, b}.
        synchronized (DomainRequestPool.class) {
            //移除已在请求中的域名
            for (String domain : adventDomain) {
                if (!REQUESTING_POOL.contains(domain)) {
                    requestDomains.add(domain);
                }
            }
            REQUESTING_POOL.addAll(requestDomains);
        }

        HttpDnsService.getInstance().handlerMultiHttpDNS(requestDomains, HttpDnsService.getInstance().getCurrentSessionId());
    }

    public void removeRequestingPoolDomain(String adventDomain) {
        synchronized (DomainRequestPool.class) {
            if (TextUtils.isEmpty(adventDomain)) {
                return;
            }
            REQUESTING_POOL.remove(adventDomain);
        }
    }

    public void clearRequestingPoolDomains(List<String> adventDomains) {
        synchronized (DomainRequestPool.class) {
            if (adventDomains != null && !adventDomains.isEmpty()) {
                REQUESTING_POOL.removeAll(adventDomains);
            }
        }
    }

    /**
     * 定时任务，扫描待刷新队列
     */
    private class ScanCacheTask extends TimerTask {
        @Override
        public void run() {
            // The timer thread only hands off; the DNSConfig read and the request run on
            // ThreadPool, so a slow request does not hold up the Timer.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    List<String> adventDomain = DNSConfig.getAdventDomain();
                    handleDomainsRequest(adventDomain);
                }
            });
        }
    }
}
