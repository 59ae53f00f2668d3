/*
 * Checks the speech uploader against a local backend server and against the events the tracker
 * records. Each test builds the detector's facts with meta(), calls the static upload, and then
 * polls with await until the server state shows the form or the tracker holds the event, because
 * the upload finishes asynchronously. Teardown stops the backend and clears the host override, so
 * the next test resolves the host afresh.
 */
package jh0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import backend.BackendServer;
import backend.endpoints.TripTextEndpoint;

/**
 * The speech detector's uploader: a trip's recognized text goes to the speech server as a form with the
 * detector's facts, and the detector's tracker counts it; a failed upload is tracked with its cause.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechUploaderTest {

    /**
     * Polls the supplier every 20 ms until it returns non-null, and fails with the given label
     * once ten seconds have passed. To wait on a condition, a caller returns true when it holds
     * and null when it does not.
     */
    private static <T> T await(String what, Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T got;
        while ((got = value.get()) == null) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return got;
    }

    /**
     * These are the facts the form is expected to carry. system_time becomes sysTime, os_type
     * becomes osType, version becomes sdkVersion and app_version becomes appVersion, while
     * client_params is sent as its JSON text.
     */
    private static JSONObject meta() throws Exception {
        return new JSONObject().put("system_time", 1_700_000_000_000L).put("os_type", "android")
                .put("version", "2.1").put("app_version", "7.0").put("client_params", new JSONObject().put("city", 1));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty(HostResolver.HOST_PROPERTY);
    }

    @Test
    public void aTripsTextReachesTheSpeechServerAndIsCounted() throws Exception {
        BackendServer backend = BackendServer.start();
        // The success count is read before uploading because the tracker is a shared singleton,
        // and earlier tests may already have raised it.
        int counted = DetectTracker.getInstance().uploadSuccessCount;

        SpeechUploader.upload(meta(), "change destination", "vendor", 3);

        Map<String, String> form = await("the upload at the server", () -> {
            List<Map<String, String>> uploads = TripTextEndpoint.uploads(backend.getState());
            return uploads.isEmpty() ? null : uploads.get(0);
        });
        assertEquals("change destination", form.get("asrResult"));
        assertEquals("1700000000000", form.get("sysTime"));
        assertEquals("android", form.get("osType"));
        assertEquals("2.1", form.get("sdkVersion"));
        assertEquals("7.0", form.get("appVersion"));
        assertEquals("{\"city\":1}", form.get("clientParams"));
        // The count is also polled, because it may rise only after the server already holds the
        // form.
        await("the counted upload", () -> DetectTracker.getInstance().uploadSuccessCount == counted + 1 ? true : null);
    }

    @Test
    public void aTripsTextWithoutClientParamsStillReachesTheSpeechServer() throws Exception {
        BackendServer backend = BackendServer.start();
        JSONObject meta = meta();
        meta.remove("client_params");

        SpeechUploader.upload(meta, "change destination", "vendor", 4);

        Map<String, String> form = await("the upload at the server", () -> {
            List<Map<String, String>> uploads = TripTextEndpoint.uploads(backend.getState());
            return uploads.isEmpty() ? null : uploads.get(0);
        });
        assertEquals("change destination", form.get("asrResult"));
        // When client_params is missing, the form carries an empty string rather than leaving the
        // field out.
        assertEquals("", form.get("clientParams"));
    }

    @Test
    public void anUploadThatCannotConnectIsTrackedWithItsCause() throws Exception {
        // Points the host at port 9 on the loopback address. The upload is expected to be refused
        // or to time out, and either cause is accepted.
        System.setProperty(HostResolver.HOST_PROPERTY, "http://127.0.0.1:9");

        SpeechUploader.upload(meta(), "change destination", "vendor", 7);

        Omega.Event failure = await("the tracked failure", () -> {
            for (Omega.Event event : Omega.getTrackedEvents()) {
                // Picks the failure by its step and by this upload's asr count of 7, so events
                // tracked by other tests are not taken.
                if ("upload exception interface".equals(event.attrs.get("step")) && Integer.valueOf(7).equals(event.attrs.get("asr_count"))) {
                    return event;
                }
            }
            return null;
        });
        assertEquals("event_detect_info", failure.id);
        // The tracked task id is the meta's system_time.
        assertEquals(1_700_000_000_000L, failure.attrs.get("taskid"));
        String cause = String.valueOf(failure.attrs.get("msg"));
        // The message is expected to be the exception's simple class name, a colon, and the
        // exception's own message.
        assertTrue(cause, cause.startsWith("ConnectException: ") || cause.startsWith("SocketTimeoutException: "));
    }
}
