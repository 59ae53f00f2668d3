/*
 * Brings the keyword engine up once per instance. It first asks ResManagerUtil whether the model
 * still has to be downloaded, and if so starts that download and returns ERROR_NEED_DOWNLOAD.
 * Otherwise it resolves the keywords.mnn path, initializes the shared KwsEngineJni with the
 * wake-word ids and applies a keyword threshold taken from a remote experiment value. Each outcome
 * is both returned as an int code and sent to ErrorReporter. The initialized flag is per instance
 * and unInit only clears it, so a later initKeyWords calls KwsEngineJni.init again, which returns
 * true at once if the native engine is still up.
 */
package com.weltetor.didispeech.init.keywords;

import android.content.Context;
import android.text.TextUtils;

import com.weltetor.didispeech.client.ErrorReporter;
import com.weltetor.didispeech.init.KwsEngineJni;
import com.weltetor.didispeech.remote.ResManagerUtil;

import common.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import pg0.ApolloToggles;

/**
 * Tracks initialization state for the keyword engine. Codes are returned to callers and also sent
 * to ErrorReporter.
 */
public class KeywordsInitImpl implements KeywordsInit {
    
    public static final String TAG = "KeywordsInitImpl";

    // 初始化状态 (false: 未初始化, true: 已初始化)
    public boolean initialized;

    /**
     * SUCCESS is positive and every error code is negative, from -2000 to -2003, so a sign check
     * is enough to tell failure from success.
     */
    public static final int SUCCESS = 1;
    public static final int ERROR_MODEL_PATH = -2001;
    public static final int ERROR_ENGINE_INIT = -2002;
    public static final int ERROR_EXCEPTION = -2003;

    public static final int ERROR_NEED_DOWNLOAD = -2000;

    public static final String ASSETS_COPY_TAG = "AssetsCopyUtil";

    // 默认关键词列表
    public static final ArrayList<Integer> DEFAULT_KEYWORDS = new ArrayList<>();

    static {
        // Filled once when the class loads. initKeyWords(Context) falls back to this list, and so
        // does a null or empty keyWords argument.
        DEFAULT_KEYWORDS.add(1462);
        DEFAULT_KEYWORDS.add(1020);
        DEFAULT_KEYWORDS.add(1462);
        DEFAULT_KEYWORDS.add(1020);
    }

    /**
     * 获取模型路径，优先使用远程模型，其次使用本地文件
     */
    public final String resolveModelPath(Context context, String modelName) {
        // A non-null path from ResManagerUtil is used even when a local file also exists; the
        // files directory is checked only when that path is null, and null is returned when
        // neither is available.
        String remoteModelPath = ResManagerUtil.getModelPath(context, modelName);
        if (remoteModelPath != null) {
            return remoteModelPath;
        }
        
        // 如果远程模型不可用，检查是否有本地文件
        File cachedModel = new File(context.getFilesDir(), modelName);
        if (cachedModel.exists()) {
            return cachedModel.getAbsolutePath();
        }
        
        return null;
    }

    /**
     * 从assets复制模型文件到应用内部目录
     * 
     * @param context   应用上下文
     * @param assetPath assets中的文件路径
     * @return 复制后的文件路径，失败返回null
     */
    public static String copyAssetsToFilesDir(Context context, String assetPath) {
        // Only the last path segment is kept, so "models/keywords.mnn" is copied to
        // filesDir/keywords.mnn, and assets with the same file name in different folders share one
        // destination.
        File file = new File(assetPath);
        String fileName = file.getName();

        // 目标文件路径
        File destFile = new File(context.getFilesDir(), fileName);

        // 如果文件已存在，直接返回路径
        if (destFile.exists()) {
            // An existing file is returned as it is, without comparing its size or contents with
            // the asset.
            return destFile.getAbsolutePath();
        }

        // 从assets复制到应用内部存储
        try (InputStream is = context.getAssets().open(assetPath);
                OutputStream os = new FileOutputStream(destFile)) {

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, and the > 0 test stops the loop on that as well.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            return destFile.getAbsolutePath();
        } catch (IOException e) {
            // On IOException the partly written destFile is removed so that the exists() check
            // above does not return it on the next call.
            destFile.delete();
            return null;
        }
    }

    @Override
    public int initKeyWords(Context context) {
        return initKeyWords(context, DEFAULT_KEYWORDS);
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public void unInit() {
        // Only this object's flag is cleared; the shared KwsEngineJni is not destroyed.
        initialized = false;
    }

    @Override
    public int initKeyWords(Context context, List<Integer> keyWords) {
        // Repeat calls still report success to ErrorReporter with code 1.
        if (initialized) {
            AppLogger.debug("KeywordsInit already initialized");
            ErrorReporter.report(1, "init keywords suc", "KeywordsInit already initialized");
            return SUCCESS;
        }

        try {
            // 检查是否需要下载
            if (ResManagerUtil.willTriggerDownload(context)) {
                AppLogger.debug("Keywords model needs download, starting background download");
                ErrorReporter.report(ERROR_NEED_DOWNLOAD, "init keywords need download", "starting background download");
                ResManagerUtil.startDownloadAsync(context);
                return ERROR_NEED_DOWNLOAD;
            }

            // 获取唤醒词模型路径
            String keywordsModelPath = ResManagerUtil.getModelPath(context, "keywords.mnn");
            AppLogger.debug("Keywords model path: " + keywordsModelPath);

            // 验证模型路径
            if (TextUtils.isEmpty(keywordsModelPath)) {
                AppLogger.error("Failed to get keywords model path");
                ErrorReporter.report(ERROR_MODEL_PATH, "init keywords fail", "Failed to get keywords model path");
                return ERROR_MODEL_PATH;
            }

            List<Integer> finalKeyWords;

            if (keyWords == null || keyWords.isEmpty()) {
                finalKeyWords = DEFAULT_KEYWORDS;
            } else {
                finalKeyWords = keyWords;
            }

            // A new ArrayList is passed, so the engine receives its own list rather than the
            // caller's list or DEFAULT_KEYWORDS itself.
            boolean success = KwsEngineJni.getInstance().init(keywordsModelPath, new ArrayList<>(finalKeyWords));
            if (success) {
                // Set before the threshold is read and applied; if either step throws, the catch
                // returns ERROR_EXCEPTION while isInit() already reports true.
                initialized = true;
                
                // 设置唤醒词检测阈值，从远程配置获取，默认0.55
                float keywordThreshold = ApolloToggles.getExperimentValue(
                    "Android_assistant_voiceprint_threshold", 
                    "keywords_threshold", 
                    0.55f
                ).floatValue();
                KwsEngineJni.getInstance().setKeywordThreshold(keywordThreshold);

                AppLogger.debug("KeywordsInit success");
                ErrorReporter.report(1, "init keywords suc", "KeywordsInit success");
                return SUCCESS;
            } else {
                AppLogger.error("KeywordsInit failed: engine init returned false");
                ErrorReporter.report(ERROR_ENGINE_INIT, "init keywords fail", "KeywordsInit failed: engine init returned false");
                return ERROR_ENGINE_INIT;
            }
        } catch (Exception e) {
            // Only Exception is caught here, so an Error thrown inside the try block propagates to
            // the caller.
            AppLogger.error("KeywordsInit exception: " + e.getMessage());
            ErrorReporter.report(ERROR_EXCEPTION, "init keywords fail", "KeywordsInit exception: " + e.getMessage());
            return ERROR_EXCEPTION;
        }
    }

}
