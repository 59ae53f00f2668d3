/*
 * Boots the app, saves a login into LoginStore so that LoginManager reports signed in, and adds a
 * listener that records each state it hears. It then signs out through UserManager. After the main
 * looper is drained, the login SDK's store must be signed out and the listener must have heard
 * exactly one state, false.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.store.LoginStore;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.other.privacy.PrivacyPermisUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in state listeners the app's parts add to LoginManager (the broadcast-order cache keys
 * its store by the driver) hear the driver sign out through the login SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void signingOutTellsTheLoginStateListeners() {
        HHDriverApplication app = (HHDriverApplication) RuntimeEnvironment.getApplication();
        // Privacy is marked handled before onCreate runs, so the app starts up with privacy
        // already handled.
        PrivacyPermisUtil.getInstance().setPrivacyHandled(true);
        app.onCreate();
        LoginStore.getInstance().init(app);
        LoginStore.getInstance().saveLoginInfo("ticket-1", "13800138000", 560000000001L, 1);
        // This confirms the login is seen before the listener is added, so the only state the
        // listener hears is the sign-out.
        assertTrue(LoginManager.getInstance().getLoginState().isLogin());

        List<Boolean> heard = new ArrayList<>();
        LoginManager.getInstance().addLoginStateListener(heard::add);
        UserManager.getInstance().logout(new Bundle());
        // Listener notifications posted to the main looper are run here, before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(OneLoginFacade.getStoreApi().isLogin());
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
    }
}
