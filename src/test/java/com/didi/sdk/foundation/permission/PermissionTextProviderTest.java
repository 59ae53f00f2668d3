/*
 * Before each test, writes a temporary JSON settings file that allows loc_toggle_text_style with
 * code 1, points Apollo's settings property at it and reloads Apollo. After each test the previous
 * property value is put back (or the property is cleared) and Apollo is reloaded again, so other
 * tests see their own settings. Both tests read a title from PermissionTextProvider under that
 * toggle.
 */
package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.AppContextProvider;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The permission tip texts: with the location toggle item at 1 they are the KF texts of the
 * permission asked about.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTextProviderTest {

    /**
     * Null means the property was unset before the test, which tearDown handles by clearing it.
     */
    private String oldApolloSettings;

    @Before
    public void setUp() throws Exception {
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"loc_toggle_text_style\": {\"allow\": true, \"params\": {\"code\": 1}}}"
                .getBytes(StandardCharsets.UTF_8));
        oldApolloSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        // The reload is what makes Apollo read the file now named by the property.
        Apollo.reload();
    }

    @After
    public void tearDown() {
        if (oldApolloSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldApolloSettings);
        }
        Apollo.reload();
    }

    @Test
    public void theStorageTitleIsTheStorageText() {
        assertEquals("Storage access", PermissionTextProvider.sdcardPermissionTitle());
    }

    @Test
    public void theCalendarTitleIsTheCalendarText() {
        assertEquals("Calendar access", PermissionTextProvider.calendarPermissionWindowTitle());
    }
}
