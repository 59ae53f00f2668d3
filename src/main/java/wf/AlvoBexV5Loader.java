/*
 * Starts a background download of the V5 face model resources and passes its outcome to a
 * caller-supplied Callback. loadModel checks the context, then builds the request with
 * buildParams, whose file list comes from AlvoBexV5Resource.getRequiredFiles. If that list is
 * empty, it stops with an error. Otherwise it hands an AlgoModelTask and two gateway URLs to
 * AlgoModelTaskManager. The task's listener checks the files on disk again through
 * ModelResourceChecker before it reports them ready. Every error in loadModel goes through
 * reportError, so a null callback simply receives nothing.
 */
package wf;

import ag.ResourceConfig;

import android.content.Context;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTask;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;

import tf.OneSdkManager;

public final class AlvoBexV5Loader {
    public static final String MODEL_RESOURCE_DIR = "OneSdkModelResource";
    public static final String UNSUPPORTED_ABI_MESSAGE = "Face++ V5 does not support the current ABI";

    /**
     * onReady carries the task's paths string, and only after ModelResourceChecker has accepted
     * the V5 type; onError carries one of the fixed messages built in this class.
     */
    public interface Callback {
        void onReady(String modelPath);

        void onSuccess();

        void onError(String errorMsg);
    }

    /**
     * backgroundDownload is copied unchanged into params.background. The task gets the application
     * context rather than the caller's context, so the download does not keep the caller's context
     * alive.
     */
    public static void loadModel(final Context context, int backgroundDownload, final Callback callback) {
        if (context == null) {
            reportError(callback, "context is null");
            return;
        }

        AlgoModelTask.Params params = buildParams(backgroundDownload);
        if (params.modelFilesNames.length == 0) {
            reportError(callback, UNSUPPORTED_ABI_MESSAGE);
            return;
        }

        AlgoModelTaskManager.startTask(
                new AlgoModelTask(
                        context.getApplicationContext(),
                        params,
                        new AlgoModelTask.Listener() {
                            @Override
                            public void onMessage(int errorId, int requestState, String msg) {
                                new StringBuilder().append("Face++ V5 resource message, code=").append(requestState)
                                        .append(", message=").append(msg);
                            }

                            @Override
                            public void onReady(int requestState, String pathsInfo) {
                                // The download's own ready signal is not taken on trust.
                                // isResourceReady for the V5 type passes when
                                // ResourceConfig.isFaceV5Enabled is set or when
                                // AlvoBexV5Resource.load finds the complete layout; otherwise the
                                // ready signal becomes an error.
                                if (ModelResourceChecker.isResourceReady(ODRResourceType.TYPE_FACE_PLUS_V5)) {
                                    if (callback != null) {
                                        callback.onReady(pathsInfo);
                                    }
                                } else {
                                    reportError(callback, "Face++ V5 resources are unavailable after download");
                                }
                            }

                            @Override
                            public void onSuccess(int requestState) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onFailure(int requestState) {
                                // A failed download only reports a fixed message; the requestState
                                // code is not forwarded.
                                reportError(callback, "Face++ V5 resource download failed");
                            }
                        }),
                OneSdkManager.buildUrl("sec/risk-gateway/common/dd_sdk_slimming_config_with_modelVersion"),
                OneSdkManager.buildUrl("sec/risk-gateway/common/dd_sdk_sliming_config_with_model_fallback"));
    }

    /**
     * Public so the parameters can be built without starting a task. For example, on an arm64-v8a
     * process modelFilesNames holds the four Android_chinaMGFaceV5 paths with an arm64-v8a so
     * folder, and targetModelVer is looked up in ResourceConfig under the same V5 type value.
     */
    public static AlgoModelTask.Params buildParams(int backgroundDownload) {
        int resourceType = ODRResourceType.TYPE_FACE_PLUS_V5.getValue();
        AlgoModelTask.Params params = new AlgoModelTask.Params();
        params.type = resourceType;
        params.sdkVersion = OneSdkManager.getSdkVersion();
        params.background = backgroundDownload;
        params.modelFilesNames = AlvoBexV5Resource.getRequiredFiles();
        params.targetModelVer = ResourceConfig.getModelVersion(resourceType);
        return params;
    }

    /**
     * A null callback makes this a no-op, so callers never null-check before reporting.
     */
    public static void reportError(Callback callback, String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }
}
