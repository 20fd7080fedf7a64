/*
 * Client settings assembled by the nested Builder, whose build() copies each builder field into a
 * new DnsOptions. The hot and white name lists are passed over as the builder's own list objects,
 * so a later change through the DnsOptions setters, or through the builder, reaches both. An
 * untouched builder gives a 12 second timeout, NOT_DEPLOY_TLL as the TTL, empty lists, no
 * IHttpRequest, merging off and IPv6 off. createSimpler returns exactly that.
 */
package com.netease.httpdns.configuration;

import android.text.TextUtils;

import com.netease.httpdns.http.IHttpRequest;
import com.netease.httpdns.log.DNSLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * HttpDnsClient使用的配置
 */
public class DnsOptions {

    /**
     *  list 默认的大小
     */
    private final static int INIT_LIST_SIZE = 8;

    /**
     *  未设置自定义ttl
     */
    private final static long NOT_DEPLOY_TLL = -2;

    /**
     * 默认的ttl时间
     */
    public static final long DEFAULT_TTL = 5 * 60 * 1000;

    /**
     *  默认超时时间12s
     */
    public final static int DEFAULT_TIME_OUT = 12 * 1000;

    /**
     * 使用自定义的ttl
     */
    private long userDefinedTTL;

    /**
     * 域名白名单,不进行调度的域名
     */
    private List<String> domainWhileList;

    /**
     * 需要对该hot域名做缓存的域名
     */
    private List<String> domainHotList;
    /**
     *  http请求超时时间
     */
    private int httpTimeOut;

    /**
     * 自定义请求的类
     */
    private IHttpRequest httpRequest;

    /**
     * 是否合并本地localDNS
     */
    private boolean isMergeLocalDNS;

    /**
     *  合并localDns的正则表达式
     */
    private String regexValue;

    /**
     * 打开ipv6的请求
     */
    private boolean isOpenIpv6Request;

    /**
     * The two lists are shared by reference, not copied, so a Builder reused after build() shares
     * its lists with every DnsOptions it has produced.
     */
    private DnsOptions(Builder builder)
    {
        userDefinedTTL = builder.userDefinedTTL;
        domainWhileList = builder.domainWhileList;
        domainHotList = builder.domainHotList;
        httpTimeOut = builder.httpTimeOut;
        httpRequest = builder.httpRequest;
        isMergeLocalDNS = builder.isMergeLocalDNS;
        regexValue = builder.regexValue;
        isOpenIpv6Request = builder.isOpenIpv6Request;
    }

    public long getUserDefinedTTL()
    {
        // Stays at NOT_DEPLOY_TLL, which is -2, unless the builder's setUserDefinedTTL was called.
        return userDefinedTTL;
    }

    public List<String> getHotNameList()
    {
        // Live list, not a copy; DNSConfig.updateWhenNetworkChange reads it for the domains to
        // refresh.
        return domainHotList;
    }

    public List<String> getWhiteNameList()
    {
        return domainWhileList;
    }

    public int getHttpTimeOut()
    {
        return httpTimeOut;
    }

    /**
     * Replaces the contents in place instead of swapping the list, so anyone holding the list sees
     * the change. null is ignored, while an empty list clears it.
     */
    public void setHotNameList(List<String> hotNameList)
    {
        if(hotNameList != null)
        {
            domainHotList.clear();
            domainHotList.addAll(hotNameList);
        }
    }

    public void addHotNameList(String hotName)
    {
        // Empty names and names already present are skipped. setHotNameList does not remove
        // duplicates from its input.
        if(!TextUtils.isEmpty(hotName) && !domainHotList.contains(hotName))
        {
            domainHotList.add(hotName);
        }
    }

    /**
     * The same in-place replacement as setHotNameList, applied to the white list that
     * DNSConfig.isDomainInWhiteList checks.
     */
    public void setWhiteNameList(List<String> whiteNameList)
    {
        if(whiteNameList != null)
        {
            domainWhileList.clear();
            domainWhileList.addAll(whiteNameList);
        }
    }

    public void addWhiteNameList(String whiteName)
    {
        if(!TextUtils.isEmpty(whiteName) && !domainWhileList.contains(whiteName))
        {
            domainWhileList.add(whiteName);
        }
    }

