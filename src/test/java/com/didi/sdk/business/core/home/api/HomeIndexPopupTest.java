/*
 * Checks that the home pop-up request returns the banners that BackendServer holds under the
 * pop-up slot key. One BackendServer is started for the whole class. Each test fills the slot
 * through ExtraWindowEndpoint, then calls getIndexPopup through ask, which blocks until one of the
 * two callbacks has fired. It then reads the returned list back field by field. The slot is
 * removed after each test, so the next test starts from an empty slot.
 */
package com.didi.sdk.business.core.home.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.home.model.HomeBannerResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.endpoints.ExtraWindowEndpoint;

/**
 * Home's pop-up banners (HomeApiRequest.getIndexPopup, answered through HomeBannerCallback): the
 * banners that the server holds for the pop-up slot come back as the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeIndexPopupTest {

    /**
     * Shared by every test in the class; it is started once in startBackend and is not stopped
     * here.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void clearSlot() {
        // Removing the key after each test keeps a banner put in by one test out of any other test
        // that reads the same slot.
        ExtraWindowEndpoint.slots(backend.getState()).remove("d_swan_popup");
    }

    @Test
    public void thePopupSlotsBannersComeBack() throws Exception {
        // The network setup is installed on the Robolectric application before the request is
        // made.
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // LinkedHashMap keeps the keys in insertion order; each key matches a BannerItem field
        // that is asserted below.
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("title", "Weekend bonus");
        banner.put("link", "unidriver://home/addboomnotice");
        banner.put("type", 2);
        List<Map<String, Object>> banners = new ArrayList<>();
        banners.add(banner);
        ExtraWindowEndpoint.slots(backend.getState()).put("d_swan_popup", banners);

        Object[] got = ask();
        // The loop in ask ends only after a callback has run, so a null error slot here means
        // onReceiveError was not called with an error.
        assertTrue("no error", got[1] == null);
        @SuppressWarnings("unchecked")
        ArrayList<HomeBannerResponse.BannerItem> list = (ArrayList<HomeBannerResponse.BannerItem>) got[0];
        assertEquals(1, list.size());
        assertEquals("Weekend bonus", list.get(0).title);
        assertEquals("unidriver://home/addboomnotice", list.get(0).link);
        assertEquals(2, list.get(0).type);
    }

    /** Asks for the pop-ups as home would and waits for the answer: {list, error}. */
    private static Object[] ask() throws InterruptedException {
        // Three slots because the anonymous callbacks can only write into an effectively final
        // local: 0 holds the list, 1 the error, and 2 a done flag that either callback sets.
        Object[] got = new Object[3];
        HomeApiRequest.INSTANCE.getIndexPopup(true, new NetRequestCallback<ArrayList<HomeBannerResponse.BannerItem>>() {
            @Override
            public void onReceiveResponse(String tag, ArrayList<HomeBannerResponse.BannerItem> list) {
                got[0] = list;
                got[2] = Boolean.TRUE;
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                got[1] = error;
                got[2] = Boolean.TRUE;
            }
        });
        // Waits up to 20 seconds of wall time; each pass runs the queued main-looper tasks, where
        // a callback posted to the main thread runs, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 20_000;
        while (got[2] == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return got;
    }
}
