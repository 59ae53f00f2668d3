/*
 * Opens a HybridActivity on a page and reaches the PreLoadRateEvent object its WebView exposes to
 * scripts. Each test starts a local backend in setUp and stops it in tearDown, clearing its host
 * property so that the next test starts fresh. Preloading runs in the background, so the first
 * test polls PreloadTask2.isPreloaded before asserting. URLs carry a nanoTime query so that no
 * earlier preload can satisfy a check.
 */
package com.didi.norvitra.business.preload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

/**
 * The page's preload bridge (PreLoadRateEvent), which the web page of the app's host gets: a page that has
 * shown is fetched again in the background and kept; another host's page and a page the host lacks are not.
 */
@RunWith(RobolectricTestRunner.class)
public class PreLoadRateModuleTest {

    private String host;
    private HybridActivity page;

    @Before
    public void setUp() throws Exception {
        // Every page URL in the first test is built on this server's base URL.
        host = BackendServer.start().getBaseUrl();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.finish();
        }
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /**
     * Stores the activity so tearDown can finish it.
     */
    private ShadowWebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url);
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        return shadowOf(page.getWebView());
    }

    private static void awaitPreloaded(String url) throws InterruptedException {
        // Polls every 20 ms for up to 5 seconds and returns quietly on timeout, so the assertion
        // after it decides the outcome.
        long end = System.currentTimeMillis() + 5000;
        while (!PreloadTask2.isPreloaded(url) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aShownPageOfTheAppsHostIsPreloaded() throws Exception {
        String url = host + "/h5/driver-info/index.html?preload=" + System.nanoTime();
        PreLoadRateModule bridge = (PreLoadRateModule) open(url).getJavascriptInterface("PreLoadRateEvent");
        assertNotNull(bridge);

        bridge.onLoad("mutation", url);
        awaitPreloaded(url);
        assertTrue(PreloadTask2.isPreloaded(url));

        // a page the host does not have is not kept; a call without a page is dropped
        String missing = host + "/h5/missing?preload=" + System.nanoTime();
        bridge.onLoad("timeout", missing);
        // A null page is dropped without error.
        bridge.onLoad("timeout", null);
        String other = host + "/h5/driver-info/index.html?after=" + System.nanoTime();
        bridge.onLoad("mutation", other);
        // Waiting for a later page that is kept gives the background work time before the missing
        // page is checked.
        awaitPreloaded(other);
        assertFalse(PreloadTask2.isPreloaded(missing));
    }

    @Test
    public void anotherHostsPageGetsNoPreloadBridge() {
        // A page on another host gets no bridge at all, and a direct preload of it is not kept
        // either.
        assertNull(open("https://pages.example.org/promo").getJavascriptInterface("PreLoadRateEvent"));
        PreloadTask2.preload("https://pages.example.org/promo");
        assertFalse(PreloadTask2.isPreloaded("https://pages.example.org/promo"));
    }
}
