/*
 * Wraps a native voice activity detection binding in one lazily created shared instance, with each
 * public operation synchronized so native calls do not overlap. setParams fills in the sample rate
 * and then pushes numbered parameters to the native side in ascending order.
 */
package cx;

import com.didi.speech.android.CFun;
import com.didi.speech.asr.vadJni;

import java.io.IOException;
import java.util.Iterator;

import message.Messages;

import org.json.JSONException;
import org.json.JSONObject;

public class VadEngine {
    public final vadJni jni;

    public VadEngine() {
        jni = new vadJni();
    }

    /**
     * The holder class loads on the first getInstance call, which creates the instance once
     * without explicit locking.
     */
    public static class SingletonHolder {
        public static final VadEngine INSTANCE = new VadEngine();
    }

    public static VadEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized int getFeedbackData(byte[] audioData, int length) {
        return jni.anGetFeedbackData(audioData, length);
    }

    public synchronized int detect() {
        return jni.anDetect();
    }

    /**
     * Bytes are converted to a short array before sending; null audio sends a null buffer of
     * length zero.
     */
    public synchronized int sendData(byte[] audioData) {
        short[] shortData = null;
        if (audioData != null) {
            shortData = CFun.byteToShortArray(audioData);
            return jni.anSendData(shortData, shortData.length);
        } else {
            return jni.anSendData(null, 0);
        }
    }

    public synchronized int exit() {
        return jni.anExit();
    }

    public synchronized int setParams(JSONObject params) throws IOException {
        int sampleRate = params.optInt("sample", 16000);
        try {
            int num = 13;
            // param_13 carries the sample rate, 16000 when "sample" is absent, so the loop below
            // runs to at least 13.
            params.put("param_" + num, sampleRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Visits param_1 through param_N, where N is the highest param number among the keys in
        // params.
        int maxIndex = maxParamIndex(params);
        for (int i = 1; i < maxIndex+1; i++) {
            try {
                Object rawValue = params.get("param_" + i);

                // Missing keys throw JSONException and fall into the empty catch; JSON null values
                // are skipped here.
                if (rawValue == null || "null".equals(rawValue.toString())) {
                    continue;
                } else {
                    // A value that is not an Integer throws ClassCastException, which is not
                    // caught.
                    Integer val = (Integer) rawValue;
                    // At 8000 Hz param_14 is sent as 0 whatever its value; e.g. {sample: 8000,
                    // param_14: 1} sends 13 as 8000 and 14 as 0.
                    if (i == 14) {
                        if (sampleRate == 8000) {
                            val = 0;
                        }
                    }
                    int anSetParam = jni.anSetParam(i, val);
                    // A non-zero native result stops the loop, so later parameters are not sent.
                    if (anSetParam != 0) {
                        throw new IOException(
                                Messages.resolve(Messages.Keys.vadSetParamError + i));
                    }
                }
            } catch (JSONException e) {
            }
        }
        return 0;
    }

    public synchronized int init() {
        return jni.anInit();
    }

    private static int maxParamIndex(JSONObject params) {
        int max = 0;
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith("param_")) {
                try {
                    max = Math.max(max, Integer.parseInt(key.substring(6)));
                } catch (NumberFormatException e) {
                }
            }
        }
        return max;
    }
}
