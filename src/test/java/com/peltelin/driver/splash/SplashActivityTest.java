/*
 * Exercises the splash page and the SplashManager cache behind it, against a local BackendServer
 * whose d_swan_startpage ad slot each test fills or empties. The ad tests reset the manager's
 * refresh time and cache directory through reflection. They publish an ad whose time segment
 * covers the present and call onStartOff(true, null) to refresh. They wait for a finished image
 * file in the cache before doing anything else. Every page is opened with a target intent for
 * PrivacyWebActivity, and the tests advance the main looper's clock to see when that target
 * starts.
 */
package com.peltelin.driver.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.endpoints.ExtraWindowEndpoint;

/**
 * The splash page: with an ad from the marketing server (fetched and cached by SplashManager) it
 * shows the ad with its skip count-down, then goes to its target; with none it goes to the target
 * after its 3 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    /** The manager is a process-wide singleton that an earlier test (going online) may have refreshed under its own app. */
    private static void resetManager() throws Exception {
        // lastRefreshTime 0 lets the next onStartOff refresh regardless of its interval.
        // initCacheDir is invoked again so the cache directory is taken from this test's
        // application.
        SplashManager m = SplashManager.getInstance();
        java.lang.reflect.Field last = SplashManager.class.getDeclaredField("lastRefreshTime");
        last.setAccessible(true);
        last.setLong(m, 0);
        java.lang.reflect.Method dir = SplashManager.class.getDeclaredMethod("initCacheDir");
        dir.setAccessible(true);
        dir.invoke(m);
    }

    private static Intent target() {
        return new Intent(RuntimeEnvironment.getApplication(), PrivacyWebActivity.class);
    }

    private static ActivityController<SplashActivity> open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The splash page gets its target from this extra; the tests check the started intent
        // against PrivacyWebActivity.
        i.putExtra(SplashActivity.TARGET_INTENT_KEY, target());
        return Robolectric.buildActivity(SplashActivity.class, i).setup();
    }

    /**
     * Returns on timeout without failing; callers assert afterwards. The final idle runs what the
     * last background step posted.
     */
    private static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // the ad is fetched and downloaded on background threads: wait up to 30 s of real time
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end && !cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAdIsShownThenTheTargetOpens() throws Exception {
        resetManager();
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // Times are in seconds: with now = 1000 the segment runs from 940 to 4600, so the present
        // falls inside it.
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> seg = new LinkedHashMap<>();
        seg.put("start_time", now - 60);
        seg.put("end_time", now + 3600);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("activity_id", "a1");
        // The image comes from the backend's dAdImage endpoint at 40 by 80.
        ad.put("image", backend.getBaseUrl() + "/dAdImage?w=40&h=80&rgb=CC3333");
        ad.put("title", "Summer bonus");
        ad.put("timesegs", Collections.singletonList(seg));
        List<Map<String, Object>> ads = new ArrayList<>();
        ads.add(ad);
        // Publishes the one-ad list under the d_swan_startpage slot the refresh reads.
        ExtraWindowEndpoint.slots(backend.getState()).put("d_swan_startpage", ads);

        // going online refreshes the splash cache: the ad and its image
        SplashManager.getInstance().onStartOff(true, null);
        java.io.File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pic");
        // the image is written to a .tmp file first and renamed once complete
        java.io.FilenameFilter done = (d, name) -> !name.endsWith(".tmp");
        // Waits for at least one file not ending in .tmp, that is, a download that has been
        // renamed into place.
        waitFor(() -> dir.list(done) != null && dir.list(done).length > 0);
        assertTrue("the ad image is cached", dir.list(done) != null && dir.list(done).length > 0);

        ActivityController<SplashActivity> c = open();
        SplashActivity page = c.get();
        // getLoadedEntity turns non-null once the page has put the cached image into the view.
        waitFor(() -> page.adImageView.getLoadedEntity() != null);
        assertNotNull(page.adImageView.getLoadedEntity());
        assertEquals(View.VISIBLE, page.adImageView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.splash_jump_tv).getVisibility());
        // no link: the details entry stays hidden
        assertEquals(View.GONE, page.findViewById(R.id.splash_link_Ll).getVisibility());

        // Advances looper time by 4 s, past the count-down, after which the target must have been
        // started and the page finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PrivacyWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAdAfterARefreshWithoutAdsIsStillCached() throws Exception {
        resetManager();
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // Reads the manager's private cache directory so the test's file sits where the refresh
        // clears.
        java.lang.reflect.Field cacheDir = SplashManager.class.getDeclaredField("imageCacheDir");
        cacheDir.setAccessible(true);
        java.io.File dir = (java.io.File) cacheDir.get(SplashManager.getInstance());
        java.io.File old = new java.io.File(dir, "old-ad");
        // A leftover file from an earlier ad; its removal proves the refresh without ads emptied
        // the directory.
        assertTrue(old.createNewFile());

        // a refresh that finds no ad empties the cache
        ExtraWindowEndpoint.slots(backend.getState()).remove("d_swan_startpage");
        SplashManager.getInstance().onStartOff(true, null);
        waitFor(() -> !old.exists());
        assertTrue("the cache was not emptied", !old.exists());

        // a later refresh (after its interval) finds an ad
        java.lang.reflect.Field last = SplashManager.class.getDeclaredField("lastRefreshTime");
        last.setAccessible(true);
        // Reset again so the second onStartOff refreshes now instead of being skipped by the
        // interval.
        last.setLong(SplashManager.getInstance(), 0);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> seg = new LinkedHashMap<>();
        seg.put("start_time", now - 60);
        seg.put("end_time", now + 3600);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("activity_id", "a2");
        ad.put("image", backend.getBaseUrl() + "/dAdImage?w=40&h=80&rgb=33CC33");
        ad.put("timesegs", Collections.singletonList(seg));
        ExtraWindowEndpoint.slots(backend.getState()).put("d_swan_startpage", Collections.singletonList(ad));
        SplashManager.getInstance().onStartOff(true, null);
        java.io.FilenameFilter done = (d, name) -> !name.endsWith(".tmp");
        // Passes only when the second refresh writes a finished image into the directory the first
        // refresh emptied.
        waitFor(() -> dir.list(done) != null && dir.list(done).length > 0);

        assertTrue("the ad image is not cached", dir.list(done) != null && dir.list(done).length > 0);
    }

    @Test
    public void withoutAnAdTheTargetOpensAfterThreeSeconds() throws Exception {
        // With the slot removed the backend offers no ad for this page.
        ExtraWindowEndpoint.slots(backend.getState()).remove("d_swan_startpage");
        ActivityController<SplashActivity> c = open();
        SplashActivity page = c.get();
        // After 1 s nothing has started; 3 s more (4 s in all) passes the 3 s delay, so the target
        // intent must then be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PrivacyWebActivity.class.getName(), next.getComponent().getClassName());
    }
}
