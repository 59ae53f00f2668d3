/*
 * Implements TtsEngine by forwarding each call to static methods of EmbeddedSynthesizerEngine,
 * adapting arguments where that API needs bytes: synthesis text is encoded in GBK, and init paths
 * are turned into zero-terminated byte arrays. Sample rate and model type are fixed constants
 * rather than queried. A static helper can rewrite input text using a replacement list fetched
 * from a remote feature toggle.
 */
package mx;

import android.text.TextUtils;

import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.UnsupportedEncodingException;

import jx.TtsDataManager;

public class HtsEngine implements TtsEngine {

    public static final String FORMAT = "gbk";

    //根据apollo是否命中badcase库，做badcase过滤
    public static String applyBadCaseFilter(String originText) {
        String badCaseKey = "Android_tts_badcase_171115_share_toggle";
        SpeechLogger.logD("badCastKey = " + badCaseKey);
        IToggle toggle = Apollo.getToggle(badCaseKey);
        // Replacement runs only when the toggle is allowed and its experiment supplies a non-empty
        // list; any other case returns originText unchanged.
        if (toggle.allow()) {
            String badCaseList = toggle.getExperiment().getParam("mandarinBadCaseList", "");
            if (!TextUtils.isEmpty(badCaseList)) {
                return TtsDataManager.applyReplacements(badCaseList, originText);
            }
        }
        return  originText;
    }

    @Override
    public String getVersion() {
        String mVersion = String.valueOf(EmbeddedSynthesizerEngine.getVersion());
        SpeechLogger.logD(getModelType(), "当前版本:"+mVersion);
        return mVersion;
    }

    @Override
    public void setDataListener(DataListener listener) {
        EmbeddedSynthesizerEngine.setOnNewDataListener(listener);
    }

    @Override
    public int setParam(long reference, int volume, long speed) {
        return EmbeddedSynthesizerEngine.ddTTSSetParam(reference, volume, speed);
    }

    @Override
    public int initMain(String config, long reference) {
        return EmbeddedSynthesizerEngine.ddDoMaininit(config, reference);
    }

    @Override
    public int getSampleRate() {
        // Fixed value, independent of the loaded model.
        return 16000;
    }

    @Override
    public int checkModelMd5(String engineKey) {
        return EmbeddedSynthesizerEngine.checkModelMd5(engineKey);
    }

    @Override
    public int initEngine(String resourcePath, String config, String name, long[] collection, String license) {
        // resourcePath and config are handed over as zero-terminated bytes from
        // toNullTerminatedBytes; collection is passed as the same array object.
        return EmbeddedSynthesizerEngine.ddTTSEngineInit(toNullTerminatedBytes(resourcePath), toNullTerminatedBytes(config), collection);
    }

    @Override
    public int ttsEngineUninit(long l) {
        return EmbeddedSynthesizerEngine.ddTTSEngineUninit(l);
    }

    @Override
    public int doMainUninit(long l) {
        return EmbeddedSynthesizerEngine.ddDoMainUninit(l);
    }

    @Override
    public int synthesize(long reference, String text, int sampleRateInHz) throws UnsupportedEncodingException {
        // The length argument is the encoded byte count, not the character count: a two-character
        // Chinese string becomes four GBK bytes, so 4 is passed.
        return EmbeddedSynthesizerEngine.ddTTSSynthesis(reference, text.getBytes(getEncodeFormat()), text.getBytes(getEncodeFormat()).length, sampleRateInHz);
    }

    @Override
    public String getModelType() {
        return "tts_hts";
    }

    /**
     * Appends one zero byte to the string's bytes in the platform default charset, unlike the GBK
     * used for synthesis; for example "ab" gives three bytes ending in 0, and null is treated as
     * empty, giving the single byte 0.
     */
    public final byte[] toNullTerminatedBytes(String s) {
        byte[] bytes;
        byte[] after = new byte[1];
        if (s == null) {
            s = "";
        }
        bytes = s.getBytes();
        byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        System.arraycopy(after, 0, result, bytes.length, after.length);
        return result;
    }

    @Override
    public String getEncodeFormat() {
        return FORMAT;
    }

    @Override
    public String getModelConfig(String modelType) {
        return EmbeddedSynthesizerEngine.getModelConfig(modelType);
    }

    @Override
    public int convertErrorCode(int errorCode) {
        return EmbeddedSynthesizerEngine.convertEngineErrorToSDKError(errorCode);
    }

    @Override
    public int refresh(long reference, String historicalRecords, String mResourcePath) {
        return EmbeddedSynthesizerEngine.refresh(reference, historicalRecords);
    }
}
