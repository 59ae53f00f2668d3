/*
 * Opens TravelDetailFragment over a bare FragmentActivity for an order put on BackendServer and
 * checks the page by the texts it shows. One test waits for the destination, then looks for the
 * pick-up, the passenger nickname and the customer-service operation. The other test closes the
 * page and checks that back then finishes the host activity. waitFor polls the main looper,
 * findText searches the view tree by exact text, and the order cache is cleared after each test.
 */
package com.peltelin.driver.order_serving.traveldetail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.ServingEndpoints;

/**
 * The trip detail page as the serving page opens it (TravelDetailFragment.open): the trip's orders
 * from the backend stand-in (dOrderTripInfo), each with its passenger, addresses and operations.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelDetailPageTest {

    /**
     * Set once per class by startBackend and used to seed orders into the server's state.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        // Each test needs the app context and the network init in place before the fragment makes
        // its request.
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
    }

    /**
     * Waits up to ten seconds in 50 ms steps, idling the main looper each round and once more
     * after the loop. It returns quietly on timeout, so the assertions that follow report the
     * failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first TextView in depth-first order whose text matches exactly, or null when
     * none does.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tripDetailShowsTheOrderOfTheTrip() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        fields.put("nick_name", "Ann");
        ServingEndpoints.putOrder(backend.getState(), "td-1", fields);

        FragmentActivity servingPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TravelDetailFragment.open(servingPage, "td-1", "travel-td-1");
        View root = servingPage.getWindow().getDecorView();
        // Airport appears only once the trip detail from the server is shown, so its presence
        // marks the page as loaded.
        waitFor(() -> findText(root, "Airport") != null);

        assertNotNull("the destination is not shown", findText(root, "Airport"));
        assertNotNull("the pick-up point is not shown", findText(root, "Station"));
        assertNotNull("the passenger is not shown", findText(root, "Ann"));
        // Customer service is not among the seeded fields, yet the test still expects it on the
        // page.
        assertNotNull("the customer-service operation is not shown", findText(root, "Customer service"));
    }

    @Test
    public void afterTheTripDetailClosesBackLeavesTheServingPage() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", "Station");
        fields.put("to_name", "Airport");
        // No nickname is seeded here, because this test uses only the destination to know the page
        // has loaded.
        ServingEndpoints.putOrder(backend.getState(), "td-2", fields);

        FragmentActivity servingPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TravelDetailFragment.open(servingPage, "td-2", "travel-td-2");
        View root = servingPage.getWindow().getDecorView();
        waitFor(() -> findText(root, "Airport") != null);
        // The test expects open to add the fragment under its class name as the tag.
        TravelDetailFragment page = (TravelDetailFragment) servingPage.getSupportFragmentManager()
                .findFragmentByTag(TravelDetailFragment.class.getName());
        assertNotNull("the trip detail page is not open", page);

        // Idling after finish and after the back press lets the resulting fragment and activity
        // work run before the next step.
        page.finish();
        shadowOf(Looper.getMainLooper()).idle();
        servingPage.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity finishes on back only if closing the detail left nothing behind that takes
        // the back press first.
        assertTrue("back after closing the trip detail does not leave the serving page",
                servingPage.isFinishing());
    }
}
