/*
 * Runs an action-based face liveness check. start() waits for the face SDK init result, then opens
 * this screen with the guide result. parseIntent reads the actions, timeouts and model settings
 * from that result; initAfterLayout then builds the views, the GL camera renderer with optional
 * recording, and the liveness manager. Camera frames flow from onPreviewFrame into the manager.
 * The manager's callbacks drive the action text, hint messages and progress ring, and finally hand
 * the collected frames to a LivenessSession for submission. Timeout and server-error dialogs let
 * the user retry, which resets the helpers and restarts the manager, or exit with a failure
 * result.
 */
package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.sdk.view.dialog.SimpleDialog;
import com.didichuxing.dfbasesdk.camera2.CameraController;
import com.didichuxing.dfbasesdk.event.ForceExitEvent;
import com.didichuxing.dfbasesdk.utils.DeviceUtils;
import com.didichuxing.diface.R;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.agreement.SignFaceAgreementAct;
import com.didichuxing.diface.biz.bioassay.BioassayDialog;
import com.didichuxing.diface.biz.bioassay.RoundMask;
import com.didichuxing.diface.biz.bioassay.fpp.AppealEvent;
import com.didichuxing.diface.biz.bioassay.fpp.BioassayFailedEvent;
import com.didichuxing.diface.biz.bioassay.fpp.camera.CameraManager;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.LivenessHelper;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.LivenessSession;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.RecordHelper;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.ActionSequencer;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.CompositeListener;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.DiFaceTracker;
import com.didichuxing.diface.core.FlowState;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.logger.LogParams;
import com.didichuxing.diface.utils.BrightnessUtils;
import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.callback.ErrorCallback;
import com.didichuxing.sdk.alphaface.core.CameraRenderer;
import com.didichuxing.sdk.alphaface.core.liveness.LivenessFrames;
import com.didichuxing.sdk.alphaface.core.liveness.LivenessData;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Config;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Manager;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Listener;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import f00.SharedPrefsHelper;
import util.Dip2pxUtile;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DiFaceSelfLivenessV2Activity extends DFBaseAct implements Camera.PreviewCallback, CameraController.PreviewListener {
    /**
     * parseIntent turns on recording only when the guide result's videoCapture equals this value.
     * Null, "0" or any other string leaves it off.
     */
    public static final String VIDEO_CAPTURE_ENABLED = "1";
    public static final String VIDEO_CAPTURE_DISABLED = "0";

    /**
     * This preview size is passed both to CameraManager and to the renderer's configure call, so
     * the two stay in step.
     */
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    private RoundMask roundMask;
    private CameraManager cameraManager;
    private GLSurfaceView glSurfaceView;
    private TextView actionText;
    private TextView timeoutView;

    private LivenessV2Manager livenessManager;
    private LivenessSession livenessSession;
    private BioassayDialog bioassayDialog;
    private LivenessHelper livenessHelper;
    private CameraController cameraController;
    private ActionSequencer actionSequencer;
    private RecordHelper recordHelper;

    private CameraRenderer cameraRenderer;

    private GuideResult.Result guideResult;
    private GuideResult.Result.CaptureInfo captureInfo;
    private GuideResult.ModelParam modelParam;

    /**
     * Queried once, when the activity is constructed.
     */
    private boolean frontCameraSupported;
    private boolean voiceEnabled = true;
    private int actionCount = 3;
    /**
     * The last target percentage sent to the progress ring. It is the start value of the next
     * animation. Only the server-error retry path sets it back to 0.
     */
    private int displayedProgress = 0;

    /**
     * Default action order, replaced in parseIntent by plan_content.face_plus_action when that
     * array is non-empty. Codes 1 to 4 match the prompts in onActionChanged: eyes, mouth, yaw,
     * pitch.
     */
    private int[] actionSequence = new int[]{3, 1, 2, 4};
    /**
     * Per-action and overall limits passed to the liveness config. Nothing shown here changes
     * them.
     */
    private int timeoutMillis = 10000;
    private int totalTimeoutMillis = 15000;
    private boolean antiAttack = true;
    private String detectActionType = "";

    private boolean videoCapture = false;

    public DiFaceSelfLivenessV2Activity() {
        frontCameraSupported = DeviceUtils.hasFrontCamera();
    }

    public static void start(final DiFaceBaseActivity activity, final GuideResult guideResult) {
        AlphaFace.setCallback(new AlphaFace.InitCallback() {
            @Override
            public void onResult(int code, String msg) {
                // Set on every init result, before the success check.
                FlowState.setState(64);
                // 100000 means the face SDK initialized successfully
                if (code == 100000) {
                    // When the other detection path is not in use, this path asks for camera
                    // permission first and launches only from the permission runnable. Otherwise
                    // it launches directly.
                    if (!DiFaceTracker.getInstance().shouldUseFpp()) {
                        CameraManager.requestPermission(new Runnable() {
                            @Override
                            public void run() {
                                launch(activity, guideResult);
                            }
                        });
                    } else {
                        launch(activity, guideResult);
                    }
                } else {
                    // Any other init code finishes the calling activity instead of opening this
                    // screen.
                    activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
                }
            }
        });
    }

    private static void launch(Activity activity, GuideResult result) {
        Intent intent = new Intent(activity, DiFaceSelfLivenessV2Activity.class);
        // The "guide_result" key must match the key parseIntent reads. The request code is 1.
        intent.putExtra("guide_result", result);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diface_slef_liveness_layout;
    }

    @Override
    protected int getThemeType() {
        return 0;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void onUserExit() {
        // Without permissions the exit request is ignored. Nothing is tracked and the screen stays
        // open.
        if (!checkPermissions()) {
            return;
        }
        // Stops the action sequencer before exiting. The tracked "17" event differs from the
        // back-press path only in its first parameter: "2" here, "1" there.
        if (actionSequencer != null) {
            actionSequencer.stop();
        }
        HashMap<String, Object> params = LogParams.buildParams("2");
        DiFaceTracker.getInstance().track("17", LogParams.buildParams(params, "5"), null);
        exit("102");
    }

    @Override
    public void onBackPressed() {
        if (actionSequencer != null) {
            actionSequencer.stop();
        }
        HashMap<String, Object> params = LogParams.buildParams("1");
        DiFaceTracker.getInstance().track("17", LogParams.buildParams(params, "5"), null);
        exit("102");
    }

    @Override
    protected void initAfterLayout() {
        DiFaceTracker.getInstance().track("11", LogParams.buildParams(null, "5"));

        // Order matters. bindViews creates cameraManager, which the renderer callback in
        // setupCamera uses. setupLiveness needs the model settings and action sequence that
        // parseIntent stored.
        bindViews();
        setupCamera();
        setupLiveness();
    }

    private void bindViews() {
        timeoutView = findViewById(R.id.tv_timeout);
        actionText = findViewById(R.id.tv_action);
        roundMask = findViewById(R.id.round_mask_view);

        bioassayDialog = new BioassayDialog(this, R.string.df_bi_failed_act_compare_failed_title, "SelfLivenessBioassayNotifyDialog");

        cameraManager = new CameraManager(
                Dip2pxUtile.getScreenWidth(this),
                Dip2pxUtile.getScreenHeight(this),
                PREVIEW_WIDTH,
                PREVIEW_HEIGHT
        );

        // Registered as a lifecycle observer so it follows this activity's lifecycle. It receives
        // the action sequence as chosen by parseIntent.
        livenessHelper = new LivenessHelper(this, findViewById(R.id.liveness_layout_rootRel));
        getLifecycle().addObserver(livenessHelper);

        livenessHelper.setActionSequence(actionSequence);

        TextView face_bottom_agreement = findViewById(R.id.face_bottom_agreement);
        face_bottom_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignFaceAgreementAct.start(DiFaceSelfLivenessV2Activity.this, true);
                DiFaceTracker.getInstance().track(
                        "85",
                        LogParams.buildParams(null, "5")
                );
            }
        });

        final TextView livenessWarnTv = findViewById(R.id.liveness_warn_tv);
        // Relies on parseIntent having set guideResult. An empty or null page text falls back to
        // the built-in warning string.
        String livingPageTxt = guideResult.getUiConfig().livingPageTxt;
        livingPageTxt = TextUtils.isEmpty(livingPageTxt) ? getString(R.string.df_bio_act_face_warn) : livingPageTxt;
        livenessWarnTv.setText(livingPageTxt);

        final TextView voiceView = findViewById(R.id.face_voice_ctr);
        final SharedPrefsHelper sp = new SharedPrefsHelper(this, "diface_prefs");
        // The voice switch is stored under "voice" in the "diface_prefs" file and defaults to on.
        // Each tap flips it, refreshes the icon and writes the new value.
        voiceEnabled = (Boolean) sp.get("voice", true);
        setVoiceIcon(voiceView, voiceEnabled);

        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceEnabled = !voiceEnabled;
                setVoiceIcon(voiceView, voiceEnabled);
                sp.put("voice", voiceEnabled).apply();
            }
        });
        // Forces the window to full brightness, 255, for the whole check.
        BrightnessUtils.setWindowBrightness(this, 255);

        // Routes SDK errors to the tracker as exceptions. onDestroy clears this callback again.
        AlphaFace.setCallback(new ErrorCallback() {
            @Override
            public void onError(Throwable e) {
                DiFaceTracker.getInstance().reportError(new Exception(e));
            }
        });
    }

    private void setVoiceIcon(TextView view, boolean isOn) {
        if (isOn) {
            // With resolveRefs false, typedValue.data holds the theme attribute's raw value, which
            // is used directly as the background resource id.
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.df_bio_voice_on, typedValue, false);
            int icon = typedValue.data;
            view.setBackgroundResource(icon);
        } else {
            view.setBackgroundResource(R.drawable.df_bio_voice_off);
            BrightnessUtils.setWindowBrightness((Context) this, 255);
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        // The activity needs all three levels: extra, data and result. If any one is null, it
        // finishes with FAILED_PARAM_INCORRECT, and guideResult stays null.
        GuideResult guideRes = (GuideResult) intent.getSerializableExtra("guide_result");
        if (guideRes != null
                && guideRes.data != null
                && guideRes.data.result != null
                ) {
            guideResult = guideRes.data.result;
            captureInfo = guideResult.captureInfo;

            // Each optional setting keeps its default when absent. For example, actionCount stays
            // 3 without a detector and detectActionType stays "" without captureInfo.
            modelParam = guideResult.getModelParam();
            if (modelParam != null && modelParam.getDetector() != null) {
                actionCount = modelParam.getDetector().getActionCount();
            }

            if (guideResult.plan_content != null && guideResult.plan_content.face_plus_action != null && guideResult.plan_content.face_plus_action.length > 0) {
                actionSequence = guideResult.plan_content.face_plus_action;
            }

            antiAttack = guideResult.antiAttack;

            if (guideResult.captureInfo != null) {
                // String concatenation turns the capture action type into text for
                // ActionSequencer.
                detectActionType = "" + guideResult.captureInfo.captureDetectActionType;
            }

            videoCapture = TextUtils.equals(VIDEO_CAPTURE_ENABLED, guideResult.videoCapture);
        } else {
            finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
        }
    }

    private void setupLiveness() {
        // Created before the model check, so the stop() calls in the exit paths find a sequencer
        // even when setup aborts here.
        actionSequencer = new ActionSequencer(detectActionType);
        if (modelParam == null || modelParam.getDetector() == null) {
            finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
            return;
        }
        // Without a detector the check has already ended above. Liveness settings are read without
        // a null check, so getLiveness() must be present. Frames are sampled every 75 ms, and the
        // config's listener wraps both livenessListener and actionSequencer.
        LivenessV2Config livenessConfig = new LivenessV2Config.Builder()
                .setSessionId(guideResult.getSessionId())
                .setModelPath(modelParam.getDetector().getModelPath())
                .setLicense(modelParam.getDetector().getLicense())
                .setThreshold(modelParam.getLiveness().getThreshold())
                .setMinScore(modelParam.getLiveness().getMinScore())
                .setMode(modelParam.getLiveness().getMode())
                .setSmoothing(modelParam.getLiveness().getSmoothing())
                .setFlag(modelParam.getLiveness().getFlag())
                .setFrameIntervalMs(75L)
                .setTimeoutMillis(timeoutMillis)
                .setTotalTimeoutMillis(totalTimeoutMillis)
                .setAntiAttack(antiAttack)
                .setActionCount(actionCount)
                .setScoreWeight((double) modelParam.getLiveness().getScoreWeight())
                .setDistanceWeight(modelParam.getDetector().getDistanceWeight())
                .setVersion(1)
                .setActionSequence(actionSequence)
                .setMinFaceSize((float) modelParam.getDetector().getMinFaceSize())
                .setMaxFaceSize((float) modelParam.getDetector().getMaxFaceSize())
                .setMaxBrightness((float) modelParam.getDetector().getMaxBrightness())
                .setListener(new CompositeListener(Arrays.asList(livenessListener, actionSequencer))).build();
        // The manager is given this activity's lifecycle. It stays null when the model check
        // fails, and onPreviewFrame then drops every frame.
        livenessManager = new LivenessV2Manager(livenessConfig, getLifecycle());
    }

    /**
     * A field initializer, so it already exists when setupLiveness runs, even though it is
     * declared later.
     */
    private LivenessV2Listener livenessListener = new LivenessV2Listener() {

        @Override
        public void onCameraReady() {
        }

        @Override
        public void onPreviewStarted() {
        }

        @Override
        public void onTimeout() {
            if (bioassayDialog != null) {
                // The dialog offers retry or exit. Retry dismisses the dialog, sets the flow state
                // again, then resets the helper, restarts the manager and resets the recorder.
                // Exit stops the sequencer and finishes with FAILED_BIOASSAY_FAILED.
                bioassayDialog.setMessage(R.string.df_self_liveness_timeout)
                        .addButton(R.string.df_try_onemore_time, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bioassayDialog.dismiss();
                                FlowState.setState(64);
                                if (livenessHelper != null) {
                                    livenessHelper.reset();
                                }
                                if (livenessManager != null) {
                                    livenessManager.restart();
                                }
                                if (recordHelper != null) {
                                    recordHelper.reset();
                                }
                            }
                        })
                        .addNegativeButton(R.string.df_exit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionSequencer != null) {
                                    actionSequencer.stop();
                                }
                                bioassayDialog.dismiss();
                                finishWithResult(new DiFaceResult(null, DiFaceResult.ResultCode.FAILED_BIOASSAY_FAILED));
                            }
                        })
                        .show();
            }
        }

        @Override
        public void onServerError() {
            if (bioassayDialog != null) {
                // Same choices as the timeout dialog, but retry also clears the ring and
                // displayedProgress. The next progress animation therefore starts from 0, not the
                // old value.
                bioassayDialog.setMessage(R.string.df_fpp_act_hint_for_server3)
                        .addButton(R.string.df_try_onemore_time, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bioassayDialog.dismiss();
                                FlowState.setState(64);
                                if (livenessHelper != null) {
                                    livenessHelper.reset();
                                }
                                if (livenessManager != null) {
                                    livenessManager.restart();
                                }
                                if (roundMask != null) {
                                    roundMask.setProgress(0);
                                }
                                if (recordHelper != null) {
                                    recordHelper.reset();
                                }
                                displayedProgress = 0;
                            }
                        })
                        .addNegativeButton(R.string.df_exit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (actionSequencer != null) {
                                    actionSequencer.stop();
                                }
                                bioassayDialog.dismiss();
                                finishWithResult(new DiFaceResult(null, DiFaceResult.ResultCode.FAILED_BIOASSAY_FAILED));
                            }
                        })
                        .show();
            }
        }

        @Override
        public void onFrameDrop(int status, int elapsedMs, int progress, int max) {
            // Drives both the ring, through the percentage conversion in updateProgress, and the
            // helper, with the raw progress and elapsed time.
            updateProgress(progress, max);
            if (livenessHelper != null) {
                livenessHelper.onProgress(elapsedMs, progress);
            }
        }

        @Override
        public void onFaceLost(int elapsedMs) {
        }

        @Override
        public void onStateUpdate(int state, int current, int total, int[] actions) {
        }

        @Override
        public void onActionChanged(int action) {
            // Codes outside 1 to 4 leave the current action text unchanged.
            if (action == 1) {
                actionText.setText(R.string.meglive_eye_open_closed);
            } else if (action == 2) {
                actionText.setText(R.string.meglive_mouth_open_closed);
            } else if (action == 3) {
                actionText.setText(R.string.meglive_yaw);
            } else if (action == 4) {
                actionText.setText(R.string.meglive_pitch);
            }
        }

        @Override
        public void onHintChanged(int hint) {
            // Hints 0, 5 and 8 all show the not-centered message. Any value outside 0 to 11 falls
            // through to the correct-position tip.
            if (hint == 0) {
                roundMask.setHintMessage(R.string.df_bioassay_act_error_not_centered);
            } else if (hint == 1) {
                roundMask.setHintMessage(R.string.df_bioassay_act_blink_eye);
            } else if (hint == 2) {
                roundMask.setHintMessage(R.string.df_bioassay_act_open_mouth);
            } else if (hint == 3) {
                roundMask.setHintMessage(R.string.df_bioassay_act_shake_head);
            } else if (hint == 4) {
                roundMask.setHintMessage(R.string.df_bioassay_act_nod);
            } else if (hint == 5) {
                roundMask.setHintMessage(R.string.df_bioassay_act_error_not_centered);
            } else if (hint == 6) {
                roundMask.setHintMessage(R.string.df_bioassay_act_error_face_too_close);
            } else if (hint == 7) {
                roundMask.setHintMessage(R.string.df_bioassay_act_error_face_too_far);
            } else if (hint == 8) {
                roundMask.setHintMessage(R.string.df_bioassay_act_error_not_centered);
            } else if (hint == 9) {
                roundMask.setHintMessage(R.string.df_bioassay_act_error_occ);
            } else if (hint == 10) {
                roundMask.setHintMessage(R.string.df_bioassay_act_error_blur);
            } else if (hint == 11) {
                roundMask.setHintMessage(R.string.df_bioassay_act_error_illum);
            } else {
                roundMask.setHintMessage(R.string.df_bioassay_act_correct_tip);
            }
        }

        // Packs the collected frames and submits them for verification
        @Override
        public void onLivenessResult(List<LivenessFrames.Frame> quality, List<LivenessFrames.Frame> quality2, List<LivenessFrames.Frame> action, List<LivenessFrames.Frame> orderly) {
            // Recording stops before the frames are packed, so the recorder no longer runs while
            // the session submits.
            if (recordHelper != null) {
                recordHelper.stop();
            }

            LivenessData livenessData = new LivenessData();
            // quality, action and orderly frames go in as images. The second quality list goes in
            // as extras.
            livenessData.setImages(quality, action, orderly);
            livenessData.setExtras(quality2);

            // A new session is built for each result. It is given the mask and recorder, both of
            // which may be null.
            livenessSession = new LivenessSession(DiFaceSelfLivenessV2Activity.this, guideResult, roundMask, recordHelper);
            DiFaceTracker.getInstance().track("50", LogParams.buildParams(null, "5"));
            if (livenessSession != null) {
                livenessSession.submit(livenessData);
            }
        }

        @Override
        public void onSequenceLoaded(int[] sequence) {

        }
    };

    private void setupCamera() {
        glSurfaceView = findViewById(R.id.liveness_layout_cameraView);
        // The GLES 2 context version must be set before setRenderer, which happens below.
        glSurfaceView.setEGLContextClientVersion(2);

        cameraRenderer = new CameraRenderer(DiFaceSelfLivenessV2Activity.this, glSurfaceView) {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config, SurfaceTexture surfaceTexture) {
                if (cameraManager != null) {
                    cameraManager.setSurfaceTexture(surfaceTexture);
                    cameraManager.setPreviewCallback((Camera.PreviewCallback) DiFaceSelfLivenessV2Activity.this);
                }
                if (recordHelper != null) {
                    recordHelper.start();
                }
            }

        };
        glSurfaceView.setRenderer(cameraRenderer);
        // Frames render only when requested, not continuously.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Falls back to 0.25 bpp and 20 fps when the guide result has no captureInfo.
        cameraRenderer.configure(
                videoCapture,
                PREVIEW_WIDTH,
                PREVIEW_HEIGHT,
                true,
                captureInfo == null ? 0.25f : captureInfo.bpp,
                captureInfo == null ? 20 : captureInfo.fps
        );

        // A recorder exists only when video capture is on. Size and network limits apply only if
        // captureInfo is present.
        if (videoCapture) {
            recordHelper = new RecordHelper(this, cameraRenderer);
            if (captureInfo != null) {
                recordHelper.setLimits(captureInfo.maxTime, captureInfo.threshold4G, captureInfo.thresholdWifi);
            }
            getLifecycle().addObserver(recordHelper);
        }
    }

    private void updateProgress(int progress, int max) {
        if (roundMask != null) {
            // Converts to a percentage. Progress 3 of 4 gives 0.75, which becomes 75. Progress at
            // or above max gives 100, and so does max 0 with progress 0, which avoids a division
            // by zero.
            if (progress >= max) {
                progress = 100;
            } else {
                float pt = progress * 1.0f / max;
                progress = (int) (pt * 100);
            }
            // Animates the ring from the last target to the new one over 300 ms. displayedProgress
            // is updated at once, so the next call starts from this target even if this animation
            // is still running.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(displayedProgress, progress).setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int progress = (Integer) animation.getAnimatedValue();
                    roundMask.setProgress(progress);
                }
            });
            valueAnimator.start();
            displayedProgress = progress;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraManager != null) {
            // An open result of -1 shows a dialog the user cannot dismiss. Its button finishes
            // with FAILED_SDK_AUTHORIZE, and the early return skips resuming the GL surface.
            if (cameraManager.open(DiFaceSelfLivenessV2Activity.this, true) == -1) {
                FreeDialog.Builder builder = new FreeDialog.Builder(DiFaceSelfLivenessV2Activity.this);
                builder.setTitle("\u6253\u5f00\u524d\u7f6e\u6444\u50cf\u5934\u5931\u8d25").setCancelable(false).setCanceledOnTouchOutside(false)
                        .addButton("\u786e\u8ba4", new FreeDialogParam.ButtonListener() {
                            @Override
                            public void onClick(FreeDialog dialog, View view) {
                                dialog.dismiss();
                                DiFaceSelfLivenessV2Activity.this.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_AUTHORIZE));
                            }
                        });
                builder.build().show(getSupportFragmentManager(), "");
                return;
            } else if (!cameraManager.isFrontCamera()) {
                showNoFrontCameraDialog();
            }
        }
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the surface and closing the camera stops the frame flow. Dismissing the dialog
        // also drops any pending retry or exit choice.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        if (cameraManager != null) {
            cameraManager.close();
        }
        if (bioassayDialog != null) {
            bioassayDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the error callback set in bindViews.
        AlphaFace.setCallback((ErrorCallback) null);
    }

    private void showNoFrontCameraDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(DiFaceSelfLivenessV2Activity.this);
        builder.setTitle(getString(R.string.df_bi_act_no_front_camera_dialog_title))
                .setMessage(getString(R.string.df_bi_act_no_front_camera_dialog_msg))
                .addButton(R.string.df_ok, new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show(getSupportFragmentManager(), "");
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // A non-null manager means setupLiveness passed its check, so modelParam is non-null
        // below. Null or empty buffers are ignored.
        if (livenessManager == null || cameraManager == null) {
            return;
        }
        if (bytes != null && bytes.length > 0) {
            // A rear camera frame is rotated by another 180 degrees
            int orientation = cameraManager.isFrontCamera() ? cameraManager.getOrientation() : cameraManager.getOrientation() + 180;
            // The crop window comes from the model's capture parameters. The frame size comes from
            // the camera manager's actual preview size.
            livenessManager.feedFrame(
                    bytes,
                    cameraManager.previewWidth,
                    cameraManager.previewHeight,
                    orientation,
                    4,
                    modelParam.getCaptureParam().getCropX(),
                    modelParam.getCaptureParam().getCropY(),
                    modelParam.getCaptureParam().getCropSize(),
                    false);
        }
    }

    @Override
    public void onCameraError(String msg) {
        // The camera error message is tracked under event "-11".
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", msg);
        DiFaceTracker.getInstance().track("-11", params);
    }

    @Subscribe
    public void onBioassayFailedDoneEvent(BioassayFailedEvent event) {
        // Finishes with the result carried by the failure event.
        finishWithResult(event.result);
    }

    @Subscribe
    public void onAppealAfterCompareFailedEvent(AppealEvent event) {
        // An appeal or a forced exit closes the screen with plain finish(), without setting a
        // result through finishWithResult.
        finish();
    }

    @Subscribe
    public void onForceExitEvent(ForceExitEvent event) {
        finish();
    }

}
