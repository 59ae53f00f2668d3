/*
 * Sets up, downloads and checks the OCR model files on the device through the algorithm-model task
 * manager. initOcrModel makes the model folder. loadOcrModel and prepareOcrModel start the same
 * download task and differ only in its background flag (1 versus 0). When a task reports its files
 * ready, their paths go to OneSdkManager's model config. isResourceReady checks, in that folder,
 * each file that ResourceConfig lists for a type.
 */
package sw;

import android.content.Context;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTask;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;

import java.io.File;

import ag.ResourceConfig;
import tf.OneSdkManager;

/**
 * The OCR models on the device: their folder is made (init), they are downloaded in the background
 * (load) or for a run that waits on them (prepare), and a kind of resource is ready when each of its
 * files is on the device.
 */
public final class OdrResourceLoader {

    /**
     * Both gateway paths become full addresses through OneSdkManager.buildUrl each time a task
     * starts, and startTask gets them in this order.
     */
    private static final String CONFIG_PATH = "sec/risk-gateway/common/dd_sdk_slimming_config_with_modelVersion";
    private static final String FALLBACK_PATH = "sec/risk-gateway/common/dd_sdk_sliming_config_with_model_fallback";

    private OdrResourceLoader() {
    }

    public static void initOcrModel(Context context) {
        AlgoModelTaskManager.initModelDirs(context, ODRResourceType.TYPE_OCR.getValue());
    }

    public static void loadOcrModel(Context context) {
        start(context, 1);
    }

    public static void prepareOcrModel(Context context) {
        start(context, 0);
    }

    public static boolean isResourceReady(ODRResourceType type) {
        Context context = OneSdkManager.getAppContext();
        String[] names = ResourceConfig.getModelFileNames(type.getValue());
        // A type whose list of file names is empty never counts as ready, and neither does any
        // type while OneSdkManager has no app context.
        if (context == null || names.length == 0) {
            return false;
        }
        File dir = new File(AlgoModelTaskManager.getModelDirPath(context, type.getValue()));
        for (String name : names) {
            File file = new File(dir, name);
            // A file of zero bytes counts as missing, so one empty file among, say, three listed
            // names makes the whole type not ready.
            if (!file.isFile() || file.length() == 0) {
                return false;
            }
        }
        return true;
    }

    private static void start(Context context, int background) {
        int type = ODRResourceType.TYPE_OCR.getValue();
        AlgoModelTask.Params params = new AlgoModelTask.Params();
        params.type = type;
        params.sdkVersion = OneSdkManager.getSdkVersion();
        params.background = background;
        params.modelFilesNames = ResourceConfig.getModelFileNames(type);
        params.targetModelVer = ResourceConfig.getModelVersion(type);
        // The task is given the application context rather than the caller's. Of its callbacks,
        // only onReady acts.
        AlgoModelTaskManager.startTask(new AlgoModelTask(context.getApplicationContext(), params, new AlgoModelTask.Listener() {
            @Override
            public void onMessage(int errorId, int requestState, String msg) {
            }

            @Override
            public void onReady(int requestState, String pathsInfo) {
                OneSdkManager.updateModelConfig(pathsInfo);
            }

            @Override
            public void onSuccess(int requestState) {
            }

            @Override
            public void onFailure(int requestState) {
            }
        }), OneSdkManager.buildUrl(CONFIG_PATH), OneSdkManager.buildUrl(FALLBACK_PATH));
    }
}
