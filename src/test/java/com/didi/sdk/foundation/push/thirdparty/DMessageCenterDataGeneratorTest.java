package com.didi.sdk.foundation.push.thirdparty;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import generator.DataGenerator;

/**
 * The message center SDK asks the app's DRouter service "nimble" (its DataGenerator) for the
 * signed-in driver and the app: the ticket, uid and phone of the sign-in, none while signed out,
 * and no uid for an account whose uid is 0.
 */
@RunWith(RobolectricTestRunner.class)
public class DMessageCenterDataGeneratorTest {

    @After
    public void signOut() {
        LoginStore.getInstance().clear();
    }

    @Test
    public void theMessageCenterGetsTheSignedInDriver() {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        DataGenerator generator = new DMessageCenterDataGenerator();

        LoginStore.getInstance().clear();
        assertEquals("", generator.getToken());
        assertEquals("", generator.getUid());

        LoginStore.getInstance().saveLoginInfo("ticket-24", "13800000024", 5024L, 1);
        assertEquals("ticket-24", generator.getToken());
        assertEquals("5024", generator.getUid());
        assertEquals("13800000024", generator.getPhone());
        assertEquals("0", generator.getAppType());

        // an account without a uid ("0") is passed on as none
        LoginStore.getInstance().saveLoginInfo("ticket-0", "13800000000", 0L, 1);
        assertEquals("", generator.getUid());
        assertEquals("ticket-0", generator.getToken());
    }
}
