/*
 * Resolves host names for OkHttp through the HttpDNS service and falls back to the system resolver
 * when HttpDNS yields no addresses or throws SecurityException or NullPointerException. A single
 * instance is created lazily under a class lock, and the HttpDNS service is initialized with the
 * first Context given. When HttpDNS does return addresses, a non-empty "dns_replace_ip" preference
 * replaces them with its own list.
 */
package com.youdao.xbkcommon.network.base.net;

import android.content.Context;

import com.netease.httpdns.HttpDnsService;
import com.youdao.keuirepos.util.EmptyUtils;
import com.youdao.tools.PreferenceUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class XbkOKHttpDns implements Dns {

    private static final String TAG = "OkHttpDns";
    private static final Dns SYSTEM = Dns.SYSTEM;
    private static XbkOKHttpDns instance;

    HttpDnsService httpdns;

    private XbkOKHttpDns(Context context) {
        httpdns = HttpDnsService.getInstance();
        httpdns.init(context);
    }

    /**
     * Later calls ignore their context argument; only the first call reaches the constructor.
     */
    public static XbkOKHttpDns getInstance(Context context) {
        synchronized (XbkOKHttpDns.class) {
            if (instance == null) {
                instance = new XbkOKHttpDns(context);
            }
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        try {
            List<String> ips = HttpDnsService.getInstance().getIpListByAsync(host,null);
            if (ips == null || ips.isEmpty()) {
                return Dns.SYSTEM.lookup(host);
            } else {
                List<InetAddress> ret = new ArrayList<>();
                for (String ip : ips) {
                    // A literal IP is parsed without a lookup, but any other string makes
                    // getByName resolve it.
                    ret.add(InetAddress.getByName(ip));
                }
                // A configured comma-separated IP list overrides the HttpDNS result
                if (!EmptyUtils.isEmpty(PreferenceUtil.getString("dns_replace_ip", ""))) {
                    ret.clear();
                    // The value is split on bare commas with no trimming, and each piece goes to
                    // getByName as it stands.
                    String iparrays[] = PreferenceUtil.getString("dns_replace_ip", "").split(",");
                    for (String ip : iparrays) {
                        ret.add(InetAddress.getByName(ip));
                    }
                }
                return ret;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return Dns.SYSTEM.lookup(host);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return Dns.SYSTEM.lookup(host);
        }
    }
}
