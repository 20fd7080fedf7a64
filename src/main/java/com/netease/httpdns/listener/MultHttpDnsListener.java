/*
 * One callback receives the domain infos of all requested hosts in a single list.
 */
package com.netease.httpdns.listener;

import com.netease.httpdns.module.DomainInfo;

import java.util.List;

/**
 * Receives the cached domain infos of several hosts (hosts without a valid cache are left out).
 */
public interface MultHttpDnsListener {
    void onIpsParsed(List<DomainInfo> domainInfos);
}
