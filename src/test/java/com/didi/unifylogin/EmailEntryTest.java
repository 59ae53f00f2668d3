/*
 * Builds SetEmailActivity without any server and checks that its first page is
 * InputNewEmailFragment. An address with no "@" is then typed and next is pressed. After the main
 * looper is idled, the latest toast must be the app's own invalid-email string. No request is
 * made, so a single idle is enough to show the toast.
 */
package com.didi.unifylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.entrance.SetEmailActivity;
import com.didi.unifylogin.view.InputNewEmailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting the account's email (SetEmailActivity): the new-email page refuses an address without
 * "@" with the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailEntryTest {

    @Test
    public void addressWithoutAtIsRefused() {
        SetEmailActivity activity = Robolectric.buildActivity(SetEmailActivity.class).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(activity.container.getId());
        assertTrue(page instanceof InputNewEmailFragment);

        ((EditText) page.getView().findViewById(R.id.et_email)).setText("driver.example.com");
        page.getView().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing against the string resource, not literal text, keeps the check valid whatever
        // that resource's wording is.
        assertEquals(activity.getString(R.string.login_unify_input_right_email), ShadowToast.getTextOfLatestToast());
    }
}
