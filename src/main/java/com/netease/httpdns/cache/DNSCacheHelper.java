/*
 * Persists HTTP DNS data to SharedPreferences through SharedPreferencesHelper: domain records
 * grouped by network type, the DNS server address list, and a session id. Domain records live in
 * one preferences file. Each key there is the network type from NetworkUtil.getNetworkType(), and
 * each value is a JSON object that maps a domain key to the string form of a DomainInfo. The
 * singleton does no work until init(Context) has run: before that, every method returns early,
 * returns null or returns an empty session id. Read-modify-write steps on the domain file
 * serialize on the static synLock.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于维护http DNS域名解析缓存,仅仅是做磁盘缓存
 **/

public class DNSCacheHelper
{

    /**
     * Created lazily by getInstance; the private constructor leaves mContext null until init is
     * called.
     */
    private static DNSCacheHelper instance;

    /**
     * Preferences file that holds the session id under SESSION_KEY; clearServerCache wipes it
     * together with the server list.
     */
    public static final String SERVICE_CONFIG_SP_NAME = "wangguanbu_service_config_sp";

    // 存储域名解析的数据。
    // 数据作为缓存
    // 里面的key对应的是网络类型这个字符串，而value里面是对应的域名的信息
    private static final String DOMAIN_SP_NAME = "wangguanbu_domain_sp";

    /**
     * Preferences file for DNS server addresses, written by saveServerData and read back one entry
     * at a time by queryServerData.
     */
    private static final String SERVICE_SP_NAME = "wangguanbu_service_sp";

    public static final String SESSION_KEY = "session_id";

    /**
     * One lock object that guards both singleton creation and the read-modify-write of the domain
     * preferences file.
     */
    private static final byte[] synLock = new byte[1];

    /**
     * Application context, so the singleton does not hold on to an Activity; null until init gets
     * a non-null context.
     */
    private Context mContext;

    private DNSCacheHelper()
    {
    }

    /**
     * 懒单例
     */
    public static DNSCacheHelper getInstance()
    {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if(instance == null)
        {
            synchronized(synLock)
            {
                if(instance == null)
                    instance = new DNSCacheHelper();
            }
        }
        return instance;
    }

    public void init(Context context)
    {
        // A null context is ignored, which leaves any earlier context in place.
        if(context != null)
            mContext = context.getApplicationContext();
    }

