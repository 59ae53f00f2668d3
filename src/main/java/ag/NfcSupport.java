/*
 * Caches whether an NFC adapter exists, and on every call checks whether it is switched on.
 */
package ag;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * NFC支持检测
 */
public class NfcSupport {

    public static volatile Boolean nfcHardwareAvailable;


    /**
     * 设备是否有 NFC 硬件支持
     */
    public static boolean hasNfcHardware(Context context) {
        // Double-checked locking: a null adapter is cached as false, so the adapter lookup runs at
        // most once per process.
        if (nfcHardwareAvailable == null) {
            synchronized (NfcSupport.class) {
                if (nfcHardwareAvailable == null) {
                    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
                    nfcHardwareAvailable = nfcAdapter != null;
                }
            }
        }
        return nfcHardwareAvailable;
    }

    /**
     * NFC 可用（即有硬件，且已开启）
     */
    public static boolean isNfcEnabled(Context context) {
        if (!hasNfcHardware(context)) return false;
        // Only hardware presence is cached; the adapter is fetched again and its enabled state is
        // read live on each call.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        return nfcAdapter.isEnabled();
    }

}
