/*
 * Chooses which ModelOption a named model should run with: the config bundled in assets or one
 * from a downloaded directory under the model root. loadModel returns a valid local-only bundled
 * config at once. Otherwise it finds the highest-versioned directory whose name starts with the
 * model name, reads its config and checks that a model file's signature matches. The downloaded
 * config wins when it is strictly newer or when no bundled model is contained. Unless offline mode
 * is on, the chosen option is then passed to ModelManager for an update check.
 */
package model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.aoe.model.ModelOption;

import logging.Logger;
import modelupdate.ModelUpdater.ModelUpdateListener;
import util.FeatureFlags;
import util.FileSignature;
import util.JsonUtils;
import util.ModelPaths;

import java.io.File;

public class ModelLoader {
    public static final ModelLoader INSTANCE = new ModelLoader();

    public static final String CONFIG_FILE_NAME = "model.config";

    public final Logger logger = com.didi.sdk.logging.LoggerFactory.getLogger("ModelLoader");

    public static ModelLoader getInstance() {
        return INSTANCE;
    }

    public boolean hasModelConfig(@NonNull Context context, @NonNull String modelName) {
        String configPath = ModelPaths.getConfigPath(context, modelName);
        return ModelPaths.fileExists(configPath);
    }

    /**
     * Null when the config file is absent or its text cannot be read; otherwise whatever
     * JsonUtils.fromJson yields.
     */
    public ModelOption readModelOption(@NonNull Context context, @NonNull String modelName) {
        String configPath = ModelPaths.getConfigPath(context, modelName);
        if (ModelPaths.fileExists(configPath)) {
            String configText = ModelPaths.readText(configPath);
            if (configText != null) {
                return JsonUtils.fromJson(configText, ModelOption.class);
            }
        }
        return null;
    }

    /**
     * Reads "<modelName>/model.config" from the app's assets. A failure to open or read it is
     * logged and yields null, and a config that fails valid() is still returned after a warning.
     */
    public final ModelOption readInternalConfig(@NonNull Context context, @NonNull String modelName) {
        String configText = null;
        try {
            configText = ModelPaths.readStream(context.getAssets().open(modelName + File.separator + CONFIG_FILE_NAME));
        } catch (Exception e) {
            logger.error("readInternalConfig failed:", e);
        }
        ModelOption option = null;
        if (configText != null) {
            option = JsonUtils.fromJson(configText, ModelOption.class);
        }
        logger.verbose("readInternalConfig: " + modelName);
        if (option != null && !option.valid()) {
            logger.warn("Some field of this config is empty: " + option.toString());
        }
        return option;
    }

    /**
     * 寻找内置模型, 和服务器下发的最新模型(若存在的话), 选择版本比较新的一个来加载
     */
    public ModelOption loadModel(@NonNull Context context, @NonNull String modelName, ModelUpdateListener listener) {
        // 请注意, isLocalOnly() 为true的模型是不会去检查更新的
        ModelOption internalOption = readInternalConfig(context, modelName);
        // A local-only config that fails valid() falls through and is compared like any other.
        if (internalOption != null && internalOption.isLocalOnly() && internalOption.valid()) {
            return internalOption;
        }

        boolean hasInternalModel = internalOption != null && internalOption.isContained();
        boolean hasLatestModel = false;
        ModelOption latestOption = null;
        // The directory name found here is used as the model name for the config and file lookups
        // that follow.
        String latestModel = findLatestVersion(context, modelName);
        // 从应用侧更新的模型, 如果有, 判断模型文件是否存在, 或者sign不对
        if (latestModel != null && hasModelConfig(context, latestModel)) {
            latestOption = readModelOption(context, latestModel);
            // Counts only if the config parsed and a file in its directory matches the signed
            // file.
            hasLatestModel = latestOption != null && hasMatchingModelFile(context, latestOption, latestModel);
        }

        // 默认使用内置配置
        ModelOption runtimeOption = internalOption;
        // An equal version keeps the bundled config, since only a strictly older bundled version
        // is replaced.
        if (hasInternalModel && hasLatestModel) {
            if (isOlderThan(internalOption.getVersion(), latestOption.getVersion())) {
                runtimeOption = latestOption; // 下发更新的模型没问题且版本更新, 就使用它
            }
        } else if (hasLatestModel) {
            runtimeOption = latestOption; // 不包含内置模型但下发模型没问题
        }

        if (!FeatureFlags.isOfflineMode()) {
            // 检查最新模型
            checkUpdate(context, runtimeOption, listener);
        }

        return runtimeOption;
    }

    public void checkUpdate(Context context, ModelOption option, ModelUpdateListener listener) {
        ModelManager.getInstance().updateModel(context, option, listener);
    }

    public boolean isOlderThan(@NonNull String curVersion, @NonNull String refVersion) {
        return ModelManager.getInstance().compareVersion(curVersion, refVersion) < 0;
    }

    /**
     * True on the first regular file whose name starts with the option's model name and whose
     * computed sign equals the option's sign. A missing directory, an unreadable listing or no
     * match gives false.
     */
    public boolean hasMatchingModelFile(@NonNull Context context, @NonNull ModelOption option, @NonNull String modelName) {
        String modelDir = ModelPaths.getModelDir(context, modelName);
        File dir = new File(modelDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().startsWith(option.getModelName())) {
                        String sign = FileSignature.computeSign(file.getAbsolutePath());
                        if (sign != null && sign.equals(option.getSign())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scans the subdirectories of the model root whose names start with modelName. The first match
     * is kept and replaced only when compareVersion ranks it lower than a later candidate, so ties
     * keep the earlier entry in listFiles order. Returns null when nothing matches.
     */
    public final String findLatestVersion(@NonNull Context context, @NonNull String modelName) {
        String modelRoot = ModelPaths.getModelRootDir(context);
        File rootDir = new File(modelRoot);
        String modelVersion = null;
        if (rootDir.exists() && rootDir.isDirectory()) {
            File[] files = rootDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String dirName = file.getName();
                    if (file.isDirectory() && dirName.startsWith(modelName) && (modelVersion == null || ModelManager.getInstance().compareVersion(modelVersion, dirName) < 0)) {
                        modelVersion = dirName;
                    }
                }
            }
        }
        return modelVersion;
    }
}
