/*
 * Drives the wheel popups and the picker dialog inside a Robolectric FragmentActivity that is set
 * up before each test and torn down after it. Each test shows a dialog fragment and idles the main
 * looper so the fragment's view exists. It then turns wheels with the shared turn helper, clicks
 * the confirm control, and checks what the callback received. The popups' confirm control is found
 * as the third child of their title bar, while the picker's is found by its resource id.
 */
package jv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Wheels.turn;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.base.privatelib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The bottom wheel popups and the wheel picker dialog: the driver turns a wheel and confirms; the
 * popup answers with the index and value picked; the second wheel of the double popup follows the
 * first; the picker tells each turn and the confirmed position.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelPopupsTest {

    /**
     * The activity is rebuilt for every test, so a popup left showing does not carry over.
     */
    private ActivityController<FragmentActivity> page;

    @Before
    public void open() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void close() {
        // Pauses, stops and destroys the activity in lifecycle order.
        page.pause().stop().destroy();
    }

    /**
     * Relies on the title bar being a ViewGroup whose child at index 2 is the confirm control.
     * Reordering the title bar's children would break every popup test.
     */
    private static View right(View titleBar) {
        return ((ViewGroup) titleBar).getChildAt(2);
    }

    @Test
    public void simplePopupAnswersThePickedValueWithItsAffixes() {
        SimpleWheelPopup popup = new SimpleWheelPopup();
        // An empty prefix and the suffix " seats" are added to each value for display, so index 1
        // shows as "2 seats".
        popup.setValuesWithAffixes(Arrays.asList("1", "2", "3"), "", " seats");
        popup.setSelectedIndex(1);
        List<Object> result = new ArrayList<>();
        popup.setCallback((index, value) -> {
            result.add(index);
            result.add(value);
        });
        popup.show(page.get().getSupportFragmentManager(), "simple");
        // Idling runs the pending fragment transaction, so the wheel exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, popup.wheel.getSelectedIndex());
        assertEquals("2 seats", popup.wheel.getSelectedValue());
        turn(popup.wheel, 2);
        right(popup.getTitleBar()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gets the index and the bare value without its affixes, and confirming also
        // dismisses the popup.
        assertEquals(Arrays.asList(2, "3"), result);
        assertFalse(popup.isAdded());
    }

    @Test
    public void doublePopupSecondWheelFollowsTheFirst() {
        DoubleWheelPopup popup = new DoubleWheelPopup();
        popup.setFirstValues(Arrays.asList("Today", "Tomorrow"));
        HashMap<String, List<String>> children = new HashMap<>();
        children.put("Today", Arrays.asList("18:00", "19:00"));
        children.put("Tomorrow", Arrays.asList("08:00", "09:00", "10:00"));
        popup.setChildrenMap(children);
        List<Object> result = new ArrayList<>();
        popup.setCallback((i1, v1, i2, v2) -> result.addAll(Arrays.asList(i1, v1, i2, v2)));
        popup.show(page.get().getSupportFragmentManager(), "double");
        shadowOf(Looper.getMainLooper()).idle();

        // Before any turn, the second wheel shows the children of the first value, Today.
        assertEquals(Arrays.asList("18:00", "19:00"), popup.secondWheel.getData());
        turn(popup.firstWheel, 1);
        // Turning the first wheel to Tomorrow replaces the second wheel's data at once, without
        // idling the looper.
        assertEquals(Arrays.asList("08:00", "09:00", "10:00"), popup.secondWheel.getData());
        turn(popup.secondWheel, 2);
        right(popup.titleBar).performClick();
        // The callback is checked without idling, so it must have run during the click itself; it
        // gives both wheels' indices and values in order.
        assertEquals(Arrays.asList(1, "Tomorrow", 2, "10:00"), result);
    }

    @Test
    public void pickerTellsEachTurnAndTheConfirmedPosition() {
        List<String> heard = new ArrayList<>();
        WheelPickerDialog dialog = WheelPickerDialog.newInstance(Arrays.asList("Cash", "Card", "App"), "Pay by",
                new WheelPickerDialog.PickerCallback() {
                    @Override
                    public void onConfirmed(int position) {
                        heard.add("confirmed " + position);
                    }

                    @Override
                    public void onCancel() {
                        heard.add("cancel");
                    }

                    @Override
                    public void onSelectionChanged(int position) {
                        heard.add("turned " + position);
                    }
                });
        dialog.show(page.get().getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();

        // Each turn is reported as it happens, before the confirmation.
        turn(dialog.getPicker(), 1);
        dialog.getView().findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("turned 1", "confirmed 1"), heard);
        // Dismissal may still be under way after idling, so the fragment may be either removing or
        // already removed.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
