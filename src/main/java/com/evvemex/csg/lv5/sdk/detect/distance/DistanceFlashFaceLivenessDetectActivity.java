/*
 * Runs a distance-based face liveness screen. It wires a GL camera preview, an egg-shaped face
 * frame and a radar view, and starts detection on the shared ResultReporter once a preview texture
 * exists and the preview has been laid out. Session callbacks such as onStepChanged,
 * onQualityScore, onProgressChanged, onResult and onMessage mostly just pack a Bundle and post a
 * numbered message through sendStepMessage; the main-looper Handler built in onCreate does the
 * view work for them. Shared flags (detectStarted, startPending, surfaceReady, detectionFinished,
 * attemptState) coordinate starting, restarting after a withdrawn exit, leaving the page and
 * finishing. Audio prompts are throttled in playAudioPrompt, and cancels, errors and backgrounding
 * are reported through finishWithStatus and reportResult.
 */
package com.evvemex.csg.lv5.sdk.detect.distance;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.R.ViewIdRes;
import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.evvemex.csg.lv5.sdk.view.CameraGLSurfaceViewNew;
import com.evvemex.csg.lv5.sdk.view.EggView;
import com.evvemex.csg.lv5.sdk.view.RadarView;
import com.peltelin.driver.util.ContextUtils;
import com.megvii.liveness.ActionCallback;
import com.megvii.liveness.AudioType;
import com.megvii.liveness.CachedToken;
import com.megvii.liveness.CameraHolder;
import com.megvii.liveness.CameraParams;
import com.megvii.liveness.ConfigInfo;
import com.megvii.liveness.DebugConfig;
import com.megvii.liveness.DebugLog;
import com.megvii.liveness.DetectionSession;
import com.megvii.liveness.DistanceDetectionSession;
import com.megvii.liveness.DrawableLoader;
import com.megvii.liveness.EggBreathListener;
import com.megvii.liveness.EggGuideListener;
import com.megvii.liveness.EventBuilder;
import com.megvii.liveness.ExpandMode;
import com.megvii.liveness.FaceDetectConfig;
import com.megvii.liveness.FaceStateListener;
import com.megvii.liveness.FailureResult;
import com.megvii.liveness.GlRenderer;
import com.megvii.liveness.GrowAnimationListener;
import com.megvii.liveness.LivenessCallback;
import com.megvii.lv5.AgreementPrefs;
import com.megvii.liveness.LivenessManager;
import com.megvii.liveness.OffsetListener;
import com.megvii.liveness.OpenDelayTask;
import com.megvii.liveness.ProgressListener;
import com.megvii.liveness.ResultReporter;
import com.megvii.liveness.ScreenUtils;
import com.megvii.liveness.SoundPlayer;
import com.megvii.liveness.UploadRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registered in setupViews as the LivenessManager's livenessCallback and forwardTarget, and in
 * initData as the camera view's frame and surface callback and as the GlRenderer listener;
 * releaseResources clears the manager registrations again.
 */
