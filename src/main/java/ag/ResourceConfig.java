package ag;

import android.content.Context;
import android.os.Build;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;
import com.didichuxing.omega.sdk.Omega;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The OneSdk's algorithm model resources as the remote config ("OneSDK_model_resource") sets
 * them: the files and version of each model type (files_TYPE, version_TYPE), and whether a kind of
 * run starts with the models already on the device (local first, on unless the config turns it
 * off) or downloads them first, and which kinds' models the config marks as in place
 * (face_enabled, ocr_enabled, dorvonix_enabled, face_v5_enabled: "1").
 */
public final class ResourceConfig {

    private static final String TOGGLE = "OneSDK_model_resource";

    private ResourceConfig() {
    }

    private static String param(String key, String defaultValue) {
        IToggle toggle = Apollo.getToggle(TOGGLE, false);
        if (toggle == null || !toggle.allow()) {
            return defaultValue;
        }
        IExperiment experiment = toggle.getExperiment();
        return experiment == null ? defaultValue : experiment.getParam(key, defaultValue);
    }

    public static String[] getModelFileNames(int type) {
        List<String> names = ApolloHolder.parseCommaList(param("files_" + type, ""));
        return names.toArray(new String[0]);
    }

    public static String getModelVersion(int type) {
        return param("version_" + type, "");
    }

    /** The config marks the face models as in place (no file check). */
    public static boolean isFaceEnabled() {
        return "1".equals(param("face_enabled", "0"));
    }

    public static boolean isOcrEnabled() {
        return "1".equals(param("ocr_enabled", "0"));
    }

    public static boolean isDorvoNixEnabled() {
        return "1".equals(param("dorvonix_enabled", "0"));
    }

    public static boolean isFaceV5Enabled() {
        return "1".equals(param("face_v5_enabled", "0"));
    }

    public static boolean isLocalFirstEnabled() {
        return !"0".equals(param("local_first", "1"));
    }

    public static boolean isOcrLocalFirstEnabled() {
        return !"0".equals(param("ocr_local_first", "1"));
    }

    public static boolean isDorvoNixLocalFirstEnabled() {
        return !"0".equals(param("dorvonix_local_first", "1"));
    }

    /** The device and the model files of the run's type, as one line for tracking. */
    public static String collectLaunchInfo(Context context, int background, String scene) {
        String[] types = new File(context.getFilesDir(), "algo_models").list();
        return scene + ", background=" + background + ", device=" + Build.MANUFACTURER + " " + Build.MODEL
                + ", abi=" + Build.SUPPORTED_ABIS[0] + ", model types=" + (types == null ? 0 : types.length);
    }

    /** Tracks which of the model files of the run's kind are missing on the device. */
    public static void checkModelFiles(Context context, BIZ_TYPE bizType) {
        int type = bizType.ordinal();
        File dir = new File(AlgoModelTaskManager.getModelDirPath(context, type));
        StringBuilder missing = new StringBuilder();
        for (String name : getModelFileNames(type)) {
            File file = new File(dir, name);
            if (!file.isFile() || file.length() == 0) {
                missing.append(name).append(',');
            }
        }
        if (ApolloHolder.isModelExistReport()) {
            Map<String, Object> params = new HashMap<>();
            params.put("biz_type", bizType.name());
            params.put("missing", missing.toString());
            Omega.trackEvent("pub_sstg_onesdk_model_exist", params);
        }
    }
}
