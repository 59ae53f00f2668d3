/*
 * Sets up speaker verification once per instance. It resolves the model file path, reads an
 * acceptance threshold from an experiment toggle (0.35 when unset), and passes both to the native
 * engine. Each outcome is reported through ErrorReporter and returned as one of the integer codes
 * below. The initialized flag is the only state. It is set only after native setup succeeds, and
 * unInit clears just the flag, so a later initVoiceprint call runs setup again.
 */
package com.weltetor.didispeech.init.voiceprint;

import android.content.Context;

import com.weltetor.didispeech.client.ErrorReporter;
import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.didispeech.init.KwsEngineJni;

import java.io.File;

import common.AppLogger;
import pg0.ApolloToggles;

public class VoiceprintInitImpl implements VoiceprintInit {

    public static final String TAG = "VoiceprintInitImpl";

    /**
     * Model file name
     */
    public static final String MODEL_FILE_NAME = "voiceprint.mnn";

    /**
     * Embedding file name
     */
    public static final String EMBEDDING_FILE_NAME = "voiceprint_embedding.dat";

    /**
     * Initialization success
     */
    public static final int CODE_SUCCESS = 1;

    /**
     * Already initialized
     */
    public static final int ALREADY_INITIALIZED = 2;

    /**
     * Model file does not exist
     */
    public static final int ERROR_NO_MODEL_PATH = -3001;

    /**
     * Initialization failed
     */
    public static final int ERROR_INIT_FAILED = -3002;

    /**
     * Exception occurred
     */
    public static final int ERROR_EXCEPTION = -3003;

    /**
     * Whether initialized
     */
    public boolean initialized = false;

    /**
     * Check if voiceprint embedding file exists
     *
     * @param context Context
     * @return true if file exists, false otherwise
     */
    public final boolean hasEmbeddingFile(Context context) {
        // Looks only in the app's internal files directory. Any exception, such as one from a null
        // context, yields false instead of propagating.
        try {
            File assistantDir = context.getFilesDir();
            File embeddingFile = new File(assistantDir, EMBEDDING_FILE_NAME);
            return embeddingFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public VoiceprintInitImpl() {
    }

    @Override
    public int initVoiceprint(Context context) {
        // A repeat call returns 2 without calling the native engine, but it still sends a report.
        if (initialized) {
            ErrorReporter.report(ALREADY_INITIALIZED, "init voiceprint already init", "Voiceprint already initialized");
            return ALREADY_INITIALIZED;
        }

        try {
            // Get model file path
            String modelPath = FileUtils.getModelPath(context, MODEL_FILE_NAME);

            // A null path means no model was found, so the engine is never called and the flag
            // stays false.
            if (modelPath == null) {
                ErrorReporter.report(ERROR_NO_MODEL_PATH, "init voiceprint fail", "no model file path");
                return ERROR_NO_MODEL_PATH;
            }

            // Get threshold from Apollo
            double threshold = ApolloToggles.getExperimentValue(
                    "Android_assistant_voiceprint_threshold",
                    "threshold",
                    0.35
            ).doubleValue();

            AppLogger.debug(TAG + " apollo threshold=" + threshold);

            // Initialize voiceprint with threshold setting
            boolean result = KwsEngineJni.getInstance().safeInitializeSpeakerVerification(modelPath, threshold);

            // Only a true result marks this instance initialized. On false the flag stays unset,
            // so a later call retries the whole setup.
            if (result) {
                initialized = true;
                ErrorReporter.report(CODE_SUCCESS, "init voiceprint suc", "init voiceprint suc");
                new StringBuilder().append("Voiceprint verification initialized successfully with model: ")
                        .append(modelPath);
                return CODE_SUCCESS;
            } else {
                ErrorReporter.report(ERROR_INIT_FAILED, "init voiceprint fail", "Failed to initialize voiceprint verification");
                return ERROR_INIT_FAILED;
            }

        } catch (Exception e) {
            // Any exception from the path lookup, the toggle read or the native call maps to
            // -3003, reported with the exception message. The initialized flag is left unchanged.
            ErrorReporter.report(ERROR_EXCEPTION, "init voiceprint fail", e.getMessage());
            return ERROR_EXCEPTION;
        }
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public void unInit() {
        // Clears only the flag and releases nothing in the native engine here, so the next
        // initVoiceprint call initializes the engine again.
        initialized = false;
    }
}
