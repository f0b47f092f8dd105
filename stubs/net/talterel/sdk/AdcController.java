/*
 * Stand-in for the talterel ad SDK, which is an outside ad service and is not rebuilt here. It serves ads
 * page by page from a feed that the system property talterel.feed names (a file path or a URL on this
 * machine; default stubs/sample-feed.tsv): one ad a line, tab-separated as AdcAdData reads it.
 */
package net.talterel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.talterel.sdk.data.AdcAdData;
import net.talterel.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.talterel.sdk.listener.AdcNetworkNotifyListener;
import net.talterel.sdk.listener.AdcXMLRequestListener;

public final class AdcController {
    static final int PAGE_SIZE = 5;
    private static AdcController instance;

    private final Context context;
    private final List<AdcAdData> adDataList = new ArrayList<AdcAdData>();
    private Activity activity;
    private boolean nextAdData = true;

    private AdcController(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets the SDK up for the app; called once from the app's start. */
    public static void setup(Context context) {
        instance = new AdcController(context);
    }

    public static boolean isInstance() {
        return instance != null;
    }

    public static void setActivity(Activity activity) throws AdcInitNotReachableNextworkExcepsion {
        instance.activity = activity;
        if (!isReachable()) {
            throw new AdcInitNotReachableNextworkExcepsion("network unreachable");
        }
    }

    public static List<AdcAdData> getAdDataList() {
        return instance.adDataList;
    }

    /** Reads the feed and appends its next page to the held list and to the adapter. */
    public static void requestDataList(AdcXMLRequestListener listener, ArrayAdapter<AdcAdData> adapter, ProgressBar progressBar) {
        if (!isReachable()) {
            if (listener instanceof AdcNetworkNotifyListener) {
                ((AdcNetworkNotifyListener) listener).onAdcRequestNotReachableStatusError();
            }
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        try {
            List<AdcAdData> feed = readFeed();
            int from = Math.min(instance.adDataList.size(), feed.size());
            List<AdcAdData> page = feed.subList(from, Math.min(from + PAGE_SIZE, feed.size()));
            instance.adDataList.addAll(page);
            adapter.addAll(page);
            instance.nextAdData = feed.size() > instance.adDataList.size();
            listener.onAdcXMLRequestSucceful();
        } catch (SocketTimeoutException e) {
            listener.onAdcXMLRequestTimeout(e);
        } catch (IOException e) {
            listener.onAdcXMLRequestError(e);
        } finally {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public static void resetDataList() {
        instance.adDataList.clear();
        instance.nextAdData = true;
    }

    public static boolean isNextAdData() {
        return instance.nextAdData;
    }

    public static void onClick(String url) {
        instance.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Context for the stand-in's own helpers. */
    public static Context context() {
        return instance.context;
    }

    public static List<AdcAdData> readFeed() throws IOException {
        String feed = System.getProperty("talterel.feed", "stubs/sample-feed.tsv");
        InputStream in;
        if (feed.contains("://")) {
            URLConnection connection = new URL(feed).openConnection();
            int timeout = Integer.getInteger("talterel.timeout", 10000);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(feed);
        }
        List<AdcAdData> ads = new ArrayList<AdcAdData>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) {
                    ads.add(new AdcAdData(line));
                }
            }
        }
        return ads;
    }

    private static boolean isReachable() {
        ConnectivityManager manager = (ConnectivityManager) instance.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
