/*
 * Runs a voice-reading check in stages: wait for a usable face in camera frames, run a
 * three-second read-aloud countdown, record audio for a set time while a video recording runs,
 * then check the volume and finish with an optional upload. The volatile processState moves
 * FACE_DETECT → PRE_AUDIO → AUDIO → AFT_AUDIO, and the face-detector callbacks, recorder callbacks
 * and timers read it to decide whether to act or ignore. startDetection must run before frames
 * arrive, because onDetectFrame forwards them to the faceDetector it builds. Interruptions, low
 * volume and the timeout retry all go back through resetDetection, which returns to FACE_DETECT
 * and restarts the timeout.
 */
package com.didi.security.diaudio;

import ag.AudioTags;
import ag.DeviceIdHelper;
import ag.ImageTagger;
import ag.ImageUtils;
import ag.RequestBuilder;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableString;

import androidx.annotation.NonNull;

import aw.ApiService;

import bf.SignListener;

import bw.AudioRecorder;
import bw.FaceDetector;

import cf.DetectStrategy;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.FaceBusiness;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.sdk.util.ToastHelper;
import com.didi.security.diaudio.behavior.BehaviorTraceData;
import com.didi.security.diaudio.behavior.BehaviorTraceUploadParam;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.peltelin.driver.util.ServiceUtils;

import d00.ThreadHelper;

import ew.RecordView;

import f00.JsonUtils;

import ff.RecordCallbacks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import s40.DeviceInfo;

import tf.OneSdkManager;

import v30.SupportChecker;

import vz.CryptoUtils;

import xz.Multipart;

import app.audio.listener.ResultCode;

import zf.DialogHelper.ButtonClickListener;

/**
 * 声音识别策略类，负责照片人脸 → 视频录制 + 音频录制
 */
public class AudioDetector extends DetectStrategy {

    /**
     * Seconds handed to the face detector through getTimeoutDuration, where it is multiplied by
     * 1000. The field is not final, so a change only affects detectors built after it.
     */
    public static int TIMEOUT_DURATION_DEFAULT = 60;
    /**
     * Upper cap for the configured isFaceKeyBufferInterval; larger values are sent as 80.
     */
    public static final int BUFFER_MD5_MAX_COUNT = 80;
    /**
     * Lower bound for the configured isFaceKeyPointsInterval; smaller values are raised to 5.
     */
    public static final int BUFFER_MD5_INTERVAL_MIN_COUNT = 5;
    /**
     * Cap on faceBehaviorDataMaxLength; the encoded trace is only put under "m" when its length
     * fits the capped limit.
     */
    public static final int BEHAVIOR_M_DATA_MAX = 1024;
    public static final String BEHAVIOR_REPORT_PATH = OneSdkManager.buildUrl(dw.AppPaths.path + "/dd_face_report_behavior");

    /**
     * Volatile because timer, recorder and detector callbacks each write or read it; most stage
     * callbacks check it first, so setting it back to FACE_DETECT makes late callbacks drop out.
     */
    public volatile AUDIO_PROCESS processState = AUDIO_PROCESS.FACE_DETECT;

    public FaceDetector faceDetector;
    public AudioRecorder audioRecorder;

    /**
     * Runs the three-second read-aloud countdown; when it finishes, recording starts.
     */
    public CountDownTimer audioCountdownTimer;
    /**
     * Lasts recordingDuration seconds and stops the audio recorder when it runs out.
     */
    public CountDownTimer recordCountdownTimer;
    /**
     * Taken from the first video file in onRecordingFinished; buildResult wraps it in a File.
     */
    public String videoPath;
    /**
     * Set by the recorder's onFinished callback along with decibelList.
     */
    public String audioPath;
    /**
     * Set when recording starts; onFrameTick compares elapsed time against it to decide whether to
     * interrupt.
     */
    public long detectStartTime;
    /**
     * Counts every interruption and is never cleared by resetDetection, so the reported count
     * accumulates across retries.
     */
    public int interceptCount;
    /**
     * True between the video listener's onStart and onFinish. The audio onFinished path only runs
     * the volume check when this is false, so the check runs after both recordings have ended,
     * whichever ends last.
     */
    public boolean recordingActive;
    /**
     * Makes sure "face_start" is reported only once for the life of this object.
     */
    public boolean faceStarted;
    public final DiAudioSession session;
    public final DiAudioGuideResult.Recording recordingConfig;

