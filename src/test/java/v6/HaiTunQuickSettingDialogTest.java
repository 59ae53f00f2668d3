/*
 * Each test shows the quick settings dialog through the static showQuickSetting entry and reads
 * the open instance back from the static currentDialog reference once the main looper has run.
 * Every test builds a fresh FragmentActivity and taps the dialog's views. It then checks the
 * labels on screen, the values kept in MapSettingPreferences, and the tags sent as local
 * broadcasts. currentDialog is static and outlives each activity, so tearDown clears it between
 * tests.
 */
package v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.setting.sdk.MapSettingPreferences;
import com.didi.map.setting.sdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map quick settings dialog as a navigation page opens it (showQuickSetting): it shows the
 * stored settings, and what the driver changes is announced to the map and saved as it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HaiTunQuickSettingDialogTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clearing the static reference means the next test's open() can only return a dialog that
        // the next test showed itself.
        HaiTunQuickSettingDialogFragment.currentDialog = null;
    }

    /**
     * Shows the dialog on page and returns it; fastNavi goes in as the sixth argument and picks
     * the fast navigation mode, and every other argument is a fixed test value.
     */
    private HaiTunQuickSettingDialogFragment open(FragmentActivity page, boolean fastNavi) {
        HaiTunQuickSettingDialogFragment.showQuickSetting(page, false, "selfdriving", false, false,
                fastNavi, "order-1", 0, 0);
        // The fragment is added through a transaction that runs on the main looper, so the looper
        // must be idled before currentDialog points at the new dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // get() unwraps the held reference; a null here means no dialog was created.
        return HaiTunQuickSettingDialogFragment.currentDialog.get();
    }

    @Test
    public void changesAreShownAnnouncedAndSavedAsTheDialogCloses() {
        MapSettingPreferences store = MapSettingPreferences.getInstance(app);
        // View model 2 is stored before opening, so the direction label must come from the store,
        // and the final check that it is still 2 shows that closing leaves an untouched setting
        // alone.
        store.setViewModel(2);
        final List<String> tags = new ArrayList<>();
        // Each announced change arrives on this action with its kind in the setting_nav_tag extra,
        // and the receiver records those tags in order of arrival.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tags.add(intent.getStringExtra("setting_nav_tag"));
            }
        }, new IntentFilter("android.intent.action.SettingDirectionReceiver"));

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HaiTunQuickSettingDialogFragment dialog = open(page, false);
        View root = dialog.rootView;
        assertTrue(dialog.getDialog().isShowing());
        // Opening the dialog also writes the quick-setting-visible flag into the
        // MapSettingPreferences.PREFS file.
        assertTrue(app.getSharedPreferences(MapSettingPreferences.PREFS, Context.MODE_PRIVATE)
                .getBoolean(MapSettingPreferences.KEY_QUICK_SETTING_VISIBLE, false));
        assertEquals(app.getString(R.string.map_setting_direction_always_north),
                ((TextView) root.findViewById(R.id.map_quick_setting_text_direction)).getText().toString());
        // With nothing stored, traffic shows as selected; the first tap below turns it off.
        assertTrue(root.findViewById(R.id.map_quick_setting_icon_traffic).isSelected());

        // With the route preference on screen the dialog stays open for more changes.
        root.findViewById(R.id.map_quick_setting_icon_traffic).performClick();
        // From the unset voice type, one tap moves to brief, which the store later reports as 1.
        root.findViewById(R.id.map_quick_setting_icon_tts_type).performClick();
        // Outside fast navigation, a change does not dismiss the dialog.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(app.getString(R.string.nav_tts_type_brief),
                ((TextView) root.findViewById(R.id.map_quick_setting_text_tts_type)).getText().toString());

        // Closing by the close text is when changes are saved and the close tag is sent; idling
        // lets the dismissal and the queued local broadcasts run.
        root.findViewById(R.id.map_quick_setting_window_close_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Traffic was toggled off and the voice type is 1 (brief); the view model stays 2 because
        // direction was never tapped.
        assertFalse(store.isTraffic());
        assertEquals(1, store.getTtsType());
        assertEquals(2, store.getViewModel());
        assertTrue(tags.contains("traffic"));
        assertTrue(tags.contains("tts_broadcast_type"));
        // Only settings that were touched are announced, so no direction tag appears.
        assertFalse(tags.contains("direction"));
        assertTrue(tags.contains("close_quick_setting_dialog"));
    }

    @Test
    public void inFastNavigationOneChangeClosesTheDialog() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HaiTunQuickSettingDialogFragment dialog = open(page, true);
        // In fast navigation the route preference view and the close text are both hidden, so a
        // change is the only way the dialog closes.
        assertEquals(View.GONE, dialog.pathPreferenceView.getVisibility());
        assertEquals(View.GONE, dialog.rootView.findViewById(R.id.map_quick_setting_window_close_text).getVisibility());

        // In this mode a single direction tap dismisses the dialog; the idle runs the fragment
        // removal.
        dialog.rootView.findViewById(R.id.map_quick_setting_icon_direction).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog was shown under the tag "selfdriving", and it is gone after the single
        // change.
        assertNull(page.getSupportFragmentManager().findFragmentByTag("selfdriving"));
        // After one direction tap from the unset value, the saved view model is 2.
        assertEquals(2, MapSettingPreferences.getInstance(app).getViewModel());
    }

    @Test
    public void voiceTypeGoesDetailBriefMuteAndBack() {
        MapSettingPreferences.getInstance(app).setTtsType(1);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HaiTunQuickSettingDialogFragment dialog = open(page, false);
        TextView label = dialog.rootView.findViewById(R.id.map_quick_setting_text_tts_type);
        View button = dialog.rootView.findViewById(R.id.map_quick_setting_icon_tts_type);
        // Starting from a stored 1, the label reads brief.
        assertEquals(app.getString(R.string.nav_tts_type_brief), label.getText().toString());
        // The cycle goes brief, then mute, then detail.
        button.performClick();
        assertEquals(app.getString(R.string.nav_tts_type_mute), label.getText().toString());
        button.performClick();
        assertEquals(app.getString(R.string.nav_tts_type_detail), label.getText().toString());
        // Detail is held on the dialog as ttsType 0 even before any save.
        assertEquals(0, dialog.ttsType);
    }
}
