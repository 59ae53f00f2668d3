package xv;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The security library's cipher helper (nothing in the tree calls it yet): an empty key, empty data
 * or a helper without key and secret give no result, and a failing native cipher (the library's
 * native code is not loaded here) gives no result either, not an error.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    @Test
    public void noKeyNoDataOrAFailingCipherGiveNoResult() {
        CryptoHelper helper = new CryptoHelper("app-key", "app-secret");
        assertNull(helper.encryptToBase64WithKey("plain", ""));
        assertNull(helper.encryptToBase64WithKey("", "key"));
        assertNull(new CryptoHelper(null, "app-secret").encryptBytes("plain".getBytes()));

        assertNull(helper.encryptToBase64WithKey("plain", "key"));
        assertNull(helper.encryptToBase64("plain"));
        assertNull(helper.decryptWithBase64Key("cGxhaW4=", "a2V5"));
    }
}