    /**
     * Decibel level a sample must exceed to count as loud enough.
     */
    public int volumeDecibelThreshold;

    /**
     * Percentage, divided by 100 in isVolumeSufficient before being compared with the loud-sample
     * ratio.
     */
    public float volumeProportion;// 人声响度占比
    /**
     * Whole-attempt timeout; cancelled when recording starts and restarted by resetDetection.
     */
    public CountDownTimer timeoutTimer;
    public final RecordView recordView;
    public final DiAudioGuideResult.Steady steady;
    /**
     * Copied as a string into trace.m4 before each behavior trace is encoded.
     */
    public int traceSequence;
    public final OneSdkParam sdkParam;
    public Context context;
    /**
     * Created lazily in startDetection and kept across restarts.
     */
    public AtomicInteger frameCounter;
    /**
     * When true, onDetectFrame drops every frame; startDetection clears it.
     */
    public boolean detectionStopped;

    public HandlerThread workerThread = null;
    public Handler workerHandler = null;

    /**
     * Replaced by the recorder's list when a recording finishes; isVolumeSufficient reads the
     * current list.
     */
    public ArrayList<Double> decibelList = new ArrayList<>();

    /**
     * Incremented on each failed volume check and reported together with the samples.
     */
    public int volumeRetryCount;
    /**
     * Milliseconds to wait before the upload task runs; uploadRecording sets it to 1200 while
     * video is still recording.
     */
    public int postDelay = 0;
    /**
     * Recorded right after audioRecorder.start() returns; used as the audio timestamp in reports
     * and in buildResult.
     */
    public long audioStartTime;
    /**
     * Recorded when the video listener's onStart fires.
     */
    public long videoTimestamp;

    /**
     * The business object must be a DiAudioSession, otherwise the cast throws ClassCastException.
     * The volume threshold and proportion are copied once from the recording config here.
     */
    public AudioDetector(FaceBusiness business, DiAudioGuideResult result, RecordView uiView) {
        session = (DiAudioSession) business;
        recordingConfig = result.guideRecording;
        volumeDecibelThreshold = recordingConfig.recordingVolumeCheckDecibel;
        volumeProportion = recordingConfig.recordingVolumeCheckProportion;
        steady = result.steady;
        recordView = uiView;
        sdkParam = OneSdkManager.getSdkParam();
        context = OneSdkManager.getAppContext();
    }

    @Override
    public DetectModel[] getModels() {
        // Only the face bio model is requested, so onDetectFrame expects diFaceResultBean to be
        // filled.
        return new DetectModel[]{DetectModel.DiFaceBioModelType};
    }

    @Override
    public boolean needsCamera() {
        return false;
    }

