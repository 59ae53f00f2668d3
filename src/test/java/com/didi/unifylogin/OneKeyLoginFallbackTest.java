/*
 * Checks that one-key login is unavailable when no carrier channel can serve it. The first test
 * opens OneLoginActivity directly on the one-key page while no one-key login is set, presses Next
 * and expects the phone entry page. The second test sets a carrier helper with no SIM inserted and
 * expects both the helper and OneKeyLoginHelper to report one-key as off. Global one-key settings
 * changed here are restored in a finally block.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.onekeylogin.OneKeyAliLoginHelper;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * One-key login on a device without a carrier one-key channel: signing in from the one-key page
 * falls back to the phone entry page, as OneKeyLoginPresenter does when no channel is set; and the
 * carrier channel (Aliyun) is not offered when the carrier cannot vouch for the SIM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyLoginFallbackTest {

    @Test
    public void withoutCarrierChannelFallsBackToPhoneEntry() {
        // The fallback depends on no one-key login being registered, so a class that forgot to
        // clear it would show up here.
        assertNull(ThirdPartyLoginManager.getOneKeyLogin());
        // The page-state extra makes OneLoginActivity open on the one-key page instead of the
        // phone page.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra(LoginState.LOGIN_PAGE_STATE, LoginState.STATE_ONE_KEY.getValue());
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, intent).setup().get();
        assertTrue(page(activity) instanceof OneKeyLoginFragment);

        Fragment oneKey = page(activity);
        CheckBox law = oneKey.getView().findViewById(R.id.cb_law);
        // The terms box is checked first; otherwise pressing Next would stop at the terms check
        // instead of reaching the fallback.
        law.setChecked(true);
        oneKey.getView().findViewById(R.id.btn_next).performClick();
        // The switch to the phone page is a fragment transaction, so the looper is idled before
        // the page is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page(activity) instanceof InputPhoneFragment);
    }

    @Test
    public void carrierWithoutSimIsNotOffered() {
        // No insertSim call is made here, so the helper sees no SIM the carrier could vouch for.
        OneKeyAliLoginHelper ali = new OneKeyAliLoginHelper(RuntimeEnvironment.getApplication(), "app-key");
        ThirdPartyLoginManager.setOneKeyLogin(ali);
        LoginPreferredConfig.setOneKeyEnabled(true);
        try {
            assertFalse(ali.isSupport());
            // Even with a one-key login set and one-key enabled, this reports false, which shows
            // it also asks the helper whether it is supported.
            assertFalse(OneKeyLoginHelper.isOneKeyEnabled());
        } finally {
            // Restored in finally so that a failed assertion does not leave one-key on for other
            // tests.
            ThirdPartyLoginManager.setOneKeyLogin(null);
            LoginPreferredConfig.setOneKeyEnabled(false);
        }
    }

    private static Fragment page(OneLoginActivity activity) {
        // Returns whatever fragment sits in the activity's container, which is the page on screen.
        return activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
    }
}
