/*
 * Checks that the request-param privacy rules, read from the toggle's settings file, change the
 * params of requests to the one url they name and leave the params of another url alone. The test
 * writes a settings file, points the Apollo settings property at it and reloads, and only then
 * initialises the network manager with the app's network settings, so the rules are loaded before
 * any params are built. The teardown clears the property and reloads so later tests in the process
 * find no rules.
 */
package com.peltelin.driver.app.third.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.biz.CommonReqHandle;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The app's privacy rules of request params (the "hhdriver_request_params_control" toggle's config,
 * read by NetPrivacyParamStrategyImpl, which the app's network settings hand on): a request to a url
 * the rules name loses the params they filter and gets those they append; another url keeps its params.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetPrivacyParamsTest {

    @After
    public void tearDown() {
        // The property is cleared before the reload, so the reload no longer finds this test's
        // settings file.
        System.clearProperty(Apollo.SETTINGS_PROPERTY);
        Apollo.reload();
    }

    @Test
    public void aNamedUrlsPrivacyParamsAreFilteredAndTheAppsOwnAppended() throws Exception {
        String rules = "{\\\"driver-api.test/gulfstream/driver/v2/other/pGetMsgList\\\":"
                + "{\\\"filtered\\\":{\\\"params\\\":[\\\"imei\\\"]},\\\"appended\\\":{\\\"params\\\":[\\\"lat\\\"]}}}";
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"hhdriver_request_params_control\": {\"allow\": true, \"params\": {\"config\": \""
                + rules + "\"}}}").getBytes(StandardCharsets.UTF_8));
        // Set the property, reload, then init: this order makes the network settings read the new
        // rules.
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        NetRequestManager.getInstance().init(new NetInitCallBackImpl(RuntimeEnvironment.getApplication()));

        // One param set serves both urls: the rules filter imei and do not name oid.
        NetParam param = new NetParam.Builder().addQueryParameter("imei", "860000000000001").addQueryParameter("oid", "9").build();
        Map<String, Object> named = (Map) CommonReqHandle.getRequestParams(param, "http://driver-api.test/gulfstream/driver/v2/other/pGetMsgList");
        assertFalse(named.containsKey("imei"));
        assertEquals("9", named.get("oid"));
        // Only the presence of lat is checked, not its value.
        assertTrue(named.containsKey("lat"));

        // The same param set still carries imei for this url, so the filtering on the first call
        // did not remove it from the shared params.
        Map<String, Object> other = (Map) CommonReqHandle.getRequestParams(param, "http://driver-api.test/gulfstream/driver/v2/other/pOrderList");
        assertEquals("860000000000001", other.get("imei"));
        assertFalse(other.containsKey("lat"));
    }
}
