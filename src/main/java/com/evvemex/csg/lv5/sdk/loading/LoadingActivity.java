/*
 * Shows a loading screen with a spinning progress icon while a shared liveness manager is
 * initialized from one of two static config sources, chosen by useAdvancedConfig. Launching code
 * fills commonConfig or advancedConfig, and optionally extraConfig, before starting the activity.
 * onCreate reads that config to pick orientation, token, logging and reporting, then hands a built
 * config and listener objects to the manager, and those listeners receive this activity. Back
 * presses, the platform back callback and the close area all lead to showQuitDialog. onDestroy
 * clears the statics unless the page is only being recreated.
 */
package com.evvemex.csg.lv5.sdk.loading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.megvii.liveness.BackInvokedListener;
import com.megvii.liveness.ConfigFetcher;
import com.megvii.liveness.CachedToken;
import com.megvii.liveness.ConfigProvider;
import com.megvii.liveness.ConfigSuccessListener;
import com.megvii.liveness.DebugConfig;
import com.megvii.liveness.DebugLog;
import com.megvii.liveness.DetectConfig;
import com.megvii.liveness.DetectConfigImpl;
import com.megvii.liveness.DetectController2;
import com.megvii.liveness.DrawableLoader;
import com.megvii.liveness.EventBuilder;
import com.megvii.liveness.FailureListener;
import com.megvii.liveness.FlashConfig;
import com.megvii.liveness.LivenessManager;
import com.megvii.liveness.LivenessUtils;
import com.megvii.liveness.LoadingDataListener;
import com.megvii.liveness.LoadingFinishListener;
import com.megvii.liveness.QuitCancelListener;
import com.megvii.liveness.QuitConfirmListener;
import com.megvii.liveness.ReportHelper;
import com.megvii.liveness.Requester;
import com.megvii.liveness.SdkPrivateHolder;
import com.megvii.liveness.SetupTask;
import com.megvii.liveness.SuccessListener;
import com.megvii.liveness.UiTask;

import java.util.concurrent.Executor;

public class LoadingActivity extends Activity implements View.OnClickListener {

    /**
     * Static so the values survive from the launching code into onCreate; commonConfig is read
     * when useAdvancedConfig is false, advancedConfig when it is true.
     */
    public static DetectConfig commonConfig;
    public static FlashConfig advancedConfig;
    public static ConfigProvider extraConfig;
    public static boolean useAdvancedConfig;

    public Context appContext;
    public String token;

    /**
     * Assigned only on the common-config path and stays null on the advanced path.
     */
    public Requester sessionHandler;

    public TextView loadingText;
    public ProgressBar loadingProgress;
    public AlertDialog quitDialog = null;
    public RelativeLayout closeLayout;
    /**
     * Handle returned by registerBackCallback, kept so that onDestroy can pass it back to
     * unregister.
     */
    public Object registration;

