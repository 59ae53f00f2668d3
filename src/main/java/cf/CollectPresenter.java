/*
 * Drives the capture page for one card. attachView fills the view from the card settings, builds
 * the camera configuration and asks the shared engine to start a preview; in reselect mode it
 * shows the stored result instead. Engine frames pass through a preview callback, which hands them
 * to the host step only while detection runs, and tryStartDetect and stopDetect open and close
 * that path. Dialogs, loading indicators and overlay fragments share counters and a field with
 * those two methods, so detection pauses while any of them is open and resumes as each closes.
 * Analytics go through a BuryPoint rebuilt from the current state on every call, and most engine
 * calls first check that an engine exists, ending the page with a state error if it does not.
 */
package cf;

import ag.ColorUtils;
import ag.FragmentRemover;
import util.ImageCropper;
import ag.PreviewAligner;
import ag.ResourcePathUtils;
import ag.WindowStyler;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.AlivePlans;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectRectChecker;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.safety.onesdk.business.PageNavigator;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import af.CollectParams;
import config.CameraConfig;
import app.audio.listener.Margins;
import app.audio.listener.ResultCode;
import listener.FocusListener;
import listener.ResultListener;
import bf.SignListener;
import d00.HandlerHolder;
import f00.VoicePlayer;
import detect.EventCallback;
import detect.PreviewCallback;
import detect.RecordCallback;
import detect.StartCallback;
import detect.UploadCallback;
import camera.CameraParams;
import jf.ScanLayout;
import tf.OneSdkManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own DetectRectChecker, which getDetectRectChecker returns to the host. It also
 * receives PreviewAligner's layout result through onResult.
 */
public class CollectPresenter extends StepPresenter implements DetectRectChecker, PreviewAligner.ResultCallback {
    public final String collectPageId = "collpg";
    public final String uploadPageId = "uploadpg";
    public FragmentActivity activity;
    public CollectParams params;
    public DetectStep collectHost;
    public PageNavigator navigator;
    /**
     * Set in initCameraConfig from the host, with width at index 0 and height at index 1. onFrame
     * swaps the two for vertical cards.
     */
    public int[] previewSize;
    public CollectView view;
    public OneSdkCameraInfo cameraInfo;
    /**
     * The flash state last applied through setFlash. setFlash compares against it and returns
     * without work when nothing changes.
     */
    public boolean flashOn = false;
    public CameraConfig mCameraConfig;
    /**
     * Checked late in tryStartDetect, after the preview is shown and focus is requested, so a
     * false value still leaves the camera visible.
     */
    public boolean canDetect = true;
    /**
     * Starts at -1 and goes up by one at each detection start, so the first detection is 0.
     * buildBuryParams reports values below 0 as 0.
     */
    public int captureSeq = -1;
    /**
     * Set when a detection starts and cleared in stopDetect. While it is false, stopDetect returns
     * at once, so its stop work runs once per detection.
     */
    public boolean isDetecting;
    public ScanLayout previewLayout;
    /**
     * Reset to -1 at each detection start. onFrame then overwrites it with 4 (engine error), 3
     * (engine not detecting), 2 (camera not ready) or 1 (still previewing) until a frame gets
     * through, which sets 0 and logs it. Every branch skips the write once the value is 0, so the
     * value holds until the next start. stopDetect logs any non-zero value and then sets 0.
     */
    public int algoStatus = -1;
    /**
     * Post-incremented on each preview success or failure log, so the first report carries 0.
     */
    public int previewSeq = 0;
    /**
     * Number of dialogs from createDialog currently shown. Show raises it and dismiss lowers it,
     * never below 0; tryStartDetect refuses to start while it is above 0.
     */
    public int dialogDepth;
    /**
     * Same counting as dialogDepth, but for loading indicators from createLoading.
     */
    public int loadingCount;
    /**
     * Hides the focus marker. autoFocus removes and re-posts it with a 2000 ms delay, so only the
     * latest focus request schedules the hide; onDestroy cancels it.
     */
    public final Runnable hideFocusRunnable = new Runnable() {
        @Override
        public void run() {
            view.setFocusVisible(false);
        }
    };
    /**
     * The last tip shown. showTip compares against it so that the loading analytics record fires
     * only when the tip changes.
     */
    public String currentTip = null;
    /**
     * Filled by the view on each call of checkDetectRect, getOverlapRatio and cropImage, with x at
     * index 0 and y at index 1. Those calls overwrite it.
     */
    public int[] previewLocation = new int[2];
    public int[] frameLocation = new int[2];
    /**
     * Replaced with a new random id at each detection start and sent in every analytics record
     * through buildBuryParams.
     */
    public String preId = null;
    /**
     * Set by showFragment and cleared by onRemoveFragment.
     */
    public Fragment overlayFragment = null;

    /**
     * Only stores its arguments. attachView must run before any method that reads view, because
     * view stays null until then.
     */
    public CollectPresenter(FragmentActivity activity, CollectParams params,
                            DetectStep collectHost, PageNavigator navigator) {
        this.activity = activity;
        this.collectHost = collectHost;
        this.navigator = navigator;
        this.params = params;
    }

