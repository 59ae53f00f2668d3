/*
 * Builds HomeV2ModelSettingsBtnView in a FragmentActivity with a paused main looper, so queued
 * work runs only when the test idles the looper. It checks the button's label, then drives
 * HomeStateManager's LiveData: false and null hide the button, and true shows it. Two taps in a
 * row start ModeSettingActivity only once. Once the button is taken off its parent, a new false
 * value leaves it visible.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;
import com.peltelin.driver.home.HomeStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Home's mode-settings button: it follows home's mode flag while shown, and a tap opens the listen mode settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeV2ModelSettingsBtnViewTest {

    @Test
    public void followsTheModeFlagWhileShownAndOpensTheModeSettings() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        HomeV2ModelSettingsBtnView button = new HomeV2ModelSettingsBtnView(activity);
        root.addView(button);
        // In PAUSED mode nothing the view posts runs on its own; two seconds of looper time let
        // that work run before the label is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Listen mode", ((TextView) button.findViewById(R.id.descView)).getText().toString());

        HomeStateManager.getLiveData().setValue(false);
        assertEquals(View.GONE, button.getVisibility());
        // A null value is handled like false, so the button stays hidden.
        HomeStateManager.getLiveData().setValue(null);
        assertEquals(View.GONE, button.getVisibility());
        HomeStateManager.getLiveData().setValue(true);
        assertEquals(View.VISIBLE, button.getVisibility());

        // Two taps straight after each other, but only one started activity is expected.
        button.performClick();
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ModeSettingActivity.class.getName(), started.getComponent().getClassName());
        // getNextStartedActivity removes the entry it returns, so null here means the second tap
        // started nothing.
        assertNull(Shadows.shadowOf(activity.getApplication()).getNextStartedActivity());

        // taken off the page, it no longer follows the flag
        root.removeView(button);
        // The removed button still reads VISIBLE from the last true value, so this false value has
        // not reached it.
        HomeStateManager.getLiveData().setValue(false);
        assertEquals(View.VISIBLE, button.getVisibility());
        activity.finish();
    }
}
