/*
 * Holds the static, process-wide state the HTTP DNS client works from. This includes an in-memory
 * domain cache keyed by network type, plus fixed default server lists built from the
 * REQUEST_URL_IPV4 and REQUEST_URL_IPV6 arrays of DNSRequestUrl. It also holds replaceable server
 * lists that stay empty until refreshIpv4ServerAddresses or refreshIpv6ServerAddresses gets a
 * non-empty list. Request and survey URLs are picked at random from these lists. The methods that
 * change these collections are static synchronized on the class. Most per-domain operations act on
 * the bucket for the network type NetworkUtil reports at the time of the call.
 */
package com.netease.httpdns.configuration;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于存放用户所有的数据
 */
public class DNSConfig implements DNSRequestUrl
{
    /**
     * Initial capacity for the collections below, not a limit.
     */
    private static final int INIT_LIST_SIZE = 8;

    /**
     * 保存当前域名缓存
     * 保存结构map如下
     * cacheName(network type)          ------------ domain name map
     */
    private static final Map<String, Map<String, DomainInfo>> DOMAIN_CACHE =
            new HashMap<String, Map<String, DomainInfo>>(INIT_LIST_SIZE);

    /**
     * 默认的服务器请求地址列表
     * 该集合保存ipv4的地址
     */
    private static final List<ServerAddress> DEFAULT_ADDRESSES_IPV4 =
            new ArrayList<ServerAddress>(INIT_LIST_SIZE);


    /**
     * 默认的服务器请求地址列表
     * 该集合保存ipv6的地址
     */
    private static final List<ServerAddress> DEFAULT_ADDRESSES_IPV6 =
            new ArrayList<ServerAddress>(INIT_LIST_SIZE);

    /**
     * 该集合保存ipv4的地址
     */
    private static final List<ServerAddress> DOMAIN_ADDRESSES_IPV4 =
            new ArrayList<ServerAddress>(INIT_LIST_SIZE);


    /**
     * 该集合保存ipv6的地址
     */
    private static final List<ServerAddress> DOMAIN_ADDRESSES_IPV6 =
            new ArrayList<ServerAddress>(INIT_LIST_SIZE);

    /**
     * Runs once at class load, so the default lists are filled before any getter can run.
     */
    static
    {
        //ipv4
        initIpv4Address();
        //ipv6
        initIpv6Address();
    }

    private static void initIpv4Address()
    {
        int length = REQUEST_URL_IPV4.length;
        for(int i = 0; i < length; ++i)
        {
            // Every default server uses port 443, the same port the fallback strings in the
            // default getters add.
            ServerAddress address = new ServerAddress(REQUEST_URL_IPV4[i], "443");
            DEFAULT_ADDRESSES_IPV4.add(address);
        }
    }
    private static void initIpv6Address()
    {
        int length = REQUEST_URL_IPV6.length;
        for(int i = 0; i < length; ++i)
        {
            ServerAddress address = new ServerAddress(REQUEST_URL_IPV6[i], "443");
            DEFAULT_ADDRESSES_IPV6.add(address);
        }
    }
    private static synchronized int randomUrlIndex(int size)
    {
        // Gives a value in [0, size). size must be positive, which every caller ensures by
        // returning early when size is 0. A new Random is built on each call.
        return new Random().nextInt(size);
    }

    /*=======================================请求dns地址==================================================================================*/

    /**
     * 从默认的地址列表中随机获取一个请求地址
     * @param isIpv6Request 是否是ipv6的请求
     * @return 请求地址
     */
    public static synchronized String getDefaultRequestUrl(boolean isIpv6Request)
    {
        if(isIpv6Request)
        {
            return getIpv6DefaultRequestUrl();
        }
        return getIpv4DefaultRequestUrl();
    }

    private static String getIpv4DefaultRequestUrl()
    {
        List<ServerAddress> addrs = DEFAULT_ADDRESSES_IPV4;
        int size = addrs.size();
        if(size == 0)
            return REQUEST_URL_IPV4[0] + ":443";

        ServerAddress address = addrs.get(randomUrlIndex(size));
        if(address == null)
            return REQUEST_URL_IPV4[0] + ":443";

        return address.getRequestUrl(false);
    }

