/*
 * Loads a watermark model into a native engine and then adds watermarks to image buffers through
 * it. init chooses the model directory: either the path DetectorEngine reports, or the app's
 * private dfalpha_models directory. It refreshes the model from the app assets when the file is
 * missing or its MD5 differs from the expected hash, then initializes the engine. The initialized
 * flag skips repeat setup until release clears it, so a later init reloads the model.
 */
package jz;

import android.content.Context;

import com.didichuxing.alphaonesdk.AlphaOnesdkNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kz.FileUtils2;
import kz.LogUtils;
import kz.StreamUtils;

/**
 * 水印图manager，实现水印图的初始化，addWaterMark等操作
 */
public class WaterMarkManager {
    public static volatile WaterMarkManager instance;
    /**
     * The same name is used for the asset and for the copied file.
     */
    public final String modelFileName = "didimark.bin";
    public final String modelMd5 = "e29e1b7989cddc7ea867b5c7261d67d7";
    public boolean initialized;
    public AlphaOnesdkNative engine;

    public WaterMarkManager() {
        this.engine = new AlphaOnesdkNative();
    }

    /**
     * Returns false only when the asset copy fails. A failed native init or an exception is logged
     * and still returns true, with initialized left false so the next call tries again.
     */
    public boolean init(Context context) {
        if (DetectorEngine.getInstance().isUseModelPath()) {
            return initFromModelDir(context);
        }
        if (!initialized) {
            try {
                File modelDirectory = context.getDir("dfalpha_models", Context.MODE_PRIVATE);
                if (needsModelUpdate(new File(modelDirectory, modelFileName), modelMd5)) {
                    boolean isOK = copyModelFromAssets(context, modelDirectory, modelFileName);
                    if (!isOK) {
                        return false;
                    }
                }
                LogUtils.recordMessage("watermark", modelDirectory.getPath());
                boolean isSuc = engine.initWaterMark(new File(modelDirectory, modelFileName).getPath());
                if (isSuc) {
                    initialized = true;
                } else {
                    LogUtils.recordWithTag("watermark", "init water mark fail");
                    return true;
                }
            } catch (Exception exception) {
                LogUtils.recordWithTag("watermark", "init water mark fail: " + exception);
                return true;
            }
        }
        return true;
    }

    /**
     * Uninitializes the engine whether or not init succeeded, then lets the next init reload the
     * model.
     */
    public void release() {
        this.engine.unInitWaterMark();
        initialized = false;
    }

    /**
     * Replaces the file. An existing copy that cannot be deleted, or a file that cannot be
     * created, returns false. Errors from createNewFile propagate, while failures opening or
     * copying the asset are logged and return false.
     */
    public final boolean copyModelFromAssets(Context context, File dstPath, String name) throws Exception {
        boolean result = false;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        File file = new File(dstPath, name);
        if (file.exists() && !file.delete()) {
            return false;
        }
        if (!file.createNewFile()) {
            return false;
        }

        try {
            inputStream = context.getAssets().open(name);
            outputStream = new FileOutputStream(file);
            // An empty asset counts as failure because zero bytes were copied.
            result = StreamUtils.copySize(inputStream, outputStream) > 0;
        } catch (Exception e) {
            LogUtils.logDefault("copy from assets error, msg=" + e.getMessage());
        } finally {
            // Both streams are closed in finally, so a failed copy does not leave the file open.
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outputStream);
        }

        return result;
    }

    /**
     * Same flow as init, but reads and writes the model in DetectorEngine's model path, with the
     * same return rules.
     */
    public final boolean initFromModelDir(Context context) {
        if (!initialized) {
            try {
                if (needsModelUpdate(new File(DetectorEngine.getInstance().getModelPath(), modelFileName), modelMd5)) {
                    boolean isOK = copyModelFromAssets(context, new File(DetectorEngine.getInstance().getModelPath()), modelFileName);
                    if (!isOK) {
                        return false;
                    }
                }
                boolean isSuc = engine.initWaterMark(new File(DetectorEngine.getInstance().getModelPath(), modelFileName).getPath());
                if (isSuc) {
                    initialized = true;
                } else {
                    LogUtils.recordWithTag("watermark", "init water mark fail");
                    return true;
                }
            } catch (Exception exception) {
                LogUtils.recordWithTag("watermark", "init water mark fail: " + exception);
                return true;
            }
        }
        return true;
    }

    /**
     * 添加水印, 出现异常时返回0
     */
    public int addWaterMark(byte[] srcPic, int srcLen, int srcSize, byte[] markedPic, int markedSize) {
        int result = 0;
        try {
            // Any Throwable from the native call, errors included, is caught and turned into a
            // result of 0.
            result = engine.addWaterMark(srcPic, srcLen, srcSize, markedPic, markedSize);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    public final boolean needsModelUpdate(File modelFile, String modelMD5) {
        String md5 = FileUtils2.md5(modelFile);
        LogUtils.recordMessage("watermark", "model  MD5 " + md5);
        // True when the file is absent or its MD5 differs from the expected value.
        return !modelFile.exists() || !(modelMD5).equals(FileUtils2.md5(modelFile));
    }
}
