/*
 * Manages per-type algorithm model files under the app's files directory at
 * accessAlgoModels/type<N>, plus their metadata in the access_algo_models_sp preference store.
 * toModelType maps a business type to the number N, which then picks the directory, the expected
 * file list and the preference keys ending in N. clearModelIfInvalid combines the version check
 * with the file check, and clearModelCache wipes both the keys and the type directory.
 * buildModelInfoJson packs the .bin files on disk and every stored preference into one JSON
 * string. The readiness helpers turn loader errors into fixed boolean answers.
 */
package ag;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didichuxing.security.model.alvobex.AlvoBexV5Model;
import com.didichuxing.security.modelassist.ModelAssist;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import auxmodel.AuxModelLoader;
import extramodel.ExtraModelLoader;
import jz.DetectorEngine;
import localmodel.LocalModelLoader;

/**
 * model工具类
 */
public class ModelManager {

    /**
     * Types 4 and 2 share the car file list; type 3 and any unlisted type yield null.
     */
    public static String[] getModelFileNames(int type) {
        String[] modelNames = null;
        if (type == 0) {
            modelNames = DetectorEngine.MODEL_DIFACE_FILES;
        } else if (type == 4 || type == 2) {
            modelNames = DetectorEngine.MODEL_CAR_FILES;
        } else if (type == 1) {
            modelNames = DetectorEngine.MODEL_DOORGOD_FILES;
        } else if (type == 3) {
            modelNames = null;
        }
        return modelNames;
    }

