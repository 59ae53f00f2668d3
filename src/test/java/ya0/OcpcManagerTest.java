/*
 * Checks that the ad-conversion manager chooses its reporting action once, from the channel id in
 * the app's manifest meta-data. For channel 24061 the reporter's parameters carry a hashed device
 * id and a conversion time, are signed, then encrypted with the channel's key; the test undoes
 * that encryption to check the plain text and its sign. A channel without config, or no channel at
 * all, leaves no action. forget clears the static singleton and action so each test chooses
 * afresh.
 */
package ya0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.didi.sdk.util.SystemUtil;
import com.peltelin.driver.util.HashUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import ocpc.TrailLogReporter;

/**
 * The ad-conversion (OCPC) reporter: the manager takes the action its registry lists for the app's
 * channel (the manifest's CHANNEL meta-data); the Xiaomi channel's reporter signs its parameters
 * and encrypts the signed text with the channel's key.
 */
@RunWith(RobolectricTestRunner.class)
public class OcpcManagerTest {

    @After
    public void forget() {
        // Both are static, so without this reset the first test's choice would hold for every
        // later one.
        OcpcManager.sInstance = null;
        OcpcManager.action = null;
    }

    /**
     * Replaces the package's meta-data; a null id leaves the channel key out, and SystemUtil.init
     * re-reads the channel.
     */
    private static void channel(String id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        if (id != null) {
            meta.putString(SystemUtil.CHANNEL_META_KEY, id);
        }
        info.applicationInfo.metaData = meta;
        SystemUtil.init(app);
    }

    @Test
    public void xiaomiChannelReportsTheSignedDeviceDigestEncrypted() throws Exception {
        channel("24061");
        Application app = RuntimeEnvironment.getApplication();
        // The permission and device id let the reporter read the IMEI it hashes into the
        // parameters.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866123456789012");

        OcpcManager.getInstance();
        assertTrue(OcpcManager.action instanceof TrailLogReporter);
        TrailLogReporter reporter = (TrailLogReporter) OcpcManager.action;
        assertEquals("YOUR_ENCRYPT_KEY", reporter.ocpcInfo.getEncryptKey());

        long before = System.currentTimeMillis();
        // The MIME decoder accepts line breaks that the encoded text may contain.
        byte[] cipher = Base64.getMimeDecoder().decode(reporter.buildEncryptedParams());
        byte[] key = "YOUR_ENCRYPT_KEY".getBytes(StandardCharsets.UTF_8);
        StringBuilder plain = new StringBuilder();
        // Undoes an XOR with the repeating 16-byte key: byte i meets key[i % 16], so byte 17 uses
        // key[1].
        for (int i = 0; i < cipher.length; i++) {
            plain.append((char) ((cipher[i] ^ key[i % key.length]) & 0xFF));
        }
        String text = plain.toString();
        // The signed text is params followed by &sign= and the URL-encoded sign.
        int sign = text.indexOf("&sign=");
        String params = text.substring(0, sign);
        assertTrue(params, params.startsWith("imei=" + HashUtil.hash("866123456789012") + "&conv_time="));
        long convTime = Long.parseLong(params.substring(params.lastIndexOf('=') + 1));
        // conv_time is in milliseconds, no later than now and no more than a minute before the
        // report was built.
        assertTrue(convTime <= System.currentTimeMillis() && convTime >= before - 60_000);
        // The sign is the hash of the sign key, an ampersand and the URL-encoded params.
        String expectedSign = HashUtil.hash("YOUR_SIGN_KEY&" + URLEncoder.encode(params, "utf-8"));
        assertEquals(expectedSign, URLDecoder.decode(text.substring(sign + "&sign=".length()), "utf-8"));
    }

    @Test
    public void aChannelWithoutConfigOrNoChannelHasNoAction() throws Exception {
        channel("10086");
        OcpcManager first = OcpcManager.getInstance();
        // Channel 10086 has no config in the registry, so no action is chosen.
        assertNull(OcpcManager.action);
        // the action is chosen once, with the first instance
        channel("24061");
        // The same instance comes back and the action stays null: the new channel is never looked
        // at.
        assertEquals(first, OcpcManager.getInstance());
        assertNull(OcpcManager.action);

        forget();
        // With the singleton cleared, the next getInstance chooses again, and a missing channel
        // key also gives no action.
        channel(null);
        OcpcManager.getInstance();
        assertNull(OcpcManager.action);
    }
}
