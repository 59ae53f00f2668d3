/*
 * Drives a two-order travel's route dialog against a test backend started once per class. Before
 * each test the app context and network set-up are installed and a FragmentActivity is built.
 * After each test any route dialog is dismissed, the page is destroyed and OrderCache is cleared.
 * The first test stores two orders under travel-r1, opens TravelDetailFragment for tr-1, clicks
 * "Order of stops", reads the dialog's stop lines and closes it. The second fetches an unknown
 * travel directly and expects a toast with the server's message and no dialog.
 */
package travelroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testsupport.Conditions.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.sfc.pre.view.SFCRouteDialogScheduleListView;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.traveldetail.TravelDetailFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.endpoints.ServingEndpoints;
import routedialog.TravelRouteDialogFragment;

/**
 * The trip detail page's "Order of stops" (TravelDetailFragment's title action): the travel's route
 * from the backend stand-in (dQueryRoute) in the route dialog; a travel the server does not know
 * shows its message and no dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelRouteDialogTest {

    private static BackendServer backend;
    private ActivityController<FragmentActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend serves every test in the class.
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
        // Clearing the system property after the stop keeps this server's address out of later
        // test classes in the same JVM.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Before
    public void setUp() {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Runs after every test, including the unknown-travel test, where no dialog was shown.
        TravelRouteDialogManager.dismissDialog();
        page.pause().stop().destroy();
        OrderCache.getInstance().clear();
    }

    /**
     * Every order gets travel_id travel-r1, so all orders put here belong to the same travel.
     */
    private static void order(String oid, String name, String from, String to, int status) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("from_name", from);
        fields.put("to_name", to);
        fields.put("nick_name", name);
        fields.put("travel_id", "travel-r1");
        ServingEndpoints.putOrder(backend.getState(), oid, fields).status = status;
    }

    /**
     * Depth-first search for a TextView whose text equals text; contentEquals compares
     * CharSequence content, so styled text also matches.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Null when no fragment is registered under the tag, which is how the tests tell that the
     * dialog is closed.
     */
    private TravelRouteDialogFragment dialog() {
        return (TravelRouteDialogFragment) page.get().getSupportFragmentManager()
                .findFragmentByTag(TravelRouteDialogFragment.TAG);
    }

    @Test
    public void orderOfStopsShowsTheTravelsRoute() throws Exception {
        // tr-1 waits for pickup and tr-2 is in trip, so the route lists Ann's pickup and drop-off
        // but only Bob's drop-off.
        order("tr-1", "Ann", "Station", "Airport", ServingEndpoints.TO_PICKUP);
        order("tr-2", "Bob", "Mall", "Harbour", ServingEndpoints.IN_TRIP);
        TravelDetailFragment.open(page.get(), "tr-1", "travel-r1");
        View root = page.get().getWindow().getDecorView();
        // The text must be both present and shown before it is clicked.
        waitFor(() -> findText(root, "Order of stops") != null && findText(root, "Order of stops").isShown());

        findText(root, "Order of stops").performClick();
        // The fragment, its showing state and its view must all exist before the list is read.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().getView() != null);

        View dialogView = dialog().getView();
        SFCRouteDialogScheduleListView stops = dialogView.findViewById(
                com.didi.sdk.business.core.sfc.R.id.travel_route_dialog_schedule_list_view);
        List<String> lines = new ArrayList<>();
        // Each child of the schedule list is cast to TextView; a child of another type would throw
        // ClassCastException.
        for (int i = 0; i < stops.getChildCount(); i++) {
            lines.add(String.valueOf(((TextView) stops.getChildAt(i)).getText()));
        }
        System.out.println("== the route dialog: " + lines);
        assertEquals(List.of("1. Pick up Ann · Station", "2. Drop off Ann · Airport", "3. Drop off Bob · Harbour"),
                lines);

        dialogView.findViewById(com.didi.sdk.business.core.sfc.R.id.travel_route_dialog_close_btn).performClick();
        // Closing removes the fragment, so the tag lookup turns null.
        waitFor(() -> dialog() == null);
    }

    @Test
    public void unknownTravelShowsTheServersMessage() throws Exception {
        // The reset keeps a toast from an earlier test from satisfying the wait.
        ShadowToast.reset();
        TravelRouteDialogManager.fetchRoute("travel-none");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view is searched for the text; a plain toast is compared by its
        // text.
        boolean told = toast.getView() != null ? findText(toast.getView(), "no such travel") != null
                : "no such travel".equals(ShadowToast.getTextOfLatestToast());
        assertEquals("the server's message is not shown", true, told);
        // An unknown travel adds no dialog fragment.
        assertNull(dialog());
    }
}
