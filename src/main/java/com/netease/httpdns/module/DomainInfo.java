/*
 * Holds one resolved domain and its cache state: the IPv4 and IPv6 lists from the HTTP DNS
 * response, a merged list of addresses to use, and refresh and TTL timing. Static parsers build
 * instances from a response whose "data" object maps each domain to its record, or from a cached
 * JSON string produced by toString. Callers fill the use list by calling mergeIpv4Result or
 * mergeIpv6Result first, because mergeLocalDNSResult only appends to a list that already exists.
 * isCacheExpires and isCacheAdvent compare refreshTime plus the TTL in seconds against the wall
 * clock, with a user-defined TTL taking precedence.
 */
package com.netease.httpdns.module;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.util.IpTypeUtil;
import com.netease.httpdns.util.LocalDNSUtil;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析后的域名信息
 */
public class DomainInfo {

    public static final String SCORE_PREFER_IPV6 = "ipv6";
    private static final String SCORE_PREFER = "prefer";
    private static final String REFRESH_TIME = "refreshTime";
    private static final String IPV6 = "ipv6";
    private static final String IP = "ip";
    private static final String SCORE = "score";
    /** ttl */
    private static final String TTL = "ttl";
    private static final String IPV4_SCORE_DELAY = "ipv4ScoreDelay";
    private static final String DATA = "data";
    private static final String DOMAIN = "domain";
    private String host;
    /**
     * IPv4 addresses from the response; parse keeps only entries that pass IpTypeUtil.isIpv4.
     */
    private List<String> ips;
    private List<String> ipv6s;
    /**
     * Merged, de-duplicated list built by the merge methods; contains() checks only this list.
     */
    private List<String> useIps;
    /**
     * Wall-clock milliseconds when the record was fetched; parse substitutes the current time when
     * the JSON value is 0 or missing.
     */
    private long refreshTime;
    /**
     * Time to live in seconds; the expiry checks multiply it by 1000.
     */
    private long ttl;
    private String scorePrefer;
    private boolean isScore;
    private int ipv4ScoreDelay;
    private int scoreCount;
    private boolean isScoreFinish;
    private String networkType;


    public DomainInfo() {
    }

