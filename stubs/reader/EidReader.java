/*
 * Stands in for the eID reader SDK's card reader (outside code and a device: the ID card's chip,
 * read over NFC). A second-generation ID card's chip is an ISO 14443 type B card (NfcB with
 * IsoDep); any other tag is the wrong card (-93002). A read of the right card gives the request id
 * under which the read is kept: the app id, the chip's id in hex and the time of the read.
 */
package reader;

import android.nfc.Tag;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

import java.util.Arrays;

import f70.VeltefenResultListener;

public class EidReader {

    public static final int WRONG_CARD = -93002;

    private final String appId;

    public EidReader(String appId) {
        this.appId = appId;
    }

    public void readCard(Tag tag, VeltefenResultListener listener) {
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
}
