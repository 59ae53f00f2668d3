/*
 * Checks that ApolloSwitches allows the POI database only for a uid listed in the switch's uid
 * parameter. The test writes a temporary settings file, points Apollo at it through a system
 * property and reloads. tearDown restores the property and reloads again, so later tests see the
 * earlier settings.
 */
package df0;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApolloSwitchesTest {

    /**
     * Read when the test instance is built, before the test changes the property.
     */
    private final String oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);

    @After
    public void tearDown() {
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        Apollo.reload();
    }

    @Test
    public void onlyAListedUidOpensThePoiDatabase() throws Exception {
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"map_poi_database_no_encrypt\": {\"allow\": true,"
                + " \"params\": {\"uid\": \"1234,5678\", \"plan\": 0}}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        assertTrue(ApolloSwitches.isPoiDatabaseAllowed("5678"));
        // "123" is only a prefix of the listed "1234", and it is refused, while the listed "5678"
        // is allowed.
        assertFalse(ApolloSwitches.isPoiDatabaseAllowed("123"));
    }
}