    /**
     * Applies the card's colours, texts and optional image URLs to the view, then starts the
     * camera. Null or empty URLs are skipped, so their setters are called only with a value.
     */
    @Override
    public void attachView(CollectView view) {
        this.view = view;

        getBuryPoint().logFrom(params.from);

        this.view.setViewColor(params.card.viewColor);
        this.view.setCardDesc(params.card.cardImgDesc);
        String previewUrl = params.card.previewUrl;
        if (!TextUtils.isEmpty(previewUrl)) {
            view.setPreviewUrl(previewUrl);
        }
        String collectFrameUrl = params.card.collectPageFrameUrl;
        if (!TextUtils.isEmpty(collectFrameUrl)) {
            view.setCollectFrameUrl(collectFrameUrl);
        }
        String guideFrameUrl = params.card.guidePageFrameUrl;
        if (!TextUtils.isEmpty(guideFrameUrl)) {
            view.setGuideFrameUrl(guideFrameUrl);
        }
        String outlineUrl = params.card.outlineUrl;
        if (!TextUtils.isEmpty(outlineUrl)) {
            view.setOutlineUrl(outlineUrl);
        }
        // Starts with the flash shown as off, which matches the initial value of flashOn.
        view.setFlashOn(false);
        view.setFlashSwitch(params.card.flashlightSwitch);
        view.setVoiceOn(isVoiceOn());
        view.setVoiceBroadcast(params.card.voicebroadcastSwitch);
        // The indicator is shown only when the card's algorithm model switch is off.
        view.setIndicatorVisible(!isAlgoModelSwitch());
        view.showDescription(params.card.hintWritingTitle);
        view.setHintContent(params.card.hintWriting);
        view.setImageDesc(params.card.cardImgDesc);

        // isReselectMode returns false here. When it returns true, no camera config is built and
        // mCameraConfig stays null, so retry, onCaptureFailed and tryStartDetect later take their
        // releaseAndFinish branch.
        if (isReselectMode()) {
            this.view.setHint(OneSdkManager.getLocalizedString(R.string.safety_onesdk_reselect));
            this.view.setRecordingEnabled(true);
            showCollectResult();
            return;
        }
        // The config must exist before either start call, because both pass mCameraConfig to the
        // engine.
        initCameraConfig();
        // The global face type uses the engine's separate global preview entry point, which also
        // gets onPause and onResume handling of its own. Both paths receive the same preview and
        // event callbacks.
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.getSdkParam().bizType) {
            startGlobalPreview(activity);
        } else {
            startPreview(activity);
        }
    }

    @Override
    public void showCollectResult() {
        showResult();
    }

    /**
     * Copies the card and host settings into a new CameraConfig, replacing any earlier one. It
     * also stores previewSize, which onFrame needs to report frame dimensions.
     */
    public final void initCameraConfig() {
        mCameraConfig = new CameraConfig();
        mCameraConfig.setSkipAgreement(false);
        // Orientation 1 is used for landscape cards and 0 for vertical ones.
        mCameraConfig.setOrientation(!isVertical() ? 1 : 0);
        mCameraConfig.setFlashMode(collectHost.needsFlash() ? 1 : 0);
        mCameraConfig.setAlgo(isAlgoModelSwitch());
        mCameraConfig.setAutoClose(true);
        mCameraConfig.setFlashSupported(collectHost.supportsFlash());
        mCameraConfig.setRecordVideo(collectHost.needsVideo());
        mCameraConfig.setUploadImage(collectHost.isUploadImage());
        // A null or empty model array from the host yields null names (see getModelNames).
        mCameraConfig.setModelNames(getModelNames(collectHost.getModels()));
        mCameraConfig.setPageTag("access_security_onesdk");
        previewSize = collectHost.getPreviewSize();
        mCameraConfig.setPreviewWidth(previewSize[0]);
        mCameraConfig.setPreviewHeight(previewSize[1]);
        // The upload id is sent only when the host uploads images; otherwise it is null.
        mCameraConfig.setUploadId(collectHost.isUploadImage() ? params.oneId : null);
        mCameraConfig.setRotation(getRotation());
        mCameraConfig.setQuality(params.card.videoCompressRatio);
        mCameraConfig.setRecordAudio(collectHost.needsAudio());
        mCameraConfig.setLowQualityPic(params.lowQualityPicSwitch);
        mCameraConfig.setOneId(params.oneId);
        mCameraConfig.setBizCode(String.valueOf(params.bizCode));
        mCameraConfig.setStartTime(getStartTime());
        mCameraConfig.setNeedsCamera(collectHost.needsCamera());

        // The detection frame count and threshold both come from the host step.
        mCameraConfig.setFrameCount(collectHost.getDetectCount());
        mCameraConfig.setThreshold(collectHost.getThreshold());
    }

    /**
     * Hook returning 0 here. Its value goes to the camera config as the start time.
     */
    public long getStartTime() {
        return 0L;
    }

    /**
     * With no engine, the page ends with STATE_EXCEPTION and no preview is requested.
     */
    public final void startGlobalPreview(Context context) {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }
        OneSdkManager.getEngine().startGlobalPreview(mCameraConfig, view.getPreviewView(), createPreviewCallback(),
                createEventCallback(), context);
    }


    /**
     * Each call builds a new callback with its own lastTag, so tag de-duplication does not carry
     * over between previews.
     */
    public final PreviewCallback createPreviewCallback() {
        return new PreviewCallback() {
            public String lastTag = null;

            @Override
            public void onFrame(byte[] rawData, DetectResultBean detectResultBean) {
                if (hasEngineError()) {
                    if (algoStatus != 0) {
                        algoStatus = 4;
                    }
                } else if (!isEngineDetecting()) {
                    if (algoStatus != 0) {
                        algoStatus = 3;
                    }
                } else if (!isCameraReady()) {
                    if (algoStatus != 0) {
                        algoStatus = 2;
                    }
                } else if (isPreviewing()) {
                    if (algoStatus != 0) {
                        algoStatus = 1;
                    }
                } else {
                    if (algoStatus != 0) {
                        BuryPoint pt = getBuryPoint();
                        algoStatus = 0;
                        pt.logAlgoStatus(0);
                    }
                    // Vertical cards report swapped dimensions. A previewSize of {1280, 720}
                    // becomes width 720 and height 1280.
                    if (isVertical()) {
                        collectHost.onFrameResult(detectResultBean, rawData, previewSize[1], previewSize[0]);
                    } else {
                        collectHost.onFrameResult(detectResultBean, rawData, previewSize[0], previewSize[1]);
                    }
                }
            }

            @Override
            public void onPreviewError(Throwable cause) {
                // A preview failure is logged with the current sequence number and ends the page
                // with CAMERA_UNAVAILABLE.
                getBuryPoint().logPreviewFailed(previewSeq++, ApolloHolder.getSdkConfig(), String.valueOf(cause));
                finishWithCode(ResultCode.CAMERA_UNAVAILABLE);
            }

            @Override
            public void onTagChanged(String newTag) {
                // TextUtils.equals treats two nulls as equal. The first non-null tag is logged,
                // and repeats of the same tag are not.
                if (!TextUtils.equals(lastTag, newTag)) {
                    lastTag = newTag;
                    getBuryPoint().logVoiceKey(newTag, ApolloHolder.getSdkConfig());
                }
            }

            @Override
            public void onPreviewStarted(OneSdkCameraInfo oneSdkCameraInfo) {
                // Kept so that getCameraInfo can return it later.
                cameraInfo = oneSdkCameraInfo;
                if (isLogEnabled()) {
                    OneSdkManager.getLogBuilder().appendText("->onPreviewSuccess");
                }
                getBuryPoint().logPreviewSuccess(previewSeq++, ApolloHolder.getSdkConfig());

                // Capture type 0 skips alignment. Any other type aligns the preview to the view's
                // target, and PreviewAligner reports back through onResult.
                if (collectHost.getCaptureType() != 0) {
                    // The card offsets are clamped to the range -1 to 1; for example 1.5 becomes 1
                    // and -3 becomes -1.
                    float offsetX = params.card.offsetX;
                    if (offsetX > 1) {
                        offsetX = 1;
                    } else if (offsetX < -1) {
                        offsetX = -1;
                    }

                    float offsetY = params.card.offsetY;
                    if (offsetY > 1) {
                        offsetY = 1;
                    } else if (offsetY < -1) {
                        offsetY = -1;
                    }
                    PreviewAligner.applyAlignment(view.getPreviewView(), view.getAlignTarget(), offsetX, offsetY,
                            mCameraConfig.getPreviewWidth(), mCameraConfig.getPreviewHeight(), collectHost.getCaptureType(), CollectPresenter.this);
                }

                // Detection can begin only once the preview has started, since tryStartDetect
                // requires the camera to be ready.
                tryStartDetect();
            }
        };
    }


    /**
     * Passes every engine event straight to the matching BuryPoint log call. No state is kept, and
     * each call builds a new BuryPoint from the current parameters.
     */
    public final EventCallback createEventCallback() {
        return new EventCallback() {

            @Override
            public void onTimedEvent(String lastEvent, String nextKey, long duration) {
                getBuryPoint().logTimed(lastEvent, nextKey, duration);
            }

            @Override
            public void onTag(String event, String msg) {
                getBuryPoint().logTag(event, msg);
            }

            @Override
            public void onEventWithExtra(String event, String extra, String subRecords) {
                getBuryPoint().logEventWithExtra(event, extra, subRecords);
            }

            @Override
            public void onDebug(String event, String msg) {
                getBuryPoint().logDebug(event, msg);
            }

            @Override
            public void onInfo(String event, String msg) {
                getBuryPoint().logInfo(event, msg);
            }

            @Override
            public void onWarn(String event, String msg) {
                getBuryPoint().logWarn(event, msg);
            }

            @Override
            public void onDetail(String event, String details) {
                getBuryPoint().logDetail(event, details);
            }

            @Override
            public void onSuccess(String event, String desc) {
                getBuryPoint().logSuccess(event, desc);
            }

            @Override
            public void onEvent(String event, String records) {
                getBuryPoint().logEvent(event, records);
            }

            @Override
            public void onMap(Map<String, Object> detail) {
                getBuryPoint().logMap(detail);
            }

            @Override
            public void onParams(Map<String, Object> detail) {
                getBuryPoint().logParams(detail);
            }
        };
    }

    /**
     * Hands the model names straight to the engine. With no engine, it ends the page with
     * STATE_EXCEPTION instead.
     */
    @Override
    public void setModels(String[] names) {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }
        OneSdkManager.getEngine().setModels(names);
    }

    /**
     * Hook returning 0 here. initCameraConfig copies its value into the config as the rotation.
     */
    public int getRotation() {
        return 0;
    }

    @Override
    public void updateCollectFrame(String url) {
        view.setCollectFrameUrl(url);
    }

    /**
     * Logs the click, then asks setFlash for the opposite of the current state.
     */
    @Override
    public void onFlashClick() {
        getBuryPoint().logFlashClick();
        setFlash(!flashOn);
    }

    /**
     * A user focus is triggered with focus type 1. tryStartDetect uses type 0, and refocus uses -1
     * untriggered.
     */
    @Override
    public void manualFocus(FocusListener listener) {
        autoFocus(true, 1, listener);
    }

    @Override
    public void onPreviewClick() {
    }

    /**
     * Setting false only records the flag and does not stop a running detection. Setting true
     * tries to start one at once.
     */
    @Override
    public void setCanDetect(boolean canDetect) {
        this.canDetect = canDetect;
        if (canDetect) {
            tryStartDetect();
        }
    }

    @Override
    public int getCardIndex() {
        return params.cardIndex;
    }

    /**
     * Same as startGlobalPreview, but through the engine's regular preview entry point.
     */
    public final void startPreview(Context loadingContext) {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }
        OneSdkManager.getEngine().startPreview(mCameraConfig, view.getPreviewView(), createPreviewCallback(),
                createEventCallback(), loadingContext);
    }

    /**
     * Returns at once if the result is already shown. Otherwise it stops detection first, so no
     * frame is handled while the host's bitmaps move into the view, and then it switches off the
     * flash and hides the live preview.
     */
    public final void showResult() {
        if (isResultShown()) {
            return;
        }

        stopDetect();
        view.setPreviewBitmap(collectHost.getPreviewBitmap());
        view.setCaptureBitmap(collectHost.getCaptureBitmap());
        setResultVisible(true);
        setFlash(false);
        view.getPreviewView().setVisibility(View.GONE);
    }

    /**
     * Without a camera config (the reselect path), the page is released and closed. Otherwise
     * detection is allowed again and the page returns to capture.
     */
    @Override
    public void retry() {
        if (mCameraConfig == null) {
            releaseAndFinish();
        } else {
            setCanDetect(true);
            resetCollect();
        }
    }

    @Override
    public void stopRecord() {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }
        OneSdkManager.getEngine().stopRecording();
    }

    /**
     * Analytics fire only when desc is positive and the tip is a new non-null value. The view and
     * currentTip are updated in every case, including with null.
     */
    @Override
    public void showTip(String tip, int desc) {
        if (desc > 0 && tip != null && !tip.equals(currentTip)) {
            getBuryPoint().logLoading(desc);
        }
        currentTip = tip;
        view.setTitle(tip);
    }


    /**
     * The view's completed flag doubles as the result-shown state, and getPageId also reads it.
     */
    public boolean isResultShown() {
        return view.isCompleted();
    }


    /**
     * Hands the same bitmap to the host and to both of the view's image slots.
     */
    public void setCapturedBitmap(Bitmap captureBitmap) {
        collectHost.onBitmapReceived(captureBitmap);
        view.setPreviewBitmap(captureBitmap);
        view.setCaptureBitmap(captureBitmap);
    }

    /**
     * Logs the code, finishes the activity (which stops detection) and only then hands the result
     * and clues to the SDK exit callback.
     */
    @Override
    public void reportAndFinish(ResultCode resultCode, JSONObject clues) {
        trackResultCode(resultCode);
        finishActivity();
        OneSdkManager.exitAndCallbackBiz(resultCode, clues);
    }

    /**
     * Replaces the container's content and adds the change to the back stack.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state. The overlay then blocks tryStartDetect until onRemoveFragment removes it.
     */
    @Override
    public void showFragment(Fragment fragment) {
        int containerId = view.getFragmentContainerId();
        if (containerId == 0) {
            // 页面不包含fragment
            return;
        }

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();

        overlayFragment = fragment;
        stopDetect();
    }

    /**
     * Starts an engine recording whose length comes from createCameraParams. The anonymous
     * callback's hasException flag is per recording, so an exception reported before finish turns
     * that recording's finish into a logged failure instead of a success.
     */
    @Override
    public void recordVideo(final SignListener listener) {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }
        final long recordStart = System.currentTimeMillis();
        OneSdkManager.getEngine().startRecord(new RecordCallback() {

            public boolean hasException = false;


            @Override
            public void onRecordStart() {
                hasException = false;
                CollectPresenter.this.view.setButtonVisible(false);
                CollectPresenter.this.view
                        .startCountdown(CollectPresenter.this.params.card.videoLength * 1000 + 1000);
                // The page cannot be cancelled while recording. Finish or exception turns
                // cancelling back on, unless the activity is already going away.
                setCancelable(false);
                if (CollectPresenter.this
                        .isAlgoModelSwitch()) {
                    CollectPresenter.this
                            .getBuryPoint()
                            .logRecordMode(1);
                } else {
                    CollectPresenter.this
                            .getBuryPoint()
                            .logRecordMode(0);
                }
                CollectPresenter.this.
                        getBuryPoint()
                        .logRecord("onRecordStart", "ok");
                if (listener != null) {
                    listener.onStart();
                }

            }


            @Override
            public void onRecordFinished(@NonNull RecordCallback.Result result) {
                CollectPresenter
                        .this
                        .getBuryPoint()
                        .logRecord("onRecordFinished", "ok");
                // Once the activity is finishing or destroyed, the finish is only logged, and
                // neither cancelling nor the listener is touched.
                if (CollectPresenter.this.activity.isFinishing()
                        || CollectPresenter.this.activity.isDestroyed()) {
                    CollectPresenter
                            .this
                            .getBuryPoint()
                            .logRecord("onRecordFinished", "activity exception");
                    return;
                }
                setCancelable(true);
                if (hasException) {
                    CollectPresenter
                            .this
                            .getBuryPoint()
                            .logRecord("onRecordFinished", "exp exception");
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(result);
                }

            }

            @Override
            public void onRecordException(Exception exception) {
                CollectPresenter
                        .this
                        .getBuryPoint()
                        .logRecord("onRecordException", exception.getMessage());
                if (CollectPresenter.this.activity.isFinishing()
                        || CollectPresenter.this.activity.isDestroyed()) {
                    CollectPresenter
                            .this
                            .getBuryPoint()
                            .logRecord("onRecordException", "activity exception");
                    return;
                }
                // Set before the error dialog, so that a later onRecordFinished does not report
                // success.
                hasException = true;
                // Logs the start and end times of the recording together with the card's bad-frame
                // ratio. The error dialog then pauses detection through createDialog's show
                // action.
                CollectPresenter
                        .this
                        .getBuryPoint()
                        .logRecordException(recordStart,
                                System.currentTimeMillis(),
                                CollectPresenter.this
                                        .params
                                        .card
                                        .detectBadFrameRatio,
                                String.valueOf(exception));
                setCancelable(true);
                showRecordError();
            }
        }, createCameraParams());
    }


    @Override
    public void onFinishCollect() {
        showResult();
    }

    @Override
    public void pauseDetect() {
        stopDetect();
    }

    /**
     * A null activity makes this a no-op.
     */
    @Override
    public void setBrightness(int alpha) {
        if (activity != null) {
            WindowStyler.setScreenBrightness(activity.getWindow(), alpha);
        }
    }

    /**
     * Plays nothing unless both the card's broadcast switch and the user's voice setting are on. A
     * bundled resource (id 0 or more) wins over a local file, and a file plays only if it exists.
     * The completion listener is attached after playback starts.
     */
    @Override
    public void playVoice(String voiceKey, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (!params.card.voicebroadcastSwitch) {
            return;
        }
        if (!isVoiceOn()) {
            return;
        }
        int resId = ResourcePathUtils.getResourceVersion(params.businessType, voiceKey);
        if (resId >= 0) {
            VoicePlayer.getInstance().playRes(resId);
            if (onCompletionListener != null) {
                VoicePlayer.getInstance().setCompletionListener(onCompletionListener);
            }
            return;
        }
        String localPath = ResourcePathUtils.getResourcePath(params.businessType, voiceKey);
        if (!TextUtils.isEmpty(localPath)) {
            boolean exist = false;
            try {
                // Any error from the existence check counts as a missing file, so no voice plays.
                exist = new File(localPath).exists();
            } catch (Throwable t) {
            }
            if (exist) {
                VoicePlayer.getInstance().playFile(localPath);
                if (onCompletionListener != null) {
                    VoicePlayer.getInstance().setCompletionListener(onCompletionListener);
                }
            }
        }
    }

    @Override
    public void playVoiceOnly(String voiceKey) {
        playVoice(voiceKey, null);
    }

    @Override
    public void onCloseClick() {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }
        showQuitDialog();
    }

    /**
     * On success the result goes to the listener. On failure a network error dialog is shown and
     * the listener is not called.
     */
    @Override
    public void uploadCollect(final ResultListener listener) {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }

        getBuryPoint().logUpload();
        OneSdkManager.getEngine().upload(new UploadCallback() {
            @Override
            public void onUploaded(@NonNull UploadCallback.Result result) {
                getBuryPoint().logUploadSuccess();
                if (listener != null) {
                    listener.onResult(result);
                }
            }

            @Override
            public void onFailed(Throwable reason) {
                getBuryPoint().logUploadError(String.valueOf(reason));
                createDialog().showErrorDialog(getPageId(), ResultCode.NET_EXCEPTION.code, ResultCode.NET_EXCEPTION.message, new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            }

        });
    }

    @Override
    public void onMute(boolean current) {

    }

    /**
     * Logs that the preview is shown, then enables the capture button.
     */
    @Override
    public void enableButton() {
        trackPreviewShow();
        view.setButtonEnabled(true);
    }

    @Override
    public void showImage(Uri uri) {
        view.displayImage(uri);
    }

    /**
     * Builds a new dialog each time. Showing it raises dialogDepth and stops detection, and
     * dismissing lowers it and tries to restart, so nested dialogs hold detection until the last
     * one closes. For example, two shown give depth 2, and after one dismiss the depth of 1 still
     * blocks.
     */
    @Override
    public DialogHelper createDialog() {
        DialogHelper dialog = new DialogHelper(activity)
                .setThemeColor(getThemeColor())
                .setOnShowAction(new Runnable() {
                    @Override
                    public void run() {
                        if (isLogEnabled()) {
                            OneSdkManager.getLogBuilder().appendText("->dialogShow");
                        }

                        int cc = CollectPresenter.this.dialogDepth;
                        CollectPresenter.this.dialogDepth = Math.max(1, cc + 1);
                        stopDetect();
                    }
                })
                .setOnDismissAction(new Runnable() {
                    @Override
                    public void run() {
                        if (isLogEnabled()) {
                            OneSdkManager.getLogBuilder().appendText("->dialogDismiss");
                        }
                        int cc = CollectPresenter.this.dialogDepth;
                        CollectPresenter.this.dialogDepth = Math.max(0, cc - 1);

                        tryStartDetect();
                    }
                });
        dialog.setBuryPointInfo(buildBuryParams());
        return dialog;
    }

    @Override
    public void nextCard() {
        // Logs the end of this stage before the navigator moves past this card's index.
        trackStageEnd();
        navigator.finishCard(params.cardIndex);
    }

    @Override
    public void onCaptureDone() {
        // Hiding the loading state also calls tryStartDetect through setLoadingVisible.
        setLoadingVisible(false);
    }

    /**
     * Without a camera config (the reselect path), the page is released and closed. Otherwise the
     * source is logged and the page returns to capture.
     */
    @Override
    public void onCaptureFailed() {
        trackPreviewHide();
        if (mCameraConfig == null) {
            releaseAndFinish();
        } else {
            getBuryPoint().logFrom(4);
            resetCollect();
        }
    }

    /**
     * Same counting scheme as createDialog, but on loadingCount.
     */
    @Override
    public DiSafetyLoading createLoading() {
        return new DiSafetyLoading(activity)
                .setIconRes(R.drawable.safety_onesdk_loading)
                .setListener(new DiSafetyLoading.LoadingListener() {
                    @Override
                    public void onDismiss() {
                        if (isLogEnabled()) {
                            OneSdkManager.getLogBuilder().appendText("->loadingHide");
                        }
                        int cc = CollectPresenter.this.loadingCount;
                        CollectPresenter.this.loadingCount = Math.max(0, cc - 1);
                        tryStartDetect();
                    }

                    @Override
                    public void onShow() {
                        if (isLogEnabled()) {
                            OneSdkManager.getLogBuilder().appendText("->loadingShow");
                        }
                        int cc = CollectPresenter.this.loadingCount;
                        CollectPresenter.this.loadingCount = Math.max(1, cc + 1);
                        stopDetect();
                    }
                });
    }

    /**
     * Shows the loading state and stops detection. Detection cannot restart until the loading
     * indicator is dismissed and the view's loading flag is cleared.
     */
    @Override
    public void onCaptureStart() {
        getBuryPoint().logCaptureClick();
        setLoadingVisible(true);
        stopDetect();
    }

    @Override
    public void onSkipClick() {
        getBuryPoint().logSkip();
        collectHost.skip();
    }

    public Fragment getOverlayFragment() {
        return overlayFragment;
    }

    public final int getThemeColor() {
        // The zh-HK locale uses the gradient start color; the theme color resource is the fallback.
        return ColorUtils.parseColorOrDefault(TextUtils.equals("zh-HK", OneSdkManager.getSdkParam().locale)
                        ? params.card.viewColor.gradientStartColor
                        : params.card.viewColor.themeColor,
                activity.getResources().getColor(R.color.df_theme_color));
    }

    /**
     * Builds a single-element array. The card's video length is given in seconds and converted
     * here to milliseconds, so 5 becomes 5000.
     */
    public CameraParams[] createCameraParams() {
        CameraParams[] cameraParamsArray = new CameraParams[1];
        CameraParams cameraParams = new CameraParams();
        cameraParams.enableCameraFingurePrint = false;
        cameraParams.videoLength = params.card.videoLength * 1000;
        cameraParamsArray[0] = cameraParams;
        return cameraParamsArray;
    }

    /**
     * Builds a JSON object with the card's one-id under key "ki". A JSONException yields "{}"
     * instead.
     */
    public String buildExtraJson() {
        try {
            JSONObject data = new JSONObject();
            data.put("ki", params.oneId);
            return data.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Voice settings are stored per business type, under "voiceOn_" followed by the type's
     * toString value.
     */
    public final String getVoiceKey() {
        return "voiceOn_" + params.businessType.toString();
    }

    /**
     * The result code goes to two separate analytics calls, one that logs it and one that reports
     * it.
     */
    public void trackResultCode(ResultCode what) {
        getBuryPoint().logErrorCode(what.code);
        getBuryPoint().reportCode(what.code);
    }

    @Override
    public OneSdkCameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void trackPreviewShow() {
        getBuryPoint().logPreviewShow();
    }

    // 日志埋点
    public void trackPreviewHide() {
        getBuryPoint().logPreviewHide();
    }

    public void trackFaceStart() {
        getBuryPoint().logFaceStart();
    }

    public void trackStageEnd() {
        getBuryPoint().logStageEnd();
    }

    /**
     * Each engine predicate below has a side effect when there is no engine: it ends the page with
     * STATE_EXCEPTION and returns false.
     */
    public final boolean isEngineDetecting() {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return false;
        }
        return OneSdkManager.getEngine().isDetecting();
    }

    public final boolean isLogEnabled() {
        return OneSdkManager.isDebugMode();
    }

    public final boolean isPreviewing() {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return false;
        }
        // Only engine state 3 counts as previewing.
        return 3 == OneSdkManager.getEngine().getState();
    }

    public final boolean hasEngineError() {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return false;
        }
        return OneSdkManager.getEngine().hasError();
    }

    public final boolean isCameraReady() {
        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return false;
        }
        final int state = OneSdkManager.getEngine().getState();
        // States 2 and 3 both count as ready.
        return 2 == state || 3 == state;
    }

    /**
     * Rebuilt on every analytics call, so each record carries the current captureSeq, preId and
     * page id. For example, a captureSeq of -1 before any detection is sent as 0.
     */
    public final BuryPoint.Builder buildBuryParams() {
        BuryPoint.Builder buryParams = new BuryPoint.Builder();
        buryParams.oneId = params.oneId;
        buryParams.token = params.token;
        buryParams.bizCode = params.bizCode;
        buryParams.cardArray = params.cardArray;
        buryParams.collectCard = params.card.cardName;
        buryParams.algo = isAlgoModelSwitch() ? 1 : 0;
        buryParams.alivePlan = AlivePlans.toCode(params.card.alivePlan);
        buryParams.captureSeq = Math.max(captureSeq, 0);
        buryParams.pageId = getPageId();
        buryParams.preId = preId;
        GuideResponseResult.Card card = params.card;
        buryParams.featureNumbers = card.featureNumbers;
        buryParams.isRealTimeUpload = card.isRealTimeUpload;
        buryParams.oneStopModel = card.oneStopModel;
        return buryParams;
    }

    public boolean isReselectMode() {
        return false;
    }

    /**
     * Returns null for a null or empty array. A null entry gives a null name at the same position,
     * so [a, null] maps to [a's name, null].
     */
    public final String[] getModelNames(DetectModel[] models) {
        if (models != null && models.length > 0) {
            String[] names = new String[models.length];
            for (int i = 0; i < models.length; i++) {
                DetectModel detectModel = models[i];
                String modelName = detectModel == null ? null : detectModel.getName();
                names[i] = modelName;
            }
            return names;
        }

        return null;
    }

    /**
     * Ends the page with the given code and no clues.
     */
    public final void finishWithCode(ResultCode reason) {
        reportAndFinish(reason, null);
    }

    /**
     * Only hiding triggers a restart attempt. Showing does not stop detection here; the loading
     * dialog's onShow does that.
     */
    public final void setLoadingVisible(boolean enabled) {
        view.setLoading(enabled);
        if (!enabled) {
            tryStartDetect();
        }
    }

    /**
     * Stored under the business-type key from getVoiceKey, which isVoiceOn reads back.
     */
    public void saveVoiceOn(boolean enabled) {
        OneSdkManager.getSharedPreferences().put(getVoiceKey(), enabled).apply();
    }

    /**
     * Callers check that mCameraConfig is not null first. Hiding the loading state, hiding the
     * result and removing the overlay each call tryStartDetect in turn.
     */
    public void resetCollect() {
        mCameraConfig.setRecordAudio(collectHost.needsAudio());

        setLoadingVisible(false);
        setResultVisible(false);

        onRemoveFragment();
    }

    /**
     * With no stored value, the face, car face and global face types default to on, and other
     * types default to off. Global OCR also reports off whenever the card's broadcast switch is
     * off, whatever was stored.
     */
    @Override
    public boolean isVoiceOn() {
        BIZ_TYPE type = params.businessType;
        if (type == BIZ_TYPE.TYPE_FACE) {
            return (Boolean) OneSdkManager.getSharedPreferences().get(getVoiceKey(), Boolean.TRUE);
        } else if (type == BIZ_TYPE.TYPE_CAR_FACE) {
            return (Boolean) OneSdkManager.getSharedPreferences().get(getVoiceKey(), Boolean.TRUE);
        } else if (type == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            if (!params.card.voicebroadcastSwitch) {
                return false;
            } else {
                return (Boolean) OneSdkManager.getSharedPreferences().get(getVoiceKey(), Boolean.FALSE);
            }
        }else if(type==BIZ_TYPE.TYPE_GLOBAL_FACE){
            return (Boolean) OneSdkManager.getSharedPreferences().get(getVoiceKey(), Boolean.TRUE);
        } else {
            return (Boolean) OneSdkManager.getSharedPreferences().get(getVoiceKey(), Boolean.FALSE);
        }
    }

    /**
     * Stores and shows the opposite of the current setting. Turning voice off also stops any voice
     * that is playing.
     */
    @Override
    public void toggleVoice() {
        getBuryPoint().logVoiceToggle();
        boolean enabled = !isVoiceOn();
        saveVoiceOn(enabled);
        view.setVoiceOn(enabled);
        if (!enabled) {
            VoicePlayer.getInstance().stop();
        }
    }

    @Override
    public void onLeave() {
        trackBackClick();
        showQuitDialog();
    }

    /**
     * Removes an overlay if present and then tries to start detection whether or not one was
     * removed.
     */
    @Override
    public void onRemoveFragment() {
        if (overlayFragment != null) {
            FragmentRemover.remove(overlayFragment);
            overlayFragment = null;
        }

        tryStartDetect();
    }

    /**
     * Face start is logged only when the result goes from hidden to visible. Hiding it tries to
     * restart detection.
     */
    public void setResultVisible(boolean visible) {
        if (visible && !isResultShown()) {
            trackFaceStart();
        }
        view.setResultVisible(visible);

        if (!visible) {
            tryStartDetect();
        }
    }

    /**
     * Each guard returns without starting: open loading or dialog, an attached overlay, a finishing
     * activity, or a preview that is not ready. The preview view is made visible before the
     * camera-ready check, and focus is requested before the canDetect check, so a paused page
     * still shows the camera.
     */
    public final void tryStartDetect() {
        if (loadingCount > 0) {
            return;
        }
        if (dialogDepth > 0) {
            return;
        }
        // An attached overlay blocks detection here; a detached one does not.
        if (overlayFragment != null && !overlayFragment.isDetached()) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!view.isPreviewReady()) {
            return;
        }

        // The config is null only when attachView took the reselect path.
        if (mCameraConfig == null) {
            releaseAndFinish();
            return;
        }

        // The preview is made visible before the camera-ready check, so a page still waiting for
        // the camera shows the preview view.
        view.getPreviewView().setVisibility(View.VISIBLE);
        if (!isCameraReady()) {
            return;
        }
        view.setButtonVisible(true);

        autoFocus(true, 0, null);

        if (!canDetect) {
            return;
        }

        // With the algorithm model off, detection is marked started at once and the engine is not
        // asked. This path does not check isDetecting, so each call that gets this far increments
        // captureSeq and calls the host again.
        if (!isAlgoModelSwitch()) {
            captureSeq++;
            algoStatus = -1;
            preId = newRequestId();
            stopVoice();
            isDetecting = true;
            collectHost.onDetect();
            return;
        }

        // Returns without a second start while the engine is already detecting.
        if (isEngineDetecting()) {
            return;
        }

        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }

        // The counters, request id and host notification are updated only once the engine reports
        // that detection has started.
        OneSdkManager.getEngine().startDetect(new StartCallback() {
            @Override
            public void onStarted() {
                captureSeq++;
                algoStatus = -1;
                preId = newRequestId();
                getBuryPoint().logCaptureStart();
                stopVoice();
                getBuryPoint().logStart();
                isDetecting = true;
                collectHost.onDetect();
            }
        });
    }

    public void stopVoice() {
        VoicePlayer.getInstance().stop();
    }

    /**
     * The first button closes the dialog and stays on the page, and its dismiss action resumes
     * detection. The second ends the page with USER_CANCEL.
     */
    public void showQuitDialog() {
        showConfirmDialog(new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
            }
        }, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
                finishWithCode(ResultCode.USER_CANCEL);
            }
        });
    }

    public void showConfirmDialog(DialogHelper.ButtonClickListener positive, DialogHelper.ButtonClickListener negative) {
        this.createDialog().showExitDialog(positive, negative);
    }

    /**
     * Closes the activity first, then asks the engine to release this card's resources.
     */
    public final void releaseAndFinish() {
        finishActivity();

        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }

        OneSdkManager.getEngine().release(getCardIndex());
    }

    /**
     * The engine check stops the recursion: without an engine, stopDetect's readiness check would
     * call finishWithCode, which leads back here through reportAndFinish.
     */
    @Override
    public void finishActivity() {
        if (OneSdkManager.getEngine() != null) {
            stopDetect();
        }
        activity.finish();
    }

    public void showRecordError() {
        createDialog().showErrorDialog(getPageId(), ResultCode.VIDEO_EXCEPTION.code, ResultCode.VIDEO_EXCEPTION.message, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    /**
     * Maps the guide frame, measured relative to the preview view, into image pixels and accepts
     * only a detection box that lies fully inside it. For example, a 1000x2000 preview, a 500x1000
     * image and an 800x500 frame at offset (100, 200) require left >= 50, top >= 100, right <= 450
     * and bottom <= 350.
     */
    @Override
    public boolean checkDetectRect(int imgWidth, int imgHeight, float left, float top, float right, float bottom) {
        view.getPreviewLocation(previewLocation);
        view.getFrameLocation(frameLocation);
        final float previewWidth = view.getPreviewWidth();
        final float previewHeight = view.getPreviewHeight();
        final int frameWidth = view.getFrameWidth();
        final int frameHeight = view.getFrameHeight();
        final int offsetX = frameLocation[0] - previewLocation[0];
        final int offsetY = frameLocation[1] - previewLocation[1];
        final int cropRight = offsetX + frameWidth;
        final int cropBottom = offsetY + frameHeight;

        return left >= (offsetX * imgWidth / previewWidth)
                && top >= (offsetY * imgHeight / previewHeight)
                && right <= (cropRight * imgWidth / previewWidth)
                && bottom <= (cropBottom * imgHeight / previewHeight);
    }

    /**
     * The config's rotation flag decides which cropper handles the raw frame.
     */
    @Override
    public Bitmap cropFrame(byte[] data, int width, int height, int rotation) {
        return mCameraConfig.isRotated()
                ? ImageCropper.cropRotated(data, width, height, isVertical(), rotation)
                : ImageCropper.cropPlain(data, width, height, isVertical(), rotation);
    }

    /**
     * Maps the detection box into view coordinates and returns the overlap area divided by the
     * frame area, or 0 if the two do not intersect. For example, an 800x500 frame at (0, 0) and a
     * box from x 400 to 1200 over the full height give 400 * 500 / (800 * 500) = 0.5. A box larger
     * than the frame can reach 1.
     */
    @Override
    public float getOverlapRatio(int imgWidth, int imgHeight, float left, float top, float right, float bottom) {
        view.getPreviewLocation(previewLocation);
        view.getFrameLocation(frameLocation);
        final float offsetX = frameLocation[0] - previewLocation[0];
        final float offsetY = frameLocation[1] - previewLocation[1];
        final float cropRight = view.getFrameWidth() + offsetX;
        final float cropBottom = view.getFrameHeight() + offsetY;

        final float cardLeft = left * view.getPreviewWidth() / imgWidth;
        final float cardTop = top * view.getPreviewHeight() / imgHeight;
        final float cardRight = right * view.getPreviewWidth() / imgWidth;
        final float cardBottom = bottom * view.getPreviewHeight() / imgHeight;

        final float overlapWidth = Math.min(cropRight, cardRight) - Math.max(offsetX, cardLeft);
        if (overlapWidth <= 0) {
            return 0;
        }
        final float overlapHeight = Math.min(cropBottom, cardBottom) - Math.max(offsetY, cardTop);
        if (overlapHeight <= 0) {
            return 0;
        }

        return overlapWidth * overlapHeight / (view.getFrameWidth() * view.getFrameHeight());
    }

    public final boolean isVertical() {
        return params.card.isVertical();
    }

    /**
     * A new instance each call, holding the parameters as they are at that moment.
     */
    @Override
    public BuryPoint getBuryPoint() {
        return new BuryPoint(buildBuryParams());
    }

    @Override
    public void setOutline(String outline) {
        view.setOutlineUrl(outline);
    }

    @Override
    public void refocus() {
        autoFocus(false, -1, null);
    }

    @Override
    public DetectRectChecker getDetectRectChecker() {
        return this;
    }

    @Override
    public GuideResponseResult.Card getCard() {
        return params.card;
    }

    /**
     * Writes into the card object held by params, which isAlgoModelSwitch and getCard read.
     */
    @Override
    public void setAlgoModelSwitch(boolean algoModelSwitch) {
        params.card.algoModelSwitch = algoModelSwitch;
    }

    @Override
    public boolean isAlgoModelSwitch() {
        return getCard().algoModelSwitch;
    }

    /**
     * Called by PreviewAligner after alignment. When margins apply, they go into the camera config
     * after truncation to int; mCameraConfig already exists here, because alignment runs only
     * after the preview starts.
     */
    @Override
    public void onResult(ScanLayout previewLayout, boolean useAppleyMargins) {
        this.previewLayout = previewLayout;
        if (useAppleyMargins) {
            mCameraConfig.setMargins(Margins.of((int) previewLayout.leftMargin,
                    (int) previewLayout.topMargin,
                    (int) previewLayout.rightMargin,
                    (int) previewLayout.bottomMargin));
        }
    }

    @Override
    public ScanLayout getPreviewLayout() {
        return previewLayout;
    }

    @Override
    public void disableButton() {
        view.setButtonEnabled(false);
    }

    @Override
    public void setButtonVisible(boolean visible) {
        view.setButtonVisible(visible);
    }

    @Override
    public String getPageId() {
        // Becomes the upload page once the view reports that capture is completed.
        return view.isCompleted() ? "uploadpg" : "collpg";
    }

    // URL-safe, unpadded Base64 of a random UUID
    public final String newRequestId() {
        // The 16 UUID bytes encode to 22 characters without padding. Replacing '_' means the
        // URL-safe alphabet's '_' and '-' both come out as '-'.
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return Base64.encodeToString(buffer.array(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP).replace('_', '-');
    }

    public void postToMain(Runnable runnable, int delayMs) {
        // A delay of 0 or less posts without delay to the main handler.
        if (delayMs > 0) {
            HandlerHolder.getMainHandler().postDelayed(runnable, delayMs);
        } else {
            HandlerHolder.getMainHandler().post(runnable);
        }
    }

    @Override
    public void playAnimation(Animator.AnimatorListener listener) {
        // Hides the button and runs a 2000 ms animation, and the caller's listener receives its
        // events.
        view.setButtonVisible(false);
        view.startAnimation(2000, listener);
    }

    /**
     * Maps the guide frame into the bitmap's pixels, rounding to the nearest pixel, and clamps the
     * rectangle to stay inside the image with at least one pixel per side. For example, a
     * 1000x2000 image, a 500x1000 preview and a 400x300 frame at offset (50, 100) give left 100,
     * top 200, width 800 and height 600.
     */
    @Override
    public Bitmap cropImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        view.getPreviewLocation(previewLocation);
        view.getFrameLocation(frameLocation);
        final int previewWidth = view.getPreviewWidth();
        final int previewHeight = view.getPreviewHeight();
        final int frameWidth = view.getFrameWidth();
        final int frameHeight = view.getFrameHeight();
        // A zero preview width puts the crop at the left edge. The clamp then keeps the start
        // inside the image.
        int rectLeft = previewWidth == 0 ? 0 : ((int) (image.getWidth() * ((frameLocation[0] - previewLocation[0]) / (float) previewWidth) + 0.5f));
        if (rectLeft < 0) {
            rectLeft = 0;
        }
        else if (rectLeft >= image.getWidth()) {
            rectLeft = image.getWidth() - 1;
        }
        int rectTop = previewHeight == 0 ? 0 : ((int) (image.getHeight() * ((frameLocation[1] - previewLocation[1]) / (float) previewHeight) + 0.5f));
        if (rectTop < 0) {
            rectTop = 0;
        }
        else if (rectTop >= image.getHeight()) {
            rectTop = image.getHeight() - 1;
        }
        // A zero preview width uses the full image width. The else branch trims the width so that
        // the rectangle ends at the image edge.
        int rectWidth = previewWidth == 0 ? image.getWidth() : ((int) (image.getWidth() * (frameWidth / (float) previewWidth) + 0.5f));
        if (rectWidth <= 0) {
            rectWidth = 1;
        }
        else if (rectWidth + rectLeft > image.getWidth()) {
            rectWidth = image.getWidth() - rectLeft;
        }
        int rectHeight = previewHeight == 0 ? image.getHeight() : ((int) (image.getHeight() * (frameHeight / (float) previewHeight) + 0.5f));
        if (rectHeight <= 0) {
            rectHeight = 1;
        }
        else if (rectHeight + rectTop > image.getHeight()) {
            rectHeight = image.getHeight() - rectTop;
        }
        return Bitmap.createBitmap(image, rectLeft, rectTop, rectWidth, rectHeight);
    }

    public void trackBackClick() {
        getBuryPoint().logBackClick();
    }

    /**
     * Does nothing while the activity is going away, the camera is not ready or no detection is
     * running. Only algorithm-model detection that the engine reports as running gets an engine
     * stop; in every case the flag is cleared and the host is told.
     */
    public void stopDetect() {
        if (activity.isFinishing() || activity.isDestroyed() || !isCameraReady()) {
            return;
        }
        if (!isDetecting) {
            return;
        }
        view.stopScan();
        if (isAlgoModelSwitch() && isEngineDetecting()) {
            if (OneSdkManager.getEngine() == null) {
                finishWithCode(ResultCode.STATE_EXCEPTION);
                return;
            }
            // Logs a pending non-zero algoStatus once before clearing it. For example, stopping
            // while it is 2 logs 2, and the value then becomes 0.
            if (algoStatus != 0) {
                getBuryPoint().logAlgoStatus(algoStatus);
                algoStatus = 0;
            }
            OneSdkManager.getEngine().stopDetect();
        }
        isDetecting = false;
        collectHost.onDetectStop();
    }

    /**
     * If the camera is not ready, focus failure is reported at once without asking the engine. The
     * focus marker is shown either way and hidden 2000 ms after the latest call, except when a
     * missing engine ends the page first.
     */
    public void autoFocus(final boolean triggered, final int focusType, final FocusListener listener) {
        final long focusStart = System.currentTimeMillis();
        if (isCameraReady()) {
            if (OneSdkManager.getEngine() != null) {
                OneSdkManager.getEngine().autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // Results that arrive after the activity has started finishing or was
                        // destroyed are dropped.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (activity.isDestroyed()) {
                            return;
                        }
                        onFocusResult(listener, success, triggered, focusType, focusStart);
                    }
                });
            } else {
                finishWithCode(ResultCode.STATE_EXCEPTION);
                return;
            }
        } else {
            onFocusResult(listener, false, triggered, focusType, focusStart);
        }

        view.setFocusVisible(true);

        removeCallback(hideFocusRunnable);
        postToMain(hideFocusRunnable, 2000);

    }

    /**
     * Logs the outcome with both start and end times, then passes success or failure to the
     * listener if one was given.
     */
    public final void onFocusResult(FocusListener listener, boolean success, boolean triggered, int focusType, long focusStart) {
        getBuryPoint().logNotify(success, triggered, focusType, focusStart, System.currentTimeMillis());

        if (listener != null) {
            listener.onFocus(success);
        }
    }

    /**
     * The flash is turned off only while the activity is still alive. Global face pauses its
     * preview when an engine exists, and every type stops voice and detection.
     */
    @Override
    public void onPause() {
        if (isLogEnabled()) {
            OneSdkManager.getLogBuilder().appendText("->onPause");
        }
        boolean finished = activity.isFinishing();
        boolean destroyed = activity.isDestroyed();
        if (flashOn
                && !finished
                && !destroyed) {
            setFlash(false);
        }

        if (BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.getSdkParam().bizType) {
            if (OneSdkManager.getEngine() != null) {
                OneSdkManager.getEngine().pausePreview();
            }
        }
        VoicePlayer.getInstance().stop();
        stopDetect();
    }

    /**
     * Cancels any pending hide of the focus marker and resets the host step.
     */
    @Override
    public void onDestroy() {
        removeCallback(hideFocusRunnable);
        collectHost.reset();
    }

    public void removeCallback(Runnable runnable) {
        HandlerHolder.getMainHandler().removeCallbacks(runnable);
    }

    /**
     * Global face resumes its preview only when a camera config and an engine exist, and it does
     * not restart detection here. Every other type tries to restart detection.
     */
    @Override
    public void onResume() {
        if (isLogEnabled()) {
            OneSdkManager.getLogBuilder().appendText("->onResume");
        }
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == OneSdkManager.getSdkParam().bizType) {
            if (mCameraConfig != null && OneSdkManager.getEngine() != null) {
                OneSdkManager.getEngine().resumePreview();
            }
        } else {
            tryStartDetect();
        }
    }

    /**
     * Does nothing if the state is unchanged. flashOn is updated before the engine call, so the
     * view always shows the state that was requested.
     */
    public void setFlash(boolean enabled) {
        if (flashOn == enabled) {
            return;
        }

        if (OneSdkManager.getEngine() == null) {
            finishWithCode(ResultCode.STATE_EXCEPTION);
            return;
        }

        flashOn = enabled;
        if (flashOn) {
            OneSdkManager.getEngine().openFlash();
        } else {
            OneSdkManager.getEngine().closeFlash();
        }

        view.setFlashOn(flashOn);
    }
}
