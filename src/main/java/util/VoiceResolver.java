package util;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;

import java.io.File;

import tf.OneSdkManager;

/**
 * Finds a capture step's voice prompt: one the app bundles (a raw resource named after the run's
 * kind and the key), else one the voice pack put on disk (onesdk_voice/kind/key.mp3 under the
 * app's files).
 */
public final class VoiceResolver {
    private VoiceResolver() {
    }

    /** The raw resource of the prompt, -1 when the app bundles none. */
    public static int getVoiceIndex(BIZ_TYPE type, String voiceKey) {
        Context context = OneSdkManager.getAppContext();
        if (context == null || voiceKey == null) {
            return -1;
        }
        int id = context.getResources().getIdentifier(
                ("safety_onesdk_" + type + "_" + voiceKey).toLowerCase(java.util.Locale.US), "raw",
                context.getPackageName());
        return id == 0 ? -1 : id;
    }

    /** Where the voice pack keeps the prompt (null without a context). */
    public static String getVoicePath(BIZ_TYPE type, String voiceKey) {
        Context context = OneSdkManager.getAppContext();
        if (context == null || voiceKey == null) {
            return null;
        }
        return new File(context.getFilesDir(), "onesdk_voice/" + type + "/" + voiceKey + ".mp3").getPath();
    }
}
