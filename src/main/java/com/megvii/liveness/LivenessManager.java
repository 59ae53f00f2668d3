package com.megvii.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.megvii.lv5.AgreementPrefs;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The liveness SDK's state of the detection at hand: the app context, the running detection
 * session and the page it reports to. prepare readies a detection for the controller's config
 * (the session's biz token is kept for the pages) and hands its result (code 1000 and the
 * liveness type to open) to the listener on the main thread: the type of the liveness config saved for the session, the distance liveness when
 * none names one. Preparing also has the phone's H.264 encoders probed for the recording.
 */
public class LivenessManager {

    public static final class Holder {
        public static final LivenessManager INSTANCE = new LivenessManager();
        /** The same manager, under the name some pages use. */
        public static final LivenessManager instance = INSTANCE;
    }

    /** Set while a detection is being prepared or runs; cleared when its result is handed back. */
    public static volatile boolean initializing;
    /** The SDK's background work (config and upload tasks). */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public Context context;
    /** The kind of the liveness at hand (from its type, in prepare). */
    public LivenessParams.ActionType actionType = LivenessParams.ActionType.STILL;
    public volatile DistanceDetectionSession session;
    public LivenessCallback livenessCallback;
    public FaceStateListener forwardTarget;
    /** What the phone can record the liveness with (CodecSupportChecker, run in prepare). */
    public final CodecState detectState = new CodecState();

    /** Whether each of the two H.264 encoders the SDK records with can be made on this phone. */
    public static class CodecState {
        public volatile boolean c2AvcEncoderUsable;
        public volatile boolean googleH264EncoderUsable;
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public void prepare(Context context, DetectConfig config, final ErrorCallback error,
                        final DetectResultListener listener) {
        if (context == null || config == null || TextUtils.isEmpty(config.token)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    error.onError("prepare", 1002, "ILLEGAL_PARAMETER");
                }
            });
            return;
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        initializing = true;
        EXECUTOR.execute(new CodecSupportChecker(this));
        ScreenMetrics.setParam(this.context, "face_liveness_bizToken", config.token);
        int type = AgreementPrefs.getLivenessConfig(this.context).b;
        if (type <= 0 || type >= LivenessType.values().length) {
            type = LivenessType.FaceliveLivenessLiveTypeDistanceFlash.ordinal();
        }
        actionType = type == 2 || type == 5 ? LivenessParams.ActionType.ACTION
                : type == 1 || type == 3 ? LivenessParams.ActionType.FLASH
                : type == 7 ? LivenessParams.ActionType.COLOR : LivenessParams.ActionType.STILL;
        final ResultHolder holder = new ResultHolder();
        holder.result = new LivenessResult();
        holder.result.type = 1000;
        holder.result.name = LivenessType.values()[type].name();
        holder.result.payload = type;
        final String token = config.token;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResultReady(token, holder);
            }
        });
    }
}