public class DistanceFlashFaceLivenessDetectActivity extends DetectBaseActivity implements ActionCallback,
        GlRenderer.Listener, LivenessCallback, OffsetListener, ProgressListener, FaceStateListener {
    public RadarView radarView;
    public EggView eggView;
    /**
     * Copied from detectConfig.skipFrames in setupViews and passed unchanged to every tracked
     * event; it holds 1 until then.
     */
    public int detectFlow = 1;
    /**
     * Read from the liveness config in setupViews; when true, message 118 may recolour the egg
     * background and step 14 shows the stay-still tip in white.
     */
    public boolean stayStillMode = false;
    /**
     * Set from detectConfig.previewSize when message 100 is handled, and used to derive the
     * preview aspect ratio for layout.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Counts withdrawn exits: incremented each time the dialog's left button restarts detection.
     */
    public int retryCount = 0;
    /**
     * Assigned to EventBuilder.source before the quit, cancel and failure events; the page-entry
     * event in setupViews uses a fixed source instead.
     */
    public String sessionTag = "";
    /**
     * Volatile, as it is written from onStepChanged as well as from the main-looper handler. True
     * after step 16 or 17 or message 111, reset to false by step 1; while true, the exit dialog
     * and the background-leave report are skipped.
     */
    public volatile boolean detectionFinished = false;
    /**
     * Lets showTips move accessibility focus to the tips view only for the first announced tip.
     */
    public boolean firstTipFocus = true;
    /**
     * Taken from DebugLog.isAccessibilityEnabled in setupViews; when true the prompt player is
     * dropped, spoken announcements replace audio, and quality tips wait for focusRequested.
     */
    public boolean accessibilityEnabled = false;
    public boolean focusRequested = false;
    /**
     * Whether the preview is scaled by the configured offset; initialised from
     * detectConfig.offsetDefault and changed by onOffsetChanged.
     */
    public boolean offsetEnabled = false;
    /**
     * Becomes true once message 100 has sized the camera view; startDetectIfReady refuses to start
     * before that.
     */
    public volatile boolean surfaceReady = false;
    /**
     * Remembers that a start attempt was blocked, so the layout pass of message 100 retries it.
     */
    public boolean startPending = false;

    /**
     * Tracks which run is shown: step 1 advances INITIAL to FIRST_ATTEMPT and FIRST_ATTEMPT to
     * RETRY, RETRY stays, and withdrawing the exit resets it to INITIAL. Tips use the normal
     * colour on the first attempt and the failure colour afterwards.
     */
    public enum AttemptState {
        INITIAL,
        FIRST_ATTEMPT,
        RETRY
    }

    public volatile AttemptState attemptState = AttemptState.INITIAL;
    /**
     * Together with lastAudioTime and audioPlaying it throttles prompts in playAudioPrompt; null
     * at first, so the first prompt counts as a change.
     */
    public AudioType lastAudioType = null;
    public long lastAudioTime;
    public boolean audioPlaying = false;
    /**
     * Makes releaseResources do its cleanup once; it is set only after every cleanup step has run
     * without throwing.
     */
    public boolean released = false;
    /**
     * Claimed by compareAndSet at the top of startDetectIfReady and cleared by each early return
     * there and by stopDetection, so only one start can be in progress.
     */
    public AtomicBoolean detectStarted = new AtomicBoolean(false);

    public TextView topTipsView;
    public CameraGLSurfaceViewNew cameraView;
    public ImageView closeImage;

    public TextView statusTipsView;
    public TextView longModeTipsView;

    public RelativeLayout statusTipsLayout;
    public TextView finishTipsView;

    public RelativeLayout bottomPoweredByLayout;
    public ImageView poweredByImage;
    public LinearLayout closeLayout;
    /**
     * Plays the spoken distance prompts; set to null when accessibility is on or
     * detectConfig.skipCameraCheck is set, so each use checks for null.
     */
    public SoundPlayer promptPlayer;
    public String bizToken;
    /**
     * Filled by onFilesReady and attached to the result bundle in onResult; null if no files
     * arrived before the result.
     */
    public HashMap<String, byte[]> imageDataMap;
    /**
     * Last tip announced to accessibility, so the same text is not announced twice in a row.
     */
    public String lastTipText = "";
    public String qualityTip;
    /**
     * Latest step from onStepChanged, used by message 102 to pick the quality prompt text for that
     * step.
     */
    public int currentStep;
    public FaceDetectConfig detectConfig;

    /**
     * One ActivityClickListener shared by the close control and the exit dialog's buttons.
     */
    public View.OnClickListener closeClickListener;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Preview texture delivered by onSurfaceAvailable; detection cannot start while it is null.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Holds the activity through a WeakReference so views and the dialog that keep this listener
     * do not keep a destroyed activity reachable; clicks after the activity is gone or finishing
     * are ignored.
     */
    public static class ActivityClickListener implements View.OnClickListener {
        public WeakReference<DistanceFlashFaceLivenessDetectActivity> activityRef;

        public ActivityClickListener(DistanceFlashFaceLivenessDetectActivity activity) {
            activityRef = new WeakReference<DistanceFlashFaceLivenessDetectActivity>(activity);
        }

        @Override
        public void onClick(View v) {
            DistanceFlashFaceLivenessDetectActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (v.getId() == ViewIdRes.ll_detect_close) {
                activity.requestExit();
            } else if (v.getId() == ViewIdRes.tv_face_dialog_left) {
                if (activity.mDialog != null) {
                    activity.mDialog.dismiss();
                }
                EventBuilder.source = activity.sessionTag;
                CachedToken.track(EventBuilder.InstanceHolder.instance.build("click_cancel_quit", activity.bizToken, activity.detectFlow));
                activity.attemptState = AttemptState.INITIAL;
                activity.retryCount++;
                activity.startDetectIfReady();
                DebugLog.resetActivityState(activity);
            } else if (v.getId() == ViewIdRes.tv_face_dialog_right) {
                activity.finishDetect();
            }
        }
    }

    @Override
    public void execute() {
    }

    @Override
    public void onStepChanged(int step) {
        currentStep = step;
        // Steps 16 and 17 mark the run finished here, before the handler processes the step, so an
        // exit or leave arriving in between already sees detectionFinished.
        boolean isTerminal = step == 16 || step == 17;
        if (isTerminal) {
            detectionFinished = true;
        }
        // All view updates for a step happen in case 115 of the main-looper handler; this method
        // only records the step and posts it.
        Bundle data = new Bundle();
        data.putInt("curStep", step);
        sendStepMessage(115, data);
    }

    @Override
    public void onProgress(int progress) {
        // The received value is used directly as a colour for the stub view and the status bar.
        mStubView.setBackgroundColor(progress);
        DebugLog.setStatusBarColor(this, progress);
    }

    @Override
    public void finishDetect() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        EventBuilder.source = sessionTag;
        CachedToken.track(EventBuilder.InstanceHolder.instance.build("click_confirm_quit", bizToken, detectFlow));
        // finishWithStatus tracks a fail_detect:user_cancel event and passes the mapped failure to
        // ResultReporter.
        finishWithStatus(UploadRequest.USER_CANCEL, bizToken);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_distance_flash_liveness_ex;
    }

    @Override
    public void setupViews() {
        // Registers this activity under the manager's own lock, the same lock releaseResources
        // takes when clearing it.
        LivenessManager livenessManager = LivenessManager.Holder.INSTANCE;
        synchronized (livenessManager) {
            Thread.currentThread().getName();
            livenessManager.livenessCallback = this;
        }
        livenessManager.forwardTarget = this;
        bizToken = AgreementPrefs.getBizToken(getApplicationContext());
        detectConfig = AgreementPrefs.getLivenessConfig(this);
        promptPlayer = new SoundPlayer(this);
        // The offset starts from the configured default; the egg view is told about it only when
        // the config does not hide the offset.
        offsetEnabled = detectConfig.offsetDefault;
        if (!detectConfig.hideEggOffset) {
            eggView.setOffsetOpen(offsetEnabled);
        }
        detectFlow = detectConfig.skipFrames;

        statusTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRemindTextSize);
        finishTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLoadingTextSize);
        longModeTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRemindTextSize);
        finishTipsView.setTextColor(Color.WHITE);
        if (DebugConfig.debugMode) {
            DebugLog.setTextStyle(longModeTipsView, 3, 8);
            DebugLog.setTextStyle(finishTipsView, 2, 8);
        }
        // When the powered-by logo is shown and a navigation bar is present, the bottom layout is
        // lifted by the smaller of the bar's height and width if that exceeds 100; for example 144
        // and 1080 give a bottom margin of 144, while 96 leaves the margin unchanged. A failure
        // while measuring only prints the trace, and the logo is still shown.
        if (!mShowPoweredBy) {
            poweredByImage.setVisibility(View.GONE);
        } else {
            try {
                boolean hasSystemBar = DebugLog.hasNavBar((Context) this);
                int heightL = DebugLog.getNavBarHeight((Context) this);
                int widthL = DebugLog.getNavBarWidth(this);
                if (hasSystemBar) {
                    int l = Math.min(heightL, widthL);
                    if (l > 100) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomPoweredByLayout.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, l);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            poweredByImage.setImageDrawable(mLogoIcon);
            poweredByImage.setVisibility(View.VISIBLE);
        }
        // In prompt mode 1 the localized string wins and detectConfig.promptText is the fallback;
        // nothing is shown if both are empty, and a colour of 0 keeps the layout's own colour.
        if (detectConfig.promptMode == 1) {
            String promptText = getStringOrFallback(R.string.key_liveness_home_distance_prompt_mode_text, -1);
            if (TextUtils.isEmpty(promptText)) {
                promptText = detectConfig.promptText;
            }
            if (!TextUtils.isEmpty(promptText)) {
                topTipsView.setVisibility(View.VISIBLE);
                topTipsView.setText(promptText);
                if (mPromptBackgroundColor != 0) {
                    topTipsView.setBackgroundColor(mPromptBackgroundColor);
                }
                if (mPromptTextColor != 0) {
                    topTipsView.setTextColor(mPromptTextColor);
                }
            }
        }
        updateCloseButton();
        accessibilityEnabled = DebugLog.isAccessibilityEnabled(this);
        // Without a player no prompt audio is prepared, since playAudioFile checks for null; the
        // volume is adjusted only when the player is kept and mUseEyeCheck is set.
        if (detectConfig.skipCameraCheck || accessibilityEnabled) {
            promptPlayer = null;
        } else if (mUseEyeCheck) {
            adjustVolume(mPromptVolume);
        }
        stayStillMode = AgreementPrefs.getLivenessConfig(this).stayStillMode;
        float widthRatioSmall = detectConfig.eggSmallPercent;
        float widthRatioStart = detectConfig.eggBigPercentStart;
        float widthRatioEnd = detectConfig.eggBigPercentEnd;
        // FULL_EXPAND replaces the configured egg widths; the big width is the average of start
        // and end, so (0.7 + 0.6) / 2 gives 0.65.
        if (mScreenExpandMode == ExpandMode.FULL_EXPAND) {
            widthRatioSmall = 0.45f;
            widthRatioStart = 0.7f;
            widthRatioEnd = 0.6f;
        }
        eggView.setPercentWidthBig((widthRatioStart + widthRatioEnd) / 2.0f);
        eggView.setPercentWidthSmall(widthRatioSmall);

        // With accessibility on, the close control gets a spoken label and OpenDelayTask is posted
        // on mHandler after 3500 ms; stopDetection and releaseResources remove all mHandler
        // callbacks, so it is dropped if either runs first.
        if (accessibilityEnabled) {
            closeLayout.setContentDescription(getStringOrFallback(R.string.key_liveness_home_close_button_text, -1));
            mHandler.postDelayed(new OpenDelayTask(this), 3500);
        }
        // The page-entry event uses a fixed source rather than sessionTag.
        EventBuilder.source = "liveness-sdk";
        CachedToken.track(EventBuilder.InstanceHolder.instance.build("enter_page_success", bizToken, detectFlow));
    }

    @Override
    public void initData() {
        // Looks up the views that setupViews later configures, so this has to run before
        // setupViews.
        cameraView = findViewById(ViewIdRes.liveness_layout_cameraView);
        cameraView.setVisibility(View.VISIBLE);
        cameraView.frameCallback = this;
        cameraView.surfaceCallback = this;
        // The renderer reports back to this activity, while its render callback is the camera
        // view's own.
        cameraView.renderer = new GlRenderer(null, null, this, this);
        cameraView.renderer.callback = cameraView.renderCallback;
        cameraView.setPreserveEGLContextOnPause(true);
        // GLSurfaceView needs the EGL client version set before setRenderer; the context is also
        // requested to be kept across pause.
        cameraView.setEGLContextClientVersion(2);
        cameraView.setRenderer(cameraView.renderer);
        cameraView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        radarView = findViewById(ViewIdRes.radar_view);
        eggView = findViewById(ViewIdRes.egg_view);
        eggView.setProgressCallback(this);
        eggView.setStatusBarColorCallback(this);
        closeClickListener = new ActivityClickListener(this);
        topTipsView = findViewById(ViewIdRes.tv_liveness_top_tips);
        statusTipsView = findViewById(ViewIdRes.tv_status_tips);
        finishTipsView = findViewById(ViewIdRes.tv_finish_tips);
        poweredByImage = findViewById(ViewIdRes.iv_face_powerby);
        bottomPoweredByLayout = findViewById(ViewIdRes.rl_bottom_powerby);
        closeImage = findViewById(ViewIdRes.iv_liveness_homepage_close);
        closeLayout = findViewById(ViewIdRes.ll_detect_close);
        closeLayout.setOnClickListener(closeClickListener);
        LinearLayout root = findViewById(ViewIdRes.root);
        statusTipsLayout = findViewById(ViewIdRes.rl_status_tips);
        longModeTipsView = findViewById(ViewIdRes.tv_status_tips_long_mode);
    }

    @Override
    public void onExitConfirmed() {
        // The confirmation dialog appears only while the run is unfinished and the close button is
        // enabled, and not a second time while one is showing; detection is stopped while it
        // shows, and its left button restarts it.
        if (!detectionFinished && detectConfig.showCloseButton) {
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = mDialogHelper.create(!detectConfig.fixedEggLayout, closeClickListener);
                EventBuilder.source = sessionTag;
                CachedToken.track(EventBuilder.InstanceHolder.instance.build("click_quit_icon", bizToken, detectFlow));
                stopDetection();
            }
        }
    }

    public final void releaseResources() {
        if (released) {
            return;
        }
        // The manager registrations are cleared first so no session callback reaches this activity
        // during teardown; any throwable is swallowed and leaves released false, so a later call
        // tries again.
        try {
            LivenessManager livenessManager = LivenessManager.Holder.INSTANCE;
            synchronized (livenessManager) {
                Thread.currentThread().getName();
                livenessManager.livenessCallback = null;
            }
            livenessManager.forwardTarget = null;
            cameraView.onPause();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (promptPlayer != null) {
                promptPlayer.release();
            }
            if (eggView != null) {
                eggView.stopAnimation();
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
            released = true;
        } catch (Throwable t) {
        }
    }

    public final void stopDetection() {
        // Clearing the flag lets a later startDetectIfReady claim it again; removing all handler
        // messages drops pending step, quality and result messages along with delayed tasks. The
        // 300 ms start attempt posted on cameraView is not on mHandler and is not removed here.
        detectStarted.set(false);
        mHandler.removeCallbacksAndMessages(null);
        LivenessManager livenessManager = LivenessManager.Holder.INSTANCE;
        DetectionSession session = livenessManager.session;
        // A failure while stopping the camera device is printed, and the session action, egg
        // animation and prompt player are still stopped.
        try {
            CameraHolder cameraHolder = session.camera;
            if (cameraHolder != null) {
                cameraHolder.device.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        livenessManager.session.stopAction();
        eggView.stopAnimation();
        if (promptPlayer != null) {
            promptPlayer.reset();
            promptPlayer.loop(-1, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes reach the running session without recreating the activity.
        updateSessionRotation();
    }

    // Hands this activity to the running session and recomputes the preview rotation.
    private void updateSessionRotation() {
        DistanceDetectionSession session = LivenessManager.Holder.INSTANCE.session;
        if (session != null) {
            session.activity = this;
            session.rotation = CameraParams.displayRotation = session.camera.getDisplayRotation(this);
            // A rear camera gets 180 subtracted, so a display rotation of 90 becomes -90; the
            // shared CameraParams.displayRotation keeps the unadjusted value.
            if (!session.camera.isFrontCamera()) {
                session.rotation -= 180;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every numbered message from sendStepMessage is handled here on the main looper, so
        // session callbacks never touch views directly.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100: {
                        // Message 100 lays out the preview; the aspect ratio is previewSize width
                        // over height, so 640 x 480 gives about 1.333.
                        int resolutionW = detectConfig.previewSize[0];
                        int resolutionH = detectConfig.previewSize[1];
                        frameWidth = resolutionW;
                        frameHeight = resolutionH;
                        float ratio = frameWidth * 1.0f / frameHeight;
                        eggView.setScaleCamera(ratio);
                        eggView.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
                        // In fixed-egg or full-expand layouts the preview is exactly as tall as
                        // the egg frame and starts at its top: with a 600 px frame and 640 x 480,
                        // the width is 600 * 1.333 = 800, or 600 * 0.75 = 450 in full expand,
                        // where the ratio is inverted.
                        if (detectConfig.fixedEggLayout || mScreenExpandMode == ExpandMode.FULL_EXPAND) {
                            int height = eggView.getEggFrameBottom() - eggView.getEggFrameTop();
                            rParams.height = height;
                            float width = ratio;
                            if (mScreenExpandMode == ExpandMode.FULL_EXPAND) {
                                width = frameHeight * 1.0f / frameWidth;
                            }
                            rParams.width = (int) (height * width);
                            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            rParams.topMargin = eggView.getEggFrameTop();
                        } else {
                            // Otherwise the preview fills the width unless that would exceed the
                            // screen height: on 1080 x 1920, 1080 * 1.333 = 1440 fits, giving
                            // width viewWidth and height 1440; on 1080 x 1400 it does not, giving
                            // height 1400 and width 1400 / 1.333 = 1050.
                            int screenW = ScreenUtils.screenWidth;
                            int screenH = ScreenUtils.screenHeight;
                            if (screenW * ratio > screenH) {
                                rParams.height = screenH;
                                rParams.width = (int) (screenH * 1.0f / ratio);
                            } else {
                                rParams.width = ScreenUtils.viewWidth;
                                rParams.height = (int) (screenW * ratio);
                            }
                            rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        }
                        cameraView.setLayoutParams(rParams);
                        // The preview is now sized, so a start that was blocked on layout runs
                        // now.
                        surfaceReady = true;
                        if (startPending) {
                            startDetectIfReady();
                        }
                        // A second start attempt runs 300 ms later if detection has not begun; it
                        // is posted on the camera view, so mHandler.removeCallbacksAndMessages
                        // does not cancel it.
                        cameraView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!detectStarted.get()) {
                                    startDetectIfReady();
                                }
                            }
                        }, 300);
                        // Debug mode uses the multi-line tips layout: three 22 dp lines plus two
                        // 12 dp gaps plus 10 px, which is 280 px at density 3.
                        if (DebugConfig.debugMode) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusTipsLayout
                                    .getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ScreenUtils.dp(mBaseContext, 22) * 3 + ScreenUtils.dp(mBaseContext, 12) * 2 + 10;
                            int marginValue = ScreenUtils.dp(mBaseContext, 48);
                            int bottomMargin = 0;
                            // With tips at the bottom the layout is pinned to the parent's bottom
                            // at 100 dp tall; otherwise it is placed 5 dp above the egg frame's
                            // top.
                            if (mTipsAtBottom) {
                                marginValue = ScreenUtils.dp(mBaseContext, 24);
                                bottomMargin = ScreenUtils.dp(mBaseContext, 50);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                layoutParams.height = ScreenUtils.dp(mBaseContext, 100);
                            } else {
                                int bottomPosition = eggView.getEggFrameTop() - layoutParams.height - ScreenUtils.dp(mBaseContext, 5);
                                statusTipsLayout.setY(bottomPosition);
                            }
                            layoutParams.setMargins(marginValue, 0, marginValue, bottomMargin);
                            statusTipsLayout.setLayoutParams(layoutParams);
                            statusTipsLayout.setVisibility(View.VISIBLE);
                        } else {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusTipsView.getLayoutParams();
                            float aspectRatio = ScreenUtils.viewHeight * 1.0f / ScreenUtils.screenWidth;
                            // The single-line tip sits halfway between the egg top and 39 dp,
                            // raised by 10 dp: an egg top of 400 px at density 3 gives (400 + 117)
                            // / 2 - 30 = 228 px. Without a fixed egg, screens taller than 16:9 get
                            // 94 dp and others 86 dp.
                            if (detectConfig.fixedEggLayout || mScreenExpandMode == ExpandMode.FULL_EXPAND) {
                                lp.topMargin = (eggView.getEggFrameTop() + ScreenUtils.dp(mBaseContext, 39)) / 2 - ScreenUtils.dp(mBaseContext, 20) / 2;
                            } else {
                                lp.topMargin = aspectRatio > 1.7777778f ? ScreenUtils.dp(mBaseContext, 94) : ScreenUtils.dp(mBaseContext, 86);
                            }
                            statusTipsView.setLayoutParams(lp);
                            statusTipsView.setVisibility(View.VISIBLE);
                        }
                        RelativeLayout.LayoutParams finishLayoutParams = (RelativeLayout.LayoutParams) finishTipsView.getLayoutParams();
                        // The finish text sits at the egg centre, or in debug mode 16 dp below the
                        // big egg's centre and 12 dp narrower than its diameter.
                        if (!DebugConfig.debugMode) {
                            finishLayoutParams.topMargin = eggView.getCenterYOrg();
                        } else {
                            finishLayoutParams.topMargin = eggView.getCenterYBig() + ScreenUtils.dp(mBaseContext, 16);
                            finishLayoutParams.width = eggView.getRadiusBig() * 2 - ScreenUtils.dp(mBaseContext, 12);
                        }
                        finishTipsView.setLayoutParams(finishLayoutParams);
                        finishTipsView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 102: {
                        // Message 102 turns a quality result into a prompt for the current step;
                        // result 14 or a first attempt uses the normal colour, other cases the
                        // failure colour. Results 8 and 9 ask for the closer and farther audio;
                        // any other result passes AUDIO_TYPE_NONE, which still counts as a type
                        // change in the throttle.
                        int qualityResult = msg.getData().getInt("qualityResult");
                        qualityTip = getPromptText(qualityResult, currentStep);
                        int color = (qualityResult == 14 || attemptState == AttemptState.FIRST_ATTEMPT)
                                ? mNormalRemindTextColor
                                : mFailedRemindTextColor;
                        showTips(getTipsView(), qualityTip, color);
                        AudioType audioType = AudioType.AUDIO_TYPE_NONE;
                        if (qualityResult == 8) {
                            audioType = AudioType.AUDIO_TYPE_CLOSER;
                        } else if (qualityResult == 9) {
                            audioType = AudioType.AUDIO_TYPE_FARER;
                        }
                        playAudioPrompt(audioType);
                        break;
                    }
                    case 104: {
                        Bundle bundle = msg.getData();
                        // This bizToken shadows the field; onResult put the field's value into the
                        // bundle.
                        String bizToken = bundle.getString("bizToken");
                        int errorCode = bundle.getInt("errorcode");
                        String errorMessage = bundle.getString("errormessage");
                        byte[] delta = bundle.getByteArray("delta");
                        HashMap<String, byte[]> images = (HashMap<String, byte[]>) bundle.getSerializable("imagedata");
                        reportResult(errorCode, errorMessage, bizToken, delta, images);
                        break;
                    }
                    case 106: { // egg grow progress
                        // Scales the preview offset linearly from the configured value at ratio 0
                        // to zero at ratio 1; previewScaleX 0.2 at ratio 0.5 gives 0.1.
                        float growRatio = msg.getData().getFloat("progress");
                        eggView.setGrowRatio(growRatio);
                        if (offsetEnabled) {
                            float newScaleX = detectConfig.previewScaleX;
                            float newScaleY = detectConfig.previewScaleY;
                            cameraView.setPreviewScale(newScaleX + (0.0f - newScaleX) * growRatio,
                                    newScaleY + (0.0f - newScaleY) * growRatio);
                        }
                        break;
                    }
                    case 108: {
                        stopDetection();
                        break;
                    }
                    case 109: {
                        // Sets the same static GlRenderer.frameDone flag that steps 16 and 17 set.
                        GlRenderer.frameDone = true;
                        break;
                    }
                    case 111: {
                        // Message 111 marks the run finished from the UI side and hides the close
                        // control.
                        synchronized (this) {
                            detectionFinished = true;
                            closeLayout.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 115: { // set bg color
                        // Every step except 14 first restores the page background on the egg and
                        // the status bar, replacing any colour set by message 118.
                        int curStep = msg.getData().getInt("curStep");
                        if (curStep != 14) {
                            eggView.setBgColor(mBackgroundColor);
                            DebugLog.setStatusBarColor(DistanceFlashFaceLivenessDetectActivity.this, mBackgroundColor);
                        }
                        switch (curStep) {
                            case 1: { // init surface
                                // Each step 1 begins a run, so it advances the attempt state,
                                // clears detectionFinished and restores the close button and
                                // preview offset.
                                if (attemptState == AttemptState.INITIAL) {
                                    attemptState = AttemptState.FIRST_ATTEMPT;
                                } else if (attemptState == AttemptState.FIRST_ATTEMPT) {
                                    attemptState = AttemptState.RETRY;
                                }
                                if (promptPlayer != null) {
                                    promptPlayer.reset();
                                }
                                if (offsetEnabled) {
                                    cameraView.setPreviewScale(detectConfig.previewScaleX, detectConfig.previewScaleY);
                                }
                                detectionFinished = false;
                                updateCloseButton();
                                eggView.setAnimationState(EggView.AnimationState.FarMirror);
                                eggView.startAnimation();
                                // endless alpha breathing of the egg frame
                                EggView breathView = eggView;
                                // A running breath animator is cancelled first so repeated step 1
                                // messages leave only one; the value goes 255 to 76 and back every
                                // 1500 ms.
                                if (breathView.breathAnimator != null && breathView.breathAnimator.isRunning()) {
                                    breathView.breathAnimator.cancel();
                                }
                                ValueAnimator breathAnimator = ValueAnimator.ofInt(255, 76, 255);
                                breathAnimator.setInterpolator(new LinearInterpolator());
                                breathAnimator.addUpdateListener(new EggBreathListener(breathView));
                                breathAnimator.setDuration(1500L);
                                breathAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                breathView.breathAnimator = breathAnimator;
                                breathAnimator.start();
                                radarView.setVisibility(View.GONE);
                                statusTipsView.setVisibility(View.VISIBLE);
                                finishTipsView.setVisibility(View.GONE);
                                break;
                            }
                            case 2: { // dft
                                showTips(getTipsView(), getStringOrFallback(R.string.key_liveness_home_closer_prompt_text, -1), mNormalRemindTextColor);
                                eggView.setAnimationState(EggView.AnimationState.Moving);
                                // Step 2 grows the egg over one second, feeding values from 0 to 1
                                // to GrowAnimationListener, and plays the slow-approach prompt.
                                ValueAnimator growAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                growAnimator.setDuration(1000L);
                                growAnimator.addUpdateListener(new GrowAnimationListener(DistanceFlashFaceLivenessDetectActivity.this));
                                growAnimator.start();
                                playAudioPrompt(AudioType.AUDIO_TYPE_SLOWLY_APPROACH);
                                break;
                            }
                            case 3: { // boot
                                if (DebugConfig.debugMode) {
                                    showTips(getTipsView(), getStringOrFallback(R.string.key_liveness_home_closer_prompt_image_text, -1), mNormalRemindTextColor);
                                }
                                eggView.setAnimationState(EggView.AnimationState.Guide_Strong);
                                // endless guide animation of the egg frame
                                EggView guideView = eggView;
                                // As with the breath animator, a running guide animator is
                                // cancelled before its one-second repeating replacement starts;
                                // the preview offset is then set to zero.
                                if (guideView.guideAnimator != null && guideView.guideAnimator.isRunning()) {
                                    guideView.guideAnimator.cancel();
                                }
                                ValueAnimator guideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                guideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                guideAnimator.addUpdateListener(new EggGuideListener(guideView));
                                guideAnimator.setDuration(1000L);
                                guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
                                guideView.guideAnimator = guideAnimator;
                                guideAnimator.start();
                                eggView.startAnimation();
                                cameraView.setPreviewScale(0.0f, 0.0f);
                                break;
                            }
                            case 4: // max
                                statusTipsView.setVisibility(View.VISIBLE);
                                eggView.setAnimationState(EggView.AnimationState.NearMirror);
                                eggView.startAnimation();
                                break;

                            case 14: {
                                // Step 14 keeps the current background, swaps in the white close
                                // icon in stay-still mode, interrupts speech in progress so the
                                // stay-still tip is heard, shows it in white in stay-still mode
                                // (Color.WHITE is -1) and plays the hold-on prompt.
                                if (detectConfig.showCloseButton && detectConfig.stayStillMode) {
                                    closeImage.setImageDrawable(mCloseWhiteIcon);
                                }
                                if (!detectConfig.showCloseButton) {
                                    closeLayout.setVisibility(View.GONE);
                                }
                                eggView.setAnimationState(EggView.AnimationState.Progressing);
                                View tipsView = getTipsView();
                                if (accessibilityEnabled) {
                                    AccessibilityManager accessibilityManager = (AccessibilityManager) ContextUtils.getSystemService(tipsView.getContext(), Context.ACCESSIBILITY_SERVICE);
                                    accessibilityManager.interrupt();
                                }
                                if (stayStillMode) {
                                    showTips(getTipsView(), getStringOrFallback(R.string.key_liveness_home_promptStayStill_text, -1), -1);
                                } else {
                                    showTips(getTipsView(), getStringOrFallback(R.string.key_liveness_home_promptStayStill_text, -1), mNormalRemindTextColor);
                                }
                                playAudioPrompt(AudioType.AUDIO_TYPE_HOLD_ON);
                                break;
                            }
                            // Step 13 shows the too-bright tip, in the failure colour unless this
                            // is the first attempt.
                            case 13:
                                statusTipsView.setVisibility(View.VISIBLE);
                                finishTipsView.setVisibility(View.GONE);
                                if (attemptState == AttemptState.FIRST_ATTEMPT) {
                                    showTips(getTipsView(), getStringOrFallback(R.string.key_liveness_too_bright_text, -1), mNormalRemindTextColor);
                                } else {
                                    showTips(getTipsView(), getStringOrFallback(R.string.key_liveness_too_bright_text, -1), mFailedRemindTextColor);
                                }
                                break;
                            // Step 16 sets frameDone, hides the close control and radar, and shows
                            // the wait text in white; onStepChanged has already set
                            // detectionFinished.
                            case 16:
                                GlRenderer.frameDone = true;
                                closeLayout.setVisibility(View.GONE);
                                radarView.setScaning(false);
                                radarView.setVisibility(View.GONE);
                                eggView.setAnimationState(EggView.AnimationState.Finish);
                                showTips(finishTipsView, getStringOrFallback(R.string.key_liveness_home_promptWait_text, -1), -1);
                                showFinishTips(finishTipsView, 0);
                                break;
                            // Step 17 starts the radar scan centred on the egg and also sets
                            // frameDone.
                            case 17: // rdr
                                eggView.setAnimationState(EggView.AnimationState.WhiteBlance);
                                radarView.setCenterYParam(eggView.getCenterYOrg());
                                radarView.setSpeed(6);
                                radarView.setScaning(true);
                                radarView.setVisibility(View.VISIBLE);
                                GlRenderer.frameDone = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 117: { // detection progress
                        float progressRatio = msg.getData().getFloat("progress");
                        eggView.setProgressRatio(progressRatio);
                        break;
                    }
                    case 118: { // change color bg
                        // Message 118 carries the colour string from onMessage; it recolours only
                        // in stayStillMode, and the string must be one Color.parseColor accepts.
                        String colorStr = msg.getData().getString("color");
                        if (colorStr != null && colorStr.length() > 0 && stayStillMode) {
                            eggView.setBgColor(Color.parseColor(colorStr));
                            DebugLog.setStatusBarColor(DistanceFlashFaceLivenessDetectActivity.this, Color.parseColor(colorStr));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing happens while isFlowPending is true; with closeOnStop the leave is handled in
        // onStop, otherwise here once DebugLog.isInForeground returns false.
        if (isFlowPending()) {
            return;
        }
        if (detectConfig.closeOnStop) {
            return;
        }
        if (!DebugLog.isInForeground()) {
            handleLeaveDetect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFlowPending()) {
            return;
        }
        // With closeOnStop set, leaving is handled here rather than in onPause.
        if (detectConfig.closeOnStop) {
            handleLeaveDetect();
        }
    }

    public final TextView getTipsView() {
        // Debug mode routes every tip to the long-mode view.
        return DebugConfig.debugMode ? longModeTipsView : statusTipsView;
    }

    public final void handleLeaveDetect() {
        try {
            // Detection is stopped in every case; the leave is reported only while the page is not
            // finishing and the run is unfinished, and resources are released once the page is
            // finishing.
            stopDetection();
            if (!isFinishing() && !detectionFinished) {
                EventBuilder.finishing = true;
                // finishWithStatus ends the session through ResultReporter, whose result comes back
                // later as a message; reportResult reports code 1017 and finishes the page now.
                // reportInternal passes on only the first, so one result is sent for one leave.
                finishWithStatus(UploadRequest.GO_TO_BACKGROUND, bizToken);
                reportResult(1017, UploadRequest.GO_TO_BACKGROUND.message, bizToken, null, null);
            }
            if (isFinishing()) {
                releaseResources();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateCloseButton() {
        // Also called at step 1, so each new run restores the normal close icon after step 14 may
        // have swapped in the white one.
        if (detectConfig.showCloseButton) {
            closeImage.setImageDrawable(mCloseIcon);
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }
    }

    public final void startDetectIfReady() {
        // Each blocked path below marks the start pending and releases the flag, so a later
        // trigger can claim it again.
        if (!detectStarted.compareAndSet(false, true)) {
            return;
        }
        // When startFlow returns true the start waits; the runnable it receives re-enters this
        // method.
        if (startFlow(new Runnable() {
            @Override
            public void run() {
                startDetectIfReady();
            }
        })) {
            startPending = true;
            detectStarted.set(false);
            return;
        }
        if (surfaceTexture == null) {
            startPending = true;
            detectStarted.set(false);
            return;
        }
        // Without a laid-out preview, message 100 is posted; its handler sizes the view and,
        // seeing startPending, calls this method again.
        if (!surfaceReady) {
            startPending = true;
            detectStarted.set(false);
            sendStepMessage(100, new Bundle());
            return;
        }
        startPending = false;
        // The flag was claimed by the first guard, so a re-entrant or concurrent call is blocked
        // while startDetection runs.
        ResultReporter.Holder.INSTANCE.startDetection(surfaceTexture);
    }

    @Override
    public void onProgressChanged(float progress) {
        // Message 117 sets the egg's progress ratio on the main looper.
        Bundle bundle = new Bundle();
        bundle.putFloat("progress", progress);
        sendStepMessage(117, bundle);
    }

    @Override
    public void onCountChanged(int currentCount, int totalCount) {
    }

    @Override
    public void onQualityScore(int qualityResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("qualityResult", qualityResult);
        // With accessibility on, quality tips are dropped until focusRequested becomes true.
        if (!accessibilityEnabled || focusRequested) {
            sendStepMessage(102, bundle);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onOffsetChanged(boolean enabled) {
        // Disabling sets the preview offset to zero; enabling restores the configured scale. The
        // value is mirrored into the inherited mOffsetOpen.
        offsetEnabled = enabled;
        mOffsetOpen = enabled;
        if (!enabled) {
            eggView.setOffsetOpen(false);
            cameraView.setPreviewScale(0.0f, 0.0f);
        } else {
            eggView.setOffsetOpen(true);
            cameraView.setPreviewScale(detectConfig.previewScaleX, detectConfig.previewScaleY);
        }
    }

    public final void sendStepMessage(int what, Bundle bundle) {
        // Posts to mHandler, so messages are handled on the main looper in the order sent; it
        // needs the handler that onCreate creates.
        Message msg = new Message();
        msg.what = what;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onResult(int resultCode, String resultMessage, ConfigInfo info, byte[] deltas, byte[] bestShot) {
        // The outcome is packed with the files from onFilesReady and reported when message 104 is
        // handled; mRequestInfo is set right away on the calling thread.
        Bundle bundle = new Bundle();
        bundle.putString("bizToken", bizToken);
        bundle.putInt("errorcode", resultCode);
        bundle.putString("errormessage", resultMessage);
        bundle.putByteArray("delta", deltas);
        bundle.putSerializable("imagedata", imageDataMap);
        mRequestInfo = DebugLog.toRequestInfo(info);

        sendStepMessage(104, bundle);
    }

    public final void playAudioPrompt(AudioType audioType) {
        // A changed prompt type is recorded and played only if it is the approach or hold-on
        // prompt. A repeat plays only if 500 ms have passed since the type last changed and
        // nothing is marked playing: CLOSER at 0 ms is recorded silently, again at 300 ms is
        // skipped, and at 700 ms plays and sets audioPlaying.
        long currentTime = System.currentTimeMillis();
        boolean shouldPlay;
        if (audioType != lastAudioType) {
            lastAudioType = audioType;
            lastAudioTime = currentTime;
            if (audioType == AudioType.AUDIO_TYPE_SLOWLY_APPROACH || audioType == AudioType.AUDIO_TYPE_HOLD_ON) {
                playAudioFile(audioType);
                shouldPlay = true;
            } else {
                shouldPlay = false;
            }
        } else {
            // the same prompt is repeated at most every 500 ms and only when none is playing
            if (currentTime - lastAudioTime < 500 || audioPlaying) {
                return;
            }
            playAudioFile(audioType);
            shouldPlay = true;
        }
        // audioPlaying is written only here, so it is recomputed on the next type change.
        audioPlaying = shouldPlay;
    }

    public final void playAudioFile(AudioType audioType) {
        // Ordinals 1 to 4 each map to a raw resource named by a string key, with that key's
        // localized text as fallback; any other ordinal gives -1 and nothing is prepared.
        int soundResource;
        switch (audioType.ordinal()) {
            case 1:
                soundResource = DrawableLoader.getInstance(this).getResourceId(getResources().getString(R.string.key_distance_move_forward_m4a), "raw");
                break;
            case 2:
                soundResource = DrawableLoader.getInstance(this).getResourceId(getResources().getString(R.string.key_distance_move_back_m4a), "raw");
                break;
            case 3:
                soundResource = DrawableLoader.getInstance(this).getResourceId(getResources().getString(R.string.key_distance_approach_slowly_m4a), "raw");
                break;
            case 4:
                soundResource = DrawableLoader.getInstance(this).getResourceId(getResources().getString(R.string.key_distance_hold_still_m4a), "raw");
                break;
            default:
                soundResource = -1;
                break;
        }
        String fallback;
        switch (audioType.ordinal()) {
            case 1:
                fallback = getLocalizedString(R.string.key_distance_move_forward_m4a);
                break;
            case 2:
                fallback = getLocalizedString(R.string.key_distance_move_back_m4a);
                break;
            case 3:
                fallback = getLocalizedString(R.string.key_distance_approach_slowly_m4a);
                break;
            case 4:
                fallback = getLocalizedString(R.string.key_distance_hold_still_m4a);
                break;
            default:
                fallback = null;
                break;
        }
        if (soundResource != -1 && promptPlayer != null) {
            promptPlayer.prepare(soundResource, fallback);
        }
    }

    @Override
    public void onMessage(String message) {
        // The message is treated as a colour string and applied when message 118 is handled.
        Bundle bundle = new Bundle();
        bundle.putString("color", message);
        sendStepMessage(118, bundle);
    }

    @Override
    public void onFilesReady(HashMap<String, byte[]> fileMap) {
        // Kept for the next onResult; a later call replaces the map.
        imageDataMap = fileMap;
    }

    @Override
    public void finishWithStatus(UploadRequest uploadStatus, String bizToken) {
        // Camera failures, backgrounding and user cancel get their own flag; other statuses leave
        // it empty, so the event name ends after the colon.
        String flag = "";
        if (uploadStatus == UploadRequest.CAMERA_OPEN_FAIL || uploadStatus == UploadRequest.CAMERA_ERROR) {
            flag = "camera_fail";
        } else if (uploadStatus == UploadRequest.GO_TO_BACKGROUND) {
            flag = "go_to_background";
        } else if (uploadStatus == UploadRequest.USER_CANCEL) {
            flag = "user_cancel";
        }
        EventBuilder.source = sessionTag;
        CachedToken.track(EventBuilder.InstanceHolder.instance.build("fail_detect:" + flag, this.bizToken, detectFlow));
        // The status is converted to a FailureResult and handed to the shared ResultReporter.
        FailureResult result = DebugLog.toResult(uploadStatus);
        ResultReporter.Holder.INSTANCE.reportFailure(result);
    }

    @Override
    public void onError(Throwable throwable) {
        // The description is wrapped in braces and reported as code 1005 with an empty delta and
        // no images.
        String errorMsg = String.format("{%s}", DebugLog.describe(throwable));
        reportResult(1005, errorMsg, bizToken, "".getBytes(), null);
    }

    @Override
    public void onFrameReceived(byte[] frame, int width, int height) {
        GlRenderer renderer = cameraView.renderer;
        // Marks a frame as available for the renderer; the buffer below is width * height * 3 / 2
        // bytes, 460800 for 640 x 480.
        renderer.frameAvailable.set(true);
        // NV21 buffer size
        renderer.frameBuffer = new byte[width * height * 3 / 2];
        // Only while the renderer's frameCount is below 2 is the frame processed here; later
        // frames only request a render.
        if (renderer.frameCount < 2) {
            renderer.processFrame(frame, width, height, null);
        }
        cameraView.requestRender();
    }

    public void onSurfaceAvailable(SurfaceTexture surfaceTexture) {
        // Stores the texture, asks for layout through message 100 and updates rotation; if layout
        // already happened the start is tried at once, otherwise message 100's handler starts it,
        // right away if a start is pending or after its 300 ms delay.
        this.surfaceTexture = surfaceTexture;
        sendStepMessage(100, new Bundle());
        updateSessionRotation();
        if (surfaceReady) {
            startDetectIfReady();
        }
    }

    public final void showTips(TextView tipsView, String tipText, int textColor) {
        // Empty text clears the view; non-blank text is announced only when accessibility is on
        // and it differs from the last announcement, and the first announcement also moves focus
        // to the view. The colour is applied in every case.
        if (TextUtils.isEmpty(tipText)) {
            tipsView.setText("");
        } else {
            tipsView.setText(tipText);
            if (accessibilityEnabled && !TextUtils.isEmpty(tipText.trim()) && !lastTipText.equals(tipText)) {
                lastTipText = tipText;
                tipsView.announceForAccessibility(tipText);
                if (firstTipFocus) {
                    firstTipFocus = false;
                    if (accessibilityEnabled) {
                        tipsView.requestFocus();
                        tipsView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }
        }
        tipsView.setTextColor(textColor);
    }
}
