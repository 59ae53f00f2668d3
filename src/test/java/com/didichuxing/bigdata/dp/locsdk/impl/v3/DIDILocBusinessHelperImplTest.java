/*
 * Initialises the helper singleton with the Robolectric application, then reads the
 * network-location request bytes. It gunzips them, decodes them as UTF-8 JSON and expects a
 * user_info key. init is called before the request is read.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/** The location SDK's helper for the business parts: the network-location request as it is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class DIDILocBusinessHelperImplTest {

    @Test
    public void wifiLocRequestIsTheGzippedRequestJson() throws Exception {
        DIDILocBusinessHelperImpl helper = DIDILocBusinessHelperImpl.getInstance();
        helper.init(RuntimeEnvironment.getApplication());

        byte[] gzipped = helper.getWifiLocRequestGzip();
        // If the bytes are not gzip or the text is not JSON, a constructor throws and the test
        // fails rather than reaching the assertion.
        JSONObject request = new JSONObject(new String(
                new GZIPInputStream(new ByteArrayInputStream(gzipped)).readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(request.has("user_info"));
    }
}