    private static String getIpv6DefaultRequestUrl()
    {
        List<ServerAddress> addrs = DEFAULT_ADDRESSES_IPV6;
        int size = addrs.size();
        // The IPv6 literal is wrapped in square brackets before the port, as URLs require, so an
        // entry H becomes [H]:443.
        if(size == 0)
            return "[" + REQUEST_URL_IPV6[0] + "]:443";

        ServerAddress address = addrs.get(randomUrlIndex(size));
        if(address == null)
            return "[" + REQUEST_URL_IPV6[0] + "]:443";

        return address.getRequestUrl(true);
    }

    /**
     * Unlike the default getters, this one draws from the refreshed lists and returns null instead
     * of a fallback when the chosen list is empty, so the caller must handle the case where no
     * server is known.
     */
    public static synchronized String getRequestUrl(boolean isIpv6Request)
    {
        List<ServerAddress> addrs;
        if(isIpv6Request)
        {
            addrs = DOMAIN_ADDRESSES_IPV6;
        }
        else
        {
            addrs = DOMAIN_ADDRESSES_IPV4;
        }
        int size = addrs.size();
        if(size == 0)
            return null;

        ServerAddress address = addrs.get(randomUrlIndex(size));
        if(address == null)
            return null;

        return address.getRequestUrl(isIpv6Request);
    }



    /**
     * 获取一个集群ip
     * @param isIpv6Request 是否是ipv6的请求
     * @return 从服务器集群中选出一个ip url，也就是调查接口
     */
    public static synchronized String getSurveyUrl(boolean isIpv6Request)
    {
        // Picks from the default lists as getDefaultRequestUrl does, but returns the bare address
        // from getUrl; the fallbacks here are the first array entry with no brackets and no port.
        if(isIpv6Request)
        {
            return getIpv6SurveyUrl();
        }
        return getIpv4SurveyUrl();
    }

    private static String getIpv4SurveyUrl()
    {
        List<ServerAddress> addrs = DEFAULT_ADDRESSES_IPV4;
        int size = addrs.size();
        if(size == 0)
            return REQUEST_URL_IPV4[0];

        ServerAddress address = addrs.get(randomUrlIndex(size));
        if(address == null)
            return REQUEST_URL_IPV4[0];

        return address.getUrl();
    }

    private static String getIpv6SurveyUrl()
    {
        List<ServerAddress> addrs = DEFAULT_ADDRESSES_IPV6;
        int size = addrs.size();
        if(size == 0)
            return REQUEST_URL_IPV6[0];

        ServerAddress address = addrs.get(randomUrlIndex(size));
        if(address == null)
            return REQUEST_URL_IPV6[0];

        return address.getUrl();
    }

    /*=======================================管理ipv4 ip地址==================================================================================*/

    /**
     * 更新当前的ip地址信息
     * @param serverAddressList dns server地址列表
     */
    public static synchronized void refreshIpv4ServerAddresses(List<ServerAddress> serverAddressList)
    {
        // A null or empty list is ignored, so the current list is kept rather than emptied;
        // clearIpv4ServerAddress is the way to empty it.
        if(serverAddressList != null && serverAddressList.size() > 0)
        {
           // Clearing and refilling happen under the class lock, so the synchronized getRequestUrl
           // never sees a half-replaced list.
           DOMAIN_ADDRESSES_IPV4.clear();
           DOMAIN_ADDRESSES_IPV4.addAll(serverAddressList);
        }
    }

    /*=======================================管理ipv6 ip地址==================================================================================*/

    /**
     * 更新当前的ip地址信息
     * @param serverAddressList dns server地址列表
     */
    public static synchronized void refreshIpv6ServerAddresses(List<ServerAddress> serverAddressList)
    {
        // Same rules as the IPv4 version: a null or empty list leaves the current IPv6 list as it
        // is.
        if(serverAddressList != null && serverAddressList.size() > 0)
        {
            DOMAIN_ADDRESSES_IPV6.clear();
            DOMAIN_ADDRESSES_IPV6.addAll(serverAddressList);
        }
    }

    /**
     * 清空当前在使用的地址
     */
    public static synchronized void clearAllServerAddress()
    {
        // Only the refreshed lists are emptied; the default lists built at class load stay, so
        // default URLs are still available.
        clearIpv4ServerAddress();
        clearIpv6ServerAddress();
    }

