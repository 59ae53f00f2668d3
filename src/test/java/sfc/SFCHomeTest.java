/*
 * Drives the car-pool home, order list and choose-order view models, the invitation grab and the
 * travel requests against a local backend server started once for the class. Networking is
 * installed before each test. Results arrive asynchronously, so each step starts a call and then
 * waits, idling the main looper, for a live data value or a callback slot to fill. Tests look up
 * their own travel by start name rather than by position. The grab test follows one order from
 * listed to checked, grabbed after a 3 s poll, gone from the list and refused on a second check.
 */
package sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.sfc.chooseorder.viewmodel.SFCChooseOrderViewModel;
import com.didi.sdk.business.core.sfc.home.model.SFCInviteOrderStriveResult;
import com.didi.sdk.business.core.sfc.pre.model.SFCBeginTravelResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse;
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse;
import com.didi.sdk.business.core.sfc.home.util.invite.InviteOrder;
import com.didi.sdk.business.core.sfc.home.util.invite.SFCInviteOrderStriver;
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCHomeViewModel;
import com.didi.sdk.business.core.sfc.home.viewmodel.SFCMatchOrderListViewModel;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ml.TravelRequests;

/**
 * The car-pool (SFC) home's view models against the backend stand-in's car-pool service: the home
 * index and the driver's travels, a trip published, the open orders listed with the business areas
 * and the destination city's counties to filter them by, one order checked and
 * grabbed by invitation (the grab waits for the passenger, polls, and the order leaves the list);
 * a travel's choose-order page; a travel begun before its trip (ml.TravelRequests).
 */