    @Override
    public boolean needsAudio() {
        return true;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public int getCardOrder(GuideResponseResult.Card card) {
        return 0;
    }

    @Override
    public void startDetection() {
        // 重置停止标志
        detectionStopped = false;
        // Created only on the first run, so restarts keep the same counter.
        if (frameCounter == null) {
            frameCounter = new AtomicInteger(0);
        }
        // Each start begins at FACE_DETECT even if a previous run was partway through.
        processState = AUDIO_PROCESS.FACE_DETECT;

        recordView.notifyReset();

        getDetectChecker().setStatusTag(AudioTags.AUDIO_FACE_TAG);
        // 开始超时计时器
        startTimeoutCountdown();

        // Built once and reused; later calls only restart it. With a 60-second default the
        // detector timeout becomes 60 × 1000 = 60000 ms.
        if (faceDetector == null) {
            faceDetector = new FaceDetector.Builder(AudioDetector.this)
                    .setFrameSkip(3)
                    .setFps(30)
                    .setTimeoutMs(getTimeoutDuration() * 1000)
                    .setReportIntervalMs(recordingConfig.recordingFaceCheckInterval)
                    .setListener(new FaceDetector.FaceListener() {
                        @Override
                        public void onFrameTick(int currentFrameCount) {
                            // Interrupts only while recording, and only within the first
                            // recordingFaceDetectionDuration seconds. For example, with a duration
                            // of 2, a tick 1500 ms after detectStartTime aborts and resets, while
                            // one at 2500 ms is ignored.
                            if (AUDIO_PROCESS.AUDIO == processState
                                    && System.currentTimeMillis() - detectStartTime < recordingConfig.recordingFaceDetectionDuration * 1000) {
                                interceptRecording();
                            }
                        }

                        @Override
                        public void onFaceSwitch(int count) {
                        }

                        @Override
                        public void onNoFace() {
                            if (!faceStarted) {
                                faceStarted = true;
                                reportEvent("face_start");
                            }
                            // Only the first such callback during FACE_DETECT moves to PRE_AUDIO
                            // and starts the countdown; later calls in other stages only refresh
                            // the hint below.
                            if (AUDIO_PROCESS.FACE_DETECT == processState) {
                                detectChecker.getReporter().start();

                                processState = AUDIO_PROCESS.PRE_AUDIO;
                                recordView.setSoundWaveUrl(recordingConfig.recordingCopyWriting);
                                // Shows 3 at once, so the count is on screen before the timer's
                                // first tick.
                                recordView.showReadCountdown(3);
                                // Cancels any earlier countdown so two timers never race to start
                                // recording.
                                if (audioCountdownTimer != null) {
                                    audioCountdownTimer.cancel();
                                    audioCountdownTimer = null;
                                }
                                audioCountdownTimer = new CountDownTimer(3 * 1000L, 1000L) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Rounds to the nearest second: 2990 ms gives 2.99 + 0.5 =
                                        // 3.49, shown as 3; 400 ms gives 0.9, cast to 0, which is
                                        // not shown.
                                        int count = (int) (millisUntilFinished / 1000f + 0.5f);
                                        if (count > 0) {
                                            recordView.showReadCountdown(count);
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        // 流式回调过程中如果已经检测能检测到最优帧
                                        if (faceDetector.isBestPicReady()) {
                                            // Counts as an interruption, shows the toast and
                                            // resets to face detection instead of recording.
                                            interceptRecording();
                                            return;
                                        }

                                        // Progress bar and countdown text are set to the full
                                        // duration before recording starts; startRecordCountdown
                                        // then counts the text down.
                                        recordView.startVoiceProgress(recordingConfig.recordingDuration);
                                        recordView.updateCountDown(recordingConfig.recordingDuration);
                                        startAudioRecording();
                                    }
                                };
                                audioCountdownTimer.start();

                                // 播放朗读提示音
                                if (checkSupported()
                                        || isFileExists(AudioTags.AUDIO_READ_ALOUD_TAG)) {
                                    // playStart and playEnd bracket the playback for the reporter.
                                    detectChecker.getReporter().playStart();

                                    getDetectChecker().playAudio(AudioTags.AUDIO_READ_ALOUD_TAG, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            detectChecker.getReporter().playEnd();
                                        }
                                    });
                                }
                            }
                            // Runs on every callback, not only the first, refreshing the hint with
                            // code 0.
                            detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_qualified), 0);
                        }

