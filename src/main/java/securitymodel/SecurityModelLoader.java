/*
 * Starts background downloads of security model resources, each as an AlgoModelTask handed to the
 * task manager with a primary and a fallback config URL. The load helpers first check readiness
 * through ModelResourceChecker and request only groups that are missing. buildConfig turns a
 * numeric resource type into task parameters: Face V5 takes them from its own loader and every
 * other type from ResourceConfig. loadModel itself performs no readiness check, so calling it
 * directly always requests a download unless the Face V5 case below applies.
 */
package securitymodel;

import android.content.Context;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTask;

import ag.ResourceConfig;
import wf.AlvoBexV5Loader;
import wf.ModelResourceChecker;

/**
 * 安全sdk使用的模型加载相关
 */
public final class SecurityModelLoader {
    public static final String CONFIG_URL = "https://security.gamma-tech.example/sec/risk-gateway/common/dd_sdk_slimming_config_with_modelVersion";
    public static final String CONFIG_FALLBACK_URL = "https://security.gamma-tech.example/sec/risk-gateway/common/dd_sdk_sliming_config_with_model_fallback";

    // 加载模型时的tag
    public static final String TAG = "AccessSecurity";

    /**
     * 加载模型资源
     *
     * @param context 上下文
     * @param type    计算类型 / 资源类型
     */
    public static void loadModel(Context context, int type) {

        AlgoModelTask.Params modelInstallParam = buildConfig(type);
        // A Face V5 request with an empty file list is dropped before any task starts; other types
        // go ahead without this check.
        if (type == ODRResourceType.TYPE_FACE_PLUS_V5.getValue() && modelInstallParam.modelFilesNames.length == 0) {
            return;
        }
        // 执行模型资源下载
        AlgoModelTask installer = new AlgoModelTask(context, modelInstallParam, null);
        AlgoModelTaskManager.startTask(installer, CONFIG_URL, CONFIG_FALLBACK_URL);

    }

    /**
     * 加载默认的模型
     *
     * @param context 上下文
     */
    public static void loadDefaultModels(Context context) {
        // 加载face
        if (!isResourceAvailable(ODRResourceType.TYPE_FACE)) {
            loadModel(context, ODRResourceType.TYPE_FACE.getValue());
            loadModel(context, ODRResourceType.TYPE_TIP_RESOURCE.getValue());
        }
        // 加载faceV5
        if (!isResourceAvailable(ODRResourceType.TYPE_FACE_PLUS_V5)) {
            loadModel(context, ODRResourceType.TYPE_FACE_PLUS_V5.getValue());
        }
    }

    /**
     * 安全的资源是否存在
     *
     * @param type 资源类型
     */
    public static boolean isResourceAvailable(ODRResourceType type) {
        return ModelResourceChecker.isResourceReady(type);
    }

    // 加载车脸资源
    public static void loadCarModels(Context context) {
        // Readiness is judged by the current car-face type alone; when it is missing, the legacy
        // type is requested before the current one.
        if (!isResourceAvailable(ODRResourceType.TYPE_CAR_FACE)) {
            loadModel(context, ODRResourceType.TYPE_LEGACY_CAR_FACE.getValue());
            loadModel(context, ODRResourceType.TYPE_CAR_FACE.getValue());
        }
    }

    /**
     * 生成模型下载参数
     *
     * @return 模型下载参数
     */
    public static AlgoModelTask.Params buildConfig(int type) {
        // faceV5.0
        if (type == ODRResourceType.TYPE_FACE_PLUS_V5.getValue()) {
            // Face V5 takes its parameters from AlvoBexV5Loader instead of ResourceConfig,
            // and only sdkVersion is overridden. Keep both sdkVersion strings in step.
            AlgoModelTask.Params config = AlvoBexV5Loader.buildParams(1);
            config.sdkVersion = "12.16.2";
            return config;
        }
        //face
        AlgoModelTask.Params config = new AlgoModelTask.Params();
        config.type = type;
        config.sdkVersion = "12.16.2";
        config.background = 1;
        // File names and target version both come from ResourceConfig under the same type key, so
        // they describe the same model set.
        config.modelFilesNames = ResourceConfig.getModelFileNames(type);
        config.targetModelVer = ResourceConfig.getModelVersion(type);
        return config;
    }

    public static void loadOcrModel(Context context) {
        // OCR is checked and loaded on its own, with no paired resource.
        if (!isResourceAvailable(ODRResourceType.TYPE_OCR)) {
            loadModel(context, ODRResourceType.TYPE_OCR.getValue());
        }
    }
}
