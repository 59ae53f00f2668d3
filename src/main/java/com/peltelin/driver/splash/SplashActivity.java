/*
 * Runs the launch screen: it picks the next screen, optionally shows a splash ad with a skip
 * countdown, and then finishes itself. A fallback Runnable posted for 3 seconds in onCreate
 * forwards the user through gotoTarget. onSplashReady cancels it and starts a CountDownHelper
 * instead, while onNoSplash posts it at once. Skip, countdown end and ad click each end in finish,
 * and onDestroy cancels both timers. gotoTarget opens the protocol dialog in place of the target
 * when PrivacyGuard reports agreement but ProtocolDialogHelper does not.
 */
package com.peltelin.driver.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.HomeNavigationConfig;
import com.didi.sdk.business.api.PageParams;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.ProtocolDialogHelper;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFiltering;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.CountDownHelper;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.StatusBarUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.tools.performance.launch.LaunchTracer;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.splash.model.SplashResponse;
import com.peltelin.driver.util.DriverTracker;

import privacy.PrivacyGuard;

/**
 * 启动页
 */
@OrderFiltering(OrderFilteringPolicy.DISCARD)
public class SplashActivity extends BaseRawActivity implements SplashImageView.SplashViewCallback, View.OnClickListener {

    public LinearLayout linkLayout;
    public KfTextView linkTextView;
    public KfTextView adTextView;
    public KfTextView jumpTextView;
    public SplashImageView adImageView;
    public CountDownHelper countDownTimer;
    public CountDownHelper.Listener countDownListener;

    /**
     * Used both as the fallback delay and as the length of the ad countdown.
     */
    public static final long SPLASH_DURATION_MS = 3000L;

    /**
     * 传递的 Intent
     */
    public static final String TARGET_INTENT_KEY = "targetIntent";

    /**
     * 目标Activity的Intent
     */
    public Intent targetIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchTracer.beginTrace(getClass().getName());
        StatusBarUtil.setStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //禁用掉滑动返回手势
        slideBackEnabled = false;
        setContentView(R.layout.hh_main_activity_splash);
        initView();
        Intent intent = getIntent();
        Parcelable parcelableExtra = intent.getParcelableExtra(TARGET_INTENT_KEY);
        // Without the extra that start3 supplies, the target is the configured home class.
        if (parcelableExtra == null) {
            targetIntent = new Intent(SplashActivity.this, HomeNavigationConfig.getInstance().getHomeClass());
        } else {
            targetIntent = (Intent) parcelableExtra;
        }
        adImageView = findViewById(R.id.splash_ad_img);
        adImageView.setTargetIntentAfterAdClosed(targetIntent);
        // If no ad callback arrives, this forwards the user after 3000 ms.
        Schedulers.postDelayed(finishRunnable, SPLASH_DURATION_MS);
        adImageView.setCallback(this);
        // Built here but used only in showAd. The countdown's end navigates and closes exactly
        // like the fallback Runnable.
        countDownListener = new CountDownHelper.Listener() {

            @Override
            public void onTick(long time) {
                updateJumpText(time);
            }

            @Override
            public void onFinish() {
                gotoTarget();
                finish();
            }
        };
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers stops a pending fallback or countdown from navigating after the
        // activity has been destroyed.
        Schedulers.cancel(finishRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        LaunchTracer.endTrace(getClass().getName());
    }

    /**
     * The empty body swallows the back key, so the user cannot leave the launch flow halfway.
     */
    @Override
    public void onBackPressed() {

    }