    public IHttpRequest getHttpRequest()
    {
        return httpRequest;
    }


    /**
     * 是否需要合并本地的dns
     * @param domain 当前请求的域名
     * @return 是否合并本地的dns
     */
    public boolean isDomainNeedMergeLocalDNS(String domain)
    {
        // Checks in order. Merging off gives false. Merging on with a null or empty regex merges
        // every domain. Otherwise the whole domain must match, so regex a.* matches abc but not
        // bac.
        if(!isMergeLocalDNS)
            return false;
        if(TextUtils.isEmpty(regexValue))
            return true;
        try
        {
            // Pattern.matches compiles the regex on every call; an invalid regex is logged and
            // treated as no merge.
            return Pattern.matches(regexValue,domain);
        }
        catch(PatternSyntaxException exception)
        {
            DNSLog.e("PatternSyntaxException : " + exception.toString());
            return false;
        }

    }

    public boolean isOpenIpv6Request()
    {
        return isOpenIpv6Request;
    }

    /**
     *  DnsOptions 构造类
     */
    public static class Builder
    {
        /**
         *  网络连接超时时间
         */
        private int httpTimeOut = DEFAULT_TIME_OUT;

        /**
         * 使用自定义的ttl
         */
        private long userDefinedTTL = NOT_DEPLOY_TLL;

        /**
         * 域名白名单,不进行调度的域名
         */
        private List<String> domainWhileList = new ArrayList<String>(INIT_LIST_SIZE);

        /**
         * 需要优先解析域名的list
         */
        private List<String> domainHotList = new ArrayList<String>(INIT_LIST_SIZE);

        /**
         *  请求的类
         */
        private IHttpRequest httpRequest;

        /**
         *  是否合并本地的DNS
         */
        private boolean isMergeLocalDNS = false;


        /**
         *  合并localDns的正则表达式
         */
        private String regexValue;

        /**
         * 是否打开ipv6请求
         */
        private boolean isOpenIpv6Request = false;

        public Builder setHttpTimeOut(int httpTimeOut)
        {
            this.httpTimeOut = httpTimeOut;
            return this;
        }

        /**
         * Replaces the NOT_DEPLOY_TLL default; no range check is made.
         */
        public Builder setUserDefinedTTL( long userDefinedTTL)
        {
            this.userDefinedTTL = userDefinedTTL;
            return this;
        }

        /**
         * The same in-place replacement as the DnsOptions setter; null is ignored.
         */
        public Builder setHotNameList(List<String> hotNameList)
        {
            if(hotNameList != null)
            {
                domainHotList.clear();
                domainHotList.addAll(hotNameList);
            }
            return this;
        }

        public Builder addHotNameList(String hotName)
        {
            if(!TextUtils.isEmpty(hotName) && !domainHotList.contains(hotName))
            {
                domainHotList.add(hotName);
            }
            return this;
        }

        public Builder setWhiteNameList(List<String> whiteNameList)
        {
            if(whiteNameList != null)
            {
                domainWhileList.clear();
                domainWhileList.addAll(whiteNameList);
            }
            return this;
        }

        public Builder addWhiteNameList(String whiteName)
        {
            if(!TextUtils.isEmpty(whiteName) && !domainWhileList.contains(whiteName))
            {
                domainWhileList.add(whiteName);
            }
            return this;
        }

        public Builder setHttpRequest(IHttpRequest httpRequest)
        {
            this.httpRequest = httpRequest;
            return this;
        }

        /**
         * 允许合并本地dns，正则表达式为空时所有域名都合并
         * @param regex 提供的合并localDns的正则表达式
         * @return 构造
         */
        public Builder withMergeLocalDNS(String regex)
        {
            // Merging cannot be turned off again on this builder; another call only replaces the
            // regex, and a null or empty regex makes every domain merge.
            isMergeLocalDNS = true;
            regexValue = regex;
            return this;
        }

        public Builder setOpenIpv6Request(boolean openIpv6Request)
        {
            isOpenIpv6Request = openIpv6Request;
            return this;
        }

        public DnsOptions build()
        {
            return new DnsOptions(this);
        }

        /**
         * 创建简单的默认配置
         * @return 构造
         */
        public static DnsOptions createSimpler()
        {
            return new Builder().build();
        }
    }

}
