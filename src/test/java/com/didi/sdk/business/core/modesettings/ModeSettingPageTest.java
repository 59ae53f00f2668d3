/*
 * Drives the mode setting page under Robolectric against a local backend server. Each test opens
 * the page with ModeSettingsApi.openPage(2) on top of an activity built in setUp, then finds rows
 * in the fragment's view tree by their visible text. It clicks switches, levels or regions,
 * presses save or back, and reads what ListenModeEndpoint.INSTANCE recorded. The endpoint is one
 * shared instance, so it is reset before and after each test; seeded values such as destName and
 * counters such as saves would otherwise carry over. The page loads asynchronously, so every check
 * on server data goes through waitFor, which keeps pumping the main looper.
 */
package com.didi.sdk.business.core.modesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.business.core.modesettings.view.fragment.ModeSettingFragment;
import com.didi.sdk.business.core.modesettings.view.widgets.SwitchRow;
import com.didi.sdk.business.core.modesettings.view.widgets.countyorder.CountyOrderSwitchFoldView;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.ListenModeEndpoint;

/**
 * The listen-mode page, opened as home's mode button opens it (ModeSettingsApi.openPage): it shows
 * the driver's mode as the server has it, and saving sends the changed switches and the picked
 * destination level back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModeSettingPageTest {

    /**
     * The host activity. The page is added to its support fragment manager under
     * ModeSettingsApi.TAG_MODE_SETTING, which is the tag fragment() looks up.
     */
    private ActivityController<BaseRawActivity> page;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Resetting here as well as in tearDown clears anything an earlier, possibly failed, test
        // left in the shared endpoint, such as the saves count the tests compare with 1.
        ListenModeEndpoint.INSTANCE.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        // setup() runs create, start and resume, so the activity is resumed before openPage adds
        // the page to it.
        page = Robolectric.buildActivity(BaseRawActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The endpoint reset after destroying the activity starts the next test at saves 0.
        page.pause().stop().destroy();
        ListenModeEndpoint.INSTANCE.reset();
    }

    @Test
    public void showsTheModeAndSavesAChangedSwitch() {
        // The rows only exist once the page has fetched the mode, hence the wait before any
        // lookup.
        assertTrue(ModeSettingsApi.getInstance().openPage(2));
        waitFor(() -> row("Booked orders") != null);
        ModeSettingFragment fragment = fragment();
        assertTrue(ModeSettingFragment.isShowing);
        SwitchRow booked = row("Booked orders");
        // These checks expect the mode the freshly reset endpoint serves: booked orders on,
        // long-distance orders off.
        assertTrue(booked.toggle.isChecked());
        assertFalse(row("Long-distance orders").toggle.isChecked());

        // Toggling booked orders turns it off. After save the endpoint should hold reserve_order
        // 0, while realtime_order, never touched, stays 1.
        booked.toggle.performClick();
        fragment.getView().findViewById(R.id.order_setting_save_setting).performClick();
        // The save reaches the server asynchronously, so the switches are read only after exactly
        // one save has arrived.
        waitFor(() -> ListenModeEndpoint.INSTANCE.saves == 1);
        assertEquals(Integer.valueOf(0), ListenModeEndpoint.INSTANCE.switches.get("reserve_order"));
        assertEquals(Integer.valueOf(1), ListenModeEndpoint.INSTANCE.switches.get("realtime_order"));
        // A successful save closes the page, which clears the static isShowing flag.
        waitFor(() -> !ModeSettingFragment.isShowing);
    }

    @Test
    public void closingWithoutSavingKeepsTheMode() {
        ModeSettingsApi.getInstance().openPage(2);
        waitFor(() -> row("Booked orders") != null);
        row("Booked orders").toggle.performClick();
        // Back discards the local toggle: no save is sent, and reserve_order keeps its reset value
        // 1.
        fragment().getView().findViewById(R.id.mode_setting_back).performClick();
        waitFor(() -> !ModeSettingFragment.isShowing);
        assertEquals(0, ListenModeEndpoint.INSTANCE.saves);
        assertEquals(Integer.valueOf(1), ListenModeEndpoint.INSTANCE.switches.get("reserve_order"));
    }

    @Test
    public void aPickedDestinationLevelIsSavedWithTheMode() {
        // Seeded before openPage so the page's first fetch already carries a destination.
        ListenModeEndpoint.INSTANCE.destName = "Harbour Road 8";
        ModeSettingsApi.getInstance().openPage(2);
        waitFor(() -> level("Roughly on my way") != null);
        level("Roughly on my way").performClick();
        fragment().getView().findViewById(R.id.order_setting_save_setting).performClick();
        waitFor(() -> ListenModeEndpoint.INSTANCE.saves == 1);
        // The row titled "Roughly on my way" is expected to reach the server as level 2.
        assertEquals(2, ListenModeEndpoint.INSTANCE.directLevel);
    }

    @Test
    public void aCountyRegionOpensItsPageAndThePickedCountiesAreSaved() {
        // Both the title and the URL are seeded before opening so the county region is in the
        // first fetch.
        ListenModeEndpoint.INSTANCE.countyTitle = "Orders from nearby counties";
        ListenModeEndpoint.INSTANCE.countyUrl = "https://example.invalid/county";
        ModeSettingsApi.getInstance().openPage(2);
        waitFor(() -> text("Orders from nearby counties") != null);
        View region = text("Orders from nearby counties");
        // findViewsWithText returns the text view itself, so the loop climbs parents until it
        // reaches the fold view that takes the click. If no ancestor is one, the cast of a
        // non-View parent fails with an exception.
        while (!(region instanceof CountyOrderSwitchFoldView)) {
            region = (View) region.getParent();
        }
        region.performClick();
        // Robolectric records started activities instead of launching them, so the hybrid page's
        // URL is read from the recorded intent.
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.invalid/county", opened.getStringExtra(HybridActivity.EXTRA_URL));

        // the county page hands its pick back as the page listens for it
        BroadcastUtil.sendBroadcast(new android.content.Intent("action_set_mode_setting_county_info")
                .putExtra("params_mode_setting_county_info", "110105,110106"));
        // Idling the main looper lets the page's receiver take the county codes before save is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        fragment().getView().findViewById(R.id.order_setting_save_setting).performClick();
        waitFor(() -> ListenModeEndpoint.INSTANCE.saves == 1);
        // The comma-separated codes are expected to reach the server exactly as broadcast.
        assertEquals("110105,110106", ListenModeEndpoint.INSTANCE.countyValue);
    }

    /**
     * Returns the first view whose text contains the string; FIND_VIEWS_WITH_TEXT matches
     * case-insensitively by containment. It returns null while the fragment or its view does not
     * exist yet, so waitFor can poll it.
     */
    private View text(String text) {
        ModeSettingFragment fragment = fragment();
        if (fragment == null || fragment.getView() == null) {
            return null;
        }
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        fragment.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row of the destination level with this title (mj.DestLevelAdapter's), or null. */
    private View level(String title) {
        ModeSettingFragment fragment = fragment();
        if (fragment == null || fragment.getView() == null) {
            return null;
        }
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        fragment.getView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only matches with the dest_level_title id count, so the same words elsewhere on the
            // page are skipped. The title's parent row is what takes the click.
            if (view.getId() == R.id.dest_level_title) {
                return (View) view.getParent();
            }
        }
        return null;
    }

    /**
     * Null until openPage has added the fragment, and again once it is removed. Every helper
     * checks for this.
     */
    private ModeSettingFragment fragment() {
        return (ModeSettingFragment) page.get().getSupportFragmentManager()
                .findFragmentByTag(ModeSettingsApi.TAG_MODE_SETTING);
    }

    private SwitchRow row(String title) {
        ModeSettingFragment fragment = fragment();
        // Null while the page or its view is absent, otherwise the first matching SwitchRow in the
        // whole tree.
        return fragment == null || fragment.getView() == null ? null : find(fragment.getView(), title);
    }

    /**
     * Depth-first search in child order that returns the first match. The title is compared with
     * equals, so the match is exact and case-sensitive.
     */
    private static SwitchRow find(View view, String title) {
        if (view instanceof SwitchRow && title.equals(((SwitchRow) view).item.title)) {
            return (SwitchRow) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwitchRow found = find(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls for up to 20 seconds. Each round runs the main looper's queued tasks, then sleeps 20
     * ms so network threads can answer. A timeout or an interrupt becomes an AssertionError that
     * fails the test.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
