/*
 * Keeps two failure counters and a freeze deadline in one process-wide instance, all guarded by
 * the instance lock. Domain requests report each outcome here. The third failure overall sets a
 * five-minute deadline. The third IPv6 failure turns on downgrade, which stays on until an IPv6
 * success or initFreeze.
 */
package com.netease.httpdns.http;

import com.netease.httpdns.log.DNSLog;

/**
 * Stops domain requests for a while after repeated failures (frozen), and tells a dual-stack
 * client to fall back to IPv4 after repeated IPv6 failures (downgrade). Both reset when a new
 * server list arrives ({@link #initFreeze()}).
 */
public final class FreezeManager {
    static final int MAX_FAILURES = 3;
    static final long FREEZE_MILLIS = 5 * 60 * 1000L;

    private static volatile FreezeManager instance;

    private int failureCount;
    private int ipv6FailureCount;
    /**
     * 0 means not frozen; any other value is the wall-clock time in milliseconds when the freeze
     * ends.
     */
    private long frozenUntil;

    private FreezeManager() {
    }

    public static FreezeManager getInstance() {
        if (instance == null) {
            synchronized (FreezeManager.class) {
                if (instance == null) {
                    instance = new FreezeManager();
                }
            }
        }
        return instance;
    }

    public synchronized void initFreeze() {
        failureCount = 0;
        ipv6FailureCount = 0;
        frozenUntil = 0;
    }

    public synchronized boolean isHttpDnsFrozen() {
        // Expiry is checked only here, so frozenUntil stays set past its deadline until this
        // method runs.
        if (frozenUntil != 0 && System.currentTimeMillis() >= frozenUntil) {
            // the freeze is over: start counting again
            frozenUntil = 0;
            failureCount = 0;
        }
        return frozenUntil != 0;
    }

    public synchronized boolean isDowngrade() {
        return ipv6FailureCount >= MAX_FAILURES;
    }

    public synchronized void onRequestSuccess(boolean ipv6) {
        failureCount = 0;
        if (ipv6) {
            ipv6FailureCount = 0;
        }
    }

    public synchronized void onRequestFailed(boolean ipv6) {
        if (ipv6) {
            ipv6FailureCount++;
        }
        failureCount++;
        // Example: failures 1 and 2 do nothing, and failure 3 freezes. A fourth failure while
        // frozen leaves the deadline unchanged. A success resets only the counter, not an active
        // freeze.
        if (failureCount >= MAX_FAILURES && frozenUntil == 0) {
            frozenUntil = System.currentTimeMillis() + FREEZE_MILLIS;
            DNSLog.i("HttpDns frozen after " + failureCount + " failures");
        }
    }
}
