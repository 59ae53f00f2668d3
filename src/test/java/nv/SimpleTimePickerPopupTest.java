/*
 * Shows the popup in a plain FragmentActivity and drives its three wheels: it confirms the default
 * "Now" choice, then turns to the next day, hour index 5 and minute index 3, confirms again, and
 * closes. Each confirmation appends to one list, so the first entry is the "Now" answer and the
 * second the picked time. A fresh activity is built before and destroyed after the test.
 */
package nv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Wheels.turn;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.wheel.Wheel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The time picker popup: today offers "now" first (no minutes then), a later day every hour from 0;
 * confirming answers 0 for "now", else the picked day, hour and minute.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleTimePickerPopupTest {

    private ActivityController<FragmentActivity> page;

    @Before
    public void open() {
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void close() {
        page.pause().stop().destroy();
    }

    @Test
    public void picksNowOrADayHourAndMinute() {
        List<Long> picked = new ArrayList<>();
        SimpleTimePickerPopup popup = new SimpleTimePickerPopup();
        popup.setTitle("Departure");
        popup.setOnTimeSelectedListener(picked::add);
        popup.show(page.get().getSupportFragmentManager(), "time");
        // Idling the main looper lets the show transaction commit, so getView returns the laid-out
        // popup.
        shadowOf(Looper.getMainLooper()).idle();
        View root = popup.getView();
        Wheel day = root.findViewById(R.id.day_picker);
        Wheel hour = root.findViewById(R.id.hour_picker);
        Wheel minute = root.findViewById(R.id.minute_picker);
        assertEquals("Departure", ((TextView) root.findViewById(R.id.title_bar2)).getText().toString());

        // Three days, the first of them today, and with today picked the hour wheel starts with
        // "Now".
        assertEquals(3, day.getData().size());
        assertTrue(day.getData().get(0).contains("Today"));
        assertEquals("Now", hour.getData().get(0));
        assertEquals(View.INVISIBLE, minute.getVisibility());
        root.findViewById(R.id.tv_confirm2).performClick();
        assertEquals(Long.valueOf(0), picked.get(0));

        // Index 1 is the next day: the hour list is rebuilt starting at "0" and the minute wheel
        // becomes visible.
        turn(day, 1);
        assertEquals("0", hour.getData().get(0));
        assertEquals(View.VISIBLE, minute.getVisibility());
        assertEquals("00", minute.getData().get(0));
        // Hour index 5 gives hour 5 since the list starts at "0"; minute index 3, with "00" at
        // index 0, is expected to give minute 30.
        turn(hour, 5);
        turn(minute, 3);
        root.findViewById(R.id.tv_confirm2).performClick();
        // Expected is now plus one day; only its day of month is compared, while hour and minute
        // are checked against fixed values.
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(System.currentTimeMillis());
        expected.add(Calendar.DATE, 1);
        Calendar got = Calendar.getInstance();
        got.setTimeInMillis(picked.get(1));
        assertEquals(expected.get(Calendar.DAY_OF_MONTH), got.get(Calendar.DAY_OF_MONTH));
        assertEquals(5, got.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, got.get(Calendar.MINUTE));

        // Closing dismisses the popup; the idle lets the removal commit before isAdded is checked.
        root.findViewById(R.id.imageClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
    }
}
