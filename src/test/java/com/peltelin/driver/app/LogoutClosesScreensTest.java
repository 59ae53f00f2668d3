package com.peltelin.driver.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.other.privacy.PrivacyPermisUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logout through the login module closes the app's screens: once the driver has agreed to the
 * privacy terms the app runs its start-up listeners, among them the login lifecycle listener,
 * which closes every screen on the logout broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutClosesScreensTest {

    @Test
    public void logoutBroadcastClosesTheOpenScreens() {
        HHDriverApplication app = (HHDriverApplication) RuntimeEnvironment.getApplication();
        PrivacyPermisUtil.getInstance().setPrivacyHandled(true);
        app.onCreate();
        LoginStore.getInstance().init(app);
        LoginStore.getInstance().saveLoginInfo(null, "13800138000", 560000000001L, 1);
        OneLoginActivity screen = Robolectric.buildActivity(OneLoginActivity.class).setup().get();

        OneLoginFacade.getActionApi().logout(screen);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(OneLoginFacade.getStoreApi().isLogin());
        assertTrue(screen.isFinishing());
    }
}
