/* Stand-in for the talterel ad SDK: helpers for the ad list; the installed-list page lies under talterel.base. */
package net.talterel.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.talterel.sdk.AdcController;

public final class AdcUtils {
    /** How many ads the feed offers; 0 when it can't be read. */
    public static int getAppListCount() {
        try {
            return AdcController.readFeed().size();
        } catch (IOException e) {
            return 0;
        }
    }

    public static String getInstalledListItemUrl() {
        return System.getProperty("talterel.base", "http://localhost:8080") + "/installed_list";
    }

    public static String addUrlParam(String url, String name, String value) {
        return url + (url.indexOf('?') < 0 ? "?" : "&") + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** An id made once for this install and kept. */
    public static String getEuid() {
        SharedPreferences prefs = AdcController.context().getSharedPreferences("talterel", Context.MODE_PRIVATE);
        String euid = prefs.getString("euid", null);
        if (euid == null) {
            euid = UUID.randomUUID().toString();
            prefs.edit().putString("euid", euid).apply();
        }
        return euid;
    }
}