    public static synchronized void clearIpv4ServerAddress()
    {
        DOMAIN_ADDRESSES_IPV4.clear();
    }

    public static synchronized void clearIpv6ServerAddress()
    {
        DOMAIN_ADDRESSES_IPV6.clear();
    }

    public static List<ServerAddress> getDomainAddressesIpv4()
    {
        // Returns the live list itself, so any change a caller makes alters what getRequestUrl
        // picks from.
        return DOMAIN_ADDRESSES_IPV4;
    }

    public static List<ServerAddress> getDomainAddressesIpv6()
    {
        return DOMAIN_ADDRESSES_IPV6;
    }

    /*=======================================管理域名缓存信息==================================================================================*/

    /**
     * 清空域名缓存信息
     */
    public static synchronized void clearDomainCache()
    {
        // Synchronized on the class lock, like setDomainInfoCache and addDomainCache.
        DOMAIN_CACHE.clear();
    }

    /**
     * 根据域名名称返回当前的实体
     * @param domain 域名
     * @return 返回当前该域名缓存实体
     */
    public static DomainInfo getDomainInfoFromCache(String domain)
    {
        if(TextUtils.isEmpty(domain))
            return null;
        // Looks only in the current network type's bucket, so a domain cached under another
        // network type gives null.
        String cacheName = NetworkUtil.getNetworkType();
        Map<String,DomainInfo> domainMap = DOMAIN_CACHE.get(cacheName);
        if(domainMap == null)
            return null;
        // The inner map is keyed by host, since both addDomainCache and
        // DNSCacheHelper.queryAllDomainInfo fill it that way.
        return domainMap.get(domain);
    }

    /**
     * 获取当前网络类型下需要异步刷新的域名列表
     * @return 获取当前的异步刷新的域名
     */
    public static List<String> getAdventDomain()
    {
        // Returns null, not an empty list, when the current network type has no cached domains. It
        // returns an empty list when entries exist but none of them reports isCacheAdvent.
        String cacheName = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> domainMap = getCacheMap().get(cacheName);
        if(domainMap == null || domainMap.size() == 0)
            return null;

        List<String> storeList = new ArrayList<String>(domainMap.size());
        Set<String> domainKeySet = domainMap.keySet();
        DomainInfo info;
        for(String key : domainKeySet)
        {
            info = domainMap.get(key);
            if(info == null)
                continue;
            if(info.isCacheAdvent())
            {
                // Adds info.getHost() rather than the map key; the two are the same when entries
                // were added by host.
                storeList.add(info.getHost());
            }
        }

        return storeList;
    }

    /**
     * 更新域名信息
     * @param map 新的数据源
     */
    public static synchronized void setDomainInfoCache(Map<String, Map<String, DomainInfo>> map)
    {
        // A null map leaves the cache unchanged. Otherwise the outer map is refilled, and the
        // caller's inner maps are stored as given, so they become the live buckets.
        if(map != null)
        {
            DOMAIN_CACHE.clear();
            DOMAIN_CACHE.putAll(map);
        }
    }

    /**
     * 添加缓存域名
     * @param host 域名
     * @param domainInfo 域名实体
     */
    public static synchronized void addDomainCache(String host, DomainInfo domainInfo)
    {
        if(TextUtils.isEmpty(host) || domainInfo == null)
            return ;
        String cacheName = NetworkUtil.getNetworkType();
        // An entry resolved under a different network type than the current one is dropped, so a
        // result that arrives after a network switch cannot land in the wrong bucket.
        if(!TextUtils.equals(domainInfo.getNetworkType(), cacheName))
        {
            return;
        }
        Map<String,DomainInfo> domainMap = DOMAIN_CACHE.get(cacheName);
        if(domainMap == null)
        {
            // Buckets are created on demand as ConcurrentHashMap, which rejects null keys and
            // values; host and domainInfo are checked for that above.
            domainMap = new ConcurrentHashMap<String, DomainInfo>();
            DOMAIN_CACHE.put(cacheName, domainMap);
        }
        //如果已经有了，那么就把老的删除掉，放入新的
        domainMap.remove(host);
        domainMap.put(host,domainInfo);
    }

