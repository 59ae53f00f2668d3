/*
 * Wraps a native keyword-spotting engine in one process-wide instance, along with
 * speaker-verification and audio-quality calls that also run in native code. The static block
 * loads the shared C++ runtime and asks DecoderSoLoader for the decoder library, and records the
 * outcome in isLoadLib. init passes a model path and a list of wake-word ids to nativeInit, and on
 * success starts streaming before it marks the instance initialized. destroy tears the native
 * engine down and clears the singleton, so the next getInstance builds a new object. All public
 * instance methods are synchronized on this object, so native calls on one instance never overlap;
 * the safe* wrappers reach native code only when isInitialized is true and nativeEnginePtr is
 * nonzero, and they turn any Throwable into an ErrorReporter code plus a null or false result.
 */
package com.weltetor.didispeech.init;

import androidx.annotation.NonNull;

import com.didi.tools.ultron.loader.LoadCallback;
import com.weltetor.didispeech.client.ErrorReporter;
import com.weltetor.didispeech.remote.DecoderSoLoader;

import java.util.List;

public class KwsEngineJni {
        /**
         * Set to true only after nativeInit has succeeded and streaming has started; it decides
         * init's early return, whether destroy does anything, and whether the safe* wrappers call
         * native code.
         */
        private boolean isInitialized = false;
        private static final Object JNI_LOCK = new Object();
        /**
         * volatile so that a thread seeing a non-null instance in the unlocked first check also
         * sees a fully constructed object.
         */
        private static volatile KwsEngineJni instance = null;
        /**
         * Reset to 0 by destroy; the safe* wrappers refuse to call native code while it is 0.
         */
        private long nativeEnginePtr;
        /**
         * Written only by the static block and the loader callbacks; it stays false until
         * onSuccess runs, and is false if loading threw or the loader reported failure.
         */
        private static boolean isLoadLib = false;

        static {
                // Runs once, when the class is first initialized, which happens before any native
                // method of this class can be called.
                try {
                        System.loadLibrary("c++_shared");
                        DecoderSoLoader.getInstance().load(new LoadCallback() {
                                @Override
                                public void onSuccess() {
                                        isLoadLib = true;
                                }

                                @Override
                                public void onFailure(@NonNull Throwable error) {
                                        isLoadLib = false;
                                }
                        });
                } catch (Throwable e) {
                        // Any Throwable, including an UnsatisfiedLinkError from loadLibrary, is
                        // reported with code 2001 and swallowed, so class initialization itself
                        // still succeeds; a native method whose library is not loaded then throws
                        // UnsatisfiedLinkError when it is called.
                        ErrorReporter.report(2001, "load_so_failed", e.getMessage());
                        isLoadLib = false;
                        e.printStackTrace();
                }
        }

        /**
         * Private constructor for singleton pattern
         */
        private KwsEngineJni() {
        }

