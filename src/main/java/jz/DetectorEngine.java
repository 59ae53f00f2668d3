/*
 * Wraps a native detection library behind one shared engine that loads the library, prepares model
 * files and then forwards frame detection and image format calls to the native object held in sdk.
 * The native library is loaded first through ensureInitSo, either locally or through an
 * asynchronous remote loader, and sdk is created only after a load succeeds. attach stores the
 * host options, whose mode picks a model file list and a matching digest list, and copies any
 * missing or changed model files out of the app assets into a private directory. initModel then
 * loads the models either from that directory after checking every digest, or from mModelPath
 * after only checking that the files exist. release unloads the models and drops the host, so
 * attach must run again before the next initModel.
 */
package jz;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.tools.ultron.loader.SoLoader;
import com.didichuxing.alphaonesdk.AlphaOnesdkNative;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kz.ErrorCallback;
import kz.FileUtils2;
import kz.LogUtils;
import kz.NativeLoader;
import kz.StreamUtils;

/**
 * Most methods return 0, null, 1 or nothing when sdk is null, so calls made before the native
 * library loads are ignored instead of failing.
 */
public class DetectorEngine {

    /**
     * Loaded by this bare name through System.loadLibrary, or as an absolute path built from it,
     * e.g. nativeLibraryDir + "/libalphaonesdk.so".
     */
    public static final String SO_NAME = "alphaonesdk";
    /**
     * Name passed to Context.getDir, which returns a private app directory; in assets mode model
     * files are copied there and loaded from there.
     */
    public static final String MODEL_FILES_DIR = "dfalpha_models";
    /**
     * Each file list is paired index by index with a digest list, and both verifyModelMd5 and
     * prepareModelFiles read digest i for file i, so paired arrays must keep the same length and
     * order. The NEW lists differ from these only in their first file and first digest.
     */
    public static final String[] MODEL_DOORGOD_FILES = {"door.detection.all.bin", "door.quality.all.bin", "door.screen.all.bin", "door.car_outlook.all.bin"};
    public static final String[] MODEL_DOORGOD_FILES_NEW = {"door_detection_V2.all.bin", "door.quality.all.bin", "door.screen.all.bin", "door.car_outlook.all.bin"};
    public static final String[] MODEL_DOORGOD_FILES_NEW_MD5 = {"659b83a52626596802554154ce637fac", "1b0f9c8e3673b834170fff139a0989d8", "8b83194c523af1f29c4affaccad3c1bc", "72ecd1b42e2d13a0de195656ad6cb37f"};
    public static final String[] MODEL_DOORGOD_FILES_MD5 = {"9e86f950c222c211eba1239b9380859a", "1b0f9c8e3673b834170fff139a0989d8", "8b83194c523af1f29c4affaccad3c1bc", "72ecd1b42e2d13a0de195656ad6cb37f"};
    /**
     * The WITHOUT_ATTACK list is this list without its first file, and its digest list is likewise
     * the full digest list without its first entry; attackEnabled chooses between them.
     */
    public static final String[] MODEL_DIFACE_FILES = {"sequerence-mobile-model-int8.all.bin", "quality.all.bin", "landmark.all.bin", "eye.all.bin", "eye_v2.all.bin", "light_detect.all.bin"};
    public static final String[] MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES = {"quality.all.bin", "landmark.all.bin", "eye.all.bin", "eye_v2.all.bin", "light_detect.all.bin"};
    public static final String[] MODEL_DIFACE_FILES_MD5 = {"6a71acf144effa056528a1645297ee3c", "c930e506ee274fd4dac8b70bdf7d4d8c", "9e07fdba6c2511586955da69492d1ccb", "ee32287b708f6eda86c06031029826bc", "075859841cf0a1b50dad8e4911db4fbd", "93ee10c478658d949b621469e015a00e"};
    public static final String[] MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES_MD5 = {"c930e506ee274fd4dac8b70bdf7d4d8c", "9e07fdba6c2511586955da69492d1ccb", "ee32287b708f6eda86c06031029826bc", "075859841cf0a1b50dad8e4911db4fbd", "93ee10c478658d949b621469e015a00e"};
    public static final String[] MODEL_CAR_FILES = {"dorvonix_detect_v2_fp16.all.bin", "dorvonix_quality_v2_int8.all.bin", "dorvonix_screen_v2_int8.all.bin"};
    public static final String[] MODEL_CAR_FILES_MD5 = {"0ca13e234aa4dc5dbf2d3180ac2e330c", "3256e8dd51798c503e0bca36cb0bf1b3", "a95083e41cd97e86cf3ff0ef3a13f0ff"};
    /**
     * Same as MODEL_CAR_FILES plus one extra fourth file, and the digest list below extends
     * MODEL_CAR_FILES_MD5 the same way.
     */
    public static final String[] MODEL_CAR_FILES_NEW =   {"dorvonix_detect_v2_fp16.all.bin", "dorvonix_quality_v2_int8.all.bin", "dorvonix_screen_v2_int8.all.bin", "model_0712.all.bin"};
    public static final String[] MODEL_CAR_FILES_NEW_MD5 = {"0ca13e234aa4dc5dbf2d3180ac2e330c", "3256e8dd51798c503e0bca36cb0bf1b3", "a95083e41cd97e86cf3ff0ef3a13f0ff", "14ee86d13bf3f2317622b431f9ed0d4d"};
    public static final String[] MODEL_BANKCARD_FILES = {"bank_card_detect_V1_1_fp16.all.bin"};
    public static final String[] MODEL_BANKCARD_FILES_MD5 = {"a4003f537bcfc574cf83750d502492f0"};
    /**
     * Mode codes compared with host.getMode(); for a value outside 0 to 6, prepareModelFiles logs
     * an error and selects no lists.
     */
    public static final int DETECT_TYPE_FACE = 0;
    public static final int DETECT_TYPE_GOD = 1;
    public static final int DETECT_TYPE_CAR = 2;
    public static final int DETECT_TYPE_BANKCARD = 3;
    public static final int DETECT_TYPE_INTL_GOD = 4;
    public static final int DETECT_TYPE_GOD_OLD = 5;
    public static final int DETECT_TYPE_CAR_NEW = 6;
    public static final String[] MODEL_INTL_DOORGOD_FILES = {"detect.all.bin", "intl_quality.all.bin"};
    public static final String[] MODEL_INTL_DOORGOD_FILES_MD5 = {"c926e7196486575a7650c8b9a3991110", "5d8e3e4d52c7ccda0c5e0adb22baef53"};
    /**
     * volatile keeps another thread from seeing a partly built engine through the double-checked
     * locking in getInstance.
     */
    public volatile static DetectorEngine instance;

