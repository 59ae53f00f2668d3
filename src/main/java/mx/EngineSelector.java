/*
 * Routes every TtsEngine call to whichever engine currentEngine holds, which starts as an
 * HtsEngine also kept in htsEngine. Each method first calls selectEngine, which logs a label for
 * the operation alongside the current engine and returns it. The method then forwards its
 * arguments unchanged and returns the engine's result. One shared instance is available through
 * getInstance.
 */
package mx;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.UnsupportedEncodingException;

public class EngineSelector implements TtsEngine {

    public TtsEngine htsEngine;
    /**
     * Volatile so that a reassignment by one thread is seen by the next selectEngine call on any
     * thread; the chained assignment makes both fields point to the same HtsEngine object.
     */
    public volatile TtsEngine currentEngine = htsEngine = new HtsEngine();

    /**
     * Holder idiom: INSTANCE is built when Holder is first touched, which happens on the first
     * getInstance call, and class initialization guarantees it is built once.
     */
    public static class Holder {
        public static final EngineSelector INSTANCE = new EngineSelector();
    }

    /**
     * Public, so callers can still create separate selectors, each with its own new HtsEngine,
     * apart from the shared instance.
     */
    public EngineSelector() {
    }

    public static EngineSelector getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public String getVersion() {
        TtsEngine engine = selectEngine("getVersion");
        return engine.getVersion();
    }

    @Override
    public void setDataListener(DataListener listener) {
        TtsEngine engine = selectEngine("setOnNewDataListener");
        engine.setDataListener(listener);
    }

    /**
     * 切模型调用
     */
    public boolean checkModelType(String modelType) {
        boolean result = false;
        SpeechLogger.logD("embedded engine modelType:"+modelType+", last modelType:"+currentEngine.getModelType());
        return result;
    }

    @Override
    public int setParam(long uParam1, int uParam2, long uParam3) {
        TtsEngine engine = selectEngine("ddTTSSetParam");
        return engine.setParam(uParam1, uParam2, uParam3);
    }

    @Override
    public int initMain(String resPath, long cloudParam) {
        TtsEngine engine = selectEngine("ddDoMaininit");
        return engine.initMain(resPath, cloudParam);
    }

    @Override
    public int getSampleRate() {
        TtsEngine engine = selectEngine("getSampleRateInHz");
        return engine.getSampleRate();
    }

    @Override
    public int checkModelMd5(String engineCode) {
        TtsEngine engine = selectEngine("checkModelMd5");
        return engine.checkModelMd5(engineCode);
    }

    @Override
    public int initEngine(String resFullName, String engineCode, String modelType, long[] initTime,String key) {
        TtsEngine engine = selectEngine("ddTTSEngineInitConfig");
        return engine.initEngine(resFullName, engineCode, modelType, initTime, key);
    }
    /**
     * Reads currentEngine once per call, so a method forwards to the engine present at that moment
     * even if the field changes before the forwarded call returns; the label is only used in the
     * log line.
     */
    public final TtsEngine selectEngine(String methodName) {
        SpeechLogger.logD(methodName +" --> current embedded engine:"+currentEngine);
        return currentEngine;
    }

    @Override
    public int ttsEngineUninit(long mEmbeddedSpchDataPtr) {
        TtsEngine engine = selectEngine("ddTTSEngineUninit");
        return engine.ttsEngineUninit(mEmbeddedSpchDataPtr);
    }

    @Override
    public int doMainUninit(long mEmbeddedSpchDataPtr) {
        TtsEngine engine = selectEngine("ddDoMainUninit");
        return engine.doMainUninit(mEmbeddedSpchDataPtr);
    }

    @Override
    public int synthesize(long mEmbeddedSpchDataPtr, String content, int SynthesisText) throws UnsupportedEncodingException {
        TtsEngine engine = selectEngine("ddTTSSynthesis");
        return engine.synthesize(mEmbeddedSpchDataPtr, content, SynthesisText);
    }

    @Override
    public String getModelType() {
        TtsEngine engine = selectEngine("getModelType");
        return engine.getModelType();
    }

    @Override
    public String getEncodeFormat() {
        TtsEngine engine = selectEngine("getEncodeFormat");
        return engine.getEncodeFormat();
    }

    @Override
    public String getModelConfig(String modelType) {
        TtsEngine engine = selectEngine("getModelConfig");
        return engine.getModelConfig(modelType);
    }

    @Override
    public int convertErrorCode(int errorCode) {
        TtsEngine engine = selectEngine("convertEngineErrorToSDKError");
        return engine.convertErrorCode(errorCode);
    }

    @Override
    public int refresh(long reference, String historicalRecords, String mResourcePath) {
        TtsEngine engine = selectEngine("refresh");
        return engine.refresh(reference, historicalRecords, mResourcePath);
    }
}
