/*
 * Starts a liveness detection session through the liveness SDK's manager and relays its events to
 * a DetectCallback. A single shared instance is reached through getInstance. startLiveness fills a
 * detection config with the business token. It then uses externally supplied model and resource
 * paths or, when none are given, requires the bundled V5 resources to be ready. If they are not
 * ready, it reports a pre-detect failure and stops before detection begins.
 */
package fw;

import ag.LivenessHolder;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;
import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;
import com.megvii.lv5.sdk.manager.MegLiveManager;

import tf.OneSdkManager;
import wf.ModelResourceChecker;
import wf.ModelResources;

/**
 * Liveness detection logic
 */
public class FppFacade {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile FppFacade instance = null;
    public static final String LOG_TAG = "FppFacadeV5";

    public static FppFacade getInstance() {
        if (null == instance) {
            synchronized (FppFacade.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (null == instance)
                    instance = new FppFacade();
            }
        }
        return instance;
    }

    /**
     * Call the face++ liveness SDK
     */
    public void startLiveness(String bizToken, final DetectCallback callback) {
        MegLiveDetectConfig config = new MegLiveDetectConfig();
        config.setBizToken(bizToken);

        // Base url
        config.setHost("https://api.megvii.com");

        ModelResources.Paths paths = ModelResources.getExternalPaths();
        if (paths != null) {
            config.setPath1(paths.path1);
            config.setPath2(paths.path2);
            config.setModelPath(paths.modelPath);
            config.setResourceDirPath(paths.resourceDirPath);
        } else if (!ModelResourceChecker.isResourceReady(ODRResourceType.TYPE_FACE_PLUS_V5)) {
            // Status 1 goes to onPreDetectFinish and detection never starts, so onDetectFinish is
            // not called for this attempt.
            callback.onPreDetectFinish(1, "Face++ V5 resources are unavailable");
            return;
        }

        MegLiveManager.getInstance()
                .startDetect(OneSdkManager.getAppContext(), config, new MegLiveDetectListener() {

                    @Override
                    public void onDetectFinish(int errorCode, String errorMessage, String data) {
                        callback.onDetectFinish(errorCode, errorMessage, data);
                    }

                    @Override
                    public void onLivenessFileCallback(String livenessFilePath) {
                        // The caller is notified before LivenessHolder is updated, so reading
                        // LivenessHolder inside that callback still gives the previous path.
                        callback.onLivenessFileCallback(livenessFilePath);
                        LivenessHolder.livenessFilePath = livenessFilePath;
                    }

                    @Override
                    public void onLivenessLocalFileCallBack(MegliveLocalFileInfo megliveLocalFileInfo) {

                    }

                    @Override
                    public void onPreDetectFinish(int errorCode, String errorMessage) {
                        callback.onPreDetectFinish(errorCode, errorMessage);
                    }
                });
    }

}