    public ErrorCallback mErrorListener;
    public WaterMarkOptions host;
    public String mModelPath;
    public boolean mUseModelPath = false;
    /**
     * Set only after modelInitNew returns true and cleared in release; while it is true, initModel
     * reports success without loading anything.
     */
    public boolean isInitialized;
    /**
     * Set by prepareModelFiles and by checkModelFilesExist; read by verifyModelMd5 and the copy
     * loop.
     */
    public String[] mModelFiles;
    /**
     * Once true, later initSdk calls never enable fast malloc V2 again, even though each call
     * builds a new native object.
     */
    public boolean isFastMallocInit = false;
    public AlphaOnesdkNative sdk;
    /**
     * Expected digests for mModelFiles by index; only prepareModelFiles assigns it.
     */
    public String[] mModelFilesMdf;
    /**
     * 是否开启活体检测
     */
    public boolean attackEnabled = true;

    public static DetectorEngine getInstance() {
        if (instance == null) {
            synchronized (DetectorEngine.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an engine.
                if (instance == null) {
                    instance = new DetectorEngine();
                }
            }
        }
        return instance;
    }

    public String getModelPath() {
        return mModelPath;
    }


    /**
     * Returns 0 both when sdk is missing and when the native call throws, so those cases cannot be
     * told apart from a native result of 0.
     */
    public int livenessCheck(int clipWidth, int clipHeight, int rotAngle) {
        if (sdk == null) {
            return 0;
        }
        try {
            return sdk.livenessProcess(clipWidth, clipHeight, rotAngle);
        } catch (Throwable e) {
            reportError(e);
            return 0;
        }
    }


    public DetectResultBean detectHead(byte[] frameData, int width, int height, Rect clipRect, int rotAngle, String[] whitename, int flags) {
        if (sdk == null) {
            return null;
        }
        if (clipRect == null) {
            return null;
        }
        try {
            // The clip edges are passed as top, bottom, left, right, which is not the left, top,
            // right, bottom order that Rect uses.
            return sdk.imageDetect(frameData, width, height, clipRect.top, clipRect.bottom, clipRect.left, clipRect.right, rotAngle, whitename, flags);
        } catch (Throwable e) {
            reportError(e);
        }
        return null;
    }


