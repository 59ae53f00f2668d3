/*
 * Runs each picker dialog inside a Robolectric activity and checks what its listener is told. A
 * test builds a picker, gives it data and a listener that appends to a list, and shows it through
 * show, which also runs the main looper so the views and wheels exist. It then turns wheels with
 * turn, clicks the confirm or close view, and compares the list. at computes the expected millis
 * from a fresh DateTimeSlots start calendar, and texts reads the labels of a wheel.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Wheels.turn;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.TimePickerMode;
import com.kf.universal.pay.onecar.view.loadingview.loadingdialog.ProductControllerStyleManager;
import com.kf.universal.pay.onecar.view.loadingview.loadingdialog.ProductThemeStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The pickers of app/picker: the driver turns the wheels and confirms; the caller hears the time or
 * the items picked. The time pickers offer the days from today (hours and minutes from the earliest
 * slot on) and answer 0 for "now"; the item pickers cascade (the next wheel shows the entries of
 * the item picked before it).
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Hosts every dialog; open rebuilds it for each test, so no test ever finds another test's
     * fragment in its fragment manager.
     */
    private ActivityController<FragmentActivity> page;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so its fragment manager
        // accepts a dialog straight away.
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void close() {
        // Finishes the lifecycle so the activity, and any dialog still added to it, is destroyed
        // after each test.
        page.pause().stop().destroy();
    }

    private void show(DialogFragment dialog) {
        // show only commits a fragment transaction; idling the main looper afterwards runs it, so
        // getView and getWheels return live views to the test.
        dialog.show(page.get().getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the expected answer by adding days to a start calendar and setting the hour and
     * minute on it; for example, at(1, 9, 50) is the start day plus one, at 09:50.
     */
    private static long at(int days, int hour, int minute) {
        // Each call builds its own start calendar, so add and set here never change one shared
        // instance.
        Calendar expected = new DateTimeSlots().getStartCalendar();
        expected.add(Calendar.DATE, days);
        expected.set(Calendar.HOUR_OF_DAY, hour);
        expected.set(Calendar.MINUTE, minute);
        return expected.getTimeInMillis();
    }

    private static List<String> texts(NumberPicker wheel) {
        // Wraps the displayed labels as a list so that assertEquals can compare them with list
        // literals.
        return Arrays.asList(wheel.getDisplayedValues());
    }

    @Test
    public void timePickerAnswersThePickedDayAndTimeOrNow() {
        TimePickerFragment picker = new TimePickerFragment();
        // With the now option on, "Now" heads the first wheel and the other two wheels show "--"
        // while it is chosen.
        picker.setHasNowOption(true);
        List<Long> picked = new ArrayList<>();
        picker.setOnTimeSelectedListener(picked::add);
        // A plain Button serves as the bottom view, wired to notifySelection, so clicking it is
        // the confirm.
        Button confirm = new Button(page.get());
        confirm.setOnClickListener(v -> picker.notifySelection());
        picker.setBottomView(confirm);
        show(picker);

        List<? extends NumberPicker> wheels = picker.getWheels();
        assertEquals("Now", texts(wheels.get(0)).get(0));
        assertEquals(Arrays.asList("--", "--"), Arrays.asList(texts(wheels.get(1)).get(0), texts(wheels.get(2)).get(0)));
        // Confirming before any wheel is turned reports 0, the "now" answer, as the first element
        // of picked.
        confirm.performClick();
        // the second day after the first shown: hours from 0, minutes in steps of 10, with units
        turn(wheels.get(0), 2);
        turn(wheels.get(1), 7);
        turn(wheels.get(2), 3);
        // Index 7 reads "7h", so the hours start at 0 and carry an h suffix; index 3 reads
        // "30min", so the minutes start at 0 and go in steps of 10.
        assertEquals("7h", texts(wheels.get(1)).get(7));
        assertEquals("30min", texts(wheels.get(2)).get(3));
        confirm.performClick();
        // Day index 2, less one for the "Now" entry at index 0, plus the picker's own dayOffset,
        // at 07:30.
        assertEquals(Arrays.asList(0L, at(2 + picker.dayOffset - 1, 7, 30)), picked);
    }

    @Test
    public void titledPickerOffersNowFirstAndConfirmsFromItsHeader() {
        TitledPickerFragment picker = new TitledPickerFragment();
        picker.setTitle("Departure");
        List<Long> picked = new ArrayList<>();
        picker.setOnTimeSelectedListener(picked::add);
        show(picker);

        View root = picker.getView();
        // The plain title bar is hidden; the title goes to title_bar2, the header whose
        // tv_confirm2 is clicked below.
        assertEquals(View.GONE, root.findViewById(R.id.title_bar).getVisibility());
        assertEquals("Departure", ((android.widget.TextView) root.findViewById(R.id.title_bar2)).getText().toString());
        List<? extends NumberPicker> wheels = picker.getWheels();
        // In this picker "Now" is at index 0 of the second wheel, not the first.
        assertEquals("Now", texts(wheels.get(1)).get(0));
        turn(wheels.get(0), 1);
        turn(wheels.get(1), 9);
        turn(wheels.get(2), 5);
        root.findViewById(R.id.tv_confirm2).performClick();
        // The click dismisses the dialog through a fragment transaction on the main looper; idling
        // here runs it, so the isAdded check holds.
        shadowOf(Looper.getMainLooper()).idle();
        // Wheel indexes 1, 9 and 5 are answered as one day after the start, at 09:50; the minute
        // index 5 gives 50 because of the steps of 10.
        assertEquals(Arrays.asList(at(1, 9, 50)), picked);
        assertFalse(picker.isAdded());
    }

    /**
     * A two-level tree: each city node holds its districts as children, two for Lagos and three
     * for Abuja, so moving the first wheel changes both the content and the length of the second.
     */
    private static List<PickerNode<TextPickerItem>> cities() {
        List<PickerNode<TextPickerItem>> cities = new ArrayList<>();
        cities.add(new PickerNode<>(new TextPickerItem("Lagos"), Arrays.asList(
                new PickerNode<>(new TextPickerItem("Ikeja")), new PickerNode<>(new TextPickerItem("Yaba")))));
        cities.add(new PickerNode<>(new TextPickerItem("Abuja"), Arrays.asList(
                new PickerNode<>(new TextPickerItem("Garki")), new PickerNode<>(new TextPickerItem("Wuse")),
                new PickerNode<>(new TextPickerItem("Maitama")))));
        return cities;
    }

    @Test
    public void confirmPickerAnswersTheItemsOfItsCascadingWheels() {
        ConfirmPickerFragment<TextPickerItem> picker = new ConfirmPickerFragment<>();
        picker.setTitle("Area");
        picker.setItems(cities());
        List<Object> picked = new ArrayList<>();
        // The listener receives the picked items and their index on each wheel; both are stored as
        // strings so the assertion compares text.
        picker.setOnSelectedListener((selection, indexes) -> {
            picked.add(selection.toString());
            picked.add(Arrays.toString(indexes));
        });
        show(picker);

        List<? extends NumberPicker> wheels = picker.getWheels();
        // The first wheel starts at Lagos, so the second wheel shows Lagos's children.
        assertEquals(Arrays.asList("Ikeja", "Yaba"), texts(wheels.get(1)));
        turn(wheels.get(0), 1);
        // Turning the first wheel to Abuja refills the second wheel with Abuja's three districts.
        assertEquals(Arrays.asList("Garki", "Wuse", "Maitama"), texts(wheels.get(1)));
        turn(wheels.get(1), 2);
        picker.getView().findViewById(R.id.tv_confirm2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Abuja is at index 1 on the first wheel and Maitama at index 2 on the second.
        assertEquals(Arrays.asList("[Abuja, Maitama]", "[1, 2]"), picked);
        assertFalse(picker.isAdded());
    }

    @Test
    public void localGlobalPickerConfirmsFromTheTitleBarInNormalMode() {
        LocalGlobalPickerDialog<TextPickerItem> picker = new LocalGlobalPickerDialog<>();
        picker.setTitle("Area");
        picker.setItems(cities());
        List<String> picked = new ArrayList<>();
        picker.setOnSelectedListener((selection, indexes) -> picked.add(selection + " " + Arrays.toString(indexes)));
        show(picker);

        View root = picker.getView();
        // In normal mode title_bar is shown and the container header is hidden, so the confirm
        // sits in title_bar.
        assertEquals(View.VISIBLE, root.findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.containertitle_bar).getVisibility());
        // Only the second wheel is turned, to Yaba; the confirm clicked next is the title bar's
        // third child, so that click depends on the title bar's child order.
        turn(picker.getWheels().get(1), 1);
        ((ViewGroup) picker.titleBar).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first wheel stays at Lagos, index 0, and Yaba is index 1.
        assertEquals(Arrays.asList("[Lagos, Yaba] [0, 1]"), picked);
        assertFalse(picker.isAdded());
    }

    @Test
    public void localGlobalPickerConfirmsFromItsOwnHeaderInGlobalMode() {
        // The theme style belongs to a shared singleton, so Global mode set here would reach later
        // tests; the finally block puts Normal back.
        ProductThemeStyle style = ProductControllerStyleManager.getInstance().getThemeStyle();
        style.setPickerMode(TimePickerMode.Global);
        try {
            LocalGlobalPickerDialog<TextPickerItem> picker = new LocalGlobalPickerDialog<>();
            picker.setItems(cities());
            List<String> picked = new ArrayList<>();
            picker.setOnSelectedListener((selection, indexes) -> picked.add(selection.toString()));
            show(picker);

            View root = picker.getView();
            assertEquals(View.GONE, root.findViewById(R.id.title_bar).getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.containertitle_bar).getVisibility());
            // Turning the first wheel to Abuja leaves the second wheel at its index 0, Garki.
            turn(picker.getWheels().get(0), 1);
            root.findViewById(R.id.tv_confirm2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("[Abuja, Garki]"), picked);
        } finally {
            style.setPickerMode(TimePickerMode.Normal);
        }
    }

    @Test
    public void simplePickerDialogAnswersThePickedItemOrTheCancel() {
        SimplePickerDialog dialog = new SimplePickerDialog();
        // The third argument, "Done", is the confirm text, which shows on confirmView.
        dialog.setContent("Seats", "", "Done");
        dialog.setPrimaryItem("Seats:");
        dialog.setItems(Arrays.asList("1", "2", "3"));
        List<Object> heard = new ArrayList<>();
        // The selection listener hears the index and the value; the cancel listener set next
        // appends "cancel" to the same list.
        dialog.setOnItemSelectedListener((index, value) -> heard.addAll(Arrays.asList(index, value)));
        dialog.setListener(() -> heard.add("cancel"));
        show(dialog);

        View root = dialog.getView();
        assertEquals("Done", dialog.confirmView.getText().toString());
        assertEquals(View.GONE, dialog.subtitleView.getVisibility());
        ((NumberPicker) dialog.getPickerViews().get(1)).setValue(2);
        // Just above, the items wheel (view 1 of getPickerViews) was set to value 2, the third
        // item; confirming reports 2 and "3" to the selection listener and not to the cancel
        // listener.
        root.findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2, "3"), heard);
        assertFalse(dialog.isAdded());

        // A second dialog, with only a cancel listener, is closed through iv_dialog_close; its
        // "cancel" is appended after the first dialog's entries in the shared list.
        SimplePickerDialog again = new SimplePickerDialog();
        again.setItems(Arrays.asList("1", "2", "3"));
        again.setListener(() -> heard.add("cancel"));
        show(again);
        again.getView().findViewById(R.id.iv_dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2, "3", "cancel"), heard);
    }
}