    /**
     * Every listed file must be a regular non-empty file in the type's model folder; any throwable
     * counts as not present.
     */
    public static boolean areModelFilesPresent(Context context, int type) {
        try {
            String[] fileNames = ModelManager.getModelFileNames(type);
            // A null or empty name list, as for type 3, skips the loop and reports the files as
            // present.
            if (fileNames != null && fileNames.length > 0) {
                File modelFolder = new File(ModelManager.getModelDir(context, type));
                for (int i = 0; i < fileNames.length; i++) {
                    String modelName = fileNames[i];
                    File file = new File(modelFolder, modelName);
                    if (!file.isFile() || file.length() <= 0) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Throwable ignore) {
            ;
        }
        return false;
    }

    /**
     * For example, type 4 resolves to <filesDir>/accessAlgoModels/type4/model, one level below the
     * directory that clearModelCache deletes.
     */
    public static String getModelDir(Context context, int type) {
        return getTypeModelDir(context, type) + "/model";
    }

    // 将HashMap中的值put到Json中
    public static void putAllPrefs(Context context, JSONObject configInfo) throws Throwable {
        // Copies every stored entry into configInfo under its own key, replacing any key
        // configInfo already holds.
        f00.SharedPrefsHelper sp = new f00.SharedPrefsHelper(context, "access_algo_models_sp");
        Map<String, ?> map = sp.getAll();
        if (map != null) {
            Set<String> set = map.keySet();
            for (String key : set) {
                Object value = map.get(key);
                configInfo.put(key, value);
            }
        }
    }

    // 版本一致但模型文件缺失时清除该类型的模型缓存
    public static void clearModelIfInvalid(Context context, BIZ_TYPE bizType) {
        // Deletion happens only when the stored version equals the default and at least one
        // expected file is missing or empty. A null bizType throws here, because this step is
        // outside any try.
        boolean needDelete = ModelManager.isModelVersionCurrent(context, bizType)
                && !ModelManager.areModelFilesPresent(context, ModelManager.toModelType(bizType));
        if (needDelete) {
            ModelManager.clearModelCache(context, bizType);
        }
    }

    public static void clearModelCache(Context context, BIZ_TYPE bizType) {
        try {
            // A throwable at any step silently skips the removals and the deletion that follow it.
            int modelType = ModelManager.toModelType(bizType);
            f00.SharedPrefsHelper sp = new f00.SharedPrefsHelper(context, "access_algo_models_sp");
            // Keys carry the model type as a suffix, so for type 4 this removes
            // model_version_type4.
            sp.remove("model_version_type" + modelType).apply();
            sp.remove("config_model_md5_type" + modelType).apply();
            sp.remove("config_model_url_type" + modelType).apply();
            sp.remove("config_sdk_version_type" + modelType).apply();
            sp.remove("request_config_time_type" + modelType).apply();
            // 模型包的md5和下载地址
            sp.remove("model_zip_md5_type" + modelType).apply();
            sp.remove("model_zip_url_type" + modelType).apply();
            // 删除该类型的模型目录
            String dir = getTypeModelDir(context, modelType);
            // Removes the whole type<N> directory, including its model subfolder.
            File file = new File(dir);
            ModelManager.deleteRecursively(file);

        } catch (Throwable ignore) {
        }
    }

    public static boolean isModelVersionCurrent(Context context, BIZ_TYPE bizType) {
        int modelType = ModelManager.toModelType(bizType);
        // "1.0" is the fallback passed to the store, and getDefaultVersion returns "1.0" for every
        // type.
        String currentVersion = ModelManager.getModelVersion(context, modelType);
        String defaultVersion = getDefaultVersion(modelType);
        // TextUtils.equals treats two nulls as equal and a null against a non-null value as
        // unequal.
        return TextUtils.equals(defaultVersion, currentVersion);
    }

    public static String getDefaultVersion(int type) {
        return "1.0";
    }

    public static boolean isFaceAttackModelReady() {
        try {
            return ModelAssist.isLoadFaceAttackModel();
        } catch (Throwable ignore) {
            return true;
        }
    }

    public static boolean isLocalModelReady() {
        try {
            return LocalModelLoader.isReady();
        } catch (Throwable ignore) {
            return false;
        }
    }

    public static boolean isExtraModelReady() {
        try {
            return ExtraModelLoader.isReady();
        } catch (Throwable ignore) {
            return false;
        }
    }

    public static boolean isAuxModelReady() {
        try {
            return AuxModelLoader.isReady();
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Tries the primary model check first. If that check throws, presence is instead decided by
     * whether the fallback model class can be loaded.
     */
    public static boolean isAlvoBexModelPresent() {
        try {
            return AlvoBexV5Model.hasLocalModel();
        } catch (Throwable ignore) {
            try {
                Class.forName("com.didichuxing.security.model.globalfaceplus.GlobalAlvoBexV5Model");
                return true;
            } catch (Throwable ignoreG) {
                return false;
            }
        }
    }

    /**
     * Returns null if any step throws. Otherwise it returns a JSON string with the keys
     * downloadInfo, modelInfo and configInfo.
     */
    public static String buildModelInfoJson(Context context, int errCode, String downloadId) {
        String result = null;
        try {
            JSONObject jsonInfo = new JSONObject();

            // For example, errCode 3 and downloadId "abc" give "3,abc".
            String downloadInfo = errCode + "," + downloadId;
            jsonInfo.put("downloadInfo", downloadInfo);
            // 模型文件信息
            JSONObject modelInfo = new JSONObject();
            String modelsDir = context.getFilesDir().getAbsolutePath() + "/accessAlgoModels";
            File dir = new File(modelsDir);
            // The root folder itself becomes the single key accessAlgoModels inside modelInfo,
            // with each type directory nested below it.
            collectModelFiles(modelInfo, dir, 0);
            jsonInfo.put("modelInfo", modelInfo);

            // 模型配置信息
            JSONObject configInfo = new JSONObject();
            putAllPrefs(context, configInfo);
            jsonInfo.put("configInfo", configInfo);

            result = jsonInfo.toString();
        } catch (Throwable ignore) {
            ;
        }
        return result;
    }

    public static void collectModelFiles(JSONObject modelInfo, File file, int index) throws Throwable {

        // Missing entries and names starting with "__" are skipped, together with everything
        // beneath them.
        if (file == null || !file.exists() || file.getName().startsWith("__")) {
            return;
        }

        if (file.isFile()) {
            // Only .bin files are recorded, with the file name as key and the text read by
            // FileUtils2 as value.
            if (file.getName().endsWith(".bin")) {
                String content = FileUtils2.readFileContent(file);
                modelInfo.put(file.getName(), content);
            }
        } else {
            // Each directory becomes a nested object keyed by its own name. Files of the same name
            // in different folders therefore do not collide.
            JSONObject dirInfo = new JSONObject();
            File[] files = file.listFiles();
            int length = files.length;
            for (int i = 0; i < length; i++) {
                File subFile = files[i];
                collectModelFiles(dirInfo, subFile, index);
                index++;
            }
            modelInfo.put(file.getName(), dirInfo);
        }
    }

    /**
     * TYPE_AUDIO shares the face type's number, and TYPE_CAR_FACE is fixed at 4. Every other type
     * uses its enum ordinal.
     */
    public static int toModelType(BIZ_TYPE bizType) {
        if (BIZ_TYPE.TYPE_AUDIO == bizType) {
            return BIZ_TYPE.TYPE_FACE.ordinal();
        } else if (BIZ_TYPE.TYPE_CAR_FACE == bizType) {
            return 4;
        }
        return bizType.ordinal();
    }

    public static String getModelVersion(Context context, int type) {
        f00.SharedPrefsHelper sp = new f00.SharedPrefsHelper(context, "access_algo_models_sp");
        String currentVersion = (String) sp.get("model_version_type" + type, "1.0");
        return currentVersion;
    }

    public static String getTypeModelDir(Context context, int type) {
        // No separator follows "type", so type 4 gives the folder name type4.
        return context.getFilesDir().getAbsolutePath() + "/accessAlgoModels/type" + type;
    }

    /**
     * Returns true when the file is already absent. Otherwise it returns whether the file and its
     * whole subtree were deleted.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isFile() && file.delete()) {
            return true;
        }
        File[] files = file.listFiles();
        // An empty directory, or one whose listing is null, is deleted directly.
        if (files == null || files.length <= 0) {
            return file.delete();
        }
        // The first child that fails to delete stops the walk and returns false, which leaves the
        // remaining children and the directory itself in place.
        for (File f : files) {
            if (f.isFile()) {
                if (!f.delete()) {
                    return false;
                }
            } else if (f.isDirectory()) {
                if (!deleteRecursively(f)) {
                    return false;
                }
            }
        }
        // The directory is removed only after all of its children are gone, because the delete
        // call fails on a directory that still has contents.
        return file.delete();
    }

}
