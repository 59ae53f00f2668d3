/*
 * Builds home's panel views directly in a bare FragmentActivity, without the home screen, and
 * checks what they show for given input and where their buttons lead. The looper runs paused, so
 * posted and delayed work, animations included, only happens when a test idles the main looper,
 * for a set time where the views wait. The figure helper builds the data items the data panel
 * takes.
 */
package com.peltelin.driver.home.component.mainview.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.home.model.NIndexMenuResponse;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.home.component.mainview.widgets.bottom.HomeControlPanelView;
import com.peltelin.driver.home.component.mainview.widgets.header.HomeDataPanelView;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.NControlPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** Home's data panel and control panels. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomePanelsTest {

    /**
     * Builds one data item with the fields the data panel reads; a null url marks a figure that
     * opens no page, which the panel shows without an arrow.
     */
    private static NIndexMenuResponse.Data.SubInfo figure(String title, String value, String unit, String url) {
        NIndexMenuResponse.Data.SubInfo info = new NIndexMenuResponse.Data.SubInfo();
        info.title = title;
        info.value = value;
        info.unit = unit;
        info.url = url;
        return info;
    }

    /**
     * The panel shows one item a figure (value and unit, title, an arrow only for a figure that opens
     * a page), drops the items of a shorter list, and hides with no figures.
     */
    @Test
    public void dataPanelShowsTheFiguresItIsGiven() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HomeDataPanelView panel = new HomeDataPanelView(activity);
        LinearLayout items = panel.findViewById(R.id.itemLayout);

        // refreshPanel returns true when it is given figures. Value and unit are joined by a
        // space, so "12.34" and "CNY" read "12.34 CNY".
        assertTrue(panel.refreshPanel(Arrays.asList(figure("Income", "12.34", "CNY", "https://h5/income"),
                figure("Orders", "3", "", null), figure("Online", "85", "%", null))));
        assertEquals(3, items.getChildCount());
        View income = items.getChildAt(0);
        assertEquals("12.34 CNY", ((TextView) income.findViewById(R.id.valueView)).getText().toString());
        assertEquals("Income", ((TextView) income.findViewById(R.id.descView)).getText().toString());
        assertEquals(View.VISIBLE, income.findViewById(R.id.descArrow).getVisibility());
        assertEquals(View.GONE, items.getChildAt(1).findViewById(R.id.descArrow).getVisibility());

        // A shorter list drops the extra item views, from 3 to 1. An empty unit still leaves the
        // space, so "4" shows as "4 ".
        assertTrue(panel.refreshPanel(Collections.singletonList(figure("Orders", "4", "", null))));
        assertEquals(1, items.getChildCount());
        assertEquals("4 ", ((TextView) items.getChildAt(0).findViewById(R.id.valueView)).getText().toString());

        // An empty list makes refreshPanel return false and sets the whole panel to GONE.
        assertFalse(panel.refreshPanel(Collections.emptyList()));
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** The control panel's mode button opens the listen mode settings; a second tap at once counts once. */
    @Test
    public void controlPanelModeButtonOpensTheListenModeSettings() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HomeControlPanelView panel = new HomeControlPanelView(activity);
        activity.setContentView(panel);
        // Lets two seconds of the panel's posted and delayed work run before it is read and
        // tapped.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View button = panel.findViewById(R.id.home_mode_settings_btn);
        assertEquals("Listen mode", ((TextView) button.findViewById(R.id.descView)).getText().toString());
        // Two taps follow each other with no looper time between, so the second lands inside the
        // click guard's window.
        button.performClick();
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // no page of the app (BaseRawActivity) is in front: the settings come in their own activity
        android.content.Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ModeSettingActivity.class.getName(), started.getComponent().getClassName());
        // Only one start was queued, so the second tap started nothing.
        assertEquals(null, Shadows.shadowOf(activity.getApplication()).getNextStartedActivity());
        // Also pins the source value of 2 that the settings api holds after a tap on this button.
        assertEquals(2, ModeSettingsApi.getInstance().source);
    }

    /**
     * The second home's control panel: going offline fades the start button out and shows the
     * listening panel with the go-offline button; showing the online buttons again hides them.
     */
    @Test
    public void controlPanelSwitchesBetweenOnlineAndOfflineButtons() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        NControlPanelView panel = new NControlPanelView(activity);
        activity.setContentView(panel);
        panel.setDriverRegisterStatus(true);
        TextView start = panel.findViewById(R.id.btn_start_off);
        TextView offline = panel.findViewById(R.id.btn_end_off);
        assertEquals("Start taking orders", start.getText().toString());
        assertEquals("Go offline", offline.getText().toString());

        // The switch to offline is animated. One second of looper time lets the fade finish, after
        // which the start button is GONE.
        panel.animateToOffline();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.btn_listening).getVisibility());

        // showOnlineButtons takes effect at once, with no idling, and brings the start button's
        // alpha back to 1 after the fade.
        panel.showOnlineButtons();
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(1f, start.getAlpha(), 0f);
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.btn_listening).getVisibility());
    }
}