    @Override
    public void attachBaseContext(Context newBase) {
        // Reads the flag from the private core in private mode, otherwise from the regular
        // controller, so both holders must be set up before this activity is attached.
        boolean keepFontScale = DebugConfig.privateMode
            ? SdkPrivateHolder.core.config.keepFontScale
            : DetectController2.InstanceHolder.instance.config.keepFontScale;
        // Resets the scale to 1.0 only when the device scale differs and keepFontScale is false;
        // for example, a scale of 1.3 becomes 1.0. The override is applied before
        // super.attachBaseContext runs.
        if (newBase.getResources().getConfiguration().fontScale != 1.0f
            && !keepFontScale) {
            Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
            configuration.fontScale = 1.0f;
            applyOverrideConfiguration(configuration);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Default orientation is landscape when the advanced config asks for landscape, or when
        // the common config has saveVideo set; a null config leaves it portrait.
        boolean landscapeDefault = false;
        if (useAdvancedConfig) {
            if (advancedConfig != null && advancedConfig.landscape) {
                landscapeDefault = true;
            }
        } else {
            if (commonConfig != null && commonConfig.saveVideo) {
                landscapeDefault = true;
            }
        }
        // The intent extra overrides that default, but with no intent the result is portrait even
        // when the default was landscape.
        boolean useLandscape = getIntent() != null
            && getIntent().getBooleanExtra("com.evvemex.csg.lv5.sdk.extra.TARGET_LANDSCAPE", landscapeDefault);
        int targetOrientation = useLandscape
            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The orientation is requested before super.onCreate, and any Throwable from the request
        // is swallowed so creation continues in the current orientation.
        try {
            if (getRequestedOrientation() != targetOrientation) {
                setRequestedOrientation(targetOrientation);
            }
        } catch (Throwable ignored) {
        }

        super.onCreate(savedInstanceState);

        // Sends the platform back gesture to the same quit dialog as onBackPressed.
        registration = LivenessUtils.registerBackCallback(this, new BackInvokedListener() {
            @Override
            public void onBack() {
                showQuitDialog();
            }
        });

        setContentView(R.layout.activity_loading);
        if (useAdvancedConfig) {
            FlashConfig cfg = advancedConfig;
            // Falls back to the literal default-token when no biz token is set; this token tags
            // each event tracked by this page.
            token = cfg != null && cfg.bizToken != null ? cfg.bizToken : "default-token";
            FlashConfig logCfg = advancedConfig;
            // advancedConfig must be non-null on this path, because its url is read directly here
            // and its host is read below.
            DebugLog.logInfo(this, logCfg.url, "");
            FlashConfig reportCfg = advancedConfig;
            // On this path apiKey and url fill the positions that the common path fills with
            // language and output directory, and the last argument is null.
            ReportHelper.init(this,
                reportCfg == null ? null : reportCfg.apiKey,
                reportCfg == null ? null : reportCfg.url,
                null);
        } else {
            token = commonConfig != null && commonConfig.token != null
                ? commonConfig.token
                : "default-token";
            // commonConfig must be non-null on this path, because getOutputDir and userId are read
            // without a check, as is resultCode below.
            DebugLog.logInfo(this, commonConfig.getOutputDir(), commonConfig.userId);
            DetectConfig reportCfg = commonConfig;
            ReportHelper.init(this,
                reportCfg == null ? null : reportCfg.language,
                reportCfg == null ? null : reportCfg.getOutputDir(),
                reportCfg == null ? null : reportCfg.userId);
            // Captures the controller's data callback; below it is only consulted when resultCode
            // equals 5.
            sessionHandler = DetectController2.InstanceHolder.instance.dataCallback;
        }
        appContext = getApplicationContext();

        loadingProgress = findViewById(R.ViewIdRes.progressBar);
        loadingProgress.setVisibility(View.VISIBLE);

        loadingText = findViewById(R.ViewIdRes.tv_loading);
        loadingText.setText(DrawableLoader.getInstance(this)
            .getText(R.string.key_liveness_home_loading_page_text));

        closeLayout = findViewById(R.ViewIdRes.rl_loading_close);
        closeLayout.setOnClickListener(this);

        // The spinner turns once per second without end and at constant speed.
        final RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this,
                R.anim.face_liveness_progress_circle_shape);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        Drawable progressDrawable = DrawableLoader.getInstance(this)
            .getDrawable(getString(R.string.key_liveness_loading_icon));
        // The rotation only starts when a custom loading drawable is found; otherwise the bar
        // keeps its default indeterminate look.
        if (progressDrawable != null) {
            loadingProgress.setIndeterminateDrawable(progressDrawable);
            loadingProgress.startAnimation(rotateAnimation);
        }

        // onCreate already runs on the UI thread, so runOnUiThread executes SetupTask at once
        // rather than queueing it.
        runOnUiThread(new SetupTask(this));

        if (useAdvancedConfig) {
            DetectConfigImpl config = DebugLog.buildImpl(advancedConfig);
            // The value that resolveHost returns for the configured host is stored in actionCount.
            config.actionCount = DebugLog.resolveHost(this, advancedConfig.host);
            Context context = appContext;
            LoadingFinishListener loadingFinishListener = new LoadingFinishListener(this);
            ConfigSuccessListener successListener = new ConfigSuccessListener(this);
            ConfigProvider holder = extraConfig;
            // A ConfigFetcher is built only when extraConfig is set; otherwise null goes in as the
            // last argument to initialize.
            ConfigFetcher fetcher = null;
            if (holder != null) {
                fetcher = new ConfigFetcher(this);
            }
            Executor executor = LivenessManager.EXECUTOR;
            // The advanced path passes a finish listener and a success listener, then the optional
            // fetcher.
            LivenessManager.Holder.instance.initialize(context, config, loadingFinishListener, successListener, fetcher);
        } else {
            DetectConfigImpl config = DebugLog.buildImpl(commonConfig);
            config.actionCount = DebugLog.resolveHost(this, null);
            // A LoadingDataListener is installed as the manager's network client only when
            // resultCode is 5 and a data callback exists, and this happens before initialize runs.
            if (commonConfig.resultCode == 5) {
                Requester requester = sessionHandler;
                if (requester != null) {
                    LoadingDataListener listener = new LoadingDataListener(this);
                    Executor executor = LivenessManager.EXECUTOR;
                    LivenessManager.Holder.instance.networkClient = listener;
                }
            }
            Context context = appContext;
            SuccessListener successListener = new SuccessListener(this);
            FailureListener failureListener = new FailureListener(this);
            Executor executor = LivenessManager.EXECUTOR;
            // The common path passes success and failure listeners and no fetcher.
            LivenessManager.Holder.instance.initialize(context, config, successListener, failureListener, null);
        }
        // source is a shared static on EventBuilder, so it is set again before each build.
        EventBuilder.source = "liveness-sdk";
        // Records entry to the page, tagged with the token chosen above.
        CachedToken.track(EventBuilder.InstanceHolder.instance.build("enter_loading_page", token, 4));
    }

