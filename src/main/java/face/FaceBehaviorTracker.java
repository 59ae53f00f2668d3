/*
 * Takes per-frame face-detection results while audio is being recorded. It counts face flags into
 * two arrays, keeps a fallback frame and the highest-quality frame for upload, and forwards states
 * to a FaceListener. Before recording it only notes whether a face is present, and after recording
 * it ignores frames. When the guide config enables behavior and buffer data, each frame's MD5 is
 * computed on a dedicated HandlerThread into a bounded queue, which buildTraceData later packs
 * together with elapsed times. The Builder sets up the queue and the countdown and checks fps,
 * while resetSession starts the countdown and clears per-run state.
 */
package face;

import ag.FileUtils2;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.didi.security.diaudio.AUDIO_PROCESS;
import com.didi.security.diaudio.AudioRecorder;
import com.didi.security.diaudio.behavior.BehaviorTraceData;
import com.didi.security.diaudio.behavior.FixedSizeQueue;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didichuxing.alphaonesdk.databean.DiFaceResultBean;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import handler.HandlerHolder;
import tf.OneSdkManager;

public class FaceBehaviorTracker {

    /**
     * Read once from the recorder; when null, initBehaviorQueue and buildTraceData skip all
     * behavior data.
     */
    public final DiAudioGuideResult.Steady guideConfig;
    public AudioRecorder audioRecorder;
    public AtomicBoolean active;

    /**
     * -1 means no recorded frame has arrived yet; onFrame sets it on the first one and
     * buildTraceData subtracts it.
     */
    public long startTime = -1;
    public long lastStartTime = -1;
    public int durationSeconds; //检测持续时间
    public int reportIntervalMs;
    public int skipLimit;
    public double qualitySum;
    public double qualityAvg;
    /**
     * Flags 0 to 7 are counted at their own index and flag 12 at index 8; resetCounters does not
     * clear this array.
     */
    public int[] flagCounts;
    /**
     * Flags 0 to 7 and 12 are counted at their own index and flag -1 at index 15.
     */
    public int[] totalFlagCounts;
    public FrameData firstFrame;
    public FrameData bestFrame;
    public int frameSkip;  //抽帧step，几帧出一帧
    public int fps;        //帧率（1秒收取多少帧数据）
    /**
     * Stays null unless buffer data is enabled, and while it is null enqueueFrame does nothing.
     */
    public FixedSizeQueue<String> behaviorQueue = null;
    public Map<String, String> actionConsumeTimes = new HashMap<>();
    /**
     * Run length used by handleRepeatedFlag; handleState and handleNoFace zero it.
     */
    public int frameCount;
    public static final int BUFFER_MD5_INTERVAL_MIN_COUNT = 5;//最小关键帧间隔
    public static final int BEHAVIOR_M_DATA_MAX = 1024;
    public static final int BUFFER_MD5_MAX_COUNT = 80; //行为队列最大长度

    public int keyPointsInterval;
    public int lastState;
    /**
     * Null until the first frame during recording; creating it is also what arms timeoutTask, so
     * that happens once per tracker.
     */
    public AtomicInteger reportCount;

    public FaceListener listener;
    public int remainingSeconds;         //剩余时间
    public CountDownTimer countDownTimer;

    public String extraInfo;

    public FaceBehaviorTracker(AudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
        this.guideConfig = audioRecorder.getSteadyConfig();
        this.active = new AtomicBoolean(false);
        this.qualitySum = 0.0;
        this.qualityAvg = 0.0;
        this.flagCounts = new int[14];
        this.totalFlagCounts = new int[19];
        this.reportIntervalMs = 500;
        this.durationSeconds = 60; //默认1分钟
    }

    public void restart() {
        resetSession();
    }

    public int[] getFlagCounts() {
        return flagCounts;
    }

    public int[] getTotalFlagCounts() {
        return totalFlagCounts;
    }

    /**
     * Clears the queue, lastState, reportCount and the shared skipTime, but leaves the flag arrays
     * and frameCount as they are.
     */
    public void resetCounters() {
        OneSdkManager.skipTime = -1;

        lastState = -1;

        clearQueue();

        if (reportCount != null) {
            reportCount.set(0);
        }
    }