    public DetectResultBean detectHead(byte[] frameData, int width, int height, String[] whitename, int flags) {
        if (sdk == null) {
            return null;
        }
        try {
            // All four clip edges and the rotation angle are passed as 0.
            return sdk.imageDetect(frameData, width, height, 0, 0, 0, 0, 0, whitename, flags);
        } catch (Throwable e) {
            reportError(e);
        }
        return null;
    }


    /**
     * 将 YUV 数据转换为 RGBA
     */
    public int yuvToRgb(byte[] data, int width, int height, byte[] size, int rUV, boolean shouldRotate) {
        if (sdk == null) {
            return 0;
        }
        try {
            // shouldRotate and rUV reach the native call in the opposite order from this method's
            // parameters.
            return sdk.yuv2rgba(data, width, height, size, shouldRotate, rUV);
        } catch (Throwable e) {
            reportError(e);
        }
        return 0;
    }

    /**
     * Replaces sdk with a new native object on every call. Fast malloc V2 is decided only on the
     * first call: initSdk(false) followed by initSdk(true) never enables it, because the first
     * call already set isFastMallocInit.
     */
    public final void initSdk(boolean enableV2) {
        sdk = new AlphaOnesdkNative();
        if (!isFastMallocInit) {
            isFastMallocInit = true;
            if (enableV2) {
                sdk.enableFastMallocV2();
            }
        }
    }

    public void setModelPath(String modelFilePath) {
        this.mModelPath = modelFilePath;
    }

    public boolean isUseModelPath() {
        return this.mUseModelPath;
    }

    public void setUseModelPath(boolean useModelPath) {
        this.mUseModelPath = useModelPath;
    }


    public WaterMarkOptions getHost() {
        return this.host;
    }

    public void setAttackEnabled(boolean enable) {
        this.attackEnabled = enable;
    }

    /**
     * A null callback is skipped, so callers may pass null to ignore the result.
     */
    public final void notifyResult(DetectCallback callback, int resultCode, String message) {
        if (callback != null) {
            callback.onResult(resultCode, message);
        }
    }

    /**
     * attach must run first, because host is needed for the mode and the context. Once
     * initialized, the method reports success again without loading the models a second time, and
     * a null callback is skipped on that branch too.
     */
    public void initModel(DetectCallback callback, int errorMode) {
        if (host == null) {
            throw new RuntimeException("preInit must be called firstly!!!");
        }
        // The branch is chosen by mUseModelPath when this runs, but in assets mode the file and
        // digest lists were chosen earlier, inside attach.
        if (!isInitialized) {
            if (mUseModelPath) {
                initModelFromPath(callback, errorMode);
            } else {
                initModelFromAssets(callback, errorMode);
            }
        } else {
            notifyResult(callback, DetectCallback.CODE_SUCCESS, "");
        }
    }

    /**
     * Uses the lists that prepareModelFiles picked during attach and recomputes each file's digest
     * before the native init. attackEnabled goes to the native call as 1 or 0. Any Throwable,
     * including one raised while reading files, is reported as CODE_FAILED with its message.
     */
    public final void initModelFromAssets(DetectCallback callback, int errorMode) {
        if (sdk == null) {
            notifyResult(callback, DetectCallback.CODE_FAILED, "so not loaded");
            return;
        }
        try {
            File modelDirFile = host.getContext().getDir(MODEL_FILES_DIR, Context.MODE_PRIVATE);
            LogUtils.recordMessage("dev", modelDirFile.getPath());
            if (verifyModelMd5(modelDirFile)) {
                if (sdk.modelInitNew(modelDirFile.getPath(), errorMode, attackEnabled ? 1 : 0)) {
                    isInitialized = true;
                    notifyResult(callback, DetectCallback.CODE_SUCCESS, "success");
                } else {
                    notifyResult(callback, DetectCallback.CODE_FAILED, "failed with modelInit");
                }
            } else {
                notifyResult(callback, DetectCallback.CODE_FAILED, "model files verify failed");
            }
        } catch (Throwable throwable) {
            notifyResult(callback, DetectCallback.CODE_FAILED, "failed with exception: " + throwable.getMessage());
        }
    }

