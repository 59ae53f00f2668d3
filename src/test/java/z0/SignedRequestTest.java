/*
 * Checks the static configuration of signed requests. init fills the shared extra-parameter list
 * only for a signing client; resolveUrl rewrites a URL through an installed host config; a
 * SignedCallback's success is fanned out to every registered listener. All of this state lives in
 * static fields, so reset nulls the three of them before each test; otherwise the list, the config
 * and the listeners would carry over between tests in one run.
 */
package z0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.didi.drivingrecorder.net.http.DataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The driving recorder's signed request set-up: the extra params a signing client sends, the host
 * config's path prefix, and a signed call's answer handed to every response listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignedRequestTest {

    @Before
    public void reset() {
        SignedRequest.extraParams = null;
        SignedRequest.hostConfig = null;
        SignedRequest.listeners = null;
    }

    @Test
    public void aSigningClientSendsItsSourceAndSignVersionAndAParamPutAgainReplacesIt() {
        // With the second argument true, init keeps the context and seeds the list with the sign
        // version and the source; with it false, as below, the list stays null.
        SignedRequest.init(RuntimeEnvironment.getApplication(), true, true, SignedRequest.SRC_VALUE_ONLINE);
        SignedRequest.putExtraParam(SignedRequest.SRC, SignedRequest.SRC_VALUE_DEBUG);

        assertSame(RuntimeEnvironment.getApplication(), SignedRequest.appContext);
        // Two entries, not three: putting SRC again replaced the online value in place, keeping
        // its position after the sign version.
        assertEquals(2, SignedRequest.extraParams.size());
        assertEquals(SignedRequest.SIGN_VERSION, SignedRequest.extraParams.get(0).getName());
        assertEquals("2.0", SignedRequest.extraParams.get(0).getValue());
        assertEquals(SignedRequest.SRC, SignedRequest.extraParams.get(1).getName());
        assertEquals("101", SignedRequest.extraParams.get(1).getValue());

        // Nulled by hand first, so the check proves init left it unset rather than merely not
        // clearing it.
        SignedRequest.extraParams = null;
        SignedRequest.init(RuntimeEnvironment.getApplication(), false, true, SignedRequest.SRC_VALUE_ONLINE);
        assertEquals(null, SignedRequest.extraParams);
    }

    @Test
    public void theHostConfigPrefixesThePathOnceSyncedAndRefusesBefore() throws IOException {
        String url = "https://recorder.driver.test/upload/gift?id=7";
        // With no host config installed, the URL comes back unchanged.
        assertEquals(url, SignedRequest.resolveUrl(url));

        // A one-element array, so the anonymous config can read a flag the test flips later.
        final boolean[] synced = {false};
        SignedRequest.setHostConfig(new SignedRequest.HostConfig() {
            @Override
            public boolean isSynced(String u) {
                return synced[0];
            }

            @Override
            public String getPathPrefix(String path) {
                // Only paths under /upload get a prefix; null means the URL is left as it is, as
                // the last assertion shows.
                return path.startsWith("/upload") ? "https://gw.driver.test/dr" : null;
            }
        });
        try {
            // While the config reports unsynced, resolveUrl throws an IOException whose message
            // says "not synced" instead of falling back to the raw URL.
            SignedRequest.resolveUrl(url);
            fail("an unsynced host config must refuse the call");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("not synced"));
        }
        synced[0] = true;
        // The prefix takes the place of the original scheme and host, and the path /upload/gift
        // and the query id=7 are appended to it unchanged.
        assertEquals("https://gw.driver.test/dr/upload/gift?id=7", SignedRequest.resolveUrl(url));
        assertEquals("https://recorder.driver.test/other", SignedRequest.resolveUrl("https://recorder.driver.test/other"));
    }

    @Test
    public void aSignedCallsAnswerReachesEveryListener() {
        List<Object> heard = new ArrayList<>();
        SignedRequest.addListener(heard::add);
        SignedRequest.addListener(r -> heard.add("second"));
        DataResponse response = new DataResponse();

        // An empty anonymous subclass is enough: its inherited onSuccess passes the response to
        // the listeners in the order they were added.
        new SignedCallback<DataResponse>() {
        }.onSuccess(response);

        assertEquals(2, heard.size());
        // The first listener receives the very same response object, so no copy is made on the
        // way.
        assertSame(response, heard.get(0));
    }
}