    public final void initBehaviorQueue() {
        if (guideConfig != null && TextUtils.equals("1", guideConfig.isFaceBehaviorData)) {
            if (TextUtils.equals("1", guideConfig.isFaceKeyPointsData)) {

            }
            if (TextUtils.equals("1", guideConfig.isFaceActionData)) {

            }

            if (TextUtils.equals("1", guideConfig.isFaceBufferData)) {
                // A null or non-numeric interval falls back to 5; the value is then
                // raised to at least 5.
                try {
                    keyPointsInterval = Integer.parseInt(guideConfig.isFaceKeyPointsInterval);
                } catch (NumberFormatException e) {
                    keyPointsInterval = BUFFER_MD5_INTERVAL_MIN_COUNT;
                }
//                最小关键帧设置5个
                keyPointsInterval = keyPointsInterval < BUFFER_MD5_INTERVAL_MIN_COUNT ? BUFFER_MD5_INTERVAL_MIN_COUNT : keyPointsInterval;
                // An empty or null value gives 0, which the next line turns into 80.
                int queueSize = !TextUtils.isEmpty(guideConfig.isFaceKeyBufferInterval) ? Integer.valueOf(guideConfig.isFaceKeyBufferInterval) : 0;
                // Example: 30 stays 30, while 0, -3 or 95 all become 80.
                queueSize = queueSize <= 0 || queueSize >= BUFFER_MD5_MAX_COUNT ? BUFFER_MD5_MAX_COUNT : queueSize;
                behaviorQueue = new FixedSizeQueue<>(queueSize);
                // Created only here; buildTraceData quits it, after which no more hashes are
                // posted.
                workerThread = new HandlerThread("behavior_trace");
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
        }
    }

    public HandlerThread workerThread = null;
    public Handler workerHandler = null;


    public long lastReportTime;
    public boolean faceDetected = false;

    /**
     * Only updated in the pre-recording phase of onFrame.
     */
    public boolean isFaceDetected() {
        return faceDetected;
    }

    /**
     * Posted 20 seconds after the first recorded frame and removed once a -1 flag arrives or stop
     * runs, so it reports only when no such frame came in time.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Omega.trackEvent("tech_sstg_onesdk_frame_unavailable", OneSdkManager.buildEventParams(null));
        }
    };

    public void onFrame(DiFaceResultBean result, byte[] rgbaData, int width, int height) {
        //录音前 不识别
        if (AUDIO_PROCESS.PRE_AUDIO == audioRecorder.getProcessState()) {
            // A flag of 0 counts as a detected face; this phase checks result for null, while the
            // later path reads it directly.
            faceDetected = null != result && result.face_flag == 0;
            return;
        }
        // 录音后，不识别
        if (AUDIO_PROCESS.AFT_AUDIO == audioRecorder.getProcessState()) {
            return;
        }

        if (startTime < 0) {
            //初始数据
            startTime = System.currentTimeMillis();
        }
        enqueueFrame(rgbaData);

        if (reportCount == null) {
            HandlerHolder.getHandler().postDelayed(timeoutTask, 20000);
            reportCount = new AtomicInteger(0);
        }

        // Until a best frame exists, this holds the latest frame rather than the first, and it
        // keeps the caller's array reference, not a copy.
        if (bestFrame == null) {
            if (firstFrame == null) {
                firstFrame = new FrameData();
            }

            firstFrame.rgba = rgbaData;
            firstFrame.width = width;
            firstFrame.height = height;
        }

        dispatchFlag(result, rgbaData, width, height);
    }

    public final void clearQueue() {
        if (behaviorQueue != null) {
            behaviorQueue.clear();
        }
    }

    public int lastFaceFlag = -1;

    public final void dispatchFlag(DiFaceResultBean result, byte[] frame, int width, int height) {
        int finalFaceFlag = result.face_flag;
        // With 500 ms, onFaceState fires at most once per interval and only if the frame that
        // opens the interval has flag 0; a non-zero frame still uses up that interval.
        if ((System.currentTimeMillis() - lastReportTime) > reportIntervalMs) {
            lastReportTime = System.currentTimeMillis();
            if (finalFaceFlag == 0) {
                listener.onFaceState(finalFaceFlag);
            }
        }

        switch (finalFaceFlag) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (finalFaceFlag < flagCounts.length) {
                    flagCounts[finalFaceFlag]++;
                }
                if (totalFlagCounts != null && totalFlagCounts.length > finalFaceFlag) {
                    totalFlagCounts[finalFaceFlag]++;
                }
                handleRepeatedFlag(finalFaceFlag);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                if (finalFaceFlag < flagCounts.length) {
                    flagCounts[finalFaceFlag]++;
                }
                if (totalFlagCounts != null && totalFlagCounts.length > finalFaceFlag) {
                    totalFlagCounts[finalFaceFlag]++;
                }
                notifyFlag(finalFaceFlag);
                break;
            // Cancels the timeout, offers the frame as the best frame and reports onNoFace.
            case -1:
                int[] tempList = totalFlagCounts;
                if (tempList != null && tempList.length > 15) {
                    totalFlagCounts[15]++;
                }
                HandlerHolder.getHandler().removeCallbacks(timeoutTask);
                updateBestFrame(frame, result, width, height);
                handleNoFace();
                break;
            // Stored at index 8 of flagCounts because that array has only 14 slots.
            case 12:
                if (8 < flagCounts.length) {
                    flagCounts[8]++;
                }
                int[] temp = totalFlagCounts;
                if (temp != null && temp.length > 12) {
                    totalFlagCounts[12]++;
                }
                notifyFlag(finalFaceFlag);
                break;
            // Flags 8 to 11 and 13 and above are neither counted nor reported, but they still
            // update lastFaceFlag.
            default:
                // 忽略其他标志
                break;
        }
        lastFaceFlag = finalFaceFlag;
    }

    /**
     * qualityScore starts at 0.0, so a frame must score above zero to be kept; the strict
     * comparison keeps the earliest of equal scores.
     */
    public final void updateBestFrame(byte[] frame, DiFaceResultBean result, int width, int height) {
        if (bestFrame == null) {
            bestFrame = new FrameData();
        }
        float q = result.quality_score;
        if (q > bestFrame.qualityScore) {
            bestFrame.qualityScore = q;
            bestFrame.rgba = frame;
            bestFrame.width = width;
            bestFrame.height = height;
        }
    }

    // 在工作线程中将帧数据写入行为队列
    public final void enqueueFrame(byte[] frame) {
        if (behaviorQueue != null) {
            // Read into a local once because buildTraceData sets workerHandler to null, which
            // could otherwise happen between the check and the post.
            Handler handler = workerHandler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        behaviorQueue.add(FileUtils2.md5(frame));
                    }
                });
            }
        }
    }


    /**
     * A state equal to the previous one triggers onStateRepeat; otherwise it becomes the new
     * lastState without a callback.
     */
    public final void handleState(int state) {
        frameCount = 0;
        reportCount.addAndGet(1);
        if (lastState == state) {
            if (listener != null) {
                listener.onStateRepeat(state);
            }
        } else {
            lastState = state;
        }
    }

    // 连续帧数达到skipLimit后重置并回调
    public final void handleRepeatedFlag(int flag) {
        // Fires on every skipLimit+1 calls: with skipLimit 3, calls one to three raise frameCount
        // to 3 and the fourth fires. Any flag from 0 to 3 continues the run, and a -1 frame
        // restarts it.
        if (frameCount == skipLimit) {
            frameCount = 0;
            resetCounters();

            if (listener != null) {
                listener.onStateRepeat(flag);
            }

        } else {
            frameCount++;
        }
    }

    public final void handleNoFace() {
        frameCount = 0;
        reportCount.addAndGet(1);
        if (listener != null) {
            listener.onNoFace();
        }
    }

    public final void notifyFlag(int flag) {
        if (listener != null) {
            listener.onFlag(flag);
        }
    }


    public int countdownThreshold = 10;

    public final void createCountdown(int durationSeconds) {
        // The timer is created in the Builder constructor with the default 60 seconds and created
        // again by a later durationSeconds(...) call, so its length follows remainingSeconds on
        // restart.
        this.countDownTimer = new CountDownTimer(durationSeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Reports 0 and cancels the timer; with remainingSeconds at 60, the first 50 ticks
                // count down silently and the ticks after that report 10 down to 1.
                if (remainingSeconds <= 0) {
                    listener.onCountdown(remainingSeconds);
                    countDownTimer.cancel();
                } else if (remainingSeconds > 0 && remainingSeconds <= 10) {
                    listener.onCountdown(remainingSeconds);
                    remainingSeconds--;

                } else {
                    remainingSeconds--;
                }
            }

            // Empty, so the listener hears 0 only from onTick and never at the natural end.
            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Reports -1 to the listener to mark a stop; listener must already be set.
     */
    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        listener.onCountdown(-1);
        HandlerHolder.getHandler().removeCallbacks(timeoutTask);
    }

    /**
     * Returns null when behavior data is disabled or when anything inside throws.
     */
    public BehaviorTraceData buildTraceData() {
        try {
            if (guideConfig != null && TextUtils.equals("1", guideConfig.isFaceBehaviorData)) {
                if (workerThread != null) {
                    workerThread.quitSafely();
                    workerHandler = null;
                }
                //包含m3,m5
                BehaviorTraceData behaviorTraceData = new BehaviorTraceData();
                if (behaviorQueue != null) {
                    // m3 holds the queued frame MD5 strings.
                    behaviorTraceData.m3 = behaviorQueue.getDeque();
                }

                BehaviorTraceData.ConsumeTimeData traceData = new BehaviorTraceData.ConsumeTimeData();
                // Counted in milliseconds from the first recorded frame.
                traceData.totalConsumeTime = String.valueOf(System.currentTimeMillis() - startTime);
                traceData.mirrorsConsumeTime = mirrorsConsumeTime;
                JSONObject jsonObject = new JSONObject();
                // Each action name maps to its consume-time string, written into one JSON object.
                for (String key : actionConsumeTimes.keySet()) {
                    jsonObject.put(key, actionConsumeTimes.get(key));
                }
                traceData.actionConsumeTime = jsonObject.toString();
                behaviorTraceData.m5 = traceData;
                return behaviorTraceData;
            }
        } catch (Throwable throwable) {

        }

        return null;
    }

    public String mirrorsConsumeTime;


    public interface FaceListener {
        void onFaceState(int flag);

        void onNoFace();

        void onCountdown(int second);

        void onStateRepeat(int flag);

        void onFlag(int flag);
    }

    /**
     * The constructor already creates the queue and a 60-second countdown, so the setters only
     * adjust them.
     */
    public static class Builder {
        public FaceBehaviorTracker tracker;

        public Builder(AudioRecorder audioRecorder) {
            this.tracker = new FaceBehaviorTracker(audioRecorder);
            tracker.initBehaviorQueue();
            tracker.createCountdown(tracker.durationSeconds);
        }

        public Builder fps(int fps) {
            tracker.fps = fps;
            return this;
        }

        //        抽帧step，几帧出一帧
        public Builder frameSkip(int frameSkip) {
            tracker.frameSkip = frameSkip;
            return this;
        }

        public Builder reportIntervalMs(int reportIntervalMs) {
            tracker.reportIntervalMs = reportIntervalMs;
            return this;
        }


        //        持续帧检测时间 默认1分钟
        public Builder durationSeconds(int durationSeconds) {
            tracker.durationSeconds = durationSeconds;
            // Builds a new timer of the given length in place of the one the constructor made,
            // which was never started.
            tracker.createCountdown(durationSeconds);
            return this;
        }


        public Builder listener(FaceListener listener) {
            tracker.listener = listener;
            return this;
        }


        /**
         * Example: fps 15 with frameSkip 20 throws. build does not start the countdown; that waits
         * for restart.
         */
        public FaceBehaviorTracker build() {
            //fps不能为0
            if (tracker.fps <= 0) {
                throw new RuntimeException("fps is 0 or less than 0");
            }
            if (tracker.frameSkip > tracker.fps) {
                throw new RuntimeException("frameSkip is larger than fps");
            }

            return tracker;
        }
    }

    /**
     * Non-static inner class, so each instance is tied to its tracker.
     */
    public class FrameData {
        public int height;
        public double qualityScore;
        public byte[] rgba;
        public int width;
    }

    /**
     * Prefers the best-scoring -1 frame and falls back to the latest frame seen before one
     * existed.
     */
    public FrameData getFrameForUpload() {
        if (bestFrame != null) {
            return bestFrame;
        }
        return firstFrame;
    }

    /**
     * Sets remainingSeconds to the full duration before start() so the tick logic and the timer
     * begin in step; startTime returns to -1 so the next recorded frame sets it again.
     */
    public void resetSession() {
        remainingSeconds = durationSeconds;
        countdownThreshold = 10;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        startTime = -1;
        resetCounters();
    }
}
