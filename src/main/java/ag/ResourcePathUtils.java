/*
 * Locates SDK resource files under the root directory from OneSdkManager.getResourceRoot and picks
 * a subfolder by business type. For face and audio types, incoming file keys are first renamed
 * through mapFaceAudioFile or mapAudioFile. getResourceVersion sends the same types to each
 * module's resource class for a version number.
 */
package ag;

import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;

import tf.OneSdkManager;

public class ResourcePathUtils {

    /**
     * These tags are public and non-final, so reassigning one changes which key mapAudioFile
     * renames.
     */
    public static String AUDIO_FACE_TAG = "onesdk_audio_face_tip.mp3";
    public static String AUDIO_FACE_LONG_TAG = "onesdk_audio_face_tip_long.mp3";
    public static String AUDIO_READ_ALOUD_TAG = "onesdk_audio_read_aloud.mp3";
    public static String AUDIO_RESOURCE_PATH = "/oneSDK_resource_Android/oneAudio/";

    public static int getResourceVersion(BIZ_TYPE bizType, String resourceKey) {
        try {
            // Face and audio share FaceResources; any other type, or any Throwable from the
            // lookup, yields -1.
            if (bizType == BIZ_TYPE.TYPE_FACE || bizType == BIZ_TYPE.TYPE_AUDIO) {
                return face.FaceResources.getResourceVersion(resourceKey);
            } else if (bizType == BIZ_TYPE.TYPE_OCR) {
                return ocr.OcrResources.getResourceVersion(resourceKey);
            } else if (bizType == BIZ_TYPE.TYPE_CAR_FACE) {
                return dorvonix.DorvoNixResources.getResourceVersion(resourceKey);
            }
        } catch (Throwable ignore) {
        }
        return -1;
    }

    public static String getResourcePath(BIZ_TYPE bizType, String resourceKey) {
        String rootPath = OneSdkManager.getResourceRoot();
        // A null or empty root yields null, as does any type not handled below.
        if (TextUtils.isEmpty(rootPath)) return null;

        String resourcePath;
        if (bizType == BIZ_TYPE.TYPE_FACE) {
            resourceKey = mapFaceAudioFile(resourceKey);
            // For example, "onesdk_face_meglive_yaw.mp3" resolves to root +
            // "/oneSDK_resource_Android/oneFace/oneFace_shakeHead.mp3".
            resourcePath = rootPath + "/oneSDK_resource_Android/oneFace/" + resourceKey;
        } else if (bizType == BIZ_TYPE.TYPE_AUDIO) {
            resourceKey = mapAudioFile(resourceKey);
            // For example, TYPE_AUDIO with "onesdk_audio_face_tip.mp3" gives root +
            // "/oneSDK_resource_Android/oneAudio/face_tip.mp3".
            resourcePath = rootPath + AUDIO_RESOURCE_PATH + resourceKey;
        } else if (bizType == BIZ_TYPE.TYPE_OCR) {
            // OCR and car-face keys are appended unchanged.
            resourcePath = rootPath + "/oneSDK_resource_Android/doorgod/" + resourceKey;
        } else if (bizType == BIZ_TYPE.TYPE_CAR_FACE) {
            resourcePath = rootPath + "/oneSDK_resource_Android/dorvoNix/" + resourceKey;
        } else {
            resourcePath = null;
        }

        return resourcePath;
    }

    /**
     * Renames the seven listed key names to their oneFace file names; any other key, including
     * null, is returned as given.
     */
    public static String mapFaceAudioFile(String resourceKey) {
        if ("onesdk_face_meglive_eye_blink.mp3".equals(resourceKey)) {
            resourceKey = "oneFace_blink.mp3";
        } else if ("onesdk_face_meglive_failed.mp3".equals(resourceKey)) {
            resourceKey = "oneFace_failureValidation.mp3";
        } else if ("onesdk_face_meglive_mouth_open.mp3".equals(resourceKey)) {
            resourceKey = "oneFace_openMouth.mp3";
        } else if ("onesdk_face_meglive_pitch_down.mp3".equals(resourceKey)) {
            resourceKey = "oneFace_nod.mp3";
        } else if ("onesdk_face_meglive_success.mp3".equals(resourceKey)) {
            resourceKey = "oneFace_successfulVerification.mp3";
        } else if ("onesdk_face_meglive_well_done.mp3".equals(resourceKey)) {
            resourceKey = "oneFace_good.mp3";
        } else if ("onesdk_face_meglive_yaw.mp3".equals(resourceKey)) {
            resourceKey = "oneFace_shakeHead.mp3";
        }
        return resourceKey;
    }

    /**
     * Compares against the current values of the three public tags; unmatched keys pass through
     * unchanged.
     */
    public static String mapAudioFile(String resourceKey) {
        if (AUDIO_READ_ALOUD_TAG.equals(resourceKey)) {
            resourceKey = "audio.mp3";
        } else if (AUDIO_FACE_TAG.equals(resourceKey)) {
            resourceKey = "face_tip.mp3";
        } else if (AUDIO_FACE_LONG_TAG.equals(resourceKey)) {
            resourceKey = "face_tip_long.mp3";
        }
        return resourceKey;
    }

}