        /**
         * Get singleton instance
         * 
         * @return KwsEngineJni instance
         */
        public static KwsEngineJni getInstance() {
                // The first check runs without locking so the common path stays lock-free; the
                // second check, under the class lock, keeps two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                        synchronized (KwsEngineJni.class) {
                                if (instance == null) {
                                        instance = new KwsEngineJni();
                                }
                        }
                }
                return instance;
        }

        /**
         * Plain holder for a verification outcome. threshold starts at 0.35 and is replaced by
         * whatever value DetectionResult's constructor is given.
         */
        public static class SpeakerVerificationResult {
                public boolean is_same_speaker;
                public double similarity;
                public double threshold = 0.35;

                public SpeakerVerificationResult(boolean is_same_speaker, double similarity) {
                        this.is_same_speaker = is_same_speaker;
                        this.similarity = similarity;
                }
        }

        /**
         * Built from nine flat constructor arguments; the three speaker values are folded into a
         * nested SpeakerVerificationResult, so callers read them through speaker_result.
         */
        public static class DetectionResult {
                public boolean detected;
                public float start_time;
                public float end_time;
                public float score;
                public List<Short> audio_buffer;
                public float buffer_start_time;
                public SpeakerVerificationResult speaker_result;

                public DetectionResult(boolean detected, float start_time, float end_time, float score,
                                List<Short> audio_buffer, float buffer_start_time, boolean is_same_speaker,
                                double similarity, double threshold) {
                        this.detected = detected;
                        this.start_time = start_time;
                        this.end_time = end_time;
                        this.score = score;
                        this.audio_buffer = audio_buffer;
                        this.buffer_start_time = buffer_start_time;
                        this.speaker_result = new SpeakerVerificationResult(is_same_speaker, similarity);
                        // Needed because the SpeakerVerificationResult constructor takes no
                        // threshold; without this line the 0.35 default would stay in place
                        // whatever threshold was passed in.
                        this.speaker_result.threshold = threshold;
                }
        }

        /**
         * Scores returned by evaluatePcm; the constructor takes valid last, after the five scores,
         * which is not the order the fields are declared in.
         */
        public static class AudioQualityResult {
                public boolean valid;
                public float mos;
                public float noi;
                public float dis;
                public float col;
                public float loud;

                public AudioQualityResult(float mos, float noi, float dis, float col, float loud,
                                boolean valid) {
                        this.mos = mos;
                        this.noi = noi;
                        this.dis = dis;
                        this.col = col;
                        this.loud = loud;
                        this.valid = valid;
                }
        }

        /**
         * Returned by checkPcm and checkPcmWithVad; adds an overall score, a VAD duration, a pass
         * flag and a message to the five scores, all filled in by native code.
         */
        public static class AudioQualityCheckResult {
                public float mos;
                public float noi;
                public float dis;
                public float col;
                public float loud;
                public float overall_score;
                public float vad_duration;
                public boolean pass;
                public String message;

                public AudioQualityCheckResult(float mos, float noi, float dis, float col, float loud,
                                float overall_score, float vad_duration, boolean pass, String message) {
                        this.mos = mos;
                        this.noi = noi;
                        this.dis = dis;
                        this.col = col;
                        this.loud = loud;
                        this.overall_score = overall_score;
                        this.vad_duration = vad_duration;
                        this.pass = pass;
                        this.message = message;
                }
        }

        // JNI methods
        private native boolean nativeInit(String modelPath, List<Integer> wakeWords);

        /**
         * Called only from destroy, so it always runs under the instance lock.
         */
        private native void nativeDestroy();

        /**
         * 开始流式检测
         */
        public synchronized native void startStreaming();

        /**
         * 音频分片处理
         */
        public synchronized native DetectionResult processAudioChunk(short[] pcmData, int length);

        /**
         * 结束流式检测
         */
        public synchronized native DetectionResult finalizeStreaming();

        /**
         * 检查是否正在检测中
         */
        public synchronized native boolean isDetecting();

        /**
         * 重置状态
         */
        public synchronized native void reset();

        /**
         * 设置关键词检测阈值
         */
        public synchronized native void setKeywordThreshold(float threshold);

        /**
         * 设置每帧的检测阈值（更加灵敏）
         */
        public synchronized native void setFrameThreshold(float threshold);

        /**
         * 一次性处理完整PCM数据
         * 
         * @param pcm_data      PCM数据
         * @param length        数据长度
         * @param is_streaming  是否是流式调用：
         *                      - true: 流式调用，检测过程中判断是否检测到关键词，检测到关键词会直接结束识别
         *                      - false:
         *                      非流式调用，检测过程中不判断是否检测到关键词，直到全部检测完成，然后判断该数据是否有关键词
         * @return DetectionResult 检测结果
         */
        public synchronized native DetectionResult processPcmData(short[] pcm_data, int length, boolean is_streaming);

        /**
         * 唤醒检测，处理音频文件，这里需要注意输入的WAV文件必须满足以下要求：
         * 1. 单声道 (channels=1)
         * 2. 16kHz采样率 (sample_rate=16000)
         * 3. 16位量化 (sample_width=2)
         * 
         * @param wav_path     WAV文件路径
         * @param is_streaming 是否是流式调用：
         *                     - true: 流式调用，检测过程中判断是否检测到关键词，
         *                             检测到关键词会直接结束识别，并获取具体的时间戳
         *                     - false:
         *                     非流式调用，检测过程中不判断是否检测到关键词，
         *                             直到全部检测完成，然后判断该数据是否有关键词，
         *                             不会获取时间戳，默认时间戳为0
         * @return DetectionResult 检测结果
         */
        public synchronized native DetectionResult processWavFile(String wav_path, boolean is_streaming);

        /**
         * 说话人声纹识别初始化
         * @param embeddingModelPath 声纹模型路径
         * @param threshold 说话人验证阈值，默认0.35，相似度大于该值判定为同一个说话人
         * @return 是否初始化成功
         */
        public synchronized native boolean initializeSpeakerVerification(String embeddingModelPath, double threshold);
        
        /**
         * 基于给定的多个PCM数据注册说话人声纹
         * 所有PCM的采样率、位深和声道数需完全一致, 期望样本点：采集的音频数据点数量：(pcm_length/num_of_byte) < expected_samples (建议=20480)
         * @param pcm_arr_list PCM数据列表
         * @param expected_samples 期望多少个采样点，数据量不足后面填充0
         * @return 声纹特征
         */
        public synchronized native float[] registerSpeakerFromPcm(String[] pcm_arr_list, int expected_samples);
        /**
         * 基于注册的声纹信息以及给定的PCM数据判定是否为同一个说话人
         * @param audio_pcm_data PCM数据
         * @param speakerEmbeddings 声纹特征
         * @return 是否为同一个说话人
         */
        public synchronized native SpeakerVerificationResult verifySpeakerFromPcm(short[] audio_pcm_data, int expected_samples, float[] speakerEmbeddings);

        // 音频质量评估相关方法
        
        /**
         * 创建音频质量评估器
         * @param nisqaModelPath NISQA模型路径
         * @return 评估器指针，0表示创建失败
         */
        public synchronized native long createAudioQualityEvaluator(String nisqaModelPath);
        
        /**
         * 销毁音频质量评估器
         * @param evaluatorPtr 评估器指针
         */
        public synchronized native void destroyAudioQualityEvaluator(long evaluatorPtr);
        
        /**
         * 评估PCM数据的音频质量
         * @param evaluatorPtr 评估器指针
         * @param pcmData PCM数据
         * @param length 数据长度
         * @return 音频质量评估结果
         */
        public synchronized native AudioQualityResult evaluatePcm(long evaluatorPtr, short[] pcmData, int length);
        
        /**
         * 检查PCM数据的音频质量
         * @param evaluatorPtr 评估器指针
         * @param pcmData PCM数据
         * @param length 数据长度
         * @param mosThreshold MOS分数阈值
         * @param noiThreshold NOI分数阈值
         * @param disThreshold DIS分数阈值
         * @param colThreshold COL分数阈值
         * @param loudThreshold LOUD分数阈值
         * @return 检查结果
         */
        public synchronized native AudioQualityCheckResult checkPcm(long evaluatorPtr, short[] pcmData, int length,
            float mosThreshold, float noiThreshold, float disThreshold, float colThreshold, float loudThreshold);
        
        /**
         * 启用VAD静音过滤
         * @param evaluatorPtr 评估器指针
         * @param vadModelPath VAD模型文件路径
         * @return 是否成功启用VAD
         */
        public synchronized native boolean audioQualityEnableVad(long evaluatorPtr, String vadModelPath);
        
        /**
         * 使用VAD静音过滤检查PCM数据的音频质量
         * @param evaluatorPtr 评估器指针
         * @param pcmData PCM数据
         * @param length 数据长度
         * @param mosThreshold MOS分数阈值
         * @param noiThreshold NOI分数阈值
         * @param disThreshold DIS分数阈值
         * @param colThreshold COL分数阈值
         * @param loudThreshold LOUD分数阈值
         * @param vadThreshold VAD有效音频比例阈值
         * @param vadModelPath VAD模型文件路径
         * @return 检查结果
         */
        public synchronized native AudioQualityCheckResult checkPcmWithVad(long evaluatorPtr, short[] pcmData, int length,
            float mosThreshold, float noiThreshold, float disThreshold, float colThreshold, float loudThreshold,
            float vadThreshold, String vadModelPath);


        /**
         * After one success, further calls return true without touching native code, even if the
         * path or word list differs. A null or empty path, or a null or empty wake-word list,
         * returns false before any native call; for example init("m", emptyList) returns false and
         * leaves isInitialized false.
         */
        public synchronized boolean init(String modelPath, List<Integer> wakeWords) {
                if (isInitialized) {
                        return true;
                }

                if (modelPath == null || modelPath.isEmpty()) {
                        return false;
                }

                if (wakeWords == null || wakeWords.isEmpty()) {
                        return false;
                }

                try {
                        boolean success = nativeInit(modelPath, wakeWords);
                        if (success) {
                                // Streaming starts here, so callers can feed processAudioChunk
                                // right after a successful init. If startStreaming throws,
                                // isInitialized stays false and init returns false even though
                                // nativeInit succeeded.
                                startStreaming();
                                isInitialized = true;
                        }
                        return success;
                } catch (Throwable t) {
                        // Reached by any Throwable from either native call, such as an
                        // UnsatisfiedLinkError when the library was not loaded.
                        isInitialized = false;
                        return false;
                }
        }

        /**
         * Does nothing unless initialized. Clearing instance makes the next getInstance create a
         * new object; a caller still holding this reference sees isInitialized false, so its safe*
         * calls return false or null.
         */
        public synchronized void destroy() {
                if (isInitialized) {
                        nativeDestroy();
                        nativeEnginePtr = 0;
                        isInitialized = false;
                        instance = null;
                }
        }

        // 声纹模型初始化，这个方法比较安全，不会抛异常
        public synchronized boolean safeInitializeSpeakerVerification(String embeddingModelPath, double threshold) {
                // isInitialized是关键词的初始化，如果这个初始化没有成功，声纹模型初始化也不会成功
                if (isInitialized && nativeEnginePtr != 0) {
                        // Speaker verification is attempted only once the keyword engine is up. A
                        // Throwable is reported with code 2003 and falls through to return false,
                        // the same result as an uninitialized engine.
                        try {
                                return initializeSpeakerVerification(embeddingModelPath, threshold);
                        } catch (Throwable t) {
                                ErrorReporter.report(2003, "init_voice_failed", t.getMessage());
                        }
                }
                return false;
        }
        /**
         * Returns null in three cases: the engine is not initialized, nativeEnginePtr is 0, or
         * processAudioChunk threw (reported with code 2005). Any non-null result comes straight
         * from native code.
         */
        public synchronized DetectionResult safeProcessAudioChunk(short[] pcmData, int length) {
                if (isInitialized && nativeEnginePtr != 0) {
                        try {
                                return processAudioChunk(pcmData, length);
                        } catch (Throwable t) {
                                ErrorReporter.report(2005, "processAudioChunk_failed", t.getMessage());
                        }
                }
                return null;
        }

        /**
         * Same guard as the other wrappers; null means no embedding, and code 2004 is reported
         * only when the native call threw.
         */
        public synchronized float[] safeRegisterSpeakerFromPcm(String[] pcmDataList, int expectedSamples) {
                if (isInitialized && nativeEnginePtr != 0) {
                        try {
                                return registerSpeakerFromPcm(pcmDataList, expectedSamples);
                        } catch (Throwable t) {
                                ErrorReporter.report(2004, "registerSpeakerFromPcm_failed", t.getMessage());
                        }
                }
                return null;
        }
}