    public final void initModelFromPath(DetectCallback callback, int errorMode) {
        if (sdk == null) {
            notifyResult(callback, DetectCallback.CODE_FAILED, "so not loaded");
            return;
        }
        try {
            // A null or empty mModelPath fails with the same "model files verify failed" message
            // as a missing file, without touching the file system.
            if (!TextUtils.isEmpty(mModelPath) && checkModelFilesExist(new File(mModelPath))) {
                if (sdk.modelInitNew(mModelPath, errorMode, attackEnabled ? 1 : 0)) {
                    isInitialized = true;
                    notifyResult(callback, DetectCallback.CODE_SUCCESS, "success");
                } else {
                    notifyResult(callback, DetectCallback.CODE_FAILED, "failed with modelInit");
                }
            } else {
                notifyResult(callback, DetectCallback.CODE_FAILED, "model files verify failed");
            }
        } catch (Throwable throwable) {
            notifyResult(callback, DetectCallback.CODE_FAILED, "failed with exception: " + throwable.getMessage());
        }
    }

    /**
     * This picks only the file list, not the digests, because the path branch only checks that
     * each file exists and is not empty. For a mode that no branch matches, whatever list was set
     * before is kept.
     */
    public final boolean checkModelFilesExist(File baseFolder) {
        if (host.getMode() == DETECT_TYPE_FACE) {
            if (attackEnabled) {
                mModelFiles = MODEL_DIFACE_FILES;
            } else {
                mModelFiles = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES;
            }
        } else if (host.getMode() == DETECT_TYPE_GOD) {
            mModelFiles = MODEL_DOORGOD_FILES_NEW;
        } else if (host.getMode() == DETECT_TYPE_CAR) {
            mModelFiles = MODEL_CAR_FILES;
        } else if (host.getMode() == DETECT_TYPE_GOD_OLD) {
            mModelFiles = MODEL_DOORGOD_FILES;
        } else if (host.getMode() == DETECT_TYPE_INTL_GOD){
            mModelFiles = MODEL_INTL_DOORGOD_FILES;
        } else if (host.getMode() == DETECT_TYPE_CAR_NEW) {
            mModelFiles = MODEL_CAR_FILES_NEW;
        } else if (host.getMode() == DETECT_TYPE_BANKCARD) {
            mModelFiles = MODEL_BANKCARD_FILES;
        }
        // The loop stops at the first entry that is missing, is a directory or has zero length.
        for (int i = 0; i < mModelFiles.length; i++) {
            String modelName = mModelFiles[i];
            File modelFile = new File(baseFolder, modelName);
            if (!(modelFile.isFile() && modelFile.length() > 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares digests index by index and stops at the first mismatch, logging both values.
     * mModelFilesMdf must be at least as long as mModelFiles.
     */
    public final boolean verifyModelMd5(File targetFolder) {
        for (int i = 0; i < mModelFiles.length; i++) {
            String modelName = mModelFiles[i];
            File modelFile = new File(targetFolder, modelName);
            String realMd5 = FileUtils2.md5(modelFile);
            String expectKey = mModelFilesMdf[i];
            if (!expectKey.equals(realMd5)) {
                LogUtils.logError("dev " + modelName + " failed, realMd5=" + realMd5 + ", expectedMd5=" + expectKey);
                return false;
            }
        }
        return true;
    }


    /**
     * This also stores the context globally in NativeLoader. When mUseModelPath is false, model
     * files are copied out of assets here, so setUseModelPath must be called before attach to take
     * effect.
     */
    public void attach(WaterMarkOptions options) {
        host = options;
        NativeLoader.sContext = options.getContext();
        if (!mUseModelPath) {
            prepareModelFiles();
        }
    }

    public void setErrorListener(ErrorCallback listener) {
        mErrorListener = listener;
    }


    /**
     * Unlike the detection calls, this and the other conversion methods below catch nothing, so a
     * native exception reaches the caller.
     */
    public void rotateNV21(byte[] input, int inWidth, int inHeight, byte[] output, int angle) {
        if (sdk == null) {
            return;
        }
        sdk.rotateNV21(input, inWidth, inHeight, output, angle);
    }


    /**
     * Output must be sized by the caller; an NV21 frame of w by h pixels takes w*h*3/2 bytes, e.g.
     * 640 by 480 gives 460800.
     */
    public void resizeNv21(byte[] input, int inWidth, int inHeight, byte[] output, int outWidth, int outHeight) {
        if (sdk == null) {
            return;
        }
        sdk.resizeNV21(input, inWidth, inHeight, output, outWidth, outHeight);
    }

    /**
     * Prints the stack trace and then forwards the throwable to mErrorListener when one is set.
     * livenessCheck, both detectHead methods and yuvToRgb report through here.
     */
    public void reportError(Throwable throwable) {
        throwable.printStackTrace();
        if (mErrorListener != null) {
            mErrorListener.onError(throwable);
        }
    }


    public void setRandomParams(boolean enable, float scale, float translate, float pitch) {
        if (sdk == null) {
            return;
        }
        // Any Throwable from the native call is ignored here and is not passed to reportError.
        try {
            sdk.setRandomParams(enable, scale, translate, pitch);
        } catch (Throwable e) {
        }
    }


    public void setColorParams(boolean enable, float proteption, float saturation, float valp, float roundness) {
        if (sdk == null) {
            return;
        }
        // Same as setRandomParams: failures are ignored and not reported.
        try {
            sdk.setColorParams(enable, proteption, saturation, valp, roundness);
        } catch (Throwable e) {
        }
    }

    /**
     * Models are unloaded only if they were loaded. host is always cleared, so initModel throws
     * until attach runs again. sdk is kept, so a later ensureInitSo succeeds at once without
     * reloading the library.
     */
    public void release() {
        if (isInitialized) {
            if (sdk != null) {
                sdk.modelUnInit();
            }
            isInitialized = false;
        }
        host = null;
    }

    /**
     * Deletes any existing copy and creates an empty file before copying. It returns false if the
     * delete or the create fails, and true only when the copy reports more than 0 bytes, so an
     * empty asset gives false. Copy errors are logged, not thrown. Both streams are closed in
     * finally, and a failed copy leaves an empty or partial file that later fails the digest
     * check.
     */
    public final boolean releaseAsset(Context context, File targetFolder, String assetFile) throws Throwable {
        InputStream input = null;
        FileOutputStream output = null;
        boolean result = false;
        File outFile = new File(targetFolder, assetFile);
        if (outFile.exists()) {
            if (!outFile.delete()) {
                return false;
            }
        }
        if (!outFile.createNewFile()) {
            return false;
        }
        try {
            input = context.getAssets().open(assetFile);
            output = new FileOutputStream(outFile);
            result = StreamUtils.copy(input, output) > 0;
        } catch (Throwable throwable) {
            LogUtils.logError("copy from assets error, msg=" + throwable.getMessage());
        } finally {
            StreamUtils.closeQuietly(input);
            StreamUtils.closeQuietly(output);
        }
        return result;
    }

    /**
     * loadCallback must not be null. If sdk already exists, onSuccess fires right away; otherwise
     * isRemoteLoad picks the remote or the local loader.
     */
    public void ensureInitSo(Context context, LoadCallback loadCallback) {
        if (sdk != null) {
            loadCallback.onSuccess();
            return;
        }
        if (loadCallback.isRemoteLoad()) {
            loadSoAsync(loadCallback);
        } else {
            loadSoLocal(context, loadCallback);
        }
    }

    /**
     * Static entry point used from the anonymous callback in loadSoAsync to build sdk on the
     * engine.
     */
    public static void createSdk(DetectorEngine engine, boolean fastMallocV2) {
        engine.initSdk(fastMallocV2);
    }

    /**
     * loadNativeLibrary returns null on success, so an empty result means the library is loaded
     * and sdk can be built.
     */
    public final void loadSoLocal(Context context, LoadCallback loadCallback) {
        String errorInfo = loadNativeLibrary(context, SO_NAME);
        if (TextUtils.isEmpty(errorInfo)) {
            initSdk(loadCallback.isFastMallocEnabled());
            loadCallback.onSuccess();
        } else {
            loadCallback.onFailure(errorInfo);
        }
    }

    /**
     * Tries System.loadLibrary by name first, then System.load with the absolute path under
     * nativeLibraryDir. It returns null as soon as either works; otherwise it returns a text that
     * starts with "loadLibrary()" and records each failed step.
     */
    public final String loadNativeLibrary(Context context, String libName) {
        StringBuilder output = new StringBuilder();
        output.append("loadLibrary()");
        try {
            System.loadLibrary(libName);
            return null;
        } catch (Throwable e) {
            output.append(", System.loadLibrary:");
            output.append(e);
        }

        try {
            final String soDirPath = context.getApplicationInfo().nativeLibraryDir;
            if (!TextUtils.isEmpty(soDirPath)) {
                final String fullPath = soDirPath + File.separator + "lib" + libName + ".so";
                File soFile = new File(fullPath);
                if (soFile.exists()) {
                    System.load(fullPath);
                    return null;
                }
                output.append(", file not exists:");
                output.append(soFile.getAbsolutePath());
            } else {
                output.append(", context.getApplicationInfo().nativeLibraryDir=");
                output.append(soDirPath);
            }
        } catch (Throwable e) {
            output.append(", System.load:");
            output.append(e);
        }

        return output.toString();
    }

    /**
     * sdk is created only inside the loader's success callback, so it stays null until that
     * callback runs. A failure thrown at once and a failure reported later both reach onFailure
     * with the same prefix.
     */
    public final void loadSoAsync(LoadCallback loadCallback) {
        try {
            SoLoader.loadLibrary(SO_NAME, new com.didi.tools.ultron.loader.LoadCallback() {
                @Override
                public void onSuccess() {
                    createSdk(DetectorEngine.this, loadCallback.isFastMallocEnabled());
                    loadCallback.onSuccess();
                }

                @Override
                public void onFailure(@NonNull Throwable throwable) {
                    loadCallback.onFailure("SoLoader.loadLibraryRemoteAsync:" + throwable);
                }
            });
        } catch (Throwable e) {
            loadCallback.onFailure("SoLoader.loadLibraryRemoteAsync:" + e);
        }
    }

    /**
     * attackEnabled is read here to pick the face lists, so setAttackEnabled must come before
     * attach to affect which files are copied. For an unknown mode, the method returns after
     * logging and keeps whatever lists were set before.
     */
    public final void prepareModelFiles() {
        if (host == null) {
            throw new RuntimeException("preInit must be called firstly!!!");
        }
        if (host.getMode() == DETECT_TYPE_GOD) {
            mModelFiles = MODEL_DOORGOD_FILES_NEW;
            mModelFilesMdf = MODEL_DOORGOD_FILES_NEW_MD5;
        } else if (host.getMode() == DETECT_TYPE_CAR) {
            mModelFiles = MODEL_CAR_FILES;
            mModelFilesMdf = MODEL_CAR_FILES_MD5;
        } else if (host.getMode() == DETECT_TYPE_FACE) {
            if (attackEnabled) {
                mModelFiles = MODEL_DIFACE_FILES;
                mModelFilesMdf = MODEL_DIFACE_FILES_MD5;
            } else {
                mModelFiles = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES;
                mModelFilesMdf = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES_MD5;
            }
        } else if (host.getMode() == DETECT_TYPE_BANKCARD) {
            mModelFiles = MODEL_BANKCARD_FILES;
            mModelFilesMdf = MODEL_BANKCARD_FILES_MD5;
        } else if (host.getMode() == DETECT_TYPE_GOD_OLD) {
            mModelFiles = MODEL_DOORGOD_FILES;
            mModelFilesMdf = MODEL_DOORGOD_FILES_MD5;
        } else  if (host.getMode() == DETECT_TYPE_INTL_GOD){
            mModelFiles = MODEL_INTL_DOORGOD_FILES;
            mModelFilesMdf = MODEL_INTL_DOORGOD_FILES_MD5;
        } else if (host.getMode() == DETECT_TYPE_CAR_NEW) {
            mModelFiles = MODEL_CAR_FILES_NEW;
            mModelFilesMdf = MODEL_CAR_FILES_NEW_MD5;
        } else {
            LogUtils.logError("参数异常");
            return;
        }
        Context context = host.getContext();
        File targetFolderFile = context.getDir(MODEL_FILES_DIR, Context.MODE_PRIVATE);
        try {
            // A file is copied only when it is missing or its digest differs. The result of
            // releaseAsset is not checked, and an exception ends the loop for the remaining files
            // and is only logged.
            for (int i = 0; i < mModelFiles.length; i++) {
                String modelName = mModelFiles[i];
                File modelFile = new File(targetFolderFile, modelName);
                // realMd5 holds the table digest for this file, not a digest computed from disk.
                String realMd5 = (mModelFilesMdf[i]);
                if (needsModelUpdate(modelFile, realMd5)) {
                    LogUtils.logDefault("start release " + modelName + " to " + targetFolderFile);
                    releaseAsset(host.getContext(), targetFolderFile, modelName);
                    LogUtils.logDefault("release " + modelName + " done.");
                }
            }
        } catch (Throwable throwable) {
            LogUtils.logError(throwable.getMessage());
        }
    }

    /**
     * Returns true when the file is missing or its computed digest differs from realMd5. The
     * digest is computed once for the log line and again for the comparison.
     */
    public final boolean needsModelUpdate(File modelFile, String realMd5) {
        boolean hasError = false;
        LogUtils.recordMessage("dev", "model " + " MD5 " + FileUtils2.md5(modelFile));
        if (!modelFile.exists()) {
            hasError = true;
        } else {
            if (!realMd5.equals(FileUtils2.md5(modelFile))) {
                hasError = true;
            }
        }
        return hasError;
    }

    /**
     * initModel sends CODE_SUCCESS with "" when the models are already loaded and with "success"
     * after a fresh load; each failure path sends CODE_FAILED with a text naming the step that
     * failed.
     */
    public interface DetectCallback {
        int CODE_SUCCESS = 100000;
        int CODE_FAILED = 100001;

        void onResult(int resultCode, String errorMsg);
    }


    /**
     * Returns 1 when sdk is missing, -1 when the native call throws, and otherwise the native
     * result.
     */
    public int setFaceQuality(boolean enable, boolean isEval) {
        if (sdk == null) {
            return 1;
        }
        try {
            return sdk.setNewFaceQ(enable, isEval);
        } catch (Throwable e) {
        }
        return -1;
    }

    public int setFaceQualityThresholds(boolean enable, float eye_open,
                                         float eye_close, float eye_question,
                                         float mouth_open,  float mouth_close,
                                         float mouth_mask,  float mask_exist,
                                         float yes,         float no,
                                         float pitch,       float yaw) {
        // Returns 1 both when sdk is missing and when the native call throws. All twelve arguments
        // are passed through in the same order.
        if (sdk == null) {
            return 1;
        }
        try {
            return sdk.setNewFaceQThresh(enable, eye_open, eye_close,
               eye_question,mouth_open,  mouth_close,
                              mouth_mask,   mask_exist,
                    yes,   no,
                pitch,     yaw);
        } catch (Throwable e) {
        }
        return 1;
    }

    /**
     * Input is RGBA at 4 bytes per pixel, e.g. 640 by 480 gives 1228800 bytes.
     */
    public void resizeRgbaToNv21AndScale(byte[] input, int inWidth, int inHeight, byte[] output, int outWidth, int outHeight) {
        if (sdk == null) {
            return;
        }
        sdk.RGBAtoNV21AndScale(input, inWidth, inHeight, output, outWidth, outHeight);
    }

    public void rgbaToNv21AndRotateAndScale(byte[] input, int inWidth, int inHeight, byte[] output, int rotationAngle, int outWidth, int outHeight) {
        if (sdk == null) {
            return;
        }
        sdk.RGBAtoNV21AndRotateAndScale(input, inWidth, inHeight, output, rotationAngle, outWidth, outHeight);
    }

    public void mirrorNv21(byte[] input, int inWidth, int inHeight, byte[] output) {
        if (sdk == null) {
            return;
        }
        sdk.mirrorNV21(input, inWidth, inHeight, output);
    }

    /**
     * Returns null when sdk is missing; otherwise returns the array that the native call gives
     * back.
     */
    public byte[] rgbaToNv21(byte[] input, int width, int height) {
        if (sdk == null) {
            return null;
        }
        return sdk.convertRGBAtoNV21(input, width, height);
    }

    /**
     * NV12 stores the same bytes as NV21 with U and V swapped in the interleaved chroma plane, so
     * output has the same size as input.
     */
    public void convertNv21ToNv12(byte[] input, int width, int height, byte[] output) {
        if (sdk == null) {
            return;
        }
        sdk.convertNV21ToNV12(input, width, height, output);
    }

    public void rgbaToNv21Into(byte[] rgbaData, int width, int height, byte[] nv21Out) {
        if (sdk == null) {
            return;
        }
        sdk.rgbaToNV21(rgbaData, width, height, nv21Out);
    }



    /**
     * isRemoteLoad picks the loading path and isFastMallocEnabled is read when sdk is created.
     * onSuccess also fires when sdk already exists.
     */
    public interface LoadCallback {
        boolean isRemoteLoad();

        boolean isFastMallocEnabled();

        void onSuccess();

        void onFailure(String msg);
    }
}
