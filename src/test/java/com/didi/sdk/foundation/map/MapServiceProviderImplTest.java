/*
 * Tests the registry's map provider behind MapServiceFactory along three paths. A
 * driving-navigation link opened through ToolNavigator becomes a geo VIEW intent started from the
 * page. A geo intent is parsed into a Poi. reportHistory starts the reported-list screen with the
 * order id and request type. setUp attaches the app context and builds a page before each test,
 * and tearDown destroys it.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ToolNavigator;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.ui.historylist.ReportedListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import reporthistory.ReportHistoryLauncher;

/**
 * The map service as the app reaches it: the registry's map provider (MapServiceProviderImpl)
 * behind MapServiceFactory, driven by a link the home page opens and by the report history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapServiceProviderImplTest {

    private ActivityController<BaseRawActivity> page;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        // The navigation test reads its started intent from this page, while reportHistory's
        // intent is read from the application.
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
    }

    @Test
    public void drivingNaviLinkHandsTheDestinationToTheNavigationAppThroughTheMapService() {
        assertTrue(MapServiceFactory.getInstance() instanceof MapServiceProviderImpl);

        // MainActivity opens the link of its intent this way.
        ToolNavigator.getInstance().openUri(Uri.parse("hhdriver://drivingnavi?daddr=30.5,114.3"));

        Intent started = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The daddr value "30.5,114.3" is carried into q with its comma encoded as %2C, while the
        // geo point itself is 0,0.
        assertEquals("geo:0,0?q=30.5%2C114.3", started.getData().toString());
    }

    @Test
    public void pickedPlaceComesBackAsThePoiOfTheGeoLink() {
        MapServiceProvider.Poi poi = MapServiceFactory.getInstance()
                .parsePoi(new Intent().setData(Uri.parse("geo:0,0?q=" + Uri.encode("30.5,114.3(West Gate)"))));
        assertEquals(30.5, poi.latitude, 0);
        assertEquals(114.3, poi.longitude, 0);
        assertEquals("West Gate", poi.address);

        // An intent without data gives null rather than a Poi.
        assertNull(MapServiceFactory.getInstance().parsePoi(new Intent()));
    }

    @Test
    public void reportHistoryOpensTheListOfTheOrdersReports() {
        MapServiceFactory.getInstance().reportHistory("order-42");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportedListActivity.class.getName(), started.getComponent().getClassName());
        // The parameter travels as a serializable extra; for this call it holds the order id and
        // request type "1".
        ReportHistoryParameter parameter = (ReportHistoryParameter) started.getSerializableExtra(ReportHistoryLauncher.HISTORY_PARAMETER);
        assertEquals("order-42", parameter.getOrderId());
        assertEquals("1", parameter.requestType);
    }
}
