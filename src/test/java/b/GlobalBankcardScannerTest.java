/*
 * Runs GlobalBankcardScanner on blank camera frames while AoeClient.putBeforeCamera sets the card
 * the OCR engine reads, and records each result the listener hears. Frames count only between
 * begin and the end of a scan. A number is given once two alike confident reads arrive; otherwise
 * the main looper's timeout gives a timeout result without a number.
 */
package b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.aoe.AoeClient;
import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.ocr.BankcardInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The bank card scan: frames from the camera go through the OCR engine (its stand-in reads the card
 * put before the camera), the scan's filters and its vote, and the listener hears the number or,
 * when no frame gives one in time, the timeout.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalBankcardScannerTest {

    /**
     * A blank frame of 640 x 480 at 12 bits per pixel: 640 * 480 * 3 / 2 = 460800 bytes.
     */
    static final byte[] FRAME = new byte[640 * 480 * 3 / 2];

    final List<BankcardInfo> heard = new ArrayList<>();

    GlobalBankcardScanner newScanner() {
        GlobalBankcardScanner scanner = new GlobalBankcardScanner(RuntimeEnvironment.getApplication());
        scanner.setResultListener(new GlobalBankcardScanner.ResultListener() {
            @Override
            public void onResult(BankcardInfo info) {
                heard.add(info);
            }
        });
        return scanner;
    }

    /**
     * A detection whose number confidence and text the test picks, with the expiry 12/29 and a box
     * whose ymin, 200, is read back from the result.
     */
    static CardInfo card(float numberConfidence, String number) {
        return new CardInfo(new DetectInfo(2, numberConfidence, 80, 200, 560, 260),
                new RecongnitionInfo(number, "12/29"));
    }

    @After
    public void clearCamera() {
        // Takes the card away after each test so the next one starts with none.
        AoeClient.putBeforeCamera(null);
    }

    @Test
    public void aCardReadTwiceAlikeIsTheScansResult() {
        GlobalBankcardScanner scanner = newScanner();
        assertTrue(scanner.isEngineReady());
        AoeClient.putBeforeCamera(card(0.95f, "6222020200112233445"));

        scanner.recognize(FRAME, 640, 480, 0);  // before begin(): ignored
        scanner.begin();
        // One read alone gives no result; the second alike read of the same number ends the scan.
        scanner.recognize(FRAME, 640, 480, 0);
        assertTrue(heard.isEmpty());
        scanner.recognize(FRAME, 640, 480, 0);

        assertEquals(1, heard.size());
        BankcardInfo info = heard.get(0);
        assertEquals(GlobalBankcardScanner.STATE_RECOGNIZED, info.getState());
        assertEquals("6222020200112233445", info.getCardNumber());
        assertEquals("12/29", info.getExpiryDate());
        assertEquals(200, info.getCardNumberDetectInfo().getYmin());

        scanner.recognize(FRAME, 640, 480, 0);  // the scan is over
        // Six minutes pass with no further result, so no timeout is heard after a recognized card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(1, heard.size());
        scanner.stop();
    }

    @Test
    public void unsureReadingsGiveNoNumberAndTheScanTimesOut() {
        GlobalBankcardScanner scanner = newScanner();
        scanner.setConfig(new RecognitionConfig.Builder().setTimeoutInMills(3000).build());
        scanner.begin();
        AoeClient.putBeforeCamera(card(0.5f, "6222020200112233445"));
        // Reads at confidence 0.5 and confident reads of an 8-digit number are both dropped,
        // however many frames come.
        for (int i = 0; i < 5; i++) {
            scanner.recognize(FRAME, 640, 480, 0);
        }
        AoeClient.putBeforeCamera(card(0.95f, "62220202"));  // too short for a card number
        for (int i = 0; i < 5; i++) {
            scanner.recognize(FRAME, 640, 480, 0);
        }
        assertTrue(heard.isEmpty());

        // At 100 ms past the 3000 set above, the timeout has fired once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, heard.size());
        assertEquals(GlobalBankcardScanner.STATE_TIMEOUT, heard.get(0).getState());
        assertNull(heard.get(0).getCardNumber());
        scanner.stop();
    }

    @Test
    public void aTimedOutRoundKeepsNoScannedCardsWithTheUploadToggleOff() {
        GlobalBankcardScanner scanner = newScanner();
        scanner.begin();
        AoeClient.putBeforeCamera(card(0.5f, "6222020200112233445"));
        scanner.recognize(FRAME, 640, 480, 0);

        // No timeout is set here, and the default one fires within six minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(GlobalBankcardScanner.STATE_TIMEOUT, heard.get(0).getState());
        // The upload switch is never turned on in this test, and the unsure card is not kept in
        // scannedCards.
        assertTrue(scanner.scannedCards.isEmpty());
        scanner.stop();
    }
}
