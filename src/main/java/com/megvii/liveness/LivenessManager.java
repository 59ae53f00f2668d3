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
    /** The liveness type the last preparation chose (the page to open). */
    public volatile int livenessType = LivenessType.FaceliveLivenessLiveTypeDistanceFlash.ordinal();
    /** The loading page's bridge to the host's data and network callbacks (result code 5). */
    public NetworkRequester networkClient;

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
        int type = AgreementPrefs.getLivenessConfig(this.context).livenessType;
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
        livenessType = type;
        final String token = config.token;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResultReady(token, holder);
            }
        });
    }

    /** prepare, telling the start callback first that the session's preparation starts. */
    public void prepare(Context context, DetectConfig config, StartCallback start, ErrorCallback error,
                        DetectResultListener listener) {
        if (start != null && config != null) {
            start.onStart(config.token);
        }
        prepare(context, config, error, listener);
    }

    /**
     * The loading page's preparation: with a fetcher, the host is first asked for the liveness
     * config under the session's token (kept as the session's saved config when it answers one);
     * then the detection is prepared. The pre-detect listener hears the result, then the loading
     * listener (1000: the page of the prepared type is to open).
     */
    public void initialize(Context context, DetectConfigImpl impl, final LoadingResultListener done,
                           final PreDetectListener preDetect, ConfigRequester fetcher) {
        Context app = context.getApplicationContext();
        final Context ctx = app != null ? app : context;
        final DetectConfig config = new DetectConfig();
        config.token = impl.licenseToken;
        config.sessionId = impl.licenseToken;
        if (fetcher == null) {
            prepareForLoading(ctx, config, done, preDetect);
            return;
        }
        if (!TextUtils.isEmpty(config.token)) {
            ScreenMetrics.setParam(ctx, "face_liveness_bizToken", config.token);
        }
        fetcher.requestConfig(config.token, new ConfigResultReceiver() {
            @Override
            public void onConfigResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    AgreementPrefs.saveLivenessConfig(ctx, result, config.token);
                }
                prepareForLoading(ctx, config, done, preDetect);
            }
        });
    }

    private void prepareForLoading(Context context, DetectConfig config, final LoadingResultListener done,
                                   final PreDetectListener preDetect) {
        final String token = config.token;
        prepare(context, config, new ErrorCallback() {
            @Override
            public void onError(String method, int errorCode, String errorMsg) {
                preDetect.notifyPreDetect(errorCode, errorMsg);
                done.onLoadingFinished(token, errorCode, errorMsg);
            }
        }, new DetectResultListener() {
            @Override
            public void onResultReady(String ticket, ResultHolder result) {
                UploadRequest ok = UploadRequest.PRESET_RESULT;
                preDetect.notifyPreDetect(ok.code, ok.message);
                done.onLoadingFinished(ticket, ok.code, ok.message);
            }
        });
    }

    /** Hears the config a host answered for the loading page. */
    public abstract static class ConfigResultReceiver implements ConfigResultCallback {
        public abstract void onConfigResult(String result);
    }
}
