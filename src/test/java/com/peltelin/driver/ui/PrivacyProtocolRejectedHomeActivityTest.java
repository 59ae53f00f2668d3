/*
 * Checks that tapping the personal-center button in the title bar of
 * PrivacyProtocolRejectedHomeActivity starts PrivacyWebActivity with the driver privacy URL in its
 * "jumpUrl" extra. The test first zeroes a static click timestamp, then sets up the activity,
 * binds the generated view binding to the page's root and clicks. It drains the main looper and
 * reads the intent the application recorded.
 */
package com.peltelin.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.binding.PrivacyProtocolRejectedBinding;
import config.PrivacyConfig;

/** The guest home: its title bar asks a driver who is not signed in to read the agreement again. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyProtocolRejectedHomeActivityTest {

    @Test
    public void aTitleButtonOpensTheAgreementPage() throws Exception {
        // ClickUtils keeps lastClickTime in a static field, since setLong is called with a null
        // target. Zeroing it keeps a time left by an earlier click in the same JVM from bearing on
        // this click.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PrivacyProtocolRejectedHomeActivity> controller =
                Robolectric.buildActivity(PrivacyProtocolRejectedHomeActivity.class).setup();
        try {
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root of the inflated layout, which is
            // what the generated binding maps its views from.
            PrivacyProtocolRejectedBinding page = PrivacyProtocolRejectedBinding.bind(content.getChildAt(0));
            page.privacyActivityTitle.findViewById(R.id.personal_center_btn).performClick();
            // Runs work posted to the main looper by the click, so that any start it queues is
            // recorded before the next line reads it.
            shadowOf(Looper.getMainLooper()).idle();
            // If nothing was started, getNextStartedActivity gives null and the following
            // getComponent call fails with an exception rather than an assertion message.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(PrivacyWebActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(PrivacyConfig.getDriverPrivacyWebUrl(), next.getStringExtra("jumpUrl"));
        } finally {
            // Teardown sits in finally so the activity goes through pause, stop and destroy even
            // when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