    /**
     * 当前的网络类型下所有的域名信息全部评分完毕
     * @param cacheName 网络类型
     */
    public static synchronized void finishCurrentDomainScore(String cacheName)
    {
        // Takes the network type as a parameter instead of asking NetworkUtil, so it can mark a
        // bucket that is no longer current; every non-null entry gets setScoreFinish(true).
        Map<String, DomainInfo> domainMap = DOMAIN_CACHE.get(cacheName);
        if(domainMap == null || domainMap.isEmpty())
            return;
        Collection<DomainInfo> domainList = domainMap.values();
        for(DomainInfo info : domainList)
        {
            if(info != null)
            {
                info.setScoreFinish(true);
            }
        }
    }

    /**
     * 删除域名列表
     * @param domainList
     */
    public static synchronized void deleteDomainsCache(List<String> domainList)
    {
        if(domainList == null || domainList.isEmpty())
            return;
        String cacheName = NetworkUtil.getNetworkType();
        Map<String,DomainInfo> domainMap = DOMAIN_CACHE.get(cacheName);
        if(domainMap == null)
            return;
        // Empty host strings are skipped, and hosts not in the current bucket are ignored.
        for(String host : domainList)
        {
            if(TextUtils.isEmpty(host))
                continue;
            if(domainMap.containsKey(host))
            {
                domainMap.remove(host);
            }
        }
    }

    /**
     * 删除域名缓存
     * @param host 域名
     */
    public static synchronized void deleteDomainCache(String host)
    {
        if(TextUtils.isEmpty(host))
            return;
        String cacheName = NetworkUtil.getNetworkType();
        Map<String,DomainInfo> domainMap = DOMAIN_CACHE.get(cacheName);
        if(domainMap == null)
            return;
        domainMap.remove(host);
    }

    /**
     * 更新域名缓存的时候
     * @param lastKey 上一个更新的网络类型
     */
    public static synchronized List<String> updateWhenNetworkChange(String lastKey)
    {
        // Collects the domains to resolve again: the hot list from the options plus every domain
        // cached under lastKey and under the current network type, with duplicates removed by the
        // HashSet.
        Set<String> domainSet = new HashSet<String>();
        Map<String, Map<String, DomainInfo>> cacheMap = getCacheMap();
        DnsOptions options = HttpDnsService.getInstance().getOptions();

        List<String> hotDomainList = options.getHotNameList();
        if(hotDomainList != null && !hotDomainList.isEmpty())
        {
            domainSet.addAll(hotDomainList);
        }
        if(cacheMap != null && !cacheMap.isEmpty())
        {
            Map<String, DomainInfo> lastNetworkMap = cacheMap.get(lastKey);
            // When lastKey equals the current type, both lookups hit the same bucket, and the set
            // drops the repeats.
            Map<String, DomainInfo> currentMap= cacheMap.get(NetworkUtil.getNetworkType());

            if(lastNetworkMap != null && !lastNetworkMap.isEmpty())
            {
                domainSet.addAll(lastNetworkMap.keySet());
            }

            if(currentMap != null && !currentMap.isEmpty())
            {
                domainSet.addAll(currentMap.keySet());
            }
        }

        //清理掉白名单中的域名
        Iterator<String> iterator = domainSet.iterator();

        // White-listed domains are removed, so this method never returns them for re-resolution.
        while(iterator.hasNext()) {
            String domain = iterator.next();
            if (isDomainInWhiteList(domain)) {
                iterator.remove();
            }
        }
        // Returned as a new ArrayList whose order follows HashSet iteration, which is unspecified.
        return new ArrayList<String>(domainSet);
    }

    /**
     * 获取本地缓存的map
     * @return 获取本地缓存的map
     */
    public static Map<String, Map<String, DomainInfo>> getCacheMap()
    {
        // Returns the live static map, not a copy; getAdventDomain and updateWhenNetworkChange
        // read it directly.
        return DOMAIN_CACHE;
    }


    /**
     * 判断是否在白名单中
     * @param host host
     * @return 是否在白名单中
     */
    public static boolean isDomainInWhiteList(String host)
    {
        List<String> whiteDomainList = HttpDnsService.getInstance().getOptions().getWhiteNameList();
        // False when the white list is null or empty; otherwise an exact, case-sensitive match
        // through List.contains.
        return !(whiteDomainList == null || whiteDomainList.isEmpty())
                && whiteDomainList.contains(host);

    }

}