    /***
     * 复制构造，IP列表会被复制一份
     */
    public DomainInfo(DomainInfo fromDomainInfo) {
        // A null source leaves every field at its default, with null lists and zero timing.
        if (fromDomainInfo == null) return;

        this.host = fromDomainInfo.host;
        this.ttl = fromDomainInfo.ttl;
        this.refreshTime = fromDomainInfo.refreshTime;
        this.scorePrefer = fromDomainInfo.scorePrefer;
        this.isScore = fromDomainInfo.isScore;
        this.ipv4ScoreDelay = fromDomainInfo.ipv4ScoreDelay;
        this.scoreCount = fromDomainInfo.scoreCount;
        this.isScoreFinish = fromDomainInfo.isScoreFinish;
        this.networkType = fromDomainInfo.networkType;

        // Empty source lists are copied as null rather than as empty lists, so callers must keep
        // null-checking after a copy.
        if (fromDomainInfo.ips != null && fromDomainInfo.ips.size() > 0) {
            this.ips = new ArrayList<String>(fromDomainInfo.ips);
        }
        if (fromDomainInfo.ipv6s != null && fromDomainInfo.ipv6s.size() > 0) {
            this.ipv6s = new ArrayList<String>(fromDomainInfo.ipv6s);
        }
        if (fromDomainInfo.useIps != null && fromDomainInfo.useIps.size() > 0) {
            this.useIps = new ArrayList<String>(fromDomainInfo.useIps);
        }
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<String> getIps() {
        return ips;
    }

    public List<String> getIpv6s() {
        return ipv6s;
    }

    public void setIpv6s(List<String> ipv6s) {
        this.ipv6s = ipv6s;
    }

    public List<String> getUseIps() {
        return useIps;
    }

    public void setUseIps(List<String> useIps) {
        this.useIps = useIps;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getScorePrefer() {
        return scorePrefer;
    }

    public DomainInfo setScorePrefer(String scorePrefer) {
        this.scorePrefer = scorePrefer;
        return this;
    }


    public boolean isScore() {
        return isScore;
    }

    public void setScore(boolean score) {
        isScore = score;
    }

    public int getIpv4ScoreDelay() {
        return ipv4ScoreDelay;
    }

    public void setIpv4ScoreDelay(int ipv4ScoreDelay) {
        this.ipv4ScoreDelay = ipv4ScoreDelay;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public boolean isScoreFinish() {
        return isScoreFinish;
    }

    public void setScoreFinish(boolean scoreFinish) {
        isScoreFinish = scoreFinish;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * 合并LocalDNS结果
     */
    public void mergeLocalDNSResult() {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        List<String> localIps = LocalDNSUtil.getLocalDomainIp(host);
        if (localIps == null || localIps.size() == 0) {
            return;
        }
        // Without a prior mergeIpv4Result or mergeIpv6Result call the local addresses are dropped
        // here, since this method does not create the list.
        if (useIps == null) {
            return;
        }
        for (String ip : localIps) {
            // contains() checks useIps, so an address already merged from either family is not
            // added twice.
            if (!contains(ip)) {
                useIps.add(ip);
            }
        }
    }

    public void mergeIpv4Result() {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (useIps == null) {
            // Creating the list here is what lets a later mergeLocalDNSResult append to it.
            useIps = new ArrayList<String>();
        }
        if (ips != null && ips.size() > 0) {
            for (String ip : ips) {
                if (!contains(ip)) {
                    useIps.add(ip);
                }
            }
        }
    }

    public void mergeIpv6Result() {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (useIps == null) {
            useIps = new ArrayList<String>();
        }
        if (ipv6s != null && ipv6s.size() > 0) {
            for (String ip : ipv6s) {
                if (!contains(ip)) {
                    useIps.add(ip);
                }
            }
        }
    }

    /**
     * 获取本地DNS结果，去掉已在ips/ipv6s中的IP
     */
    public List<String> getLocalDNSResult() {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        List<String> localIps = LocalDNSUtil.getLocalDomainIp(host);
        if (localIps == null || localIps.size() == 0) {
            return null;
        }

        // Removes, from the list LocalDNSUtil returned, every address the HTTP response already
        // supplied; if all are removed, the result is an empty list rather than null.
        Iterator<String> iterator = localIps.iterator();
        while (iterator.hasNext()) {
            String localIp = iterator.next();
            boolean inIps = ips != null && ips.size() > 0 && ips.contains(localIp);
            boolean inIpv6s = ipv6s != null && ipv6s.size() > 0 && ipv6s.contains(localIp);
            if (inIps || inIpv6s) {
                iterator.remove();
            }
        }
        return localIps;
    }

    public boolean isCacheExpires() {
        long userDefinedTtl = HttpDnsService.getInstance().getOptions().getUserDefinedTTL();
        long ttlTime = ttl;

        long currentTime = System.currentTimeMillis();
        // A positive user-defined TTL replaces the server TTL; zero or negative keeps the server
        // value.
        if (userDefinedTtl > 0) {
            ttlTime = userDefinedTtl;
        }
        DNSLog.i("isCacheExpires  userDefinedTll : " + userDefinedTtl + " ,ttl: " + ttl
                + ", refreshTime : " + refreshTime + " , currentTime : " + currentTime);

        // Example: refreshTime 1,000,000 and TTL 300 gives an expiry at 1,300,000 ms, so the entry
        // counts as expired from that instant on.
        return refreshTime + ttlTime * 1000 <= currentTime;
    }

    public boolean isCacheAdvent() {
        long userDefinedTtl = HttpDnsService.getInstance().getOptions().getUserDefinedTTL();
        long ttlTime = ttl;

        long currentTime = System.currentTimeMillis();
        if (userDefinedTtl > 0) {
            ttlTime = userDefinedTtl;
        }

        // True once 75% of the TTL has passed; with TTL 300 and refreshTime 1,000,000 that is from
        // 1,225,000 ms on, ahead of the hard expiry.
        return !(refreshTime + ttlTime * 1000 * 0.75 > currentTime);
    }

    public boolean contains(String ip) {
        if (useIps == null || useIps.size() == 0) {
            return false;
        }
        return useIps.contains(ip);
    }

    /**
     * Returns the "data" object of a response; malformed JSON and a missing key both yield null.
     */
    private static JSONObject getDataJsonObj(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            return null;
        }
        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(responseStr);
            return responseJson.optJSONObject(DATA);
        } catch (JSONException e) {
        }
        return null;

    }

    /**
     * Builds one DomainInfo per key of "data"; keys whose value is not a JSON object are skipped,
     * and null comes back for empty input or no "data" object.
     */
    public static List<DomainInfo> parseDomainInfoList(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            return null;
        }
        List<DomainInfo> resultList = new ArrayList<DomainInfo>();

        JSONObject dataJsonObj = getDataJsonObj(responseStr);
        if (dataJsonObj == null) {
            return null;
        }

        Iterator<String> iterator = dataJsonObj.keys();
        while (iterator.hasNext()) {
            String domainStr = iterator.next();
            JSONObject domain = dataJsonObj.optJSONObject(domainStr);
            if (domain == null) {
                continue;
            }

            DomainInfo domainInfo = parse(domain, domainStr);
            if (domainInfo != null) {
                resultList.add(domainInfo);
            }
        }
        return resultList;
    }

    private static DomainInfo parse(JSONObject dataJsonObj, String domain) {
        if (dataJsonObj == null) {
            return null;
        }
        // A missing ttl defaults to 300, five minutes in the seconds that isCacheExpires expects.
        long ttl = dataJsonObj.optLong(TTL, 5 * 60);
        // optLong yields 0 when the key is absent, which triggers the current-time substitution
        // below.
        long refreshTime = dataJsonObj.optLong(REFRESH_TIME);
        String scorePrefer = dataJsonObj.optString(SCORE_PREFER);
        boolean isScore = dataJsonObj.optBoolean(SCORE);
        int ipv4ScoreDelay = dataJsonObj.optInt(IPV4_SCORE_DELAY);
        JSONArray ips = dataJsonObj.optJSONArray(IP);
        JSONArray ipv6s = dataJsonObj.optJSONArray(IPV6);
        // The network type is read from the device at parse time, not from the JSON, so a record
        // restored from cache carries the current network.
        String currentNetworkType = NetworkUtil.getNetworkType();
        DomainInfo domainInfo = new DomainInfo();
        domainInfo.setRefreshTime(refreshTime == 0 ? System.currentTimeMillis() : refreshTime);
        domainInfo.setHost(domain);
        domainInfo.setScorePrefer(scorePrefer);
        domainInfo.setScore(isScore);
        domainInfo.setIpv4ScoreDelay(ipv4ScoreDelay);
        domainInfo.setNetworkType(currentNetworkType);

        List<String> ipsList = new ArrayList<String>();
        List<String> ipv6List = new ArrayList<String>();
        domainInfo.setTtl(ttl);
        // Each list is set only when its array is non-empty; an array whose entries all fail the
        // address check still sets an empty list.
        if (ipv6s != null && ipv6s.length() > 0) {
            int len = ipv6s.length();
            for (int i = 0; i < len; ++i) {
                String ip = ipv6s.optString(i);
                if (!TextUtils.isEmpty(ip) && IpTypeUtil.isIpv6(ip)) {
                    ipv6List.add(ip);
                }
            }
            domainInfo.setIpv6s(ipv6List);
        }

        if (ips != null && ips.length() > 0) {
            int len = ips.length();
            for (int i = 0; i < len; ++i) {
                String ip = ips.optString(i);
                if (!TextUtils.isEmpty(ip) && IpTypeUtil.isIpv4(ip)) {
                    ipsList.add(ip);
                }
            }
            domainInfo.setIps(ipsList);
        }
        return domainInfo;
    }

    /**
     * Looks up a single domain key inside "data"; null if the response or that key is missing.
     */
    public static DomainInfo parseDomainInfo(String domain, String responseStr) {
        JSONObject dataJsonObj = getDataJsonObj(responseStr);
        if (dataJsonObj == null) {
            return null;
        }
        JSONObject domainJson = dataJsonObj.optJSONObject(domain);
        if (domainJson == null) {
            return null;
        }

        return parse(domainJson, domain);
    }

    /**
     * Reads the flat object written by toString, with the host under the "domain" key.
     */
    public static DomainInfo getDomainFromCache(String cache) {
        if (TextUtils.isEmpty(cache)) {
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(cache);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return null;
        }
        String domain = json.optString(DOMAIN);

        return parse(json, domain);
    }

    @Override
    public String toString() {
        // With no IPv4 addresses, the cache string is empty, which getDomainFromCache turns back
        // into null.
        if (ips == null || ips.size() == 0) {
            return "";
        }
        JSONObject json = new JSONObject();
        JSONArray ipArray = new JSONArray(ips);

        try {
            json.put(DOMAIN, host);
            json.put(REFRESH_TIME, refreshTime);
            json.put(SCORE, isScore);
            json.put(SCORE_PREFER, scorePrefer);
            json.put(IPV4_SCORE_DELAY, ipv4ScoreDelay);
            json.put(TTL, ttl);
            // Only the IPv4 list is written, under the same keys that parse reads.
            json.put(IP, ipArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
