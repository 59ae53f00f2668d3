/*
 * Builds a GateImpl and checks canEnter before and after login info is saved in LoginStore. The
 * store is cleared at the start of the test and again after it, so no sign-in leaks into other
 * tests.
 */
package ih;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AI assistant's entry gate, as its callers ask it through the registry: open to a signed-in driver only. */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    @After
    public void signOut() {
        LoginStore.getInstance().clear();
    }

    @Test
    public void onlyASignedInDriverEntersTheAssistant() {
        Context app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        GateImpl gate = new GateImpl();
        LoginStore.getInstance().clear();
        assertFalse(gate.canEnter(app));

        // Saving login info is the only change between the two checks, so canEnter follows the
        // stored sign-in.
        LoginStore.getInstance().saveLoginInfo("ticket-7", "13800000007", 7L, 1);
        assertTrue(gate.canEnter(app));
    }
}
