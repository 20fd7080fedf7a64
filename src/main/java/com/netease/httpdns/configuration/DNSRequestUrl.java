/*
 * Holds the default HTTPDNS host names as constant arrays, one per address family. Each array has
 * one bare host name with no scheme.
 */
package com.netease.httpdns.configuration;

/**
 * Default HTTPDNS server addresses, used until the server list has been fetched. The project does
 * not ship the provider's real addresses; these are placeholders in the project's sanitised host
 * form, to be replaced by the deployment's HTTPDNS servers.
 */
public interface DNSRequestUrl {
    String[] REQUEST_URL_IPV4 = {"httpdns.service.example"};

    String[] REQUEST_URL_IPV6 = {"httpdns-v6.service.example"};
}
