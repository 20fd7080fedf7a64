package com.netease.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.configuration.ThreadPool;
import com.netease.httpdns.listener.MultHttpDnsListener;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.listener.SingleHttpDnsListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.NAHttpEntity;
import com.netease.httpdns.request.DomainRequestPool;
import com.netease.httpdns.request.HttpDnsRequestManager;
import com.netease.httpdns.score.RttScoreSort;
import com.netease.httpdns.util.MD5Util;
import com.netease.httpdns.util.NAPhoneUtil;
import com.netease.httpdns.util.NetworkMonitor;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpDnsService {
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    /**
     * httpdns SDK version
     */
    private static final String SDK_VERSION = "v1.3.1";

    private static final int LIST_INIT_COUNT = 8, DELAY_ZERO = 0, DELAY_CHANGE_NETWORK = 500;

    private Context context;
    private DnsOptions options;
    private static HttpDnsService instance;
    private static boolean isFirstStart = true;
    private static boolean isServerSuccess = false;
    private String preNetworkType = "";
    private String currentNetworkType = "";
    private NetworkMonitor monitor;
    private RequestStatusListener listener;
    private String mSessionID = "";

    /**
     * Get HTTPDNSService instance
     *
     * @return HttpDNSService
     */
    public static HttpDnsService getInstance() {
        if (instance == null) {
            synchronized (HttpDnsService.class) {
                if (instance == null) {
                    instance = new HttpDnsService();
                }
            }
        }
        return instance;
    }

    private HttpDnsService() {
    }

    /**
     * HTTPDNS initialization
     *
     * @param context Application context
     * @param options HTTPDNS option, refer {@link DnsOptions} for details; null uses the default options
     */
    public void init(Context context, DnsOptions options) {
        if (context != null) {
            this.context = context.getApplicationContext();
            if (options != null) {
                this.options = options;
            } else {
                this.options = DnsOptions.Builder.createSimpler();
            }
            monitor = new NetworkMonitor();
            // The monitor gets the context as passed, not the application context stored above.
            monitor.start(context);
            handlerServerListRequest(DELAY_ZERO);
        }
    }

    /**
     * Initialization based on default configuration
     *
     * @param context
     */
    public void init(Context context) {
        init(context, DnsOptions.Builder.createSimpler());
    }

    /**
     * Registers a listener for the status of HTTPDNS server requests; null is ignored
     *
     * @param listener Request status listener
     */
    public void setRequestStatusListener(RequestStatusListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Remove request status listener
     */
    public void removeRequestStatusListener() {
        listener = null;
    }

    /**
     * get HttpDNs options Object, creating the default options if none are set
     */
    public DnsOptions getOptions() {
        if (options == null) {
            options = DnsOptions.Builder.createSimpler();
        }
        return options;
    }

    /**
     * Getting Application context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Set new HTTPDNS options; null is ignored.
     *
     * @param modifyOption HTTPDNS new options, refer {@link DnsOptions} gets details
     */
    public void setOptions(DnsOptions modifyOption) {
        if (modifyOption != null) {
            options = modifyOption;
        }
    }

    /**
     * Clear DNS cache
     */
    public void clearDNSCache() {
        DNSConfig.clearDomainCache();
    }

    /**
     * Clear all cached IPv4 and IPv6 server addresses
     */
    public void clearServerCache() {
        DNSConfig.clearIpv4ServerAddress();
        DNSConfig.clearIpv6ServerAddress();
    }

    /**
     * Stop the HTTPDNS network monitor
     */
    public void stopNetworkMonitor() {
        if (monitor != null) {
            monitor.stop();
        }
    }

    /**
     * Asynchronous method to get a single IP interface
     *
     * @param domain hostname
     * @param listener Callback, may be null; receives the cached IP list via
     * {@link com.netease.httpdns.listener.SingleHttpDnsListener#onIpsParsed}
     * @return the first cached IP, or null if there is none
     */
    public String getSingleIpByAsync(String domain, SingleHttpDnsListener listener) {
        List<String> list = getIpListByAsync(domain, listener);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Asynchronous method to get a list of IP addresses, applies to both ipv4 and ipv6 list
     *
     * @param hostname
     * @param listener Callback, may be null; receives the cached IP list via
     * {@link com.netease.httpdns.listener.SingleHttpDnsListener#onIpsParsed}
     * @return the cached IP list, or null if there is no valid cache
     */
    public List<String> getIpListByAsync(String hostname, SingleHttpDnsListener listener) {
        // modifyDomain returns null for an empty or unmatched hostname; that null is passed on as
        // the cache key and as the background request's host, and handleMultDomainIpList skips it.
        final String modifyHost = modifyDomain(hostname);
        List<String> list = getCacheIpList(modifyHost);
        // The cached result is returned at once while the refresh runs in the background, so the
        // first lookup of a new domain returns null.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                handleDomainServerIpList(modifyHost);
            }
        });
        if (listener != null) {
            listener.onIpsParsed(list);
        }
        return list;
    }

    /**
     * Request domain server IP data
     */
    private void handleDomainServerIpList(String domain) {
        List<String> domainList = new ArrayList<>();
        domainList.add(domain);
        handleMultDomainIpList(domainList);
    }

    /**
     * Asynchronous access to multiple domain list
     *
     * @param domains Domain name list
     * @param listener Result returns listening：
     * {@link com.netease.httpdns.listener.MultHttpDnsListener#onIpsParsed} receives the cached domain models
     *
     * @return the cached domain models, or null if the domain list is empty
     */
    public List<DomainInfo> getMultIpsWithAsync(List<String> domains, MultHttpDnsListener listener) {
        // A null or empty domain list returns null, not an empty list, and starts no request.
        if (domains == null || domains.size() == 0) {
            return null;
        }
        int size = domains.size();
        final List<DomainInfo> resultList = new ArrayList<>(size);
        final List<String> tempList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String element = modifyDomain(domains.get(i));
            tempList.add(element);
            DomainInfo domainInfo = getIpFromCache(element);
            // Domains without a valid cache entry are left out, so the result can be shorter than
            // the input and does not line up with it by index.
            if (domainInfo != null) {
                resultList.add(domainInfo);
            }
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                handleMultDomainIpList(tempList);
            }
        });
        if (listener != null) {
            listener.onIpsParsed(resultList);
        }
        return resultList;
    }

    private List<String> getCacheIpList(String host) {
        DomainInfo domainInfo = getIpFromCache(host);
        if (domainInfo != null) {
            return domainInfo.getUseIps();
        }
        return null;
    }

    /**
     * Request multiple domain's IP list
     */
    private void handleMultDomainIpList(List<String> domains) {
        if (domains == null || domains.isEmpty()) {
            return;
        }
        List<String> unRequestDomains = new ArrayList<>();
        int size = domains.size();
        for (int i = 0; i < size; i++) {
            String host = domains.get(i);
            if (null == host || TextUtils.isEmpty(host.trim())) {
                continue;
            }
            // Whitelisted domains are never sent to the domain server.
            if (DNSConfig.isDomainInWhiteList(host)) {
                continue;
            }
            DomainInfo domainInfo = DNSConfig.getDomainInfoFromCache(host);
            // A domain is requested again when it is missing or expired, or when scoring has
            // finished and left no use IPs. A domain still being scored is skipped.
            if (domainInfo == null || domainInfo.isCacheExpires()) {
                unRequestDomains.add(host);
            } else {
                if (domainInfo.isScoreFinish()) {
                    if (domainInfo.getUseIps() == null || domainInfo.getUseIps().isEmpty()) {
                        unRequestDomains.add(host);
                    }
                }
            }
        }
        DomainRequestPool.getInstance().handleDomainsRequest(unRequestDomains);
    }

    /**
     * Gets the cached domain info if it has usable IPs and has not expired
     *
     * @return DomainInfo
     */
    private DomainInfo getIpFromCache(String hostname) {
        DomainInfo domainInfo = DNSConfig.getDomainInfoFromCache(hostname);
        if (domainInfo != null && domainInfo.getUseIps() != null && !domainInfo.getUseIps().isEmpty()) {
            boolean isExpires = domainInfo.isCacheExpires();
            DNSLog.i("getIpFromCache isExpires : " + isExpires);
            // An expired entry is treated as a miss here; the background request started by the
            // caller fetches it again.
            if (isExpires) {
                return null;
            }
            //Whether domain name has merger local DNS result
            if (options.isDomainNeedMergeLocalDNS(hostname)) {
                domainInfo.mergeLocalDNSResult();
            }
            return domainInfo;
        }
        return null;
    }

    /**
     * Gets all cached domain names of the current network type that contain the IP; empty if there are none
     *
     * @param ip Query IP address，IPv4 or IPv6 address
     *
     * @return Collection<String>
     */
    public Set<String> getDomainFromIp(String ip) {
        String networkype = NetworkUtil.getNetworkType();
        // Only the cache for the current network type is searched, so domains cached under another
        // network are not found.
        Map<String, DomainInfo> domainInfoMap = DNSConfig.getCacheMap().get(networkype);
        Set<String> domainSet = new HashSet<>(LIST_INIT_COUNT);
        if (domainInfoMap == null || domainInfoMap.size() == 0) {
            return domainSet;
        }
        Set<String> keys = domainInfoMap.keySet();
        for (String s : keys) {
            DomainInfo domainInfo = domainInfoMap.get(s);
            if (domainInfo != null) {
                if (domainInfo.contains(ip)) {
                    domainSet.add(domainInfo.getHost());
                }
            }
        }
        return domainSet;
    }

    /**
     * Requests IPs of the given hosts from the domain server and caches the parsed results
     */
    public void handlerMultiHttpDNS(List<String> hostsList, String sessionId) {
        if (hostsList != null && !hostsList.isEmpty()) {
            NAHttpEntity naHttpEntity = HttpDnsRequestManager.getInstance().getDomainResult(hostsList, listener);

            // Sessions are compared only after the blocking request returns, so a network change
            // during the request makes this result stale; its hosts are released from the
            // requesting pool and nothing is cached.
            if (!TextUtils.equals(mSessionID, sessionId)) {
                DNSLog.i("HttpDns /d： session has changed!");
                DomainRequestPool.getInstance().clearRequestingPoolDomains(hostsList);
                return;
            }

            if (naHttpEntity == null) {
                DomainRequestPool.getInstance().clearRequestingPoolDomains(hostsList);
                return;
            }
            String httpResult = naHttpEntity.getResponse();
            DNSLog.i("HttpDns /d response:  " + httpResult);
            List<DomainInfo> domainInfoList = DomainInfo.parseDomainInfoList(httpResult);
            Map<String, List<String>> successMap = new HashMap<>(LIST_INIT_COUNT);
            if (domainInfoList != null && !domainInfoList.isEmpty()) {
                for (final DomainInfo domainInfo : domainInfoList) {
                    if (domainInfo == null) {
                        continue;
                    }
                    // A domain with no IPs for the current network type has its old cache entry
                    // removed instead of keeping old addresses.
                    if (getIpCount(domainInfo) == 0) {
                        DNSConfig.deleteDomainCache(domainInfo.getHost());
                        continue;
                    }
                    if (domainInfo.isScore()) {
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // A scored domain is cached before it is sorted by RTT, so lookups
                                // during sorting find its IPs.
                                setDomainCache(domainInfo);
                                RttScoreSort.getInstance().sort(domainInfo);
                            }
                        });
                    } else {
                        saveDomainInfo(domainInfo);
                    }
                    // The success map reports the use IPs as they are when this line runs; for a
                    // scored domain the background task may not have set them yet.
                    successMap.put(domainInfo.getHost(), domainInfo.getUseIps());
                }
            } else {
                DomainRequestPool.getInstance().clearRequestingPoolDomains(hostsList);
                return;
            }

            DomainRequestPool.getInstance().clearRequestingPoolDomains(hostsList);

            if (listener != null) {
                listener.requestSuccess(naHttpEntity.getUrl(), hostsList.toString(), naHttpEntity.getResponseCode(), httpResult, successMap);
            }
        }
    }

    /**
     * Counts the IPs usable on the current network: 1 = IPv4, 2 = IPv6, 3 = dual stack
     */
    private int getIpCount(DomainInfo domainInfo) {
        int getIpCount = 0;
        int addType = HttpDnsRequestManager.getInstance().getCurrentNetwork();
        int v4Ips = domainInfo.getIps() == null ? 0 : domainInfo.getIps().size();
        int v6Ips = domainInfo.getIpv6s() == null ? 0 : domainInfo.getIpv6s().size();
        // The values 1, 2 and 3 come from getCurrentNetwork; any other value counts zero IPs, and
        // the caller then deletes the domain's cache entry.
        switch (addType) {
            case 1:
                getIpCount = v4Ips;
                break;
            case 2:
                getIpCount = v6Ips;
                break;
            case 3:
                getIpCount = v4Ips + v6Ips;
                break;
        }
        return getIpCount;
    }

    private void saveDomainInfo(DomainInfo domainInfo) {
        if (domainInfo == null || TextUtils.isEmpty(domainInfo.getHost())) {
            return;
        }
        int addType = HttpDnsRequestManager.getInstance().getCurrentNetwork();
        switch (addType) {
            case 1:
                domainInfo.setUseIps(domainInfo.getIps());
                break;
            case 2:
                domainInfo.setUseIps(domainInfo.getIpv6s());
                break;
            case 3:
                // On a dual stack network the preferred family is merged first; any value but
                // "ipv6" merges IPv4 first.
                if (TextUtils.equals(domainInfo.getScorePrefer(), "ipv6")) {
                    domainInfo.mergeIpv6Result();
                    domainInfo.mergeIpv4Result();
                } else {
                    domainInfo.mergeIpv4Result();
                    domainInfo.mergeIpv6Result();
                }
                break;
        }
        // The domain is marked as scored so handleMultDomainIpList can request it again if its use
        // IPs are empty.
        domainInfo.setScoreFinish(true);
        setDomainCache(domainInfo);
    }

    /**
     * Starts a new session and requests the server list after the given delay
     */
    private void handlerServerListRequest(final long ipv6RequestDelay) {
        // On a weak network no session is made and no server list is requested, and init or a
        // network change does nothing more.
        if (NetworkUtil.isWeakNetwork()) {
            return;
        }
        // A new session ID is made on every server list request; handlerMultiHttpDNS drops any
        // response whose session ID no longer matches this one.
        mSessionID = MD5Util.getMD5(NAPhoneUtil.getUniquePsuedoID() + System.currentTimeMillis());
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // mSessionID is read when the timer fires, not when it was scheduled, so a
                        // later call made within the delay makes both tasks use the newer session
                        // ID.
                        HttpDnsRequestManager.getInstance().handleServerRequest(listener, mSessionID);
                        // Each call creates its own Timer, and cancelling it after the single run
                        // ends that Timer's thread.
                        timer.cancel();
                    }
                }, ipv6RequestDelay);
            }
        });
    }

    /**
     * Storage domain information to the local cache
     */
    private void setDomainCache(DomainInfo domainInfo) {
        if (domainInfo == null || TextUtils.isEmpty(domainInfo.getHost())) {
            return;
        }
        // A copy is cached, so later changes to the parsed object do not change the cache entry.
        DomainInfo clone = new DomainInfo(domainInfo);
        DNSConfig.addDomainCache(clone.getHost(), clone);
    }

    /**
     * On a network type change, finishes the current scoring, clears server addresses and requests the server list again.
     */
    public void updateCached() {
        String networkType = NetworkUtil.getNetworkType();
        if (TextUtils.isEmpty(networkType) || networkType.equals(currentNetworkType)) {
            return;
        }

        // The first network type seen is only recorded; there is no previous network to finish
        // scoring for, and init has already requested the server list.
        if (isFirstStart) {
            isFirstStart = false;
            currentNetworkType = networkType;
            return;
        }
        DNSLog.i("networkType : " + networkType + "  preNetworkType : " + currentNetworkType);
        preNetworkType = currentNetworkType;
        currentNetworkType = networkType;
        // Scoring for the old network is finished before the request task is cancelled and the
        // server addresses are cleared.
        finishCurrentScore(preNetworkType);
        DomainRequestPool.getInstance().cancelRequestTask();
        // Resetting this flag lets startDomainRequestPool run again once the server list for the
        // new network has been fetched.
        isServerSuccess = false;
        DNSConfig.clearAllServerAddress();
        handlerServerListRequest(DELAY_CHANGE_NETWORK);
    }

    private void finishCurrentScore(String preNetworkType) {
        if (!isFirstStart) {
            RttScoreSort.getInstance().finishCurrentScore(preNetworkType);
        }
    }

    /**
     * Start the domain name request waiting
     */
    public void startDomainRequestPool() {
        // This flag makes the method run once per server list; updateCached resets it on a network
        // change.
        if (isServerSuccess) {
            return;
        }
        isServerSuccess = true;
        // Domains cached under the previous network type are queued again so they get resolved on
        // the new network.
        List<String> changeDomainList = DNSConfig.updateWhenNetworkChange(preNetworkType);
        DomainRequestPool.getInstance().handleDomainsRequest(changeDomainList);
        DomainRequestPool.getInstance().startRequestTask();
    }

    /**
     * Extracts the domain name from the given host or URL
     */
    private String modifyDomain(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            return null;
        }
        String regex = "[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(hostname);
        if (matcher.find()) {
            String domainName = matcher.group();
            // The match cannot contain "://", so these replacements never change the result.
            if (domainName.contains(HTTP)) {
                domainName = domainName.replace(HTTP, "");
            }
            if (domainName.contains(HTTPS)) {
                domainName = domainName.replace(HTTPS, "");
            }
            DNSLog.d("modifyDomain:" + domainName);
            return domainName;
        } else {
            DNSLog.d(hostname + ": url not match!");
            return null;
        }
    }

    public String getCurrentSessionId(){
        return mSessionID;
    }

    public RequestStatusListener getListener() {
        return listener;
    }
}
