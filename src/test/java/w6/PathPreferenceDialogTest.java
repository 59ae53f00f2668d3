/*
 * PathPreferenceHelper.showDefaultPathPreferenceDialog shows the dialog for business type 260.
 * Taps on the tagged option views change the selection. Confirm dismisses the dialog and saves the
 * choice through the store's view for that business type, and reopening reads it back. The second
 * test checks that deselecting the only pick returns the selection to AutoRecommend.
 */
package w6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingPreferences;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The route preference dialog: the driver picks preferences for one business type and they are
 * kept for that type only.
 */
@RunWith(RobolectricTestRunner.class)
public class PathPreferenceDialogTest {

    /**
     * Every call uses the same business type, so saving and reloading go through the same scoped
     * store.
     */
    private static final int BIZ_TYPE = 260;

    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private PathPreferenceDialog open() {
        PathPreferenceHelper.showDefaultPathPreferenceDialog(activity, "trip", BIZ_TYPE);
        ShadowLooper.idleMainLooper();
        // The dialog is found by the tag the helper adds it under.
        return (PathPreferenceDialog) activity.getSupportFragmentManager().findFragmentByTag("pathprefrence");
    }

    private void tap(PathPreferenceDialog dialog, int type) {
        // Each option view is tagged with its PathPreferenceTypes value, so findViewWithTag
        // locates it.
        dialog.pathPreferenceView.findViewWithTag(type).performClick();
    }

    @Test
    public void pickedPreferencesAreSavedForTheBusinessTypeOnConfirm() {
        PathPreferenceDialog dialog = open();
        // With nothing saved, the view starts on AutoRecommend.
        assertEquals(PathPreferenceTypes.AutoRecommend, dialog.pathPreferenceView.getSelection());

        tap(dialog, PathPreferenceTypes.AvoidJam);
        tap(dialog, PathPreferenceTypes.AvoidCharge);
        dialog.getView().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pathprefrence"));
        // Picks combine: the saved value tests true for avoid-jam and avoid-charge and false for
        // auto-recommend, so picking an option drops the recommended one.
        int saved = MapSettingPreferences.getInstance(activity).forBizType(BIZ_TYPE).getPathPreference(0);
        assertTrue(PathPreferenceHelper.isAvoidJam(saved));
        assertTrue(PathPreferenceHelper.isAvoidCharge(saved));
        assertFalse(PathPreferenceHelper.isAutoRecommend(saved));
        // the shared settings are untouched
        assertEquals(0, MapSettingPreferences.getInstance(activity).getPathPreference(0));

        // opened again, the dialog shows the saved choice
        assertEquals(saved, open().pathPreferenceView.getSelection());
    }

    @Test
    public void clearingTheLastPreferenceFallsBackToRecommended() {
        PathPreferenceDialog dialog = open();
        tap(dialog, PathPreferenceTypes.TimeFirst);
        assertEquals(PathPreferenceTypes.TimeFirst, dialog.pathPreferenceView.getSelection());
        // A second tap on the same option deselects it, and with nothing left the selection falls
        // back to AutoRecommend.
        tap(dialog, PathPreferenceTypes.TimeFirst);
        assertEquals(PathPreferenceTypes.AutoRecommend, dialog.pathPreferenceView.getSelection());
    }
}
