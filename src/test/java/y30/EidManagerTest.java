/*
 * Starts the eID reader through EidManager with a given app id and reads a simulated card,
 * checking which app ids init accepts and that a card read again too soon is dropped. init reports
 * the callback's result as a code and read collects what the listener hears; tearDown resets the
 * reader and its last-read time between tests.
 */
package y30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.nfc.Tag;
import android.os.Looper;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import f70.VeltefenResultListener;
import f70.VoidCallback;
import testsupport.IdCards;

/**
 * The eID reader as the app starts it (EidManager over the card maker's reader d70.IdCardReader):
 * the app ids it takes, and a card read twice in a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EidManagerTest {

    /**
     * What the latest read heard: request ids on success or error codes as text; each read clears
     * it first.
     */
    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        // Zeroing the library's last-read time keeps one test's 500 ms drop window from affecting
        // the next.
        EidManager.release();
        d70.SdkConfig.lastReadTime = 0;
    }

    private static int init(String appId) {
        // Starts at 1, not 0, so only onSuccess can make init return 0.
        int[] code = {1};
        EidManager.configure(appId, "127.0.0.1", 9989, 9990);
        EidManager.init(RuntimeEnvironment.getApplication(), new VoidCallback() {
            @Override
            public void onSuccess() {
                code[0] = 0;
            }

            @Override
            public void onFailed(int failType) {
                code[0] = failType;
            }
        });
        // Idles the main looper so a callback posted there has run before the code is read.
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    private void read(Tag card) throws InterruptedException {
        heard.clear();
        EidManager.eid.readFromTag(card, new VeltefenResultListener() {
            @Override
            public void onResult(VeltefenResult result) {
                heard.add(result.reqId);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                heard.add(String.valueOf(errorCode));
            }
        });
        // Waits at most about 600 ms, 60 rounds of 10 ms, idling the main looper each round, and
        // stops once anything is heard.
        for (int i = 0; i < 60 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void placeholderAppIdIsRefused() {
        // the card maker issues app ids of 7 or 20 characters; the app's own is a placeholder
        assertEquals(-13003, init("YOUR_APP_ID"));
    }

    @Test
    public void cardHeldAgainWithin500msOfItsReadIsDropped() throws Exception {
        assertEquals(0, init("eidapp1"));
        Tag card = IdCards.held(new byte[]{1, 2, 3, 4}, 2, 3);
        read(card);
        assertEquals(1, heard.size());
        read(card);
        // The dropped read hears nothing, so its wait runs the full 60 rounds, about 600 ms.
        assertTrue("a second read within 500 ms: " + heard, heard.isEmpty());
        // past 500 ms the card reads again
        read(card);
        assertEquals(1, heard.size());
    }
}
