/*
 * Runs a liveness-detection page: onCreate reads the stored liveness config, sets theme,
 * orientation, window flags, brightness and styling, then hands layout and data to a subclass
 * through getLayoutId, initData and setupViews. An optional agreement page can be laid over the
 * content before detection starts. While it is pending, the page is published in a static weak
 * reference guarded by INSTANCE_LOCK, so other threads can query it or cancel it. Results go from
 * reportResult to reportAndFinish to reportInternal, and reportInternal forwards only the first
 * one to mReporter. An upload progress bar shown under the finish tips is capped at PROGRESS_RATIO
 * percent and only ever moves forward.
 */
package com.evvemex.csg.lv5.sdk.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.view.LoadingCoverView;
import com.megvii.lv5.AgreementPrefs;
import com.peltelin.driver.util.ContextUtils;
import com.megvii.liveness.AgreementConfig;
import com.megvii.liveness.AgreementView;
import com.megvii.liveness.BackInvokedListener;
import com.megvii.liveness.CachedToken;
import com.megvii.liveness.DebugConfig;
import com.megvii.liveness.DetectConfig;
import com.megvii.liveness.DetectController2;
import com.megvii.liveness.DetectFinishTask;
import com.megvii.liveness.DetectResult;
import com.megvii.liveness.DialogHelper;
import com.megvii.liveness.DrawableLoader;
import com.megvii.liveness.EventBuilder;
import com.megvii.liveness.ExpandMode;
import com.megvii.liveness.FaceDetectConfig;
import com.megvii.liveness.FlashConfig;
import com.megvii.liveness.LivenessManager;
import com.megvii.liveness.LivenessSdk;
import com.megvii.liveness.LivenessUtils;
import com.megvii.liveness.Logger2;
import com.megvii.liveness.ModelState;
import com.megvii.liveness.ProgressAnimationListener;
import com.megvii.liveness.ResultHandler;
import com.megvii.liveness.SdkPrivateHolder;
import com.megvii.liveness.VerifyLoadingHandler;
import com.megvii.liveness.UploadRequest;
import com.megvii.liveness.LivenessPageUtils;
import com.megvii.liveness.ExitConfirmSetting;
import com.megvii.liveness.LivenessResourceSet;
import com.megvii.liveness.LivenessWindow;
import com.megvii.liveness.ScreenExpandState;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import windowutil.DisplayCutoutHelper;

/**
 * 活体检测页面的基类
 */
public abstract class DetectBaseActivity extends Activity {
    /**
     * Guards every read and write of sCurrentActivity, because isDetectFinished and
     * isActivityAlive may run on threads other than the UI thread.
     */
    public static final Object INSTANCE_LOCK = new Object();
    /**
     * Weak, so this static field does not keep a finished page in memory. startFlow sets it, and
     * clearCurrent clears it only while it still points at the page doing the clearing.
     */
    public static WeakReference<DetectBaseActivity> sCurrentActivity = new WeakReference<>(null);

    /**
     * Stays null until adjustVolume runs. onPause uses it to restore mSavedVolume, the
     * music-stream volume read at that moment.
     */
    public AudioManager mAudioManager;
    public int mSavedVolume;

    /**
     * Real display metrics taken in onCreate. onConfigurationChanged compares the new metrics
     * against these, then replaces them.
     */
    public DisplayMetrics mDisplayMetrics;
    public Context mBaseContext;

    public String mTenantId;
    public String mAppKey;
    /**
     * Assigned in attachBaseContext and again in onCreate. In private mode it is
     * SdkPrivateHolder.core, otherwise the DetectController2 singleton.
     */
    public LivenessSdk mReporter;
    public String mLanguage;

    /**
     * Taken from the intent extra "config" in onCreate and may be null. mConfigPrivate comes from
     * "configP" the same way.
     */
    public DetectConfig mConfig;

    public Handler mHandler;
    /**
     * Passed unchanged to uploadData by reportInternal; nothing in this class assigns it.
     */
    public DetectResult mRequestInfo;
    public FlashConfig mConfigPrivate;

    public boolean mTipsAtBottom = false;
    public int mPromptVolume;
    public boolean mOptionW;
    public boolean mShowPoweredBy;
    public boolean mOffsetOpen;
    public boolean mFlagC = false;
    public boolean mFlagD = false;

    public ExpandMode mScreenExpandMode;
    public boolean mUseEyeCheck = false;
    public View mStubView;
    public int mStatusBarHeight = 0;
    /**
     * Set only by reportInternal after a successful upload call. Once true, later reports are
     * dropped and cancelFlow returns false.
     */
    public boolean mResultReported = false;

    public View mUploadProgressContainer;
    public ProgressBar mUploadProgressBar;
    public TextView mUploadPercentView;

    public int mBackgroundColor;        // 背景色
    public int mProgressBarColor;       // 进度条颜色
    public int mNormalRemindTextColor;  // 默认提示语颜色
    public int mFailedRemindTextColor;  // 错误提示语颜色
    public int mRemindColor;            // 设备竖屏提醒颜色
    public int mRemindTextSize;         // 提示语大小
    public int mActionRemindTextSize;   // 动作提示语大小
    public int mActionTimeTextSize;     // 动作倒计时文字大小
    public int mDeviceVerticalRemindSize; // 设备竖屏提醒大小
    public int mLoadingTextSize;        // loading文案文字大小
    public int mPromptBackgroundColor;  // 人脸提示语背景颜色
    public int mPromptTextColor;        // 人脸提示语颜色
    public Drawable mLogoIcon;          // Logo 图标
    public Drawable mVerticalRemindIcon; // 竖屏提醒图标
    public Drawable mCloseIcon;          // 关闭功能图标
    public Drawable mCloseWhiteIcon;     // 白色关闭功能图标
    public Drawable mSuccessIcon;        // 成功图标

    public String mSessionId = "";

