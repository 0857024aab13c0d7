/*
 * An OkHttp Dns singleton. While MyApplication.DEVELOPER_DNS_BIND is on, hosts found in
 * UrlConfig.DOMAIN_MAP resolve to their mapped address; every other lookup goes to Dns.SYSTEM.
 */
package com.minezo.yonghu.utils.http;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 域名解析：打开开发者的 DNS 绑定（MyApplication.DEVELOPER_DNS_BIND，设置项 "DNS"）时，
 * UrlConfig.DOMAIN_MAP 里的域名解析到绑定的 IP；其余一律走系统 DNS。
 */
public class OkHttpDns implements Dns {

    private static final OkHttpDns instance = new OkHttpDns();

    private OkHttpDns() {
    }

    public static OkHttpDns getInstance() {
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The flag is read on each lookup, so changing it affects the next resolution without a
        // new client.
        if (MyApplication.DEVELOPER_DNS_BIND) {
            String ip = UrlConfig.DOMAIN_MAP.get(hostname);
            if (ip != null) {
                LogUtils.i("OkHttpDns", hostname + " -> " + ip);
                // getAllByName returns an IP literal without a network query; a host name stored
                // here would itself be resolved.
                return Arrays.asList(InetAddress.getAllByName(ip));
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