    public final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            gotoTarget();
            finish();
        }
    };

    public final void gotoTarget() {
        // The dialog is shown instead of starting targetIntent. This happens only when the
        // PrivacyGuard check passes and the protocol agreement is still missing.
        if (PrivacyGuard.INSTANCE.isPrivacyAgreed() && (!ProtocolDialogHelper.getInstance().isAgreed())) {
            ProtocolDialogHelper.getInstance().showDialog(false, SplashActivity.this);
        } else {
            startActivity(targetIntent);
        }
    }

    public final void showAd() {
        // Cancels any earlier countdown so that a repeated ready callback does not run two timers.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (adImageView == null || adImageView.getLoadedEntity() == null) {
            return;
        }
        final SplashResponse.Entity entity = adImageView.getLoadedEntity();
        if (linkLayout == null || adTextView == null || jumpTextView == null) {
            return;
        }
        linkLayout.setVisibility(View.VISIBLE);
        adTextView.setVisibility(View.VISIBLE);
        jumpTextView.setVisibility(View.VISIBLE);

        // 有跳转链接时才展示链接入口
        if (adImageView == null || TextUtils.isEmpty(entity.redirecturl)) {
            linkLayout.setVisibility(View.GONE);
        } else {
            linkTextView.setText(TextUtils.isEmpty(entity.jumpText) ? getString(R.string.hh_main_splash_ad_link) : entity.jumpText);
            linkLayout.setVisibility(View.VISIBLE);
        }
        ((RelativeLayout.LayoutParams) jumpTextView.getLayoutParams()).topMargin += StatusBarUtil.getStatusBarHeight(this);
        updateJumpText(SPLASH_DURATION_MS);
        // Ticks every 1000 ms over 3000 ms, refreshing the skip label, and onFinish navigates.
        countDownTimer = new CountDownHelper(SPLASH_DURATION_MS, 1000, countDownListener);
        countDownTimer.start();
    }

    public final void updateJumpText(long time) {
        if (jumpTextView == null) {
            return;
        }
        // Integer division truncates, so 3000 ms shows 3, 2999 ms shows 2, and anything under 1000
        // ms shows the plain skip text.
        int second = (int) (time / 1000);
        if (second == 0) {
            jumpTextView.setText(getResources().getString(R.string.hh_main_splash_ad_jump));
        } else {
            jumpTextView.setText(getResources().getString(R.string.hh_main_splash_ad_jump_second, second));
        }
    }

    public void onAdClick() {
        // The click is reported before the entity check, so it is counted even when no ad entity
        // is loaded.
        SplashManager.getInstance().reportClick();
        if (adImageView == null || adImageView.getLoadedEntity() == null) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SplashResponse.Entity entity = adImageView.getLoadedEntity();
        if (!TextUtil.isEmpty(entity.redirecturl)) {
            // targetIntent is passed as the fallback, and the same entity's log data and click
            // tracks are reported after the page is opened.
            PageRouter.getInstance().openPage(this, entity.redirecturl,
                    new PageParams.Options.Builder()
                            .setTitle(entity.title)
                            .setFallbackIntent(targetIntent)
                            .build());
            DriverTracker.trackMarketingResourceClick("splash", entity.logData);
            AdTrackHelper.INSTANCE.reportClickTracks(entity.clickTracks);
        } else {
            // 为空则主动关闭广告页，跳转至主页
            gotoTarget();
        }
        // finish runs on both branches, so the splash closes whether the ad page or the target was
        // opened.
        finish();
    }

    @Override
    public void onSplashReady(@NonNull SplashResponse.Entity entity, @NonNull Bitmap splashImgBitmap) {
        // Cancelling the fallback hands control of the exit to the ad countdown started in showAd.
        Schedulers.cancel(finishRunnable);
        showAd();
    }

    @Override
    public void onAdSkipped() {
    }

    @Override
    public void onNoSplash() {
        // With no ad there is nothing to wait for, so the fallback is posted to run right away.
        Schedulers.post(finishRunnable);
    }

    @Override
    public void onClick(View view) {
        // Taps on the skip text and on the link row are routed here by the listeners registered in
        // initView.
        switch (view.getId()) {
            case R.id.splash_jump_tv:
                skipAd();
                break;
            case R.id.splash_link_Ll:
                onAdClick();
                break;
            default:
                break;
        }
    }

    public void skipAd() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both timers are cancelled first, so neither can call gotoTarget a second time.
        Schedulers.cancel(finishRunnable);
        gotoTarget();
        finish();
    }

    private void initView() {
        linkLayout = findViewById(R.id.splash_link_Ll);
        linkTextView = findViewById(R.id.splash_link_tv);
        adTextView = findViewById(R.id.splash_ad_tv);
        jumpTextView = findViewById(R.id.splash_jump_tv);
        jumpTextView.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
    }

    /**
     * The caller's intent travels as a Parcelable extra and is read back in onCreate as the
     * target. A null intent leads to the home class.
     */
    public static void start3(@NonNull Context context, @Nullable Intent intent) {
        Intent starter = new Intent(context, SplashActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(TARGET_INTENT_KEY, intent);
        context.startActivity(starter);
    }
}