    /**
     * Volatile, so a write made on the UI thread is seen by startFlow or isFlowPending running on
     * another thread. Neither cancelFlow nor requestExit sets mCancelled; they only clear
     * mAgreementPending.
     */
    public volatile boolean mCancelled = false;
    public volatile boolean mAgreementPending = false;
    /**
     * Brightness is changed only when this flag is true. mBrightnessPercent is the level
     * setScreenBrightness applies, for example 70 becomes 0.7.
     */
    public boolean mAdjustBrightness = false;
    public int mBrightnessPercent = 100;
    /**
     * mProgressEnabled is fixed by initProgressViews. mProgressVisible turns true once
     * animateProgress has shown the bar. mCompletionHandled lets only the first reportResult
     * through while the bar is showing.
     */
    public boolean mProgressEnabled = false;
    public boolean mProgressVisible = false;
    public boolean mDestroyed = false;
    public boolean mCompletionHandled = false;
    public int mProgressPercent = 0;
    /**
     * Upper bound, in percent, for every value animateProgressBar and updateProgressPercent show,
     * so these methods never fill the bar past 80.
     */
    private static final int PROGRESS_RATIO = 80;
    public ValueAnimator mProgressAnimator;
    /**
     * Integer.MIN_VALUE means the loading centre has not been computed yet. layoutProgressBar
     * fills it in once, and onDestroy resets it.
     */
    public int mLoadingCenterY = Integer.MIN_VALUE;

    public DialogHelper mDialogHelper;
    public AlertDialog mDialog;
    public int mLivenessType;
    public TextView mFinishTipsView;
    public AgreementView mAgreementView;
    /**
     * Handle returned by registerBackCallback in onCreate, handed back to unregisterBackCallback
     * in onDestroy.
     */
    public Object mSdkHandle;

    /** The agreement page's host: the page reads the activity and, once agreed, runs onAgreed. */
    public static class ActivityAgreementHost implements AgreementView.AgreementListener {
        public final DetectBaseActivity activity;
        public final Runnable onAgreed;

        public ActivityAgreementHost(DetectBaseActivity activity, Runnable onAgreed) {
            this.activity = activity;
            this.onAgreed = onAgreed;
        }
    }

    /** Whether no liveness page runs (none opened, or the last one is finishing). */
    public static boolean isDetectFinished() {
        DetectBaseActivity activity;
        // Only the read of the reference is locked; isFinishing is called after the lock is
        // released, on whatever thread called this method.
        synchronized (INSTANCE_LOCK) {
            activity = sCurrentActivity.get();
        }
        return activity == null || activity.isFinishing();
    }

    /** A page's result held back while the host verifies it; the host's stop reports it. */
    public static final class LoadingStopper extends PageResultArgs
            implements VerifyLoadingHandler.LoadingStopper {
        /**
         * outer and the inherited activity field both hold the same page.
         */
        public final DetectBaseActivity outer;

        public LoadingStopper(DetectBaseActivity outer) {
            this.outer = outer;
            this.activity = outer;
        }
    }

    /**
     * Each of these three static setters stores the flag on the given page and returns the value
     * passed in, so a caller can assign and test it in one expression.
     */
    public static boolean setCancelled(DetectBaseActivity activity, boolean cancelled) {
        activity.mCancelled = cancelled;
        return cancelled;
    }

    public static boolean setAgreementPending(DetectBaseActivity activity, boolean pending) {
        activity.mAgreementPending = pending;
        return pending;
    }

