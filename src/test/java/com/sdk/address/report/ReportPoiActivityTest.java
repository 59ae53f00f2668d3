/*
 * Runs ReportPoiActivity two ways and checks what reaches the one-key report flow. In the first
 * test the page gets the select page's own param, captured from the intent that
 * MapServiceFactory.startAddressPage records, and lists the server's suggestions for typed text.
 * In the second the host hands it a one-place list instead. A tapped row starts
 * OneKeyReportActivity and leaves its ReportEntry in the static ReportEntry.showing, which the
 * assertions read and tearDown clears.
 */
package com.sdk.address.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.MapModels;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.ui.OneKeyReportActivity;
import com.sdk.address.R;
import com.sdk.address.widget.SolmeLioHeaderView;
import com.sdk.poibase.SolmeLioParam;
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
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import poi.PoiInput;

/**
 * The wrong place report page as a host opens it with the select page's param: it lists the POI
 * server's places for what is typed, and the tapped place goes to the one-key report flow.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPoiActivityTest {

    /**
     * Every controller a test builds, closed in tearDown before the static state is reset.
     */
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
        // ReportEntry.showing is static, so it is nulled to keep one test's report from being seen
        // by the next.
        ReportEntry.showing = null;
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void theTappedSuggestionIsReportedAsWrong() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        PoiInput input = new PoiInput();
        input.addressType = 2;
        input.cityId = 1;
        input.cityName = "Beijing";
        input.location = new MapModels.LatLng(39.9042, 116.4074);
        // Request code 7; the launched page is never run, the test only lifts the SolmeLioParam
        // out of the recorded intent's ExtraAddressParam extra.
        MapServiceFactory.getInstance().startAddressPage(host.get(), input, 7);
        SolmeLioParam<?, ?> param = (SolmeLioParam<?, ?>) shadowOf(host.get()).getNextStartedActivityForResult()
                .intent.getSerializableExtra("ExtraAddressParam");

        // The captured param and FROM_SUG mark the page as reached from a suggestion, which the
        // report's entrance and location types reflect below.
        Intent intent = new Intent(host.get(), ReportPoiActivity.class)
                .putExtra(ReportPoiActivity.EXTRA_KEY_POI_SELECT_PARAM, param)
                .putExtra(ReportPoiActivity.EXTRA_KEY_FROM_PAGE, ReportPoiActivity.FROM_SUG);
        ActivityController<ReportPoiActivity> controller = Robolectric.buildActivity(ReportPoiActivity.class, intent).setup();
        opened.add(controller);
        ReportPoiActivity page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.poi_select_wrong_report_title).getVisibility());
        // The first list comes from the server, so the test waits for any shown place before
        // typing.
        waitFor(() -> !page.addressContainer.getShownPois().isEmpty());

        SolmeLioHeaderView header = page.findViewById(R.id.poi_select_header_view);
        // Text goes into the header's focused address box, as a user's typing would.
        header.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setText("west railway");
        // Both parts are needed: the search view must be the one showing, and it must hold exactly
        // one place.
        waitFor(() -> page.addressContainer.isSearchShowing() && page.addressContainer.getShownPois().size() == 1);
        ListView list = page.findViewById(R.id.poi_select_address_list);
        // The adapter holding one place does not mean the row is laid out yet; the click needs the
        // child view.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity reads what the page started, without running it.
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(OneKeyReportActivity.class.getName(), report.getComponent().getClassName());
        ReportEntry entry = ReportEntry.showing;
        assertEquals(ReportEntry.DetailPageType.TYPE_REPORT_ERROR, entry.detailPageType);
        assertEquals("poi_102", entry.poiEntity.poiid);
        // reached from a suggestion: entrance 1, location type 0
        assertEquals("1", entry.poiEntity.entranceType);
        assertEquals("0", entry.poiEntity.locationType);
    }

    @Test
    public void aListTheHostHandsIsShownAndItsPlaceReported() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        // One place built in the test and wrapped as an RpcPoi in the ArrayList the extra carries.
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "poi_900";
        info.displayname = "Old Gate";
        info.address = "1 Old Gate Road";
        info.lat = 39.91;
        info.lng = 116.40;
        info.city_id = 1;
        ArrayList<RpcPoi> handed = new ArrayList<>();
        handed.add(new RpcPoi(info));
        // The param is empty; the places come in EXTRA_KEY_RPC_POI_LIST, and FROM_REC marks the
        // page as reached from a recommendation.
        Intent intent = new Intent(host.get(), ReportPoiActivity.class)
                .putExtra(ReportPoiActivity.EXTRA_KEY_POI_SELECT_PARAM, new SolmeLioParam<>())
                .putExtra(ReportPoiActivity.EXTRA_KEY_RPC_POI_LIST, handed)
                .putExtra(ReportPoiActivity.EXTRA_KEY_FROM_PAGE, ReportPoiActivity.FROM_REC);
        ActivityController<ReportPoiActivity> controller = Robolectric.buildActivity(ReportPoiActivity.class, intent).setup();
        opened.add(controller);
        ReportPoiActivity page = controller.get();
        // the handed list is shown a moment after the page opens, not asked of the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, page.addressContainer.getShownPois().size());
        ListView list = page.findViewById(R.id.poi_select_address_list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ReportEntry entry = ReportEntry.showing;
        assertEquals("poi_900", entry.poiEntity.poiid);
        // reached from a recommendation: entrance 0, location type 7
        assertEquals("0", entry.poiEntity.entranceType);
        assertEquals("7", entry.poiEntity.locationType);
    }

    interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Ten seconds at most, idling the main looper every 20 ms, then one last assert with a
        // message.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.met());
    }
}
