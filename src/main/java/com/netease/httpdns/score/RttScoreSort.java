/*
 * Scores a domain's IPs by timing a TCP connect to port 80 of each one in turn on the calling
 * thread. It then sorts the times in ascending order and stores that order as the use IPs. The
 * current network type decides which address families are probed, and IPv4 times get the domain's
 * IPv4 delay added. Each unreachable IP can cost the full 5-second connect timeout, so three dead
 * IPs can take about 15 seconds. A new DomainInfo built from the scored one goes into DNSConfig's
 * cache.
 */
package com.netease.httpdns.score;

import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.request.HttpDnsRequestManager;
import com.netease.httpdns.score.speedtest.impl.Socket80SpeedTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the IPs of a domain by connect time (RTT), fastest first, unreachable ones last, and
 * caches the ordered list as the domain's use IPs.
 */
public final class RttScoreSort {
    private static volatile RttScoreSort instance;
    private final Socket80SpeedTest speedTest = new Socket80SpeedTest();

    private RttScoreSort() {
    }

    public static RttScoreSort getInstance() {
        if (instance == null) {
            synchronized (RttScoreSort.class) {
                if (instance == null) {
                    instance = new RttScoreSort();
                }
            }
        }
        return instance;
    }

    public void sort(DomainInfo domainInfo) {
        if (domainInfo == null || domainInfo.getHost() == null) {
            return;
        }
        int network = HttpDnsRequestManager.getInstance().getCurrentNetwork();
        List<Scored> scored = new ArrayList<>();
        // Every network value other than IPV6 probes IPv4, including values that match no known
        // type.
        if (network != HttpDnsRequestManager.IPV6) {
            // IPv4 times carry the server's handicap so a dual-stack client can prefer IPv6
            score(domainInfo.getIps(), domainInfo.getIpv4ScoreDelay(), scored);
        }
        // A pure IPv4 network, or any other value, skips the IPv6 addresses entirely.
        if (network == HttpDnsRequestManager.IPV6 || network == HttpDnsRequestManager.IPV4_AND_IPV6) {
            score(domainInfo.getIpv6s(), 0, scored);
        }
        // Collections.sort is stable, so IPs with equal times, including all unreachable ones,
        // keep their input order, with IPv4 before IPv6.
        Collections.sort(scored, new Comparator<Scored>() {
            @Override
            public int compare(Scored a, Scored b) {
                return Long.compare(a.rtt, b.rtt);
            }
        });
        List<String> useIps = new ArrayList<>(scored.size());
        for (Scored s : scored) {
            useIps.add(s.ip);
        }
        domainInfo.setUseIps(useIps);
        domainInfo.setScoreCount(domainInfo.getScoreCount() + 1);
        domainInfo.setScoreFinish(true);
        DNSConfig.addDomainCache(domainInfo.getHost(), new DomainInfo(domainInfo));
        DNSLog.d("score " + domainInfo.getHost() + " -> " + useIps);
    }

    private void score(List<String> ips, int delay, List<Scored> out) {
        if (ips == null) {
            return;
        }
        for (String ip : ips) {
            int rtt = speedTest.speedTest(ip);
            // Example: rtt 30 with delay 20 scores 50. A negative delay counts as 0, and a failed
            // connect (-1) scores Long.MAX_VALUE so it sorts last. Summing in long keeps rtt plus
            // delay from overflowing.
            long value = rtt < 0 ? Long.MAX_VALUE : (long) rtt + Math.max(0, delay);
            out.add(new Scored(ip, value));
        }
    }

    /**
     * The network left: its domains count as scored.
     */
    public void finishCurrentScore(String networkType) {
        DNSConfig.finishCurrentDomainScore(networkType);
    }

    private static final class Scored {
        final String ip;
        final long rtt;

        Scored(String ip, long rtt) {
            this.ip = ip;
            this.rtt = rtt;
        }
    }
}
