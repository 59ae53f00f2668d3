package f00;

import android.util.Base64;

/**
 * The Base64 text form that RsaUtils gives keys and cipher text: one line out (NO_WRAP, as the
 * tree's other RSA helper, jh0.RsaUtils, writes it); in, any Base64 with or without line breaks.
 */
public final class SensorCollector {
    private SensorCollector() {
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
