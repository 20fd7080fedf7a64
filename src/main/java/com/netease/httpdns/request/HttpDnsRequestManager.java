/*
 * Works out which IP families can reach the HTTP DNS service, fetches the DNS server list over a
 * matching family, and gates domain lookups on that outcome. handleServerRequest can probe an IPv4
 * and an IPv6 survey URL in parallel and records two reachability flags, which getCurrentNetwork
 * turns into one of the network constants. It then calls serverRequest, which keeps the first
 * address's prefer value and hands the parsed list to changeServerStatus. changeServerStatus
 * ignores a stale session and, on success, saves the addresses. getDomainResult issues a lookup
 * only after that success and picks IPv4 or IPv6 from the network and the preference.
 */
package com.netease.httpdns.request;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.configuration.ThreadPool;
import com.netease.httpdns.http.FreezeManager;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.NAHttpEntity;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.score.speedtest.impl.Socket80SpeedTest;
import com.netease.httpdns.util.IpTypeUtil;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HttpDnsRequestManager {

    /**
     * ipv4 网络
     */
    public static final int IPV4 = 1;
    /**
     * ipv6 网络
     */
    public static final int IPV6 = 2;
    /**
     * ipv4和ipv6网络
     */
    public static final int IPV4_AND_IPV6 = 3;
    /**
     * 未知网络
     */
    public static final int UNKNOWN = 0;
    /**
     * A probe that returns this value counts as unreachable.
     */
    private static final int ERROR = -1;
    /**
     * Lifecycle of the server-list request: WAIT until the first attempt, PROCESSING while it
     * runs, then SUCCESS or FAILED; only SUCCESS lets getDomainResult go on.
     */
    private static final int WAIT_STATUS = 100;
    private static final int SUCCESS_STATUS = 101;
    private static final int PROCESSING_STATUS = 102;
    private static final int FAILED_STATUS = 103;
    private static final String EMPTY_STRING = "";

    /**
     * Reachability flags written by handleServerRequest and its probe threads; getCurrentNetwork
     * combines them, so every branch on network type follows the last probe round.
     */
    private boolean isIpv4Connect = false;
    private boolean isIpv6Connect = false;

    private int requestStatus = WAIT_STATUS;
    private static volatile HttpDnsRequestManager instance;
    private boolean mIsOpenIpv6Request = false;
    /**
     * 服务器返回的优选网络
     */
    private String mPrefer = EMPTY_STRING;

    /**
     * The IPv6 switch is read only here, when the singleton is built.
     */
    private HttpDnsRequestManager() {
        DnsOptions options = HttpDnsService.getInstance().getOptions();
        if (options != null) {
            mIsOpenIpv6Request = options.isOpenIpv6Request();
        }
    }

    public static HttpDnsRequestManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsRequestManager.class) {
                if (instance == null) {
                    instance = new HttpDnsRequestManager();
                }
            }

        }

        return instance;
    }

    public void handleServerRequest(final RequestStatusListener requestStatusListener, String sessionId) {
        // The flags are reset first so a new round never inherits reachability from an earlier
        // one. With IPv6 requests off, no probe runs and the network is reported as IPV4.
        isIpv4Connect = false;
        isIpv6Connect = false;
        if (!mIsOpenIpv6Request) {
            isIpv4Connect = true;
            serverRequest(requestStatusListener, sessionId);
            return;
        }
        final String ipv4Url = DNSConfig.getSurveyUrl(false);
        final String ipv6Url = DNSConfig.getSurveyUrl(true);
        // Each probe counts down once; await below blocks the calling thread until both have done
        // so.
        final CountDownLatch countDownLatch = new CountDownLatch(2);
        final Socket80SpeedTest speedTest = new Socket80SpeedTest();
        ThreadPool.execute(new Runnable() {
            public void run() {
                int nConnectTime = speedTest.speedTest(ipv4Url);
                // A probe counts as reachable only if it did not fail and its connect time is
                // within the tester's timeout. For example, against a timeout of 3000, a result of
                // 120 sets the flag, while ERROR or 3500 leaves it false.
                if (nConnectTime != ERROR && nConnectTime <= speedTest.getTimeout()) {
                    isIpv4Connect = true;
                }
                countDownLatch.countDown();
            }
        });

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int nConnectTime = speedTest.speedTest(ipv6Url);
                if (nConnectTime != ERROR && nConnectTime <= speedTest.getTimeout()) {
                    isIpv6Connect = true;
                }
                countDownLatch.countDown();
            }
        });

        // If interrupted, the wait is abandoned and serverRequest runs with whichever flags the
        // probes have set so far.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        serverRequest(requestStatusListener, sessionId);
    }

    private void serverRequest(RequestStatusListener requestStatusListener, String sessionId) {
        // Marks the request as running before any network call; changeServerStatus drops this if
        // the session has moved on.
        changeServerStatus(null, PROCESSING_STATUS, sessionId);
        int network = getCurrentNetwork();
        List<ServerAddress> serverAddresses = new ArrayList<>();
        boolean hasTry = true;
        // IPv4-only calls executeServerRequest with false, while IPv6-only and dual-stack call it
        // with true. hasTry stays true only for those two, and the fallback below also checks for
        // dual stack, so only dual-stack gets a second try. UNKNOWN makes no request and ends as
        // FAILED.
        switch (network) {
            case IPV4:
                serverAddresses = ServerAddress.parseServerAddressList(HttpDnsRequestUtil.executeServerRequest(false, requestStatusListener), IPV6);
                hasTry = false;
                break;
            case IPV6:
                serverAddresses = ServerAddress.parseServerAddressList(HttpDnsRequestUtil.executeServerRequest(true, requestStatusListener), IPV4);
                break;
            case IPV4_AND_IPV6:
                serverAddresses = ServerAddress.parseServerAddressList(HttpDnsRequestUtil.executeServerRequest(true, requestStatusListener), IPV4_AND_IPV6);
                break;
            default:
                hasTry = false;
                break;
        }

        if (serverAddresses == null || serverAddresses.isEmpty()) {
            if (getCurrentNetwork() == IPV4_AND_IPV6 && hasTry) {
                //双栈情况下如果请求失败，降级重试
                serverAddresses = ServerAddress.parseServerAddressList(HttpDnsRequestUtil.executeServerRequest(false, requestStatusListener), IPV6);
                if (serverAddresses == null || serverAddresses.isEmpty()) {
                    return;
                }
            } else {
                changeServerStatus(null, FAILED_STATUS, sessionId);
                return;
            }
        }

        // The preference comes from the first parsed address only; getDomainResult reads it later
        // to choose IPv6.
        mPrefer = serverAddresses.get(0).getPrefer();
        changeServerStatus(serverAddresses, SUCCESS_STATUS, sessionId);
    }

    private void changeServerStatus(List<ServerAddress> serverAddresses, int status, String sessionId) {
        // Results from an older session are dropped entirely, so requestStatus and the saved
        // servers only change for the current session.
        if (!TextUtils.equals(sessionId, HttpDnsService.getInstance().getCurrentSessionId())) {
            // sessionId 不匹配
            return;
        }
        requestStatus = status;
        switch (status) {
            case SUCCESS_STATUS:
                saveServerIp(serverAddresses);
                serverRequestSuccess();
                DNSLog.d("HttpDns /s success");
                break;
            case PROCESSING_STATUS:
                DNSLog.d("HttpDns /s processing");
                break;
            case FAILED_STATUS:
                DNSLog.d("HttpDns /s failed");
                break;
        }
    }

    /**
     * Only SUCCESS reaches here. In dual stack the mixed list is split by the address type of each
     * URL, and an entry matching neither test is dropped; UNKNOWN saves nothing.
     */
    private void saveServerIp(List<ServerAddress> serverAddresses) {
        List<ServerAddress> ipv4List;
        List<ServerAddress> ipv6List;
        int network = getCurrentNetwork();
        switch (network) {
            case IPV4:
                DNSConfig.refreshIpv4ServerAddresses(serverAddresses);
                break;
            case IPV6:
                DNSConfig.refreshIpv6ServerAddresses(serverAddresses);
                break;
            case IPV4_AND_IPV6:
                ipv4List = new ArrayList<>();
                ipv6List = new ArrayList<>();
                for (ServerAddress serverAddress : serverAddresses) {
                    if (IpTypeUtil.isIpv4(serverAddress.getUrl())) {
                        ipv4List.add(serverAddress);
                    }
                    if (IpTypeUtil.isIpv6(serverAddress.getUrl())) {
                        ipv6List.add(serverAddress);
                    }
                }
                DNSConfig.refreshIpv4ServerAddresses(ipv4List);
                DNSConfig.refreshIpv6ServerAddresses(ipv6List);
                break;
        }
    }

    private void serverRequestSuccess() {
        FreezeManager.getInstance().initFreeze();
        HttpDnsService.getInstance().startDomainRequestPool();
    }

    public NAHttpEntity getDomainResult(List<String> domainList, RequestStatusListener requestStatusListener) {
        if (requestStatus != SUCCESS_STATUS) {
            return null;
        }

        if (NetworkUtil.isWeakNetwork()) {
            // 弱网或无网络
            return null;
        }

        if (FreezeManager.getInstance().isHttpDnsFrozen()) {
            // 状态冻结了
            return null;
        }

        // Example: dual stack with prefer "ipv6" queries over IPv6 unless FreezeManager reports a
        // downgrade, and with any other prefer it uses IPv4. IPv6-only with a prefer other than
        // "ipv6" has no usable family and returns null.
        boolean isIpv6 = false;
        int network = getCurrentNetwork();
        switch (network) {
            case UNKNOWN:
            case IPV4:
                isIpv6 = false;
                break;
            case IPV6:
                if (!TextUtils.equals(mPrefer, "ipv6")) {
                    return null;
                }
                isIpv6 = true;
                break;
            case IPV4_AND_IPV6:
                if (TextUtils.equals(mPrefer, "ipv6")) {
                    isIpv6 = !FreezeManager.getInstance().isDowngrade();
                } else {
                    isIpv6 = false;
                }
                break;
        }
        return HttpDnsRequestUtil.executeDomainRequest(domainList, isIpv6, requestStatusListener);
    }

    /**
     * Example: IPv4 reachable and IPv6 not gives IPV4 (1), both reachable gives IPV4_AND_IPV6 (3),
     * and neither gives UNKNOWN (0).
     */
    public int getCurrentNetwork() {
        if (isIpv6Connect && isIpv4Connect) {
            return IPV4_AND_IPV6;
        } else if (isIpv6Connect) {
            return IPV6;
        } else if (isIpv4Connect) {
            return IPV4;
        } else {
            return UNKNOWN;
        }
    }

    public String getPrefer() {
        return mPrefer;
    }
}
