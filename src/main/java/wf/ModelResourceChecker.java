/*
 * Decides whether the model resources for an ODRResourceType are usable. isResourceReady wraps
 * checkResource and turns any Throwable into false. checkResource returns true at once for types
 * whose ResourceConfig flag is on, hands the V5 type to AlvoBexV5Resource, and otherwise inspects
 * the type's model directory from AlgoModelTaskManager.
 */
package wf;

import ag.ResourceConfig;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;

import java.io.File;

import tf.OneSdkManager;

public final class ModelResourceChecker {
    public static final String MODEL_RESOURCE_DIR = "OneSdkModelResource";

    public static boolean isResourceReady(ODRResourceType type) {
        try {
            return checkResource(type);
        } catch (Throwable e) {
            new StringBuilder().append("check ODR resources failed, type=").append(type);
            return false;
        }
    }

    public static boolean checkResource(ODRResourceType type) {
        if (type == null) {
            return false;
        }

        // An enabled flag skips every disk check. Face and tip resources share the face flag, and
        // both car face types share isDorvoNixEnabled.
        int resourceType = type.getValue();
        if ((resourceType == ODRResourceType.TYPE_FACE.getValue() ||
                resourceType == ODRResourceType.TYPE_TIP_RESOURCE.getValue()) &&
                ResourceConfig.isFaceEnabled()) {
            return true;
        }

        if (resourceType == ODRResourceType.TYPE_OCR.getValue() && ResourceConfig.isOcrEnabled()) {
            return true;
        }

        if ((resourceType == ODRResourceType.TYPE_CAR_FACE.getValue() ||
                resourceType == ODRResourceType.TYPE_LEGACY_CAR_FACE.getValue()) &&
                ResourceConfig.isDorvoNixEnabled()) {
            return true;
        }

        // This type never reaches the generic file check below, because its layout is checked by
        // AlvoBexV5Resource instead.
        if (resourceType == ODRResourceType.TYPE_FACE_PLUS_V5.getValue()) {
            return ResourceConfig.isFaceV5Enabled() || AlvoBexV5Resource.load() != null;
        }

        File resourceDir = new File(AlgoModelTaskManager.getModelDirPath(
                OneSdkManager.getAppContext(), resourceType));
        // With no name list, any entry in the directory counts as ready. If the directory does not
        // exist, listFiles returns null and the result is false.
        String[] modelFileNames = ResourceConfig.getModelFileNames(resourceType);
        if (modelFileNames == null) {
            File[] files = resourceDir.listFiles();
            return files != null && files.length > 0;
        }

        // Every listed file must exist and be non-empty; the first failure returns false.
        for (String modelFileName : modelFileNames) {
            File modelFile = new File(resourceDir, modelFileName);
            if (!modelFile.isFile() || modelFile.length() == 0) {
                return false;
            }
        }
        // With an empty, non-null name list the loop does nothing, so the result rests only on the
        // directory existing.
        return resourceDir.isDirectory();
    }
}
