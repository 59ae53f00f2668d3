package securitymodel;

import modelutil.ModelResourceUtil;

import android.content.Context;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;
import com.didichuxing.dfbasesdk.algomodel.ModelInstaller;

import facemodel.FaceV5ModelConfig;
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

        // For face V5, no model file names means nothing to install, so the download is skipped.
        // Other types start a task even with an empty list.
        ModelInstaller.InstallParam modelInstallParam = buildConfig(type);
        if (type == ODRResourceType.TYPE_FACE_PLUS_V5.getType() && modelInstallParam.modelFilesNames.length == 0) {
            return;
        }
        // 执行模型资源下载
        ModelInstaller installer = new ModelInstaller(context, modelInstallParam, null);
        // Starts the install from the primary config URL, with the fallback URL passed as the
        // second source.
        AlgoModelTaskManager.startTask(installer, CONFIG_URL, CONFIG_FALLBACK_URL);

    }

    /**
     * 加载默认的模型
     *
     * @param context 上下文
     */
    public static void loadDefaultModels(Context context) {
        // 加载face
        if (!ModelResourceUtil.hasFaceResource()) {
            // The face resource check covers both the face model and the tip resource, so they are
            // loaded together.
            loadModel(context, ODRResourceType.TYPE_FACE.getType());
            loadModel(context, ODRResourceType.TYPE_TIP_RESOURCE.getType());
        }
        // 加载faceV5
        if (!ModelResourceUtil.hasFaceV5Resource()) {
            loadModel(context, ODRResourceType.TYPE_FACE_PLUS_V5.getType());
        }
    }

    /**
     * 安全的资源是否存在
     *
     * @param type 资源类型
     */
    public static boolean isResourceAvailable(ODRResourceType type) {
        return ModelResourceChecker.hasResource(type);
    }

    // 加载车脸资源
    public static void loadCarModels(Context context) {
        if (!ModelResourceUtil.hasDorvoNixResource()) {
            // One car face check triggers both the legacy and the current car face models.
            loadModel(context, ODRResourceType.TYPE_LEGACY_CAR_FACE.getType());
            loadModel(context, ODRResourceType.TYPE_CAR_FACE.getType());
        }
    }

    /**
     * 生成模型下载参数
     *
     * @return 模型下载参数
     */
    public static ModelInstaller.InstallParam buildConfig(int type) {
        // faceV5.0
        if (type == ODRResourceType.TYPE_FACE_PLUS_V5.getType()) {
            // Face V5 takes its parameters from FaceV5ModelConfig instead of ModelResourceUtil,
            // and only sdkVersion is overridden. Keep both sdkVersion strings in step.
            ModelInstaller.InstallParam config = FaceV5ModelConfig.buildInstallParam(1);
            config.sdkVersion = "12.16.2";
            return config;
        }
        //face
        ModelInstaller.InstallParam config = new ModelInstaller.InstallParam();
        config.type = type;
        config.sdkVersion = "12.16.2";
        config.background = 1;
        // File names and target version are both looked up by the same type, so they match each
        // other.
        config.modelFilesNames = ModelResourceUtil.getModelFileNames(type);
        config.targetModelVer = ModelResourceUtil.getTargetModelVersion(type);
        return config;
    }

    public static void loadOcrModel(Context context) {
        if (!ModelResourceUtil.hasOcrResource()) {
            loadModel(context, ODRResourceType.TYPE_OCR.getType());
        }
    }
}