    /**
     * 添加或者修改域名信息,对数据的添加和删除需要控制
     * 
     * @param domainKey 域名的key
     * @param domainInfo 域名对应的实体
     */
    public void addDomainInfo(String domainKey, DomainInfo domainInfo)
    {
        if(mContext == null || domainInfo == null || TextUtils.isEmpty(domainKey))
            return;

        synchronized(synLock)
        {
            // The record is filed under the current network type, so each network type keeps its
            // own set of domain records.
            String key = NetworkUtil.getNetworkType();
            String json = SharedPreferencesHelper.getString(mContext, DOMAIN_SP_NAME, key);
            JSONObject jsonObject = null;
            // No stored JSON for this network type yet, so a fresh object is started.
            if(TextUtils.isEmpty(json))
            {
                jsonObject = new JSONObject();
            }
            else
            {
                try
                {
                    jsonObject = new JSONObject(json);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // Stored JSON that fails to parse leaves jsonObject null, so the add is dropped and
            // the stored string stays unchanged.
            if(jsonObject == null)
                return;
            // put would overwrite the key in any case; this remove only runs when a non-empty
            // string value is already present.
            if(!TextUtils.isEmpty(jsonObject.optString(domainKey)))
            {
                jsonObject.remove(domainKey);
            }
            try
            {
                // The value is DomainInfo.toString(), which queryAllDomainInfo reads back through
                // DomainInfo.getDomainFromCache.
                jsonObject.put(domainKey, domainInfo.toString());
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            // Writes the whole JSON object back for this network type, replacing the previous
            // string.
            SharedPreferencesHelper.saveString(mContext, DOMAIN_SP_NAME, key, jsonObject.toString());
        }
    }

    /**
     * 查询所有的域名信息
     * 
     * @return 返回的是对应的域名信息
     */
    public Map<String, Map<String, DomainInfo>> queryAllDomainInfo()
    {
        if(mContext == null)
        {
            return null;
        }
        // Maps each network type to a map keyed by each entry's getHost() value, not by the
        // domainKey used when saving.
        Map<String, Map<String, DomainInfo>> mAllDomainMap = new HashMap<String, Map<String, DomainInfo>>();
        synchronized(synLock)
        {
            Map<String, String> sourceMap = SharedPreferencesHelper.queryAll(mContext, DOMAIN_SP_NAME);
            // An empty preferences file gives null rather than an empty map, so callers must
            // handle null both here and without a context.
            if(sourceMap == null || sourceMap.size() == 0)
                return null;
            DomainInfo domainInfo = null;
            for(Map.Entry<String, String> item : sourceMap.entrySet())
            {
                if(item == null)
                    continue;
                String key = item.getKey();
                String jsonStr = item.getValue();
                if(TextUtils.isEmpty(jsonStr))
                    continue;
                // Each inner map is a ConcurrentHashMap, the same inner map type that
                // DNSConfig.addDomainCache creates.
                Map<String, DomainInfo> mSingleDomainMap = new ConcurrentHashMap<String, DomainInfo>();
                JSONObject jsonObject = null;
                try
                {
                    jsonObject = new JSONObject(jsonStr);
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                // A network type whose JSON cannot be parsed is skipped; the other network types
                // still load.
                if(jsonObject == null)
                    continue;
                Iterator<String> it = jsonObject.keys();
                while(it.hasNext())
                {
                    String keyStr = it.next();
                    String valueObject = jsonObject.optString(keyStr);
                    // Entries for which the DomainInfo parser returns null are dropped without
                    // notice.
                    domainInfo = DomainInfo.getDomainFromCache(valueObject);
                    if(domainInfo != null)
                        mSingleDomainMap.put(domainInfo.getHost(), domainInfo);
                }
                mAllDomainMap.put(key, mSingleDomainMap);
            }
        }
        return mAllDomainMap;
    }

    public void deleteDomainInfo(String domainKey)
    {
        if(TextUtils.isEmpty(domainKey) || mContext == null)
            return;
        synchronized(synLock)
        {
            // Only the current network type's record is changed; the same domain stored under
            // other network types remains.
            String key = NetworkUtil.getNetworkType();
            String json = SharedPreferencesHelper.getString(mContext, DOMAIN_SP_NAME, key);
            // If nothing is stored, there is nothing to delete; JSON that cannot be parsed also
            // ends the call below.
            if(TextUtils.isEmpty(json))
                return;
            JSONObject jsonObject = null;
            try
            {
                jsonObject = new JSONObject(json);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            if(jsonObject == null)
                return;
            // Removing a key that is not there does nothing, but the object is still written back.
            jsonObject.remove(domainKey);
            SharedPreferencesHelper.saveString(mContext, DOMAIN_SP_NAME, key, jsonObject.toString());
        }
    }

    /**
     * 清空DNS解析缓存
     */
    public synchronized void clearIpCache()
    {
        if(mContext != null)
        {
            // Clears the whole domain file, which covers every network type at once.
            SharedPreferencesHelper.clearAll(mContext, DOMAIN_SP_NAME);
        }
    }

    /**
     * 保存DNS服务ip地址
     * 
     * @param serverList
     */
    public synchronized void saveServerData(List<ServerAddress> serverList)
    {
        if(mContext != null)
        {
            // The storage layout is left to SharedPreferencesHelper.saveServerList;
            // queryServerData expects one JSON string per preferences entry.
            SharedPreferencesHelper.saveServerList(mContext, SERVICE_SP_NAME, serverList);
        }
    }

    /**
     * 查询DNS服务ip地址
     * 
     * @return List<ServerAddress>
     */
    public List<ServerAddress> queryServerData()
    {
        if(mContext == null)
            return null;
        // Each value is parsed on its own. Empty values and values the parser rejects are skipped,
        // so the result can be an empty but non-null list.
        Map<String, String> sourceMap = SharedPreferencesHelper.queryAll(mContext, SERVICE_SP_NAME);
        if(sourceMap == null || sourceMap.size() == 0)
            return null;
        List<ServerAddress> serverList = new ArrayList<ServerAddress>();
        ServerAddress serverAddress = null;
        for(Map.Entry<String, String> item : sourceMap.entrySet())
        {
            if(item == null)
                continue;
            String jsonStr = item.getValue();
            if(TextUtils.isEmpty(jsonStr))
                continue;
            serverAddress = ServerAddress.getServerFromJson(jsonStr);
            if(serverAddress != null)
                serverList.add(serverAddress);
        }
        return serverList;
    }

    /**
     * 清空服务缓存
     */
    public synchronized void clearServerCache()
    {
        if(mContext != null)
        {
            SharedPreferencesHelper.clearAll(mContext, SERVICE_SP_NAME);
            // Also wipes the session id, because it lives in SERVICE_CONFIG_SP_NAME.
            SharedPreferencesHelper.clearAll(mContext, SERVICE_CONFIG_SP_NAME);
        }
    }

    /**
     * 查询sessionid
     * 
     * @return String
     */
    public synchronized String querySessionID()
    {
        // Empty string both when there is no context and when no session id was ever saved.
        String sessionID = "";
        if(mContext != null)
        {
            sessionID = SharedPreferencesHelper.getString(mContext, SERVICE_CONFIG_SP_NAME, SESSION_KEY,
                    "");
        }
        return sessionID;
    }

    /**
     * 保存SessionID
     * 
     * @param sessionID
     */
    public synchronized void saveSessionID(String sessionID)
    {
        if(mContext != null)
        {
            SharedPreferencesHelper.saveString(mContext, SERVICE_CONFIG_SP_NAME, SESSION_KEY, sessionID);
        }
    }

}
