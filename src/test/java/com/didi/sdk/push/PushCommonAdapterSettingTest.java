/*
 * Points the toggle SDK at a temporary JSON settings file through a system property and reloads
 * it. It then builds ISetting through the registry and parses the JSON string that getSettings
 * returns. The expected protocol entry mixes one field taken from the toggle's params (the
 * heartbeat interval of 30) with fixed values for the other fields. tearDown restores the earlier
 * property, or clears it if there was none, and reloads, so later tests read their own toggles.
 */
package com.didi.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import registry.ComponentRegistry;

/**
 * The push SDK asks the registry for its connection settings (ISetting): the app's provider gives
 * one protocol entry whose tunable fields come from the remote toggle's parameters, else defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCommonAdapterSettingTest {

    /**
     * Null when the property was unset before the test; tearDown then clears it instead of
     * restoring a value.
     */
    private String oldApolloSettings;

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
    public void thePushSdkGetsTheProtocolSettingsFromTheRegistry() throws Exception {
        File apollo = File.createTempFile("apollo", ".json");
        Files.write(apollo.toPath(), ("{\"push_sdk_common_push_versison\": {\"allow\": true,"
                + " \"params\": {\"hb_intvl\": 30}}}").getBytes(StandardCharsets.UTF_8));
        // Saved before the overwrite below so tearDown can put it back.
        oldApolloSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, apollo.getPath());
        Apollo.reload();

        ISetting setting = ComponentRegistry.of(ISetting.class).build();
        assertTrue(setting instanceof PushCommonAdapterSetting);

        JSONObject settings = new JSONObject(setting.getSettings());
        assertEquals(1, settings.getJSONArray("l").length());
        JSONObject proto = settings.getJSONArray("l").getJSONObject(0);
        assertEquals("push_new_v2", proto.getString("name"));
        assertEquals(25641, proto.getInt("port"));
        // 30 comes from "hb_intvl" in the params written to the temporary file above.
        assertEquals(30, proto.getInt("heartBeatInterval"));
        // Neither of these fields appears in the params, so both values come from the setting
        // itself.
        assertEquals(5, proto.getInt("heartBeatRetryInterval"));
        assertEquals(10000, proto.getInt("writeTimeout"));
    }
}
