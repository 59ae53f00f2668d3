/*
 * Runs the city picker under Robolectric: CityActivity is built from an intent holding a
 * CityParam, the test waits for the server's six cities, types a filter into the header's search
 * box, and checks the rows left and the result intent of a tap. The backend URL is set as a system
 * property before each test and cleared after.
 */
package com.sdk.address.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.didi.sdk.business.api.HostResolver;
import com.sdk.address.R;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.city.widget.CityHeaderView;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The city picker (CityActivity with its CityFragment): the list comes from the POI server
 * stand-in, a typed name filters it, and the picked city is the page's result.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Before
    public void setUp() throws Exception {
        System.setProperty(HostResolver.HOST_PROPERTY, BackendServer.start().getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void typedNameFiltersTheServersCitiesAndThePickIsTheResult() throws Exception {
        CityParam param = new CityParam();
        param.isDisplayTopCityTab = false;
        param.currentCity = new RpcCity();
        param.currentCity.cityId = 1;
        param.currentCity.name = "Beijing";
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityActivity.class)
                .putExtra(CityParam.EXTRA_CITY_PARAM, param);
        ActivityController<CityActivity> controller = Robolectric.buildActivity(CityActivity.class, intent).setup();
        CityActivity activity = controller.get();

        ListView list = activity.findViewById(R.id.search_city_list);
        // The list fills only after the server answers, so the test polls until all six cities are
        // in.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);

        CityHeaderView header = activity.findViewById(R.id.header_view_title);
        // Typing "sh" leaves only Shanghai and Shenzhen, in that order; one idle of the main
        // looper lets the filter run.
        header.searchEditText.setText("sh");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Shanghai", ((RpcCity) list.getAdapter().getItem(0)).name);
        assertEquals("Shenzhen", ((RpcCity) list.getAdapter().getItem(1)).name);

        // Tapping position 0 (Shanghai) finishes the page with RESULT_OK and a CityResult carrying
        // the server's id for Shanghai, 4.
        list.performItemClick(list, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CityResult result = (CityResult) shadow.getResultIntent().getSerializableExtra(CityResult.EXTRA_CITY_RESULE);
        assertEquals(4, result.city.cityId);
    }

    interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        // Polls for up to ten seconds, running the main looper's queued work and sleeping 20 ms
        // per round; the closing assert re-reads the condition so a timeout fails with a message.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.met());
    }
}
