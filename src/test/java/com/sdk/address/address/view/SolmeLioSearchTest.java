package com.sdk.address.address.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.MapModels;
import com.didi.sdk.business.api.MapServiceFactory;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.model.RpcPoi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import poi.PoiInput;

/**
 * The POI search page as the host opens it (the registry's map service, startAddressPage): the
 * empty box lists the POI server's recommendations near the caller, typed text its suggestions,
 * and the picked place is the page's result.
 */
@RunWith(RobolectricTestRunner.class)
public class SolmeLioSearchTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void typedTextGivesSuggestionsAndThePickIsReturned() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        PoiInput input = new PoiInput();
        input.addressType = 2;
        input.cityId = 1;
        input.cityName = "Beijing";
        input.location = new MapModels.LatLng(39.9042, 116.4074);
        MapServiceFactory.getInstance().startAddressPage(host.get(), input, 7);

        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<SolmeLioActivity> controller = Robolectric.buildActivity(SolmeLioActivity.class, intent).setup();
        opened.add(controller);
        SolmeLioActivity page = controller.get();
        waitFor(() -> !page.bottomContainer.getShownPois().isEmpty());
        assertFalse(page.bottomContainer.isSearchShowing());
        // the nearest place to the caller's point comes first
        assertEquals("poi_105", page.bottomContainer.getShownPois().get(0).base_info.poi_id);

        page.headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setText("west railway");
        waitFor(() -> page.bottomContainer.isSearchShowing() && page.bottomContainer.getShownPois().size() == 1);
        RpcPoi suggestion = page.bottomContainer.getShownPois().get(0);
        assertEquals("Beijing West Railway Station", suggestion.base_info.displayname);

        ListView list = page.findViewById(R.id.poi_select_address_list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AddressResult result = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("poi_102", result.address.base_info.poi_id);
        assertEquals(39.8946, result.address.base_info.lat, 1e-6);
    }

    interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.met());
    }
}