@RunWith(RobolectricTestRunner.class)
public class SFCHomeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void installNet() {
        // Installed again before every test, so each test's requests go through networking set up
        // for this application.
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeListsTravelsAndOrdersPublishesATripAndGrabsAnInvitation() throws Exception {
        SFCHomeViewModel home = new SFCHomeViewModel();
        home.refresh();
        // The index, the activity list and the travel list arrive separately; all three must be
        // set before asserting.
        waitFor("home index", () -> home.getState().getIndex() != null && home.getState().getActs() != null
                && home.getState().getTravelList() != null);
        assertEquals("Car-pool", home.getState().getIndex().getTitle());
        assertEquals(0, home.getState().getTravelList().size());

        Map<String, Object> trip = new HashMap<>();
        trip.put("from_name", "Central Station");
        trip.put("to_name", "Airport Terminal 2");
        trip.put("seat_count", 3);
        Object[] published = new Object[2];
        // The callback receives success and a description, and returns Unit.INSTANCE because it
        // implements a Kotlin function type from Java.
        home.publishTravel(trip, (success, description) -> {
            published[0] = success;
            published[1] = description;
            return kotlin.Unit.INSTANCE;
        });
        waitFor("published", () -> published[0] != null);
        assertEquals(true, published[0]);
        // The description joins the start and end names with " - ".
        assertEquals("Central Station - Airport Terminal 2", published[1]);
        home.loadTravelList();
        // Waits for exactly one travel, the one just published.
        waitFor("travel list", () -> home.getState().getTravelList() != null && home.getState().getTravelList().size() == 1);
        SFCTravelResponse.Travel travel = home.getState().getTravelList().get(0);
        assertEquals("Central Station", travel.getFromName());

        SFCMatchOrderListViewModel match = new SFCMatchOrderListViewModel();
        // Page 1 with no filters.
        match.loadOrderList(1, new HashMap<>());
        waitFor("orders", () -> match.getOrderListLiveData().getValue() != null);
        List<String> oids = oids(match.getOrderListLiveData().getValue());
        assertEquals(List.of("sfc-1", "sfc-2"), oids);
        match.loadBusinessArea(new HashMap<>());
        // Counties of destination city 7; the second county has id 702.
        match.loadDestCounty(7);
        waitFor("areas and counties", () -> match.getBusinessAreaLiveData().getValue() != null
                && match.getDestCountyLiveData().getValue() != null);
        // Index 1 is the second entry in each list.
        assertEquals("Airport", match.getBusinessAreaLiveData().getValue().get(1).getName());
        assertEquals(702, match.getDestCountyLiveData().getValue().get(1).getId());

        Boolean[] checked = new Boolean[1];
        // Asks whether sfc-1 can still be grabbed.
        match.checkStriveOrder("sfc-1", valid -> {
            checked[0] = valid;
            return kotlin.Unit.INSTANCE;
        });
        waitFor("strive check", () -> checked[0] != null);
        assertTrue(checked[0]);

        BroadOrder order = new BroadOrder();
        order.mOid = "sfc-1";
        SFCInviteOrderStriveResult[] grabbed = new SFCInviteOrderStriveResult[1];
        SFCInviteOrderStriver striver = new SFCInviteOrderStriver();
        // The grab is keyed by order id sfc-1, with the travel just published and a count of 3;
        // the other arguments are null.
        striver.start(new InviteOrder("sfc-1", order, travel.getTravelId(), null, null, null, 3, null),
                new Listener() {
                    @Override
                    public void onStriveSuccess(SFCInviteOrderStriveResult result) {
                        grabbed[0] = result;
                    }
                });
        // the passenger side answers after the grab has waited (errno 15011): the next poll, 3 s on
        waitFor("invitation sent", () -> striver.retryCount == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("invitation accepted", () -> grabbed[0] != null);
        assertEquals(StriveOrderResultCode.SUCCESS, grabbed[0].getStriveOrderResultCode());
        assertEquals("sfc-1", grabbed[0].getOrderID());
        // Stops the striver once the success is in.
        striver.stop();

        match.loadOrderList(1, new HashMap<>());
        // The grabbed order drops out, leaving one.
        waitFor("orders again", () -> oids(match.getOrderListLiveData().getValue()).size() == 1);
        assertEquals(List.of("sfc-2"), oids(match.getOrderListLiveData().getValue()));
        Boolean[] again = new Boolean[1];
        match.checkStriveOrder("sfc-1", valid -> {
            again[0] = valid;
            return kotlin.Unit.INSTANCE;
        });
        waitFor("strive check again", () -> again[0] != null);
        // The taken order fails the check, and the reason shows as a toast.
        assertFalse(again[0]);
        assertEquals("the order was taken", latestToast());
    }

    @Test
    public void aTripWithoutItsEndIsRefusedAndNotListed() throws Exception {
        SFCHomeViewModel home = new SFCHomeViewModel();
        Map<String, Object> trip = new HashMap<>();
        // Only a start name, no end.
        trip.put("from_name", "Riverside Park");
        Object[] published = new Object[2];
        home.publishTravel(trip, (success, description) -> {
            published[0] = success;
            published[1] = description;
            return kotlin.Unit.INSTANCE;
        });
        // The wait covers both the callback and the errno live data, so neither assertion runs
        // early.
        waitFor("refused", () -> published[0] != null && home.getErrnoLiveData().getValue() != null);
        assertEquals(false, published[0]);
        assertEquals("", published[1]);
        // Errno 1001 from the server is published on the errno live data.
        assertEquals(Integer.valueOf(1001), home.getErrnoLiveData().getValue());
        assertEquals("a trip needs its start and its end", latestToast());
        home.loadTravelList();
        waitFor("travel list", () -> home.getState().getTravelList() != null);
        // The refused trip must not appear among the travels listed.
        for (SFCTravelResponse.Travel travel : home.getState().getTravelList()) {
            assertFalse("Riverside Park".equals(travel.getFromName()));
        }
    }

    @Test
    public void aTravelsChooseOrderPageListsTheOpenOrdersAndTellsWhatCancellingMeans() throws Exception {
        SFCHomeViewModel home = new SFCHomeViewModel();
        Map<String, Object> trip = new HashMap<>();
        trip.put("from_name", "University Gate");
        trip.put("to_name", "Harbour");
        String[] travelId = new String[1];
        home.publishTravel(trip, (success, description) -> {
            // Success or failure is only marked so the wait can end; the travel is then found by
            // name.
            travelId[0] = success ? "published" : "refused";
            return kotlin.Unit.INSTANCE;
        });
        waitFor("published", () -> travelId[0] != null);
        home.loadTravelList();
        waitFor("travel", () -> home.getState().getTravelList() != null && travelOf(home, "University Gate") != null);
        String id = travelOf(home, "University Gate").getTravelId();

        SFCChooseOrderViewModel choose = new SFCChooseOrderViewModel();
        choose.loadChooseOrderPage(id);
        waitFor("page", () -> choose.getChooseOrderPage().getValue() != null);
        // Loading is false once the page is set.
        assertEquals(false, choose.getLoading().getValue());
        assertEquals(id, choose.getChooseOrderPage().getValue().getTravelId());
        // Checked with contains, so the card list may hold other orders as well.
        assertTrue(oids(choose.getChooseOrderPage().getValue().getOrderCards()).contains("sfc-2"));
        choose.getPreCancelTravelInfo(id);
        waitFor("pre-cancel", () -> choose.getPreCancelInfo().getValue() != null);
        assertEquals("No passenger has joined this trip yet", choose.getPreCancelInfo().getValue().getContent());

        // An unknown travel id clears the page value and shows a toast.
        choose.loadChooseOrderPage("travel-unknown");
        waitFor("no page", () -> choose.getChooseOrderPage().getValue() == null);
        assertEquals("no such travel", latestToast());
    }

    @Test
    public void aTravelBegunBeforeItsTripShowsAsBegunAndBeginsOnce() throws Exception {
        SFCHomeViewModel home = new SFCHomeViewModel();
        Map<String, Object> trip = new HashMap<>();
        trip.put("from_name", "Old Town");
        trip.put("to_name", "Stadium");
        Boolean[] published = new Boolean[1];
        home.publishTravel(trip, (success, description) -> {
            published[0] = success;
            return kotlin.Unit.INSTANCE;
        });
        waitFor("published", () -> published[0] != null);
        home.loadTravelList();
        waitFor("travel", () -> home.getState().getTravelList() != null && travelOf(home, "Old Town") != null);
        String id = travelOf(home, "Old Town").getTravelId();

        List<BaseNetResponse> begun = new ArrayList<>();
        // Answers and errors both go into one list, so its size counts replies of either kind.
        NetRequestCallback<SFCBeginTravelResponse> heard = new NetRequestCallback<SFCBeginTravelResponse>() {
            @Override
            public void onReceiveResponse(String tag, SFCBeginTravelResponse response) {
                begun.add(response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
                begun.add(response);
            }
        };
        // Begins the travel directly, before any trip on it, with a second argument of 1.
        new TravelRequests().beginTravel(id, 1, heard);
        waitFor("begun", () -> begun.size() == 1);
        // errno 0 on the first begin.
        assertEquals(0, begun.get(0).errno);
        Object[] status = new Object[2];
        home.checkTravelStatus(id, (success, tripStatus, errMsg) -> {
            status[0] = success;
            status[1] = tripStatus;
            return kotlin.Unit.INSTANCE;
        });
        waitFor("status", () -> status[0] != null);
        assertEquals(true, status[0]);
        // Trip status 1 marks the travel as begun.
        assertEquals(1, status[1]);

        new TravelRequests().beginTravel(id, 1, heard);
        waitFor("begun again", () -> begun.size() == 2);
        // A second begin of the same travel answers errno 1002.
        assertEquals(1002, begun.get(1).errno);
    }

    /**
     * Returns the first travel in the current list whose start name matches, or null; the list
     * must already be loaded.
     */
    private static SFCTravelResponse.Travel travelOf(SFCHomeViewModel home, String from) {
        for (SFCTravelResponse.Travel travel : home.getState().getTravelList()) {
            if (from.equals(travel.getFromName())) {
                return travel;
            }
        }
        return null;
    }

    @Test
    public void aGrabOfACancelledOrderEndsWithoutWaiting() throws Exception {
        BackendServer.get();
        BroadOrder order = new BroadOrder();
        order.mOid = "sfc-gone";
        SFCInviteOrderStriveResult[] cancelled = new SFCInviteOrderStriveResult[1];
        SFCInviteOrderStriver striver = new SFCInviteOrderStriver();
        // Order sfc-gone, with every other argument null.
        striver.start(new InviteOrder("sfc-gone", order, null, null, null, null, null, null), new Listener() {
            @Override
            public void onOrderCanceled(SFCInviteOrderStriveResult result) {
                cancelled[0] = result;
            }
        });
        // Ends through onOrderCanceled; the other callbacks keep their empty defaults.
        waitFor("cancelled", () -> cancelled[0] != null);
        assertEquals(StriveOrderResultCode.ORDER_CANCEL, cancelled[0].getStriveOrderResultCode());
        // No retry and no query request: the grab ended on its first answer without polling.
        assertEquals(0, striver.retryCount);
        assertNull(striver.queryRequest);
        striver.stop();
        // Once stopped, the striver reports itself inactive.
        assertFalse(striver.isActive());
    }

    /** A grab whose answer comes back with an empty body ends as OTHER instead of throwing. */
    @Test
    public void aGrabAnswerWithAnEmptyBodyIsOther() {
        assertEquals(StriveOrderResultCode.OTHER,
                SFCInviteOrderStriver.parseStriveResult("").getStriveOrderResultCode());
    }

    /**
     * Maps each card to its route's order id in list order, asserting that every card has route
     * info.
     */
    private static List<String> oids(List<SFCOrderResponse.OrderCard> cards) {
        List<String> oids = new ArrayList<>();
        for (SFCOrderResponse.OrderCard card : cards) {
            assertNotNull(card.getRouteInfo());
            oids.add(card.getRouteInfo().getOrderId());
        }
        return oids;
    }

    /**
     * Fails after 20 s of real time; each round drains the main looper and then sleeps 20 ms.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more drain after the condition holds, so work posted along with the result runs
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (the app's toasts show their text in a view of their own). */
    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Without a toast view, the text Robolectric recorded for the latest toast is used.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // Breadth-first over the toast's view tree; the first TextView with non-empty text is
        // returned, or null if there is none.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(toast.getView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
                return ((android.widget.TextView) view).getText().toString();
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * Empty implementations of the four result callbacks, so each test overrides only the one it
     * waits for.
     */
    private abstract static class Listener implements SFCInviteOrderStriver.StriveResultListener {
        @Override
        public void onOrderCanceled(SFCInviteOrderStriveResult result) {
        }

        @Override
        public void onOrderStrived(SFCInviteOrderStriveResult result) {
        }

        @Override
        public void onStriveSuccess(SFCInviteOrderStriveResult result) {
        }

        @Override
        public void onStriveFailed(SFCInviteOrderStriveResult result) {
        }
    }
}
