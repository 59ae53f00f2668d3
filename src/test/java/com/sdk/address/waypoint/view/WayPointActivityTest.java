/*
 * Opens WayPointActivity through AddressSdk.startSolmeLioForResult with a start and an end. It
 * adds a stop, fills it from the server's suggestions for typed text, and checks the ordered route
 * in the result. The page is built from the intent Robolectric records on the host; pair and place
 * build the way point entries, and tearDown closes every controller kept in opened.
 */
package com.sdk.address.waypoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Conditions.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.MapModels;
import com.sdk.address.R;
import com.sdk.address.waypoint.enetity.WayPointResult;
import com.sdk.address.waypoint.widget.WayPointHeaderView;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ae0.AddressSdk;
import backend.BackendServer;
import converter.ParamConverter;
import poi.PoiInput;

/**
 * The way point page as the address SDK's launcher opens it (startSolmeLioForResult) for a trip from
 * Tiananmen Square to Sanlitun: a stop is added, the POI server suggests places for the typed text,
 * the picked one fills the stop, and confirming returns the start, the stop and the end.
 */
@RunWith(RobolectricTestRunner.class)
public class WayPointActivityTest {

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
    public void aPickedStopIsReturnedBetweenStartAndEnd() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        PoiInput input = new PoiInput();
        input.addressType = 2;
        input.cityId = 1;
        input.cityName = "Beijing";
        input.location = new MapModels.LatLng(39.9042, 116.4074);
        SolmeLioParam param = ParamConverter.toSolmeLioParam(input);
        // The param starts with two way points, type 1 for the start and type 2 for the end, so
        // the header opens with two address rows.
        param.wayPointDataPairList.add(pair(1, place("poi_105", "Tiananmen Square", 39.9055, 116.3976)));
        param.wayPointDataPairList.add(pair(2, place("poi_106", "Sanlitun Taikoo Li", 39.9343, 116.4551)));
        // Request code 9; the page is built below from the recorded intent, not started.
        AddressSdk.create(host.get()).startSolmeLioForResult(host.get(), param, 9, false);

        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<WayPointActivity> controller = Robolectric.buildActivity(WayPointActivity.class, intent).setup();
        opened.add(controller);
        WayPointActivity page = controller.get();
        WayPointHeaderView header = page.findViewById(R.id.way_point_header_view_title);
        assertEquals(2, header.getAddressItemCount());

        // The add button inserts a third row for the stop, and the test then types into whichever
        // row has focus.
        header.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, header.getAddressItemCount());
        // the new stop's empty box lists the recommendations
        ListView list = page.findViewById(R.id.way_point_list_content);
        // Polls until the list is visible and has more than two rows, header row included.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 2);
        header.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setText("wangfujing");
        // the list searches once the typing pauses (599 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // the list's first row is its header (home and company); the suggestions follow
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 2
                && "Wangfujing Street".equals(((RpcPoi) list.getItemAtPosition(1)).base_info.displayname));
        // The adapter count alone does not mean the rows are laid out; the click needs the second
        // child view.
        waitFor(() -> list.getChildCount() == 2);
        // The tap goes to the row's sweep_view rather than the row itself and picks the suggestion
        // for the new stop.
        list.getChildAt(1).findViewById(R.id.sweep_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.way_point_bottom_confirm_view).getVisibility());
        page.findViewById(R.id.way_point_confirm_button).performClick();
        assertTrue(page.isFinishing());
        // The result sits under ExtraWayPointResult as a WayPointResult whose results list is in
        // route order.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        WayPointResult result = (WayPointResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraWayPointResult");
        // Each way point is written as type:id plus a space, so the expected string ends in a
        // space; the stop, type 5, carries poi_104 between the start and the end.
        StringBuilder route = new StringBuilder();
        for (WayPointDataPair pair : result.results) {
            route.append(pair.addressType).append(':').append(pair.rpcPoi.base_info.poi_id).append(' ');
        }
        assertEquals("1:poi_105 5:poi_104 2:poi_106 ", route.toString());
    }

    /**
     * Pairs an address type with a place for the param's way point list.
     */
    private static WayPointDataPair pair(int addressType, RpcPoi poi) {
        WayPointDataPair pair = new WayPointDataPair();
        pair.addressType = addressType;
        pair.rpcPoi = poi;
        return pair;
    }

    /**
     * Builds a place in city 1, Beijing, whose address text is its name.
     */
    private static RpcPoi place(String id, String name, double lat, double lng) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.address = name;
        info.lat = lat;
        info.lng = lng;
        info.city_id = 1;
        info.city_name = "Beijing";
        return new RpcPoi(info);
    }
}
