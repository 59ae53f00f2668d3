package ag;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * The phone's NFC as the eID pages ask for it.
 */
public class NfcUtils {

    /** True when the phone has NFC and it is switched on. */
    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