    /**
     * Unregisters the back callback before super.onDestroy, then clears the static configs so that
     * the next launch must supply new ones; a configuration change keeps them for the recreated page.
     */
    @Override public void onDestroy() {
        LivenessUtils.unregisterBackCallback(this, registration);
        registration = null;
        super.onDestroy();

        // Report resources are released on every destroy, configuration changes included, and
        // after super.onDestroy.
        ReportHelper.release(this);

        if (!isChangingConfigurations()) {
            commonConfig = null;
            advancedConfig = null;
            extraConfig = null;
        }
    }

    /**
     * Each call records a quit-click event and builds a new dialog that cannot be cancelled, so
     * only its yes or no button closes it; quitDialog always refers to the latest one shown.
     */
    public final void showQuitDialog() {
        String message = getString(R.string.face_loadingpage_dialog_tips);
        EventBuilder.source = "liveness-sdk";
        CachedToken.track(EventBuilder.InstanceHolder.instance.build("click_quit_icon", token, 4));
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(getString(R.string.face_loadingpage_dialog_yes),
                        new QuitConfirmListener(this))
                .setNegativeButton(getString(R.string.face_loadingpage_dialog_no),
                        new QuitCancelListener(this));
        quitDialog = dialogBuilder.create();
        quitDialog.show();
    }

    /**
     * Registered only on closeLayout, so any click that arrives here opens the quit dialog.
     */
    public void onClick(View v) {
        showQuitDialog();
    }

    /**
     * Lets code outside the activity run a UiTask for this activity on its UI thread.
     */
    public static void postToUiThread(final LoadingActivity activity) {
        activity.runOnUiThread(new UiTask(activity));
    }
}
