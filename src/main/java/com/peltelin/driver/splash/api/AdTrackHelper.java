package com.peltelin.driver.splash.api;

import com.didi.sdk.tools.utils.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends an ad's tracking links (impression, click, close): one GET to each link, in the
 * background; a link that fails is dropped.
 */
public final class AdTrackHelper {

    public static final AdTrackHelper INSTANCE = new AdTrackHelper();

    private AdTrackHelper() {
    }

    public void sendTracks(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final List<String> copy = new ArrayList<>(urls);
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                for (String url : copy) {
                    hit(url);
                }
            }
        });
    }

    public void reportClickTracks(List<String> urls) {
        sendTracks(urls);
    }

    private static void hit(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.getResponseCode();
        } catch (Exception ignored) {
            // a tracking link that can't be reached is not retried
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
