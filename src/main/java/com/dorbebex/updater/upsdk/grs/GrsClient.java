package com.dorbebex.updater.upsdk.grs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Resolves the base URL of a service from the routes kept in the SharedPreferences file
 * "update_sdk_grs": key "service/key/COUNTRY" for one country, else "service/key", e.g.
 * "com.hihonor.upsdk.appmarket.server/ROOT" = "http://127.0.0.1:8080". No route gives null.
 */
public class GrsClient {
    public static final String PREFS_NAME = "update_sdk_grs";

    private final SharedPreferences routes;
    private final GrsRequestConfig config;

    public GrsClient(Context context, GrsRequestConfig config) {
        // Application context, so a long-lived client does not keep an activity alive.
        this.routes = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.config = config;
    }

    public String getGrsUrl(String serviceName, String key) {
        String route = serviceName + "/" + key;
        String url = null;
        // The country-specific route is only tried when a country has been set.
        if (!TextUtils.isEmpty(config.getCountry())) {
            url = routes.getString(route + "/" + config.getCountry(), null);
        }
        // An empty stored value counts as missing. For example, with country CN, "svc/ROOT/CN" is
        // read first and then "svc/ROOT".
        return TextUtils.isEmpty(url) ? routes.getString(route, null) : url;
    }
}
