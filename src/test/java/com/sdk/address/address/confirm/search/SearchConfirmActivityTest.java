/*
 * Opens SearchConfirmActivity the way the address SDK starts it. A plain FragmentActivity host
 * calls startSearchConfirm with a destination param, and the page is built from the intent that
 * call recorded for result. One test waits for the reverse-geocoded name and address on the card,
 * then checks that confirming finishes with RESULT_OK and poi_106 under
 * "poi_confirm_map_select_address". The other opens the destination panel from the header,
 * searches "wangfujing", taps the single row poi_104 and confirms that place instead. Every
 * controller opened goes into a list that tearDown closes.
 */
package com.sdk.address.address.confirm.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Conditions.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.MapModels;
import com.sdk.address.R;
import com.sdk.address.address.bottom.BottomAddressRvContainer;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ae0.AddressSdk;
import backend.BackendServer;
import converter.ParamConverter;
import poi.PoiInput;

/**
 * The destination confirm page as the select page opens it through the address SDK
 * (startSearchConfirm) for a suggested place: the pin goes onto the place, the POI server's reverse
 * geo names what stands there (the nearest of its places), the card shows it, and confirming hands
 * that place back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchConfirmActivityTest {

    /**
     * Filled by open in order, host first and page second; tearDown pauses, stops and destroys
     * them in that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // HostResolver reads this property, so the SDK's requests go to the local BackendServer.
        // tearDown clears it again.
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
        // the device's accessibility setting, which the search box reads
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void thePinsReverseGeoPlaceIsConfirmedToTheCaller() throws Exception {
        // The entrance value is handed unchanged to startSearchConfirm.
        SearchConfirmActivity page = open("sug_map_choose_t");
        TextView name = page.findViewById(R.id.guide_poi_name);
        // The name is filled only after the asynchronous reverse geo answers, so the test polls
        // for it.
        waitFor(() -> "Sanlitun Taikoo Li".contentEquals(name.getText()));
        assertEquals("19 Sanlitun Road, Chaoyang", ((TextView) page.findViewById(R.id.guide_poi_address)).getText().toString());

        // The click finishes the page at once, so its result code and intent can be read right
        // after.
        page.findViewById(R.id.confirm_guide_destination).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        RpcPoi got = (RpcPoi) shadowOf(page).getResultIntent().getSerializableExtra("poi_confirm_map_select_address");
        assertEquals("poi_106", got.base_info.poi_id);
    }

    @Test
    public void aPlacePickedOnThePagesPanelMovesThePin() throws Exception {
        SearchConfirmActivity page = open("sug_map_choose_t");
        TextView name = page.findViewById(R.id.guide_poi_name);
        waitFor(() -> "Sanlitun Taikoo Li".contentEquals(name.getText()));

        // the header's address opens the destination panel; its search lists the POI server's suggestions
        page.headerView.getEndPoiSearchItem().getSearchAddressEditTextErasable().performClick();
        // Advances the main looper's clock by 300 ms so work the click posted with a delay runs
        // before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_address_list_view).getVisibility());
        // Typing into the panel's search box starts the search that the next wait checks for.
        page.destinationFragment.cityAndAddressItem.getSearchAddressEditTextErasable().setText("wangfujing");
        BottomAddressRvContainer list = page.destinationFragment.bottomAddressContainer;
        // Waits for the search list, with exactly one row and that row being poi_104.
        waitFor(() -> list.isSearchShowing() && list.getShownPois().size() == 1
                && "poi_104".equals(list.getShownPois().get(0).base_info.poi_id));
        ListView rows = list.findViewById(R.id.poi_select_address_list);
        // getView with a null convertView builds a fresh row for position 0, and clicking it runs
        // that row's click handling.
        rows.getAdapter().getView(0, null, rows).performClick();

        // the panel closes and the pin stands on the picked place
        waitFor(() -> "Wangfujing Street".contentEquals(name.getText()));
        // The confirm result now carries the picked place instead of poi_106.
        page.findViewById(R.id.confirm_guide_destination).performClick();
        RpcPoi got = (RpcPoi) shadowOf(page).getResultIntent().getSerializableExtra("poi_confirm_map_select_address");
        assertEquals("poi_104", got.base_info.poi_id);
    }

    /**
     * Builds a host activity, converts a PoiInput with addressType 2, city 1 and a Beijing
     * location into a SolmeLioParam, and sets the suggested place as its end point. It calls
     * startSearchConfirm with request code 11135 and builds the page from the started intent.
     */
    private SearchConfirmActivity open(String entrance) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        PoiInput input = new PoiInput();
        input.addressType = 2;
        input.cityId = 1;
        input.cityName = "Beijing";
        input.location = new MapModels.LatLng(39.9042, 116.4074);
        SolmeLioParam param = ParamConverter.toSolmeLioParam(input);
        // a suggested place a little off Sanlitun Taikoo Li's point
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "sug_1";
        info.displayname = "Sanlitun";
        info.lat = 39.9340;
        info.lng = 116.4549;
        info.city_id = 1;
        info.city_name = "Beijing";
        param.endPoiAddressPair = new SolmeLioPointPair(new RpcPoi(info));
        AddressSdk.create(host.get()).startSearchConfirm(host.get(), param, 11135, entrance);

        // Building the page from the intent the SDK started gives it the same extras the SDK put
        // there.
        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<SearchConfirmActivity> controller = Robolectric.buildActivity(SearchConfirmActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