                        @Override
                        public void onFacePosition(int position) {
                            // Position hints stop once recording begins, so they cannot cover the
                            // reading UI.
                            if (AUDIO_PROCESS.AUDIO == processState
                                    || AUDIO_PROCESS.AFT_AUDIO == processState) {
                                return;
                            }
                            // Positions 0 and 1 show the same text with different codes; values
                            // outside 0 to 3 show nothing.
                            if (position == 0) {
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_not_centered), 1);
                            } else if (position == 1) {
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_not_centered), 0);
                            } else if (position == 2) {
                                // 人脸太远了，请将脸靠近一点
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_too_far), 3);
                            } else if (position == 3) {
                                // 人脸太近了，请将脸移远一点
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_too_close), 4);
                            }
                        }

                        @Override
                        public void onFlag(int flag) {
                            if (AUDIO_PROCESS.AUDIO == processState
                                    || AUDIO_PROCESS.AFT_AUDIO == processState) {
                                return;
                            }
                            // Only flags 4, 5, 6, 7 and 12 have hints; any other value leaves the
                            // current hint in place.
                            if (flag == 4) {
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_pose), 0);
                            } else if (flag == 5) {
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_occ), 0);
                            } else if (flag == 6) {
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_blur), 0);
                            } else if (flag == 7) {
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_dim), 0);
                            } else if (flag == 12) {
                                detectChecker.showHint(OneSdkManager.getString(R.string.audio_keep_eyes_open), 0);
                            }
                        }
                    })
                    .build();
        }

        // 显示引导提示，等待人脸出现
        detectChecker.showHint(OneSdkManager.getString(R.string.audio_face_not_centered), 0);
        // Restarting even a freshly built detector gives each run a clean detector state.
        faceDetector.restart();
    }

    public void startAudioRecording() {
        // Set before anything else so that frame ticks from here on can interrupt the recording.
        processState = AUDIO_PROCESS.AUDIO;
        detectStartTime = System.currentTimeMillis();
        // The overall timeout no longer applies once recording has started; the record countdown
        // bounds this stage instead.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        startRecordCountdown();

        // Replaced on every start so results follow the current attempt.
        detectChecker.setAudioListener(new SignListener() {
            @Override
            public void onFinish(RecordCallbacks.Result result) {
                recordingActive = false;
                // A video result that arrives after a reset back to FACE_DETECT or PRE_AUDIO is
                // dropped, but recordingActive is still cleared.
                if (AUDIO_PROCESS.FACE_DETECT == processState
                        || AUDIO_PROCESS.PRE_AUDIO == processState) {
                    return;
                }
                onRecordingFinished(result);
            }

            @Override
            public void onStart() {
                videoTimestamp = System.currentTimeMillis();
                recordingActive = true;
            }
        });
        // Built once; its callbacks read the detector's current fields, so reuse across retries is
        // fine.
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(context, recordingConfig, new AudioRecorder.RecorderListener() {
                @Override
                public void onError(String audioPath, int interceptCount) {
                    // Errors and progress are both reported with code 2 and the current intercept
                    // count.
                    detectChecker.getReporter().report(2, interceptCount, null,
                            recordingConfig.recordingDuration, audioStartTime, System.currentTimeMillis());
                }

                @Override
                public void onProgress(int leftCount, int interceptCount) {
                    detectChecker.getReporter().report(2, interceptCount, null,
                            recordingConfig.recordingDuration, audioStartTime, System.currentTimeMillis());
                }

                @Override
                public void onFinished(String audioPath, int duration, ArrayList<Double> decibelList) {
                    // Moves to AFT_AUDIO before checking, so onRecordingFinished can tell that
                    // audio is done if video ends later.
                    processState = AUDIO_PROCESS.AFT_AUDIO;
                    AudioDetector.this.audioPath = audioPath;
                    AudioDetector.this.decibelList = decibelList;

                    // Runs the check here only when video has already finished; otherwise
                    // onRecordingFinished runs it.
                    if (!recordingActive) {
                        checkVolumeAndProceed();
                    }
                    detectChecker.getReporter().report(1, duration, decibelList,
                            recordingConfig.recordingDuration, audioStartTime, System.currentTimeMillis());
                }
            });
        }
        // The reporter gets the configured duration before recording begins.
        detectChecker.getReporter().setDuration(recordingConfig.recordingDuration);

        audioRecorder.start();
        audioStartTime = System.currentTimeMillis();
    }


    @Override
    public void onDetectFrame(@NonNull DetectResultBean detectResultBean, byte[] frameData, int width, int height) {
        // Frames that arrive after the stop flag is set are dropped.
        if (detectionStopped) {
            return;
        }

        // The @NonNull annotation is not enforced at runtime, so nulls, empty sizes and frames
        // without a face result are all dropped here.
        if (detectResultBean == null
                || frameData == null
                || width <= 0
                || height <= 0
                || detectResultBean.diFaceResultBean == null) {
            return;
        }

        // Needs faceDetector, which exists only after startDetection has run.
        faceDetector.onFrame(detectResultBean.diFaceResultBean, frameData, width, height);
    }

    /**
     * Returns to the waiting-for-face stage after a failure.
     */
    public void resetDetection() {
        // Set first so that a video or audio callback arriving during the reset sees FACE_DETECT
        // and does nothing.
        processState = AUDIO_PROCESS.FACE_DETECT;
        detectChecker.clearRecordTips();
        if (recordCountdownTimer != null) {
            recordCountdownTimer.cancel();
            recordCountdownTimer = null;
        }
        if (audioCountdownTimer != null) {
            audioCountdownTimer.cancel();
            audioCountdownTimer = null;
        }
        if (faceDetector != null) {
            faceDetector.pause();
        }
        if (audioRecorder != null) {
            audioRecorder.cancel();
        }
        // Uses the long face tag, unlike the normal tag set in startDetection.
        getDetectChecker().setStatusTag(AudioTags.AUDIO_FACE_LONG_TAG);
        // Gives the retry a fresh full timeout.
        startTimeoutCountdown();
        recordView.notifyReset();
        detectChecker.getReporter().notifyReset();
    }

    public void finishDetection(ResultCode resultCode) {
        // Uploads only when steady.isUpload is exactly "1"; a null steady config or any other
        // value reports the result without upload data.
        if (steady != null && "1".equals(steady.isUpload)) {
            uploadRecording(resultCode);
        } else {
            notifyResult(resultCode, null);
        }
    }

    /**
     * new File throws NullPointerException on a null path, so both the video and the audio
     * recording must have finished first.
     */
    public DetectionResult buildResult() {
        DetectionResult result = new DetectionResult();
        // Carries the best frame and both file paths, with the start times of the video and the
        // audio.
        result.bestPic = faceDetector.getBestPic();
        result.videoFile = new File(videoPath);
        result.audioFile = new File(audioPath);
        result.videoTimestamp = videoTimestamp;
        result.audioTimestamp = audioStartTime;
        return result;
    }

    /**
     * Stops the detector, cancels all three timers and releases the recorder; the null checks let
     * it run before anything was built.
     */
    @Override
    public void onDetectStop() {
        // 停止 faceDetector
        if (faceDetector != null) {
            faceDetector.stop();
        }

        if (audioCountdownTimer != null) {
            audioCountdownTimer.cancel();
            audioCountdownTimer = null;
        }
        if (recordCountdownTimer != null) {
            recordCountdownTimer.cancel();
            recordCountdownTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        if (audioRecorder != null) {
            audioRecorder.release();
        }
        recordView.hideLoading();
    }

    /**
     * 检查音量是否足够
     *
     * @return boolean
     */
    public final boolean isVolumeSufficient() {
        String decibelStr = "decibelStr  ";
        int uploadCount = 0;
        for (Double volume : decibelList) {
            decibelStr += (volume + "  ");
            if (volume > volumeDecibelThreshold) {
                uploadCount++;
            }
        }
        // 音量超过阈值的采样占比，如果所占比例不大于设置值，则返回false
        if (((float) uploadCount / (float) decibelList.size()) > volumeProportion / 100) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Runs on the background handler, reads the remote flags when it executes, and swallows every
     * error so reporting never breaks detection.
     */
    public void reportEvent(final String type) {
        ThreadHelper.getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("bizCode", String.valueOf(sdkParam.bizCode));
                    object.put("sessionId", sdkParam.oneId);
                    if (ApolloHolder.isWsgTrigger()) {
                        SecurityWrapper.traceEvent(type, object.toString());
                    }
                    if (ApolloHolder.isSecurityReportEnabled()) {
                        reportDeviceInfo();
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

    /**
     * Runs after both recordings have ended.
     */
    public final void checkVolumeAndProceed() {
        // 音量是否有超过设置值的占比
        if (isVolumeSufficient()) {
            // On success the step result goes to the session, which moves the flow on.
            session.onVolumeValid(getDetectChecker().getStepResult());
        } else {
            volumeRetryCount++;
            // 录制不通过上报
            detectChecker.getReporter().setRetryCount(
                    volumeRetryCount, decibelList);

            ToastHelper.showToast(OneSdkManager.getAppContext(), "声音过小");
            // A failed check shows a toast and starts over from face detection.
            resetDetection();
        }
    }

    /**
     * Cancels any earlier countdown first, so only one stops the recorder.
     */
    public final void startRecordCountdown() {
        if (recordCountdownTimer != null) {
            recordCountdownTimer.cancel();
            recordCountdownTimer = null;
        }
        // recordingDuration × 1000 is int arithmetic; for example, 5 seconds gives 5000 ms with
        // ticks every second.
        recordCountdownTimer = new CountDownTimer(recordingConfig.recordingDuration * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest second in the same way as the read-aloud countdown.
                int count = (int) (millisUntilFinished / 1000f + 0.5f);
                if (count > 0) {
                    recordView.updateCountDown(count);
                }
            }

            @Override
            public void onFinish() {
                audioRecorder.stopRecording();
            }
        };
        recordCountdownTimer.start();
    }

    /**
     * Any throwable from the check is treated as not supported.
     */
    public final boolean checkSupported() {
        try {
            return SupportChecker.isSupported();
        } catch (Throwable th) {
        }
        return false;
    }

    public final void interceptRecording() {
        interceptCount++;
        // The new total is reported with 0 as the second argument.
        detectChecker.getReporter().setInterceptCount(
                interceptCount, 0);

        // 中断录制
        ToastHelper.showToast(OneSdkManager.getAppContext(),
                OneSdkManager.getString(R.string.audio_fail_intercept2));
        resetDetection();
    }


    public final void startTimeoutCountdown() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        // A timeout of 0 or less falls back to 60 seconds; for example, 45 gives 45000 ms.
        timeoutTimer = new CountDownTimer(1000L * (recordingConfig.recordingTimeout <= 0
                ? 60 : recordingConfig.recordingTimeout), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Stops the reporter before showing the dialog. The positive button retries
                // through resetDetection; the negative one ends with FACE_DETECT_TIMEOUT_FAIL.
                detectChecker.getReporter().stop();
                detectChecker.getDialogManager().showTwoButtonDialog(OneSdkManager.getString(R.string.audio_fail_dialog_title),
                        new SpannableString(OneSdkManager.getString(R.string.audio_fail_timeout)),
                        OneSdkManager.getString(R.string.audio_fail_dialog_pos), new ButtonClickListener() {
                            @Override
                            public void onClick() {
                                resetDetection();
                            }
                        },
                        OneSdkManager.getString(R.string.audio_fail_dialog_neg), new ButtonClickListener() {
                            @Override
                            public void onClick() {
                                finishDetection(ResultCode.FACE_DETECT_TIMEOUT_FAIL);
                            }
                        });
            }
        };
        timeoutTimer.start();
    }

    public final int getTimeoutDuration() {
        // Always returns the static default, so the recording config does not change the detector
        // timeout.
        return TIMEOUT_DURATION_DEFAULT;
    }

    public final boolean isFileExists(String type) {
        try {
            // Any error while building the path or checking it is treated as the file being
            // absent.
            File file = new File(AudioTags.getFilePath(BIZ_TYPE.TYPE_AUDIO, type));
            return file.exists();
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Sends the detector's behavior trace on its own, without images.
     */
    public final void uploadBehaviorTrace() {
        final BehaviorTraceData trace = faceDetector.buildBehaviorTrace();
        // A null trace means nothing is sent.
        if (trace == null) {
            return;
        }
        trace.m4 = String.valueOf(traceSequence);

        BehaviorTraceUploadParam param = new BehaviorTraceUploadParam();
        param.oneId = sdkParam.oneId;
        param.bizCode = String.valueOf(sdkParam.bizCode);
        param.token = sdkParam.token;

        JSONObject object = new JSONObject();
        try {
            // A fresh key per call is used both to encode the trace and to compute "sc".
            final byte[] key = CryptoUtils.generateSecret();
            String trac = encodeTrace(trace, key);

            // Clamping examples: an interval of "3" becomes 5, a buffer interval of "100" becomes
            // 80, and a max length of "2048" becomes 1024. A non-numeric value makes parseInt
            // throw; the catch swallows it and the partly filled JSON is still sent.
            int intervalImage = Integer.parseInt(steady.isFaceKeyPointsInterval);
            intervalImage = intervalImage < BUFFER_MD5_INTERVAL_MIN_COUNT ? BUFFER_MD5_INTERVAL_MIN_COUNT : intervalImage;
            int intervalGross = Integer.parseInt(steady.isFaceKeyBufferInterval);
            intervalGross = intervalGross > BUFFER_MD5_MAX_COUNT ? BUFFER_MD5_MAX_COUNT : intervalGross;
            int maxBehaviorData = Integer.parseInt(steady.faceBehaviorDataMaxLength);
            maxBehaviorData = maxBehaviorData > BEHAVIOR_M_DATA_MAX ? BEHAVIOR_M_DATA_MAX : maxBehaviorData;
            int mLength = trac.length();

            // An encoded trace longer than the limit is left out, but its length still goes into
            // mLength.
            if (mLength <= maxBehaviorData) {
                object.put("m", trac);
            }
            object.put("sc", CryptoUtils.calcSignature(key));
            object.put("isFaceBehaviorData", steady.isFaceBehaviorData);
            object.put("isFaceKeyPointsData", steady.isFaceKeyPointsData);
            object.put("isFaceActionData", steady.isFaceActionData);
            object.put("isFaceBufferData", steady.isFaceBufferData);
            object.put("isFaceKeyPointsInterval", String.valueOf(intervalImage));
            object.put("isFaceKeyBufferInterval", String.valueOf(intervalGross));
            object.put("faceBehaviorDataMaxLength", String.valueOf(maxBehaviorData));
            object.put("mLength", String.valueOf(mLength));
        } catch (Throwable ignored) {
        }
        param.dataJson = object.toString();
        // The response is ignored, whether it succeeds or fails.
        new RpcServiceFactory(context).createService(ApiService.class, BEHAVIOR_REPORT_PATH)
                .postRequest(RequestBuilder.build(param), null, new RpcService.Callback<String>() {

            @Override
            public void onSuccess(String o) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }


    /**
     * Any failure, including a missing battery service, reports the exception message with an
     * empty battery value.
     */
    public final void reportDeviceInfo() {
        try {
            DeviceIdHelper.init(OneSdkManager.getAppContext());
            String deviceId = DeviceIdHelper.getDeviceId();
            BatteryManager manager = (BatteryManager) ServiceUtils.getSystemService(OneSdkManager.getAppContext(), Context.BATTERY_SERVICE);
            int battery = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

            detectChecker.getReporter().reportDevice(deviceId, String.valueOf(battery));
        } catch (Throwable th) {
            detectChecker.getReporter().reportDevice(th.getMessage(), "");
        }
    }

    /**
     * Serializes the trace to JSON and passes it through CryptoUtils.encrypt with the given key;
     * returns null on any error.
     */
    public final String encodeTrace(BehaviorTraceData trace, byte[] key) {
        try {
            String traceData = JsonUtils.toJson(trace, true);
            return CryptoUtils.encrypt(traceData, key);
        } catch (Throwable th) {
        }
        return null;
    }

    public void uploadRecording(ResultCode resultCode) {
        DiSafetyLoading loading = null;
        try {
            // Checks the upload switch again, so it can also be called directly.
            if (steady == null || !"1".equals(steady.isUpload)) {
                notifyResult(resultCode, null);
                return;
            }
            // The upload flag is cleared and a loading dialog is shown before the parameters are
            // built.
            getDetectChecker().setUploadFlag(false);
            loading = getDetectChecker().getLoadingManager().showLoading(OneSdkManager.getString(com.didi.safety.onesdk.R.string.safety_onesdk_in_uploading));

            final OneSdkParam param = OneSdkManager.getInstance().getOneSdkParam();
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("oneId", param.oneId);
            params.put("token", param.token);
            // 提交业务方识别码
            params.put("bizCode", param.bizCode);

            JSONObject data = new JSONObject();
            int[] behaviors = faceDetector.getBehaviorCounts();
            List<JSONObject> errorArray = new ArrayList<>();
            // Counts at indexes 0 to 7 keep their index as errorType; from index 8 on, 4 is added,
            // so index 8 becomes 12 and index 9 becomes 13.
            for (int i = 0; i < behaviors.length; i++) {
                JSONObject object = new JSONObject();
                object.put("errorType", i);
                // 错误下标转换
                if (i >= 8) {
                    object.put("errorType", i + 4);
                }
                object.put("errorTypeNumber", behaviors[i]);
                errorArray.add(object);
            }
            data.put("errorArray", errorArray);
            // One key serves the "sc" signature, the trace encoding and the image payload in this
            // request.
            byte[] key = CryptoUtils.generateSecret();
            data.put("sc", CryptoUtils.calcSignature(key));

            data.put("channel", "1");
            data.put("sdkVersion", OneSdkManager.getSdkVersion());
            data.put("clientOS", "Android" + DeviceInfo.getOsVersion());
            String appVersion;
            if (context != null) {
                appVersion = DeviceInfo.getAppVersion(context);
            } else {
                appVersion = DeviceInfo.getDefaultAppVersion();
            }
            data.put("appVersion", appVersion);

            // Trace fields are added only when a trace exists; the clamping matches
            // uploadBehaviorTrace.
            final BehaviorTraceData trace = faceDetector.buildBehaviorTrace();
            if (trace != null) {
                trace.m4 = String.valueOf(traceSequence);
                String traceString = encodeTrace(trace, key);
                int intervalImage = Integer.parseInt(steady.isFaceKeyPointsInterval);
                intervalImage = intervalImage < BUFFER_MD5_INTERVAL_MIN_COUNT ? BUFFER_MD5_INTERVAL_MIN_COUNT : intervalImage;
                int intervalGross = Integer.parseInt(steady.isFaceKeyBufferInterval);
                intervalGross = intervalGross > BUFFER_MD5_MAX_COUNT ? BUFFER_MD5_MAX_COUNT : intervalGross;
                int maxBehaviorData = Integer.parseInt(steady.faceBehaviorDataMaxLength);
                maxBehaviorData = maxBehaviorData > BEHAVIOR_M_DATA_MAX ? BEHAVIOR_M_DATA_MAX : maxBehaviorData;
                int mLength = traceString.length();

                if (mLength <= maxBehaviorData) {
                    data.put("m", traceString);
                }
                data.put("sc", CryptoUtils.calcSignature(key));
                data.put("isFaceBehaviorData", steady.isFaceBehaviorData);
                data.put("isFaceKeyPointsData", steady.isFaceKeyPointsData);
                data.put("isFaceActionData", steady.isFaceActionData);
                data.put("isFaceBufferData", steady.isFaceBufferData);
                data.put("isFaceKeyPointsInterval", String.valueOf(intervalImage));
                data.put("isFaceKeyBufferInterval", String.valueOf(intervalGross));
                data.put("faceBehaviorDataMaxLength", String.valueOf(maxBehaviorData));
                data.put("mLength", String.valueOf(mLength));

            }
            params.put("dataJson", data.toString());
            if (faceDetector.getBestPic() != null) {
                FaceDetector.BestFrame bestFrame = faceDetector.getBestPic();
                // The best frame's RGBA is rotated by 270 degrees and encoded, tagged with oneId,
                // then wrapped with the same key before being attached as "image1".
                byte[] images = ImageUtils.rotateAndEncode(bestFrame.rgba, bestFrame.width, bestFrame.height, 270);
                byte[] imagesWithTag = ImageTagger.tag(context, images, param.oneId);
                images = CryptoUtils.buildPayload(imagesWithTag, key);
                Multipart.Part imagePart = new Multipart.Part(images, "image1");
                params.put("image1", imagePart);
            }

            // 视频仍在录制时延迟提交
            if (recordingActive) {
                postDelay = 1200;
                detectChecker.clearRecordTips();
            }

            // Posted to the main handler; AudioUploadTask receives the loading dialog and the
            // original result code.
            ThreadHelper.getMainHandler().postDelayed(
                    new AudioUploadTask(this, params, loading, resultCode), postDelay);
        } catch (Throwable th) {
            // On any error the dialog is dismissed and FACE_ACTION_TIMEOUT_FAIL is reported,
            // whatever result code was passed in.
            if (loading != null) {
                loading.dismiss();
            }
            notifyResult(ResultCode.FACE_ACTION_TIMEOUT_FAIL, null);
        }
    }

    /**
     * Handles the video result: reports it, keeps the first file's path, and runs the volume check
     * only if audio has already finished.
     */
    public final void onRecordingFinished(RecordCallbacks.Result result) {
        List<File> videoFiles = result.videoFileList;
        detectChecker.getReporter().reportRecord(recordingConfig.recordingDuration, videoTimestamp, System.currentTimeMillis());
        // A null or empty file list leaves videoPath unchanged and skips the volume check.
        if (videoFiles != null && videoFiles.size() > 0) {
            videoPath = videoFiles.get(0).getPath();
            if (AUDIO_PROCESS.AFT_AUDIO == processState) {
                checkVolumeAndProceed();
            }
        }
    }

    public AUDIO_PROCESS getProcessState() {
        return processState;
    }

    public FaceDetector getFaceDetector() {
        return faceDetector;
    }


    public DiAudioGuideResult.Steady getSteadyConfig() {
        return steady;
    }

    /**
     * Collects the outputs of one attempt.
     */
    public static class DetectionResult {
        public FaceDetector.BestFrame bestPic;
        public File videoFile;
        public File audioFile;
        public long videoTimestamp;
        public long audioTimestamp;
    }
}
