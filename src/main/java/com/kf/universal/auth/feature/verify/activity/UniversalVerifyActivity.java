/*
 * Hosts the verification UI in an activity and returns the outcome to the caller through
 * setResult. onCreate reads a VerifyParam from the intent, picks one of two IUniversalVerifyView
 * implementations by treatment group, then configures and attaches it. Results from the view's
 * VerifyCallback or from the back key become a result intent whose code extra is 1 for success or
 * 2 for failure. finish is overridden to play exit animations, and the real finish runs when the
 * view's exit animation ends.
 */
package com.kf.universal.auth.feature.verify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.auth.common.AuthConstant;
import com.kf.universal.auth.feature.verify.view.IUniversalVerifyView;
import com.kf.universal.auth.feature.verify.view.UniversalVerifyView;
import com.kf.universal.auth.feature.verify.view.UniversalVerifyViewV1;
import com.kf.universal.auth.feature.verify.view.VerifyConstant;
import com.kf.universal.base.utils.AnimationHelper;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;

import com.kf.universal.pay.biz.statusbar.StatusBarCompat;

public class UniversalVerifyActivity extends FragmentActivity {

    public VerifyParam verifyParam;
    public IUniversalVerifyView verifyView;
    /**
     * Both outcomes use RESULT_OK and are told apart by the code extra. setResult only records the
     * intent, which reaches the caller once the activity finishes.
     */
    public VerifyCallback verifyCallback = new VerifyCallback() {
        @Override
        public void onFailure(int channelId, int errorCode) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("code", 2);
            resultIntent.putExtra("key_error_code", errorCode);
            resultIntent.putExtra("key_channel_id", channelId);
            setResult(RESULT_OK, resultIntent);
        }

        @Override
        public void onSuccess(int channelId, String authCode) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("code", 1);
            resultIntent.putExtra("key_auth_code", authCode);
            resultIntent.putExtra("key_channel_id", channelId);
            setResult(RESULT_OK, resultIntent);
        }
    };

    /**
     * Runs the platform finish and skips the animated override of finish.
     */
    public static void finishAfterAnimation(UniversalVerifyActivity activity) {
        activity.superFinish();
    }

    private void initStatusBar() {
        StatusBarCompat.setStatusBar(this, getResources().getColor(R.color.trans), true);
        // This is called before setContentView in onCreate, so the inflated layout uses this
        // theme.
        setTheme(R.style.PayActivityTheme);
    }

    public static IUniversalVerifyView getVerifyView(UniversalVerifyActivity activity) {
        return activity.verifyView;
    }

    @Override
    public void finish() {
        // The real finish is deferred to animationListener, which is attached to the view's exit
        // animation. The mask animation has no listener.
        if (verifyView instanceof View) {
            AnimationHelper.playExitAnimation((View) verifyView,
                    animationListener);
        }
        AnimationHelper.playMaskExitAnimation(findViewById(R.id.universal_verify_mask));
    }

    public Animation.AnimationListener animationListener =
            new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getVerifyView(UniversalVerifyActivity.this).hide();
                    findViewById(R.id.universal_verify_mask).setVisibility(View.GONE);
                    finishAfterAnimation(UniversalVerifyActivity.this);
                    // Passing zero suppresses the system close transition, because the custom exit
                    // animation has already played.
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("code", 2);
        resultIntent.putExtra("key_error_code", AuthConstant.ERROR_CODE_CANCEL);
        // The cancel result records which channel was checked. super.onBackPressed then calls
        // finish, which goes through the animated override.
        resultIntent.putExtra("key_channel_id", verifyView.getCheckedChannelId());
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // The screen fades in with alpha_in, and no exit animation is set for the previous screen.
        overridePendingTransition(R.anim.alpha_in, 0);
        setContentView(R.layout.universal_verify_activity);
        //初始化
        if (VerifyConstant.fetchTreatmentGroup() == 0) {
            // Treatment group 0 gets UniversalVerifyView; any other value gets
            // UniversalVerifyViewV1.
            verifyView = new UniversalVerifyView(this);
        } else {
            verifyView = new UniversalVerifyViewV1(this);
        }

        // The extra "universal_pay_params" is expected to hold a serialized VerifyParam.
        verifyParam = (VerifyParam) getIntent().
                getSerializableExtra("universal_pay_params");

        // The view is created before this check but not attached yet, so the activity is finished
        // directly, without the exit animation.
        if (verifyParam == null) {
            Toast.makeText(this, "参数错误(VerifyParam is null)", Toast.LENGTH_SHORT).show();
            superFinish();
            return;
        }
        //设置参数
        verifyView.setVerifyParam(verifyParam);
        //设置回调
        verifyView.setVerifyCallback(verifyCallback);
        //初始化
        verifyView.init();

        // The param, callback and init are all applied before attaching. Only a View
        // implementation is added to the container, sized to fill it, and then played in with the
        // enter animation.
        if (verifyView instanceof View) {
            //添加视图
            ((ViewGroup) findViewById(R.id.universal_verify_activity_container)).addView((View) verifyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            //内容视图动画
            AnimationHelper.playEnterAnimation(((View) verifyView));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the view, and this also happens after the early finish for a
        // null param.
        verifyView.onDestroy();
    }

    /**
     * Used by finishAfterAnimation and by the null-param path in onCreate.
     */
    private void superFinish() {
        super.finish();
    }

}
