/*
 * Finds and checks the unpacked V5 face model on disk and states which files a download must
 * contain. load resolves the V5 model directory through AlgoModelTaskManager and passes it to
 * loadFromDirectory. That method returns absolute paths only when the model file, a non-empty res
 * directory and both native libraries for the chosen ABI all exist and are non-empty.
 * getRequiredFiles lists the same layout as relative names for the loader. Both depend on
 * getSupportedAbi, so the downloaded so folder and the checked so folder are the same.
 */
package wf;

import android.content.Context;
import android.os.Build;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;

import java.io.File;

import tf.OneSdkManager;

public final class AlvoBexV5Resource {
    public static final String MODEL_RESOURCE_DIR = "OneSdkModelResource";

    /**
     * path1 and path2 are the two native libraries in the chosen ABI folder, modelPath is
     * facelivemodel.bin, and packageRootPath is the Android_chinaMGFaceV5 subfolder or, failing
     * that, the resource directory itself.
     */
    public static final class ResourcePaths {
        public final String path1;
        public final String path2;
        public final String modelPath;
        public final String resourceDirPath;
        public final String packageRootPath;

        public ResourcePaths(String path1, String path2, String modelPath,
                String resourceDirPath, String packageRootPath) {
            this.path1 = path1;
            this.path2 = path2;
            this.modelPath = modelPath;
            this.resourceDirPath = resourceDirPath;
            this.packageRootPath = packageRootPath;
        }

        @Override
        public String toString() {
            return "packageRootPath=" + packageRootPath
                    + ", path1=" + path1
                    + ", path2=" + path2
                    + ", modelPath=" + modelPath
                    + ", resourceDirPath=" + resourceDirPath;
        }
    }

    /**
     * Any Throwable, including one from getAppContext or getModelDirPath, becomes null, so a
     * failed lookup looks the same to ModelResourceChecker as missing files.
     */
    public static ResourcePaths load() {
        try {
            Context appContext = OneSdkManager.getAppContext();
            File resourceDir = new File(AlgoModelTaskManager.getModelDirPath(
                    appContext, ODRResourceType.TYPE_FACE_PLUS_V5.getValue()));
            return loadFromDirectory(resourceDir);
        } catch (Throwable e) {
            return null;
        }
    }

    public static ResourcePaths loadFromDirectory(File resourceDir) {
        if (resourceDir == null || !resourceDir.isDirectory()) {
            return null;
        }

        // Downloaded names are prefixed with Android_chinaMGFaceV5. When that subfolder is absent,
        // the same layout is looked for directly in resourceDir, so files unpacked one level
        // flatter still pass.
        File baseDir = new File(resourceDir, "Android_chinaMGFaceV5");
        if (!baseDir.isDirectory()) {
            baseDir = resourceDir;
        }

        File resourceRoot = new File(baseDir, "res");
        File modelFile = new File(baseDir, "model/facelivemodel.bin");
        // listFiles returns null when res is not a directory or cannot be read. Only the presence
        // of some entry is checked here, not the particular strings file that getRequiredFiles
        // lists.
        File[] resourceFiles = resourceRoot.listFiles();
        if (!resourceRoot.isDirectory() || resourceFiles == null || resourceFiles.length == 0) {
            return null;
        }
        // A zero-length file counts as missing, both here and for the two libraries below.
        if (!modelFile.isFile() || modelFile.length() == 0) {
            return null;
        }

        String abi = getSupportedAbi();
        if (abi == null) {
            return null;
        }

        // The ABI comes from the same getSupportedAbi call used by getRequiredFiles, so this looks
        // in the folder that was requested.
        File soDir = new File(baseDir, "so/" + abi);
        File path1 = new File(soDir, "libcsgface_v5.so");
        File path2 = new File(soDir, "libfinauthlivenessv5Ex.so");
        if (!path1.isFile() || path1.length() == 0 || !path2.isFile() || path2.length() == 0) {
            return null;
        }

        return new ResourcePaths(
                path1.getAbsolutePath(),
                path2.getAbsolutePath(),
                modelFile.getAbsolutePath(),
                resourceRoot.getAbsolutePath(),
                baseDir.getAbsolutePath());
    }

    /**
     * An empty array means the ABI is unsupported; AlvoBexV5Loader checks for this and fails fast
     * without starting a download.
     */
    public static String[] getRequiredFiles() {
        String abi = getSupportedAbi();
        if (abi == null) {
            return new String[0];
        }

        return new String[]{
                "Android_chinaMGFaceV5/model/facelivemodel.bin",
                "Android_chinaMGFaceV5/res/values/livenessv5_sdk_strings.xml",
                "Android_chinaMGFaceV5/so/" + abi + "/libcsgface_v5.so",
                "Android_chinaMGFaceV5/so/" + abi + "/libfinauthlivenessv5Ex.so"
        };
    }

    /**
     * Uses the current process's bitness, not the device's. A 32-bit process on a 64-bit device
     * searches SUPPORTED_32_BIT_ABIS. The first ARM entry in preference order wins: for example,
     * ["x86_64", "arm64-v8a"] gives "arm64-v8a", and an x86-only list gives null.
     */
    public static String getSupportedAbi() {
        String[] abis = android.os.Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS
                : Build.SUPPORTED_32_BIT_ABIS;
        if (abis == null) {
            return null;
        }
        for (String abi : abis) {
            if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi)) {
                return abi;
            }
        }
        return null;
    }

    public static boolean isAbiSupported() {
        return getSupportedAbi() != null;
    }
}
