/*
 * Opens SolmeLioActivity through MapServiceFactory.startAddressPage from a FragmentActivity host
 * with a Beijing destination PoiInput, building the page from the recorded intent. HostResolver
 * points at the local backend during each test. Typed text replaces the recommendations with
 * suggestions, and tapping the one row finishes with poi_102. Picking Shanghai from the city list
 * moves both recommendations and search there, using a place added to the backend's POI endpoints
 * and removed in finally. A query with no match shows the add-new entry, and tapping it starts
 * OneKeyReportActivity. The file's own waitFor polls by draining the main looper for up to 10
 * seconds.
 */
package com.sdk.address.address.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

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
import backend.endpoints.PoiEndpoints;
import poi.PoiInput;

/**
 * The POI search page as the host opens it (the registry's map service, startAddressPage): the
 * empty box lists the POI server's recommendations near the caller, typed text its suggestions,
 * and the picked place is the page's result.
 */
@RunWith(RobolectricTestRunner.class)
public class SolmeLioSearchTest {

    /**
     * Every host and page opened is added here and closed by tearDown in the order it was opened.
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
        // 7 is the request code; startAddressPage records a for-result start on the host, which
        // the next line picks up.
        MapServiceFactory.getInstance().startAddressPage(host.get(), input, 7);

        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<SolmeLioActivity> controller = Robolectric.buildActivity(SolmeLioActivity.class, intent).setup();
        opened.add(controller);
        SolmeLioActivity page = controller.get();
        // With the box empty the page first shows recommendations, which is why isSearchShowing
        // must be false here.
        waitFor(() -> !page.bottomContainer.getShownPois().isEmpty());
        assertFalse(page.bottomContainer.isSearchShowing());
        // the nearest place to the caller's point comes first
        assertEquals("poi_105", page.bottomContainer.getShownPois().get(0).base_info.poi_id);

        page.headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setText("west railway");
        // Waits until the list has switched to search results and holds exactly one row.
        waitFor(() -> page.bottomContainer.isSearchShowing() && page.bottomContainer.getShownPois().size() == 1);
        RpcPoi suggestion = page.bottomContainer.getShownPois().get(0);
        assertEquals("Beijing West Railway Station", suggestion.base_info.displayname);

        ListView list = page.findViewById(R.id.poi_select_address_list);
        // Waits for the list to lay out the row, so the click below goes to a real child view.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Drains the main looper so the pick has finished the page and set its result before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AddressResult result = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("poi_102", result.address.base_info.poi_id);
        // The result carries the place's coordinates as well as its id; 39.8946 is the latitude of
        // poi_102.
        assertEquals(39.8946, result.address.base_info.lat, 1e-6);
    }

    @Test
    public void thePickedCityIsTheCityOfTheSearch() throws Exception {
        // A Shanghai place added to the backend's shared state so that, after the city switch,
        // there is something to recommend and find.
        PoiEndpoints.Place shanghaiStation = new PoiEndpoints.Place("poi_401", "Shanghai Railway Station",
                "303 Moling Road, Jing'an", 31.2497, 121.4551, 4, "Shanghai");
        // The backend state is shared across tests, so the place is removed in the finally block
        // below.
        PoiEndpoints.of(BackendServer.get().getState()).add(shanghaiStation);
        try {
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

            // the header's city opens the city list; Shanghai is picked from it
            page.headerView.getCurrentFocusCityAddressItem().cityTextView.performClick();
            // The city list fills asynchronously; indexOfCity returns -1 until the list view, its
            // adapter and the Shanghai row exist.
            waitFor(() -> indexOfCity(page.findViewById(R.id.search_city_list), "Shanghai") >= 0);
            ListView cities = page.findViewById(R.id.search_city_list);
            int shanghai = indexOfCity(cities, "Shanghai");
            // The adapter index found above is passed as both position and id.
            cities.performItemClick(cities.getChildAt(shanghai), shanghai, shanghai);
            shadowOf(Looper.getMainLooper()).idle();
            // The header's focused item now holds Shanghai as its city.
            assertEquals("Shanghai", page.headerView.getCurrentFocusCityAddressItem().rpcCity.name);

            // the empty box now recommends near Shanghai, and typing searches there alone
            waitFor(() -> !page.bottomContainer.isSearchShowing() && !page.bottomContainer.getShownPois().isEmpty()
                    && "poi_401".equals(page.bottomContainer.getShownPois().get(0).base_info.poi_id));
            // "railway" also matches Beijing West Railway Station, so a list limited to Shanghai
            // is what tells the city switch worked.
            page.headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setText("railway");
            // The wait holds only once every shown row contains "Railway", so no leftover
            // recommendation can satisfy it.
            waitFor(() -> page.bottomContainer.isSearchShowing() && !page.bottomContainer.getShownPois().isEmpty()
                    && page.bottomContainer.getShownPois().stream().allMatch(p -> p.base_info.displayname.contains("Railway")));
            // Exactly one row means the Beijing station, also a match for the text, was left out.
            assertEquals(1, page.bottomContainer.getShownPois().size());
            assertEquals("Shanghai Railway Station", page.bottomContainer.getShownPois().get(0).base_info.displayname);
        } finally {
            // Removal runs even when an assertion fails, so later tests see the backend's original
            // places.
            PoiEndpoints.of(BackendServer.get().getState()).places.remove(shanghaiStation);
        }
    }

    @Test
    public void aSearchWithoutAPlaceOffersToReportIt() throws Exception {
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

        // Text that no place matches, so the search list comes back empty.
        page.headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setText("no such place");
        View addNew = page.findViewById(R.id.report_add_new_title);
        // The add-new entry is waited for together with an empty search list, since it shows only
        // after the search has answered.
        waitFor(() -> page.bottomContainer.isSearchShowing() && page.bottomContainer.getShownPois().isEmpty()
                && addNew.getVisibility() == View.VISIBLE);
        addNew.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ReportEntry.showing is static, so it is reset to null in finally to keep it from
        // reaching other tests.
        try {
            assertEquals(OneKeyReportActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertEquals(ReportEntry.DetailPageType.TYPE_ADD_NEW, ReportEntry.showing.detailPageType);
        } finally {
            ReportEntry.showing = null;
        }
    }

    /**
     * Returns the adapter position of the first RpcCity item whose name equals the given name
     * exactly, skipping items of other types. It returns -1 when the list or its adapter is null
     * or nothing matches.
     */
    private static int indexOfCity(ListView cities, String name) {
        if (cities == null || cities.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            Object item = cities.getAdapter().getItem(i);
            if (item instanceof RpcCity && name.equals(((RpcCity) item).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The check waitFor polls; tests pass it as a lambda.
     */
    interface Condition {
        boolean met();
    }

    /**
     * Polls against a 10-second wall-clock deadline. Each round drains the main looper so results
     * posted from other threads are applied, then sleeps 20 ms, for at most about 500 rounds. The
     * final assert checks once more, so a condition met on the last round still passes.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.met());
    }
}
