package com.peltelin.driver.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.other.privacy.PrivacyPermisUtil;
import com.peltelin.driver.other.privacy.PrivacySpStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import launch.LaunchMonitor;
import securecall.SecureCallManager;

/**
 * The app's start-up (DriverApplicationDelegate), which the registry lists under DriverAppService
 * and the application runs once the driver has agreed to the privacy terms.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverApplicationDelegateTest {

    @Before
    public void freshInstall() throws Exception {
        // the privacy stores, the launch monitor and the app's start-up state live as long as the
        // process, which an earlier test may have started past the agreement
        PrivacySpStore.sInstance = null;
        PrivacyPermisUtil.instance = null;
        // pages an earlier test left open would be the top page that links start from
        com.didi.sdk.business.view.BaseRawActivity.finishAllActivities();
        Field initialized = HHDriverApplication.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(RuntimeEnvironment.getApplication(), false);
        Field start = LaunchMonitor.class.getDeclaredField("startTime");
        start.setAccessible(true);
        start.setLong(LaunchMonitor.getInstance(), -1L);
    }

    /** The tests after this one start again before the agreement. */
    @After
    public void forgetTheAgreement() {
        PrivacySpStore.sInstance = null;
        PrivacyPermisUtil.instance = null;
    }

    @Test
    public void startUpRunsOnceTheTermsAreAgreed() {
        HHDriverApplication app = (HHDriverApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertFalse(app.isInitialized());
        assertFalse(LaunchMonitor.getInstance().isStarted());

        PrivacyPermisUtil.getInstance().setPrivacyHandled(true);
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.isInitialized());
        assertTrue(LaunchMonitor.getInstance().isStarted());

        // the secure-call module's message-box link, set up by the start-up, opens the message box
        SecureCallManager.getInstance().openMsgBox();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgBoxActivity.class.getName(), next.getComponent().getClassName());
    }
}