    public static boolean setProgressVisible(DetectBaseActivity activity, boolean visible) {
        activity.mProgressVisible = visible;
        return visible;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Only model GRL-AL10, or devices where LivenessPageUtils.isFoldable() is true, are checked further; all others are
     * Normal. The window sizes below are matched exactly in either orientation.
     */
    public final void updateScreenMode(DisplayMetrics displayMetrics) {
        if (!Build.MODEL.equals("GRL-AL10") && !LivenessPageUtils.isFoldable()) {
            mScreenExpandMode = ExpandMode.Normal;
            return;
        }
        int screenWidth = displayMetrics.widthPixels; //视图窗口大小
        int screenHeight = displayMetrics.heightPixels; //视图窗口大小
        // The isFoldable() test binds only to the 1080x2520 case, so 2232x1008 and 1008x2232 give
        // Normal on any device that reached this point. For example, 2048x2232 gives HALF_EXPAND,
        // and an unlisted size such as 1200x2600 gives FULL_EXPAND.
        if ((LivenessPageUtils.isFoldable()
                && ((screenWidth == 1080 && screenHeight == 2520)))
                || (screenWidth == 2232 && screenHeight == 1008)
                || (screenWidth == 1008 && screenHeight == 2232)) {
            mScreenExpandMode = ExpandMode.Normal;
        } else if ((screenWidth == 2232 && screenHeight == 2048)
                ||
                (screenWidth == 2048 && screenHeight == 2232)) {
            mScreenExpandMode = ExpandMode.HALF_EXPAND;
        } else {
            mScreenExpandMode = ExpandMode.FULL_EXPAND;
        }
    }

    /**
     * Re-measures the real display and republishes the mode to ScreenExpandState. A half-expanded
     * screen ends the page through finishWithStatus, and the aspect-ratio check is skipped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        updateScreenMode(displayMetrics);
        ScreenExpandState.getInstance().mode = mScreenExpandMode;
        if (mScreenExpandMode == ExpandMode.HALF_EXPAND) {
            finishWithStatus(UploadRequest.M, mSessionId);
            return;
        }
        int dpi = newConfig.densityDpi;
        // Short side divided by long side, so a plain rotation keeps the ratio: 1080x2400 and
        // 2400x1080 both give 0.45. Only a change in shape triggers the onPause call below.
        float oldScreenRatio = Math.min(mDisplayMetrics.widthPixels,
                mDisplayMetrics.heightPixels)
                / (float) Math.max(mDisplayMetrics.widthPixels,
                mDisplayMetrics.heightPixels);
        float screenRatio = Math.min(displayMetrics.widthPixels,
                displayMetrics.heightPixels)
                / (float) Math.max(displayMetrics.widthPixels,
                displayMetrics.heightPixels);
        mDisplayMetrics = displayMetrics;
        if (oldScreenRatio != screenRatio) {// 屏幕比例发生变化
            onPause();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so mReporter is already set here for the font-scale check. A
        // throwable is only printed.
        try {
            // Unless the reporter flag keepSystemFontSize is set, the font scale is pinned to 1 so
            // system font size cannot break the fixed layouts.
            mReporter = DebugConfig.privateMode ? SdkPrivateHolder.core
                    : DetectController2.InstanceHolder.instance;
            if (!mReporter.modelState.keepSystemFontSize) {
                Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
                configuration.fontScale = 1;// 设置正常字体大小的倍数
                super.attachBaseContext(newBase.createConfigurationContext(configuration));
            } else {
                super.attachBaseContext(newBase);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns false when the agreement config says not to show it or the flow is cancelled.
     * Otherwise it returns true, including when an agreement is already pending, and in that case
     * nothing is shown a second time. The confirm time is reset to 0 only when the flow is neither
     * cancelled nor pending.
     */
    public boolean startFlow(final Runnable onAgreeRunnable) {
        if (!mCancelled && !mAgreementPending) {
            AgreementPrefs.setConfirmTime(this, 0L);
        }

        final AgreementConfig agreementConfig = LivenessPageUtils.getAgreementConfig(this);
        if (!agreementConfig.shouldShow() || mCancelled) {
            return false;
        }

        // The pending flag and the static registration are set before the page is built, so
        // isActivityAlive can already find and cancel this page while showAgreement is still
        // queued.
        if (!mAgreementPending) {
            mAgreementPending = true;
            synchronized (INSTANCE_LOCK) {
                sCurrentActivity = new WeakReference<>(this);
            }
            // showAgreement adds views, so it must run on the UI thread; calls from other threads
            // are posted there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showAgreement(agreementConfig, onAgreeRunnable);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAgreement(agreementConfig, onAgreeRunnable);
                    }
                });
            }
        }
        return true;
    }

    /**
     * The state is re-checked on the UI thread because it may have changed since startFlow posted
     * this call. If a view is already showing, it returns with no change. If the page is finishing
     * or cancelled, the pending state and the registration are dropped.
     */
    public final void showAgreement(AgreementConfig agreementConfig, final Runnable onAgreeRunnable) {
        if (isFinishing() || mAgreementView != null || mCancelled) {
            if (isFinishing() || mCancelled) {
                mAgreementPending = false;
                clearCurrent();
            }
            return;
        }
        // A missing config, or one that no longer wants the agreement, counts as already agreed:
        // the state is cleared and onAgreeRunnable runs at once on this thread.
        if (agreementConfig == null || !agreementConfig.shouldShow()) {
            mAgreementPending = false;
            clearCurrent();
            if (onAgreeRunnable != null) {
                onAgreeRunnable.run();
            }
            return;
        }
        AgreementView.AgreementListener listener = new ActivityAgreementHost(this, onAgreeRunnable);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // 协议页面高度：优先取内容区域高度，其次取窗口高度，最后取屏幕高度
        int contentHeight = content.getHeight();
        if (contentHeight <= 0 && getWindow() != null) {
            contentHeight = getWindow().getDecorView().getHeight();
        }
        if (contentHeight <= 0) {
            contentHeight = getResources().getDisplayMetrics().heightPixels;
        }
        // The height is 75% of the content height in portrait and 80% in landscape, at least
        // AgreementView.toDp(this, 360), and never more than the content height. Example: a 2000 px portrait
        // content area gives 1500, unless the minimum is larger.
        int agreementHeight = Math.min(contentHeight,
                Math.max(AgreementView.toDp(this, 360),
                        (int) (contentHeight * (getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_LANDSCAPE ? 0.8F : 0.75F))));
        // Covers the whole content area. While mAgreementView is non-null, a second showAgreement
        // returns early and requestExit dismisses this view instead of exiting.
        AgreementView agreementView = new AgreementView(this, agreementConfig, listener, agreementHeight);
        content.addView(agreementView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mAgreementView = agreementView;
        trackEvent("enter_ca_agreement_page");
    }

    /**
     * True only while an agreement is waiting and the flow has not been cancelled.
     */
    public boolean isFlowPending() {
        return mAgreementPending && !mCancelled;
    }

    /**
     * Clears the static reference only when it still points at this page, so a newer page that
     * registered in the meantime stays current.
     */
    public final void clearCurrent() {
        synchronized (INSTANCE_LOCK) {
            if (sCurrentActivity.get() == this) {
                sCurrentActivity.clear();
            }
        }
    }

    /**
     * Cancels the current page's pending agreement flow and finishes that page. On the UI thread
     * the call is direct. From another thread it is posted and waited for up to 2 seconds. The
     * result is true only when cancelFlow really cancelled a flow within that time; after a
     * timeout the posted cancel may still run later.
     */
    public static boolean isActivityAlive() {
        final DetectBaseActivity activity;
        synchronized (INSTANCE_LOCK) {
            activity = sCurrentActivity.get();
        }
        if (activity == null) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return activity.cancelFlow(true, false);
        }
        // The one-element array carries the result out of the runnable. The countDown sits in
        // finally, so the waiting thread is released even if cancelFlow throws.
        final boolean[] result = new boolean[1];
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = activity.cancelFlow(true, false);
                } finally {
                    latch.countDown();
                }
            }
        });
        try {
            return latch.await(2, TimeUnit.SECONDS) && result[0];
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Does nothing except unregister the page, returning false, unless an agreement is pending,
     * the flow is not cancelled, no result has been reported and mReporter is set. isActivityAlive
     * calls it with (true, false) to finish the page quietly. onDestroy calls it with (false,
     * true) to report a user cancel without finishing again.
     */
    public final boolean cancelFlow(boolean finishActivity, boolean reportUserCancel) {
        if (!mAgreementPending || mCancelled || mResultReported || mReporter == null) {
            clearCurrent();
            return false;
        }
        mAgreementPending = false;
        clearCurrent();
        if (mAgreementView != null) {
            mAgreementView.destroy();
            mAgreementView = null;
        }
        AgreementPrefs.setConfirmTime(this, 0L);
        trackEvent("exit_ca_agreement_page");

        // With reportUserCancel, code 1011 goes through reportInternal, so it counts as the page's
        // single result. Otherwise no result is sent; the cached token and the static
        // initialization flags are cleared instead.
        if (reportUserCancel) {
            reportInternal(1011, "USER_CANCEL", mSessionId, "".getBytes(), null);
        } else {
            CachedToken.value = null;
            LivenessManager.initializing = false;
            LivenessSdk.isInitialized = false;
        }
        if (finishActivity && !isFinishing()) {
            finish();
        }
        return true;
    }

    /**
     * Must run after setContentView, because it looks up the finish-tips and upload-progress
     * views. Progress is enabled only when the conditions below hold and all four views exist.
     */
    public final void initProgressViews(FaceDetectConfig faceConfig) {
        mFinishTipsView = findViewById(R.ViewIdRes.tv_finish_tips);
        mUploadProgressContainer = findViewById(R.ViewIdRes.upload_progress_container);
        mUploadProgressBar = findViewById(R.ViewIdRes.pb_upload_progress);
        mUploadPercentView = findViewById(R.ViewIdRes.tv_upload_progress_percent);
        FlashConfig config = mConfigPrivate;
        boolean isNeedBackResult = (config != null && config.v);
        boolean showProgressSetting = faceConfig.uploadProgressDisplay;
        int resultState = mConfig == null ? -1 : mConfig.resultCode;
        boolean isSuccess = resultState == 0;

        // Progress shows only for a successful state 0 with the setting on, outside private mode,
        // and when the caller does not want the result back first.
        boolean enabled = !DebugConfig.privateMode
                && isSuccess
                && showProgressSetting
                && !isNeedBackResult;
        boolean viewsReady = mUploadProgressContainer != null
                && mUploadProgressBar != null
                && mUploadPercentView != null
                && mFinishTipsView != null;
        mProgressEnabled = enabled && viewsReady;
        if (mProgressEnabled) {
            resetProgressText();
        }
        if (mUploadProgressContainer != null) {
            // INVISIBLE keeps the container's layout space while hiding it until animateProgress
            // shows it. GONE removes it when progress is off.
            mUploadProgressContainer.setVisibility(mProgressEnabled ? View.INVISIBLE : View.GONE);
        }
        // Writes the 0% label. Because updateProgressPercent keeps the larger value, this never
        // lowers a percent already shown.
        updateProgressPercent(0);
    }

    /**
     * Restyles the finish-tips text to wrap content within a mode-dependent maximum width: three
     * lines in long-record mode, otherwise one, ellipsized at the end. layoutProgressBar calls it
     * before each measurement, so the measured size matches this style.
     */
    public final void resetProgressText() {
        if (mFinishTipsView == null) {
            return;
        }
        ViewGroup.LayoutParams tipsLayoutParams = mFinishTipsView.getLayoutParams();
        if (tipsLayoutParams != null && tipsLayoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            tipsLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mFinishTipsView.setLayoutParams(tipsLayoutParams);
        }
        mFinishTipsView.setMaxWidth(getResources().getDimensionPixelSize(
                DebugConfig.longRecordMode
                        ? R.dimen.face_liveness_upload_loading_text_max_width_long_mode
                        : R.dimen.face_liveness_upload_loading_text_max_width_short_mode));
        mFinishTipsView.setMaxLines(DebugConfig.longRecordMode ? 3 : 1);
        mFinishTipsView.setEllipsize(TextUtils.TruncateAt.END);
        mFinishTipsView.setPadding(0, 0, 0, 0);
        mFinishTipsView.setGravity(Gravity.CENTER);
        mFinishTipsView.setIncludeFontPadding(false);
        mFinishTipsView.setLineSpacing(0f, 1f);
        mFinishTipsView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mFinishTipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.face_liveness_upload_loading_text_size));
        mFinishTipsView.setTextColor(getResources().getColor(R.color.face_liveness_white));
        mFinishTipsView.setShadowLayer(4f, 0f, 2f, 0x80000000);
    }

    /**
     * The flags are checked once before posting and again on the UI thread, because the page may
     * be destroyed or finishing by the time the runnable runs.
     */
    public void animateProgress(final int current, final int total, final long duration) {
        if (!mProgressEnabled || mDestroyed) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mProgressEnabled || mDestroyed || isFinishing()) {
                    return;
                }
                mProgressVisible = true;
                layoutProgressBar(DetectBaseActivity.this);
                mFinishTipsView.setVisibility(View.VISIBLE);
                mUploadProgressContainer.setVisibility(View.VISIBLE);
                // The target is current/total scaled to 80. For example, 3 of 5 gives 3*80/5 = 48.
                // A current of 0 is raised to 1, so 1 of 5 gives 16. A total of 0 becomes 1,
                // giving 80. The long cast keeps the product from overflowing for large counts.
                int safeTotal = Math.max(1, total);
                int safeCurrent = Math.max(1, Math.min(current, safeTotal));
                int showTargetPercent = (int) (safeCurrent * (long) PROGRESS_RATIO / safeTotal);
                animateProgressBar(DetectBaseActivity.this, showTargetPercent, Math.max(1, duration));
            }
        });
    }

    /**
     * Only cancels a running animator on the UI thread. mProgressPercent and the views keep their
     * current state.
     */
    public void resetProgress(boolean animate) {
        if (!mProgressEnabled || mDestroyed) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressVisible && !mDestroyed && !isFinishing()) {
                    cancelProgressAnimator();
                }
            }
        });
    }

    /**
     * Called for the back key and for the registered back callback. With an agreement view
     * showing, it dismisses the view and, once dismissal completes, clears the agreement state,
     * tracks the exit event and calls finishDetect.
     */
    public void requestExit() {
        if (mAgreementView != null) {
            final AgreementView agreementView = mAgreementView;
            mAgreementView.dismiss(new Runnable() {
                @Override
                public void run() {
                    // The identity check stops this callback from clearing a newer agreement view
                    // that may have been assigned before dismissal finished.
                    if (mAgreementView == agreementView) {
                        mAgreementView = null;
                    }
                    mAgreementPending = false;
                    clearCurrent();
                    AgreementPrefs.setConfirmTime(DetectBaseActivity.this, 0L);
                    trackEvent("exit_ca_agreement_page");
                    finishDetect();
                }
            });
            return;
        }
        // When ExitConfirmSetting asks for confirmation, the subclass handles the exit; otherwise detection ends
        // at once.
        if (ExitConfirmSetting.getInstance().confirmExit) {
            onExitConfirmed();
        } else {
            finishDetect();
        }
    }

    /**
     * With progress enabled, the tips are laid out against the bar and stay INVISIBLE, keeping
     * their space, until the bar itself is visible. A positive delay posts the task on the view;
     * otherwise the task runs at once on the caller's thread, which must be the UI thread.
     */
    public final void showFinishTips(final TextView tipsView, long delayMillis) {
        if (tipsView == null) {
            return;
        }
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || mDestroyed) {
                    return;
                }
                int visibility = View.VISIBLE;
                if (mProgressEnabled) {
                    layoutProgressBar(DetectBaseActivity.this);
                    if (!mProgressVisible) {
                        visibility = View.INVISIBLE;
                    }
                }
                tipsView.setVisibility(visibility);
            }
        };
        if (delayMillis > 0) {
            tipsView.postDelayed(showTask, delayMillis);
        } else {
            showTask.run();
        }
    }

    /**
     * -1 means no resource. The key resource is tried first. The fallback is used only when the
     * first lookup gave an empty string or threw, and a fallback was given. If both fail, the
     * result is an empty string.
     */
    public String getStringOrFallback(int keyRes, int fallbackRes) {
        String candidateFull = "";
        if (keyRes != -1) {
            try {
                candidateFull = DrawableLoader.getInstance(this).getString(keyRes);
            } catch (Throwable ignored) {
            }
        }
        if (!candidateFull.isEmpty() || fallbackRes == -1) {
            return candidateFull;
        }
        String candidate = "";
        if (fallbackRes != -1) {
            try {
                candidate = DrawableLoader.getInstance(this).getString(fallbackRes);
            } catch (Throwable ignored) {
            }
        }
        return candidate;
    }

    /**
     * Calls from other threads are reposted to the UI thread as this same call. While the progress
     * bar is showing, only the first call goes on and stops the animator. In every other case each
     * call reaches reportAndFinish, where reportInternal drops repeats.
     */
    public final void reportResult(final int uploadState, final String deltaId, final String filePath, final byte[] lightImage, final HashMap<String, byte[]> extraData) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reportResult(uploadState, deltaId, filePath, lightImage, extraData);
                }
            });
            return;
        }
        if (mProgressEnabled && mProgressVisible && !mDestroyed) {
            if (mCompletionHandled) {
                return;
            }
            mCompletionHandled = true;
            cancelProgressAnimator();
            reportAndFinish(uploadState, deltaId, filePath, lightImage, extraData);
            return;
        }
        reportAndFinish(uploadState, deltaId, filePath, lightImage, extraData);
    }

    /**
     * Without mConfigPrivate, the finish delay is 30 ms and no listener is used. With it, the
     * delay is mConfigPrivate.w times 1000, so w = 3 gives 3000 ms.
     */
    public void reportAndFinish(int uploadState, String deltaId, String filePath, byte[] lightImage, HashMap<String, byte[]> extraData) {
        ResultHandler listener = null;
        boolean cmb = false;
        long shutTime = 30;
        if (mConfigPrivate != null) {
            cmb = mConfigPrivate.v;
            listener = SdkPrivateHolder.core.resultHandler;
            shutTime = mConfigPrivate.w * 1000L;
        }
        // When mConfigPrivate.v is true and the state is 1000, the result is reported, the
        // listener (if any) receives it, and finish is deferred to DetectFinishTask after
        // shutTime. In every other case the result is reported and the page finishes at once. If
        // the page is already finishing, nothing is reported here.
        if (cmb && uploadState == 1000) {
            reportInternal(uploadState, deltaId, filePath, lightImage, extraData);
            if (listener != null) {
                listener.onResult(new PageResultListener(this, uploadState, deltaId, filePath, lightImage, extraData));
                mHandler.postDelayed(new DetectFinishTask(this, uploadState, deltaId, filePath, lightImage, extraData), shutTime);
            } else {
                mHandler.postDelayed(new DetectFinishTask(this, uploadState, deltaId, filePath, lightImage, extraData), shutTime);
            }
        } else if (!this.isFinishing()) {
            reportInternal(uploadState, deltaId, filePath, lightImage, extraData);
            finish();
        }
    }

    /**
     * Only the first call reaches mReporter. The flag is set after uploadData returns, so if
     * uploadData throws, a later call can report again.
     */
    public final void reportInternal(int uploadState, String deltaId, String filePath, byte[] lightImage, HashMap<String, byte[]> extraData) {
        if (mResultReported) {
            return;
        }
        mReporter.uploadData(uploadState, deltaId, filePath, mRequestInfo, lightImage, extraData);
        mResultReported = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean supportTranslucent = false;
        // Android 8.0 上透明或浮动窗口不能固定屏幕方向
        if (Build.VERSION.SDK_INT == 26) {
            try {
                int[] windowStyleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
                TypedArray localTypedArray = obtainStyledAttributes(windowStyleable);
                Class[] arrayOfClass2 = new Class[1];
                arrayOfClass2[0] = TypedArray.class;
                Method localMethod1 = ActivityInfo.class.getMethod("isTranslucentOrFloating", arrayOfClass2);
                localMethod1.setAccessible(true);
                supportTranslucent = (boolean) localMethod1.invoke(null, localTypedArray);
                localTypedArray.recycle();
            } catch (Throwable t) {
            }
        }
        if (supportTranslucent) {
            try {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo localActivityInfo = (ActivityInfo) field.get(this);
                localActivityInfo.screenOrientation = -1;
            } catch (Throwable e) {
            }
        }

        // Metrics and expand mode are computed before the orientation choice below, which depends
        // on FULL_EXPAND.
        mDisplayMetrics = new DisplayMetrics();
        mBaseContext = this;
        mConfig = (DetectConfig) getIntent().getSerializableExtra("config");
        mConfigPrivate = (FlashConfig) getIntent().getSerializableExtra("configP");
        getWindowManager().getDefaultDisplay().getRealMetrics(mDisplayMetrics);
        updateScreenMode(mDisplayMetrics);
        ScreenExpandState.getInstance().mode = mScreenExpandMode;

        try {
            boolean isConfigLandscape = AgreementPrefs.getLivenessConfig(this).openLandscape;
            // Landscape when the config asks for it or the screen is fully expanded, otherwise
            // portrait. The request is made only when it differs from the current one.
            int desiredOrientation = ((isConfigLandscape || mScreenExpandMode == ExpandMode.FULL_EXPAND)
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (this.getRequestedOrientation() != desiredOrientation) {
                this.setRequestedOrientation(desiredOrientation);
            }
        } catch (Throwable t) {
        }
        int width = mDisplayMetrics.widthPixels;
        int height = mDisplayMetrics.heightPixels;
        int densityDpi = mDisplayMetrics.densityDpi;

        // The theme is chosen by model and set before super.onCreate so it applies to the window.
        int theme = R.style.sdkTheme;
        try {
            String MODEL = Build.MODEL;
            if (MODEL.equals("2201123G") || MODEL.equals("M2011J18C")) {
                theme = R.style.sdkTheme2;
            }
            setTheme(theme);
        } catch (Throwable t) {
        }
        super.onCreate(bundle);
        // The system back callback takes the same path as the back key in onKeyDown.
        mSdkHandle = LivenessUtils.registerBackCallback(this, new BackInvokedListener() {
            @Override
            public void onBack() {
                requestExit();
            }
        });

        try {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);//锁屏显示
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//解锁
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕不熄灭
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);//点亮屏幕
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Any throwable from here to the end of setup reports UploadRequest.D, when mReporter is
        // set, and finishes the page.
        try {

            String MODEL = Build.MODEL;
            mDialogHelper = new DialogHelper(this);
            mSessionId = AgreementPrefs.getBizToken(this);


            FaceDetectConfig config = AgreementPrefs.getLivenessConfig(this);
            if (config != null) {
                // Brightness control is on only when maximumBrightness == 1;
                // maximumBrightnessValue is the level as a percent.
                mAdjustBrightness = config.maximumBrightness == 1;
                mBrightnessPercent = config.maximumBrightnessValue;
            }
            if (config.screenCaptureIsNotAllowed) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            this.mLivenessType = config.livenessType;
            mUseEyeCheck = config.eyeOccOldOpen || config.g1;
            EventBuilder.source = "liveness-sdk";
            CachedToken.track(EventBuilder.InstanceHolder.instance.build("enter_page", mSessionId, mLivenessType));
            mReporter = DebugConfig.privateMode ? SdkPrivateHolder.core : DetectController2.InstanceHolder.instance;
            mOptionW = config.j3;
            mTipsAtBottom = config.tipsAtBottom;
            mPromptVolume = config.promptVolume;
            mShowPoweredBy = config.logoShow;
            ModelState reporterState = mReporter.modelState;
            String configToken = reporterState.configToken;
            mTenantId = reporterState.tenantId;
            mAppKey = reporterState.appKey;
            mLanguage = reporterState.language;
            mFlagC = reporterState.g;
            mFlagD = reporterState.i;
            LivenessResourceSet.use(this, reporterState.resourceSet, mTenantId, mAppKey);
            LivenessPageUtils.setCustomisation(this, mTenantId, mAppKey);
            // The 255 only matters for not being -1: setScreenBrightness then applies
            // mBrightnessPercent, and only when mAdjustBrightness is set.
            setScreenBrightness(255);

            if (MODEL.equals("2201123G") || MODEL.equals("M2011J18C")) {
                LivenessPageUtils.showUnderStatusBar(this);
            } else {
                LivenessPageUtils.showFullScreen(this);
                // 隐藏虚拟按键
                this.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

            // The layout must be set before the view lookups that follow, including the stub view
            // and the views used by initProgressViews.
            setContentView(getLayoutId());
            loadStyleResources();

            // The stub view is sized to the system status bar height, so the content below it
            // starts under the status bar area.
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");// 获取状态栏高度的资源id
            mStatusBarHeight = this.getResources().getDimensionPixelSize(resourceId);// 根据资源ID获取响应的尺寸值

            mStubView = findViewById(R.ViewIdRes.stubView);// 修改布局默认的高度
            ViewGroup.LayoutParams layoutParams = mStubView.getLayoutParams();
            layoutParams.height = mStatusBarHeight;
            mStubView.setLayoutParams(layoutParams);
            if (Build.VERSION.SDK_INT >= 28) {
                //兼容刘海屏
                Window window = this.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayCutoutHelper.setCutoutMode(params,
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                window.setAttributes(params);
            }
            this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Order matters: initData runs first, initProgressViews then reads mConfig and the
            // layout's views, and setupViews comes last.
            LivenessWindow.clearDim(this);
            initData();
            initProgressViews(config);
            setupViews();
            // A half-expanded screen ends the page right after setup, through finishWithStatus.
            if (mScreenExpandMode == ExpandMode.HALF_EXPAND) {
                finishWithStatus(UploadRequest.M, mSessionId);
            }
            // Same check as onMultiWindowModeChanged: mConfigPrivate.x decides when present,
            // otherwise mConfig.F. When true, UploadRequest.N is reported and the page finishes.
            if (isInMultiWindowMode()) {
                boolean isForcedExit = false;
                if (mConfigPrivate != null) {
                    isForcedExit = mConfigPrivate.x;
                } else if (mConfig != null) {
                    isForcedExit = mConfig.F;
                }
                if (isForcedExit) {
                    mReporter.uploadDataWithConfig(UploadRequest.N, mSessionId, null, "".getBytes(),
                            null);
                    finish();
                }

            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (mReporter != null) {
                mReporter.uploadDataWithConfig(UploadRequest.D, mSessionId, null, "".getBytes(),
                        null);
            }

            finish();
        }
    }

    /**
     * mDestroyed is set first, so runnables already posted by the progress methods return early.
     * If an agreement is still pending with no result reported, a user cancel is reported without
     * calling finish again. Brightness -1 writes -1f, which hands brightness back to the system
     * setting.
     */
    @Override
    public void onDestroy() {
        mDestroyed = true;
        cancelProgressAnimator();
        mLoadingCenterY = Integer.MIN_VALUE;
        mFinishTipsView = null;
        mUploadProgressContainer = null;
        mUploadProgressBar = null;
        mUploadPercentView = null;
        try {
            LivenessUtils.unregisterBackCallback(this, mSdkHandle);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            mSdkHandle = null;
        }
        if (mAgreementPending && !mCancelled && !mResultReported && mReporter != null) {
            cancelFlow(false, true);
        }
        if (mAgreementView != null) {
            mAgreementView.destroy();
            mAgreementView = null;
        }
        super.onDestroy();
        LivenessResourceSet.release(this);
        try {
            setScreenBrightness(-1);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Called by requestExit instead of finishDetect when ExitConfirmSetting.confirmExit is true.
     */
    public abstract void onExitConfirmed();

    /**
     * The back key is consumed and routed to requestExit; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entering multi-window mode uses the same forced-exit rule as onCreate: report
     * UploadRequest.N and finish. Leaving multi-window mode does nothing.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            boolean isForcedExit = false;
            if (mConfigPrivate != null) {
                isForcedExit = mConfigPrivate.x;
            } else if (mConfig != null) {
                isForcedExit = mConfig.F;
            }
            if (isForcedExit) {
                mReporter.uploadDataWithConfig(UploadRequest.N, mSessionId, null, "".getBytes(), null);
                finish();
            }
        }
    }

    /**
     * Restores the music volume saved by adjustVolume. If adjustVolume was never called,
     * mAudioManager is null and nothing happens.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mSavedVolume,
                    AudioManager.FLAG_PLAY_SOUND);// 恢复原来的音量
        }
    }

    /**
     * Clamps percent to 0..100 and only raises the music volume, never lowers it. For example,
     * with a maximum of 15 and 60 percent the target is 9: a current volume of 5 becomes 9, while
     * 12 stays. Each call overwrites mSavedVolume with the volume read at that moment.
     */
    public void adjustVolume(int percent) {
        if (percent > 100) {
            percent = 100;
        }
        try {
            if (percent < 0) {
                percent = 0;
            }
            mAudioManager = (AudioManager) ContextUtils.getSystemService(this, Context.AUDIO_SERVICE);
            // 当前系统设置的最大音量
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mSavedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int progress = (int) ((percent / 100f) * max);
            if (mSavedVolume < progress) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
                        AudioManager.FLAG_PLAY_SOUND);
            }
            Logger2.log("changeVolume", "maxVolume:" + max + ",currentVolume:" + mSavedVolume);
        } catch (Exception e) {
        }
    }

    /**
     * Colors are looked up by keys stored in string resources, with 0 as the default. Long-record
     * mode swaps in a second set of text-size dimensions. Dimensions are rounded to whole pixels.
     */
    public final void loadStyleResources() {
        DrawableLoader drawableLoader = DrawableLoader.getInstance(this);
        drawableLoader.getColor("face_liveness_progress_failure", 0);
        mProgressBarColor = drawableLoader.getColor(getResources().getString(R.string.key_liveness_home_progressbar_color), 0);
        mNormalRemindTextColor = drawableLoader.getColor(getResources().getString(R.string.key_liveness_home_normal_remind_text_color), 0);
        mFailedRemindTextColor = drawableLoader.getColor(getResources().getString(R.string.key_liveness_home_failed_remind_text_color), 0);
        mRemindColor = drawableLoader.getColor(getResources().getString(DebugConfig.longRecordMode ? R.string.key_liveness_home_device_vertical_long_mode_remind_color : R.string.key_liveness_home_device_vertical_remind_color), 0);
        mPromptBackgroundColor = drawableLoader.getColor(getResources().getString(R.string.key_liveness_home_custom_prompt_background_color), 0);
        mPromptTextColor = drawableLoader.getColor(getResources().getString(R.string.key_liveness_home_custom_prompt_text_color), 0);
        mBackgroundColor = drawableLoader.getColor(getResources().getString(R.string.key_liveness_home_background_color), 0);

        int baseRemindTextSize = R.dimen.face_liveness_home_remind_size;
        int baseActionRemindTextSize = R.dimen.face_liveness_home_action_remind_size;
        int baseLoadingTextSize = R.dimen.face_liveness_home_loading_text_size;
        int baseDeviceVerticalRemindSize = R.dimen.face_liveness_home_device_vertical_remind_size;
        if (DebugConfig.longRecordMode){
            baseRemindTextSize = R.dimen.face_liveness_home_long_mode_remind_size;
            baseLoadingTextSize = R.dimen.face_liveness_home_loading_long_mode_text_size;
            baseActionRemindTextSize = R.dimen.face_liveness_home_action_long_mode_remind_size;
            baseDeviceVerticalRemindSize = R.dimen.face_liveness_home_device_vertical_long_mode_remind_size;
        }
        mRemindTextSize = Math.round(drawableLoader.getDimension(baseRemindTextSize));
        mActionRemindTextSize = Math.round(drawableLoader.getDimension(baseActionRemindTextSize));
        mLoadingTextSize = Math.round(drawableLoader.getDimension(baseLoadingTextSize));
        mDeviceVerticalRemindSize = Math.round(drawableLoader.getDimension(baseDeviceVerticalRemindSize));
        mActionTimeTextSize = Math.round(drawableLoader.getDimension(R.dimen.face_liveness_home_action_time_text_size));

        mLogoIcon = DrawableLoader.getInstance(this).loadDrawable(getResources().getString(R.string.key_liveness_logo_icon));
        mVerticalRemindIcon = DrawableLoader.getInstance(this).loadDrawable(getResources().getString(R.string.key_liveness_home_vertical_remind));
        mCloseIcon = DrawableLoader.getInstance(this).loadDrawable(getResources().getString(R.string.key_liveness_home_close));
        mCloseWhiteIcon = DrawableLoader.getInstance(this).loadDrawable(getResources().getString(R.string.key_liveness_home_close_white));
        mSuccessIcon = DrawableLoader.getInstance(this).loadDrawable(getResources().getString(R.string.key_liveness_action_success_icon));
    }

    public abstract int getLayoutId();

    public abstract void setupViews();

    public abstract void initData();

    public abstract void finishDetect();

    public abstract void finishWithStatus(UploadRequest status, String sdkSessionId);

    /**
     * Returns null, not an empty string, when there is no custom text or the lookup throws, so
     * callers must handle null.
     */
    public String getLocalizedString(int key) {
        String result = null;
        try {
            String resourceText = getResources().getString(key);
            String localized = LivenessPageUtils.getCustomText(this, mLanguage, resourceText);
            if (!TextUtils.isEmpty(localized)) {
                result = localized;
            }
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * Maps a prompt code to its text. Unknown codes and code 15 give a single space. Codes 2 to 4
     * share one text. Codes 30 to 32 fall back to the no-occlusion text when the eyes-close text
     * is empty.
     */
    public String getPromptText(int action, int failedType) {
        String prompt = " ";
        if (1 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptFrontalFace_text, -1);
        } else if (2 == action || 3 == action
                || 4 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptRightPose_text, -1);
        } else if (5 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptFaceErea_text, -1);
        } else if (6 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptBrighter_text, -1);
        } else if (7 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptDarker_text, -1);
        } else if (8 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptCloser_text, -1);
        } else if (9 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptFurther_text, -1);
        } else if (10 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptNoBacklighting_text, -1);
        } else if (11 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptFrontalFaceInBoundingBox_text, -1);
            // && binds tighter than ||. The eye prompt is therefore used when eye checking is on
            // and either the liveness type is 7 with failedType 1, or the type is 3 with any
            // failedType.
            if (mUseEyeCheck && (mLivenessType == 7
                    && failedType == 1 || mLivenessType == 3)) {
                prompt = getStringOrFallback(R.string.key_liveness_home_promptFrontalEye_text, -1);
            }
        } else if (12 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptNoEyesOcclusion_text, -1);
        } else if (30 == action || 31 == action
                || 32 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptEyesClose_text,
                    R.string.key_liveness_home_promptNoEyesOcclusion_text);
        } else if (13 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptNoMouthOcclusion_text, -1);
        } else if (14 == action) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptStayStill_text, -1);
        } else if (15 == action) {
            prompt = " ";
        } else if (16 == action) {
            prompt = getStringOrFallback(R.string.key_livenessHomePromptMultiplayerText, -1);
        } else if (action == 17) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptEnvBrighter_text, -1);
        } else if (action == 18) {
            prompt = getStringOrFallback(R.string.key_liveness_home_promptEnvDarker_text, -1);
        }
        return prompt;
    }

    /**
     * Sizes the progress container to the measured width of the tips text, then moves the text so
     * that the block of text, margin and bar is centred on mLoadingCenterY. It returns early while
     * the views are missing or have no width yet.
     */
    public static void layoutProgressBar(DetectBaseActivity activity) {
        TextView finishTipsView = activity.mFinishTipsView;
        View progressContainer = activity.mUploadProgressContainer;
        if (finishTipsView == null || progressContainer == null) {
            return;
        }
        activity.resetProgressText();
        int containerWidth = finishTipsView.getWidth();
        int finishTipsMaxWidth = activity.getResources().getDimensionPixelSize(
                DebugConfig.longRecordMode
                        ? R.dimen.face_liveness_upload_loading_text_max_width_long_mode
                        : R.dimen.face_liveness_upload_loading_text_max_width_short_mode);
        // Measured with the same maximum width that resetProgressText applies. If the measurement
        // gives 0, the current laid-out width is used instead.
        finishTipsView.measure(
                View.MeasureSpec.makeMeasureSpec(finishTipsMaxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        containerWidth = finishTipsView.getMeasuredWidth() > 0
                ? finishTipsView.getMeasuredWidth()
                : containerWidth;
        if (containerWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = progressContainer.getLayoutParams();
        if (layoutParams != null && layoutParams.width != containerWidth) {
            layoutParams.width = containerWidth;
            progressContainer.setLayoutParams(layoutParams);
        }
        int textHeight = finishTipsView.getHeight();
        if (textHeight <= 0) {
            finishTipsView.measure(
                    View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED);
            textHeight = finishTipsView.getMeasuredHeight();
        }
        progressContainer.measure(
                View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
        int progressHeight = progressContainer.getMeasuredHeight();
        int progressTopMargin = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            progressTopMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }
        ViewGroup.LayoutParams tipsLayoutParams = finishTipsView.getLayoutParams();
        if (!(tipsLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams tipsMarginLayoutParams = (ViewGroup.MarginLayoutParams) tipsLayoutParams;
        // The centre is computed once per page. It comes from the LoadingCoverView's visual centre
        // when that view exists, otherwise from the tips' top margin (or top) plus half a line
        // height.
        if (activity.mLoadingCenterY == Integer.MIN_VALUE) {
            View root = activity.findViewById(R.ViewIdRes.liveness_layout_lcv);
            if (root instanceof LoadingCoverView) {
                activity.mLoadingCenterY = Math.round(((LoadingCoverView) root).getVisualCenterY());
            } else {
                int tipsTopMargin = tipsMarginLayoutParams.topMargin > 0
                        ? tipsMarginLayoutParams.topMargin
                        : finishTipsView.getTop();
                int tipsLineHeight = Math.max(0, finishTipsView.getLineHeight());
                activity.mLoadingCenterY = tipsTopMargin + tipsLineHeight / 2;
            }
        }
        int tipHeight = Math.max(0, textHeight);
        int showHeight = Math.max(0, progressTopMargin);
        int contentHeight = tipHeight + showHeight + Math.max(0, progressHeight);
        // Example: centre 800, text 60, margin 20 and bar 40 give a block of 120, so the new top
        // margin is 800 - 60 = 740.
        int newTopMargin = activity.mLoadingCenterY - contentHeight / 2;
        if (tipsMarginLayoutParams.topMargin != newTopMargin) {
            tipsMarginLayoutParams.topMargin = newTopMargin;
            finishTipsView.setLayoutParams(tipsMarginLayoutParams);
        }
    }

    /**
     * Any running animation is cancelled, and the new one starts from the percent already shown.
     * The end value is capped at 80 and never below the current percent, so the bar cannot move
     * backwards. With 48 shown and a target of 30, it animates from 48 to 48.
     */
    private static void animateProgressBar(DetectBaseActivity activity, int targetProgress, long duration) {
        if (activity.mDestroyed || activity.mUploadProgressBar == null || activity.mUploadPercentView == null) {
            return;
        }
        activity.cancelProgressAnimator();
        int barPercent = Math.max(activity.mProgressPercent, Math.min(PROGRESS_RATIO, targetProgress));
        activity.mProgressAnimator = ValueAnimator.ofInt(activity.mProgressPercent, barPercent);
        activity.mProgressAnimator.setDuration(Math.max(1, duration));
        activity.mProgressAnimator.setInterpolator(new LinearInterpolator());
        activity.mProgressAnimator.addUpdateListener(new ProgressAnimationListener(activity));
        activity.mProgressAnimator.start();
    }

    /**
     * Monotonic and clamped to 0..80: 90 shows 80, and after 50, a call with 30 leaves 50.
     * Locale.US keeps the digits ASCII. The same text is set as the content description for
     * accessibility.
     */
    public final void updateProgressPercent(int progress) {
        mProgressPercent = Math.max(mProgressPercent, Math.max(0, Math.min(PROGRESS_RATIO, progress)));
        if (mUploadProgressBar != null) {
            mUploadProgressBar.setProgress(mProgressPercent);
        }
        if (mUploadPercentView != null) {
            String percentText = String.format(Locale.US, "%d%%", mProgressPercent);
            mUploadPercentView.setText(percentText);
            mUploadPercentView.setContentDescription(percentText);
        }
    }

    /**
     * Listeners are removed before cancel, so cancelling fires no callbacks. The field is nulled,
     * so repeated calls are harmless.
     */
    public final void cancelProgressAnimator() {
        if (mProgressAnimator != null) {
            mProgressAnimator.removeAllListeners();
            mProgressAnimator.removeAllUpdateListeners();
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
    }

    /**
     * Sets EventBuilder.source before every event so each one is tagged with the SDK name, this session and this
     * liveness type.
     */
    public final void trackEvent(String event) {
        EventBuilder.source = "liveness-sdk";
        CachedToken.track(EventBuilder.InstanceHolder.instance.build(event, mSessionId, mLivenessType));
    }

    /**
     * Does nothing unless mAdjustBrightness is true. -1 restores the system brightness; any other
     * argument is ignored in favour of mBrightnessPercent / 100, so 255 with 70 percent writes
     * 0.7.
     */
    public final void setScreenBrightness(int brightness) {
        if (mAdjustBrightness) {
            //设置当前activity的屏幕亮度
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            float tempLight = brightness == -1
                    ? -1f
                    : mBrightnessPercent * 1.0F / 100.0F;
            localLayoutParams.screenBrightness = tempLight;
            window.setAttributes(localLayoutParams);
        }
    }
}
