/*
 * Contract for a speech synthesis engine: lifecycle calls taking a long reference, parameter
 * setting, text synthesis, audio delivery through a DataListener, and model metadata queries.
 */
package mx;

import java.io.UnsupportedEncodingException;

public interface TtsEngine {

    String getEncodeFormat();

    String getModelType();

    int checkModelMd5(String engineKey);

    int convertErrorCode(int timbre);

    int initEngine(String resourcePath, String config, String name, long[] collection, String license);

    int doMainUninit(long reference);

    int initMain(String config, long reference);

    /**
     * Declared to throw because implementations may encode text with a named charset.
     */
    int synthesize(long reference, String text, int sampleRateInHz) throws UnsupportedEncodingException;

    int ttsEngineUninit(long reference);

    int setParam(long reference, int paramId, long param);

    int getSampleRate();

    void setDataListener(DataListener listener);

    String getVersion();

    String getModelConfig(String modelType);

    int refresh(long reference, String historicalRecords, String mResourcePath);
}
