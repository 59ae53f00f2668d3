/*
 * Tests for the travel confirm dialog, run on a Robolectric FragmentActivity. Each test shows the
 * dialog through its companion `show` without passing a page, then idles the main looper so the
 * fragment is committed. It then takes the first fragment in the support fragment manager, taps
 * list rows and the confirm button, and compares what the listener recorded. The first test runs
 * two dialogs in turn on one activity. The second rebuilds the activity and expects no fragment to
 * survive.
 */
package com.didi.sdk.business.core.sfc.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The car-pool travel confirm dialog on the page on top: it lists the driver's cars (the one asked
 * for chosen) and the seat counts (the count asked for chosen, the disabled ones not to be picked);
 * the driver picks and confirms, and the listener hears the car, the seats and their text.
 */
@RunWith(RobolectricTestRunner.class)
public class SFCTravelConfirmDialogTest {

    /**
     * Builds a fresh ConfirmInfo with two cars, c1 "Blue sedan" and c2 "White van", and the given
     * seat count. Each call makes new lists, so one test's changes never reach another's.
     */
    private static ConfirmInfo info(int seats) {
        ConfirmInfo info = new ConfirmInfo();
        info.carItems = new ArrayList<>();
        for (String[] c : new String[][] {{"c1", "Blue sedan"}, {"c2", "White van"}}) {
            ConfirmInfo.CarItem car = new ConfirmInfo.CarItem();
            car.id = c[0];
            car.title = c[1];
            info.carItems.add(car);
        }
        info.seatInfo = new ConfirmInfo.SeatInfo();
        info.seatInfo.count = seats;
        return info;
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out, so without these two
     * steps findViewHolderForAdapterPosition returns null and the click throws. Idling afterwards
     * runs any work the click posted.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDriverPicksACarAndSeatsAndConfirms() {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        // setup() runs the activity through create, start and resume, so it is the current page
        // when `show` is called without one.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            List<Object> heard = new ArrayList<>();
            ConfirmInfo info = info(4);
            // Asks for car c2 (index 1) and 3 seats. The listener appends the car id, seat number
            // and display text in that order, so the assertion below checks all three at once.
            SFCTravelConfirmDialog.Companion.show(info, info.carItems.get(1), 3, 1,
                    (car, seat, display) -> heard.addAll(Arrays.asList(car.getCarItem().id, seat.getNumber(), display)));
            // The fragment transaction is committed asynchronously; without this idle,
            // getFragments() would still be empty.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = page.get().getSupportFragmentManager().getFragments().get(0);
            View root = shown.getView();
            assertEquals("Confirm your travel", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());

            RecyclerView seats = root.findViewById(R.id.rv_seat_list);
            // one seat is disabled: a tap on it changes nothing
            tapRow(seats, 0);
            root.findViewById(R.id.tv_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The display text joins the car title and the seat count with a middle dot, here
            // "White van·3 seats".
            assertEquals(Arrays.asList("c2", 3, "White van·3 seats"), heard);
            // Confirming removes the dialog, which is also why the next dialog is found again at
            // index 0.
            assertFalse(shown.isAdded());

            heard.clear();
            // All three preferences are null, so the dialog has to choose its own car and seat
            // count.
            SFCTravelConfirmDialog.Companion.show(info, null, null, null,
                    (car, seat, display) -> heard.addAll(Arrays.asList(car.getCarItem().id, seat.getNumber(), display)));
            shadowOf(Looper.getMainLooper()).idle();
            // The root is looked up again because this is a new fragment with its own views.
            root = page.get().getSupportFragmentManager().getFragments().get(0).getView();
            // no car asked for: the first is chosen; no count: the most seats
            tapRow(root.findViewById(R.id.rv_seat_list), 1);
            root.findViewById(R.id.tv_confirm).performClick();
            // No idle is needed between this click and the assertion; the listener has already run
            // by the time click returns.
            assertEquals(Arrays.asList("c1", 2, "Blue sedan·2 seats"), heard);
        } finally {
            // Runs even when an assertion fails, so no resumed activity is left behind for the
            // next test.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aDialogRestoredWithItsPageClosesItself() {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            ConfirmInfo info = info(4);
            // The listener does nothing; this test checks only what happens to the fragment
            // itself.
            SFCTravelConfirmDialog.Companion.show(info, null, null, null, (car, seat, display) -> { });
            shadowOf(Looper.getMainLooper()).idle();
            // the page is rebuilt (a rotation): the dialog comes back without its travel and listener
            page.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // An empty fragment list after recreation means the restored dialog removed itself
            // instead of staying on screen with no data.
            assertTrue(page.get().getSupportFragmentManager().getFragments().isEmpty());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
