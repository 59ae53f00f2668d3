/*
 * Stands in for the eID reader SDK's reader maker (outside code, the card maker's SDK, and a
 * device: the ID card's chip, read over NFC with the SDK's cloud service). The reader is made once
 * the cloud client has been set up with a host (EidClient), else init fails as the cloud not
 * reached (-13010). A second-generation ID card's chip is an ISO 14443 type B card (NfcB with
 * IsoDep); any other tag is the wrong card (-93002). A read of the right card gives the request id
 * under which the read is kept: the cloud client's app id, the chip's id in hex and the time.
 */
package d70;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.security.eid.client.EidClient;
import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.bean.VeltefenResult;

import java.util.Arrays;

import e70.CardReader;
import f70.ImageTransform;
import f70.ResultCallback;
import f70.VeltefenResultListener;
import f70.VoidCallback;

public final class CardReaderManager {

    public static final int CLOUD_NOT_REACHED = -13010;
    public static final int WRONG_CARD = -93002;

    private static final CardReaderManager INSTANCE = new CardReaderManager();

    private CardReaderManager() {
    }

    public static CardReaderManager getInstance() {
        return INSTANCE;
    }

    public CardReader createCardReader(VeltefenInitParams params, VoidCallback readyCallback) {
        // the SDK answers its init later, on the main thread
        Handler main = new Handler(Looper.getMainLooper());
        if (!EidClient.initialized || EidClient.host == null) {
            main.post(() -> readyCallback.onFailed(CLOUD_NOT_REACHED));
            return null;
        }
        NfcCardReader reader = new NfcCardReader(EidClient.appId);
        main.post(readyCallback::onSuccess);
        return reader;
    }

    /** The chip read over NFC; the SDK's OCR and scan members have no device here. */
    private static final class NfcCardReader implements CardReader {
        private final String appId;

        NfcCardReader(String appId) {
            this.appId = appId;
        }

        @Override
        public void readFromTag(Tag tag, VeltefenResultListener listener) {
            listener.onStart();
            String[] techs = tag.getTechList();
            if (!Arrays.asList(techs).contains("android.nfc.tech.NfcB")
                    || !Arrays.asList(techs).contains("android.nfc.tech.IsoDep")) {
                listener.onError(WRONG_CARD, "not an ID card");
                listener.onStop();
                return;
            }
            StringBuilder id = new StringBuilder();
            for (byte b : tag.getId()) {
                id.append(String.format("%02x", b));
            }
            VeltefenResult result = new VeltefenResult();
            result.reqId = appId + "-" + id + "-" + System.currentTimeMillis();
            listener.onResult(result);
            listener.onStop();
        }

        @Override
        public void init(Context context, int readerMode) {
        }

        @Override
        public String getVersion() {
            return "0";
        }

        @Override
        public void setMode(int mode) {
        }

        @Override
        public void setTimeout(int timeInSeconds) {
        }

        @Override
        public void readFromIntent(Intent intent, VeltefenResultListener l) {
            Tag tag = intent.getParcelableExtra(android.nfc.NfcAdapter.EXTRA_TAG);
            if (tag != null) {
                readFromTag(tag, l);
            }
        }

        @Override
        public void startReading(ImageTransform convertor, VeltefenResultListener l) {
        }

        @Override
        public void startScan() {
        }

        @Override
        public void release() {
        }

        @Override
        public void setResultCallback(ResultCallback callback) {
        }

        @Override
        public void setContext(Context context) {
        }

        @Override
        public void setFlagA(boolean flagA) {
        }

        @Override
        public void setFlagB(boolean flagB) {
        }

        @Override
        public void setFlagC(boolean flagC) {
        }

        @Override
        public void setAutoFocus(boolean autofocus) {
        }

        @Override
        public boolean isCardTypeSupported(int cardType) {
            return cardType == e70.CardType.IDCARD;
        }

        @Override
        public String readSn(SnReader reader) {
            return null;
        }
    }
}
