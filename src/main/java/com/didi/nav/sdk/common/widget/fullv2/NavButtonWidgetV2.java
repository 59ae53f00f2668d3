/*
 * A round map button that shows an image over a skinned mask and can spin a loading icon in the
 * mask's place. The loading icon's visibility serves as the loading flag: startAnimation and
 * stopLoadingAnimation set it, and hide and show read it to pause and resume the rotation without
 * losing that state. setButtonState switches between the loading and normal looks, applySkin
 * reloads the mask and loading-icon backgrounds, and onDestroy ends the animation for good.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;

import skin.SkinProvider;
import skin.SkinManager;

public class NavButtonWidgetV2 extends SkinFrameLayout {
    public ObjectAnimator rotateAnimator;
    public ImageView loadingIcon;
    public ImageView buttonImage;
    public ImageView maskView;

    public SkinProvider skinConfig = SkinManager.getInstance();

    public NavButtonWidgetV2(Context context) {
        this(context, null);
    }

    public NavButtonWidgetV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavButtonWidgetV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.nav_button_view_v2, this);
        maskView = (ImageView) findViewById(R.id.navBtnMask);
        buttonImage = (ImageView) findViewById(R.id.navBtnImage);
        loadingIcon = (ImageView) findViewById(R.id.navBtnLoading);
        // One full turn every 2000 ms, restarting without end until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    private void applySkinBackground(){
        // The skin lookup falls back to resource 0 when the key has no entry.
        maskView.setBackgroundResource(skinConfig.lookup("btnBgV2", 0));
        loadingIcon.setBackgroundResource(skinConfig.lookup("btnLoadIconImg", 0));
    }

    @Override
    public void applySkin(@NonNull SkinProvider skinConfig) {
        super.applySkin(skinConfig);
        this.skinConfig = skinConfig;
        applySkinBackground();
    }
    /**
     * The isRunning check stops a repeated call from resetting the turn to 0 degrees.
     */
    public final void startAnimation() {
        loadingIcon.setVisibility(VISIBLE);
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        // The icon's visibility marks that loading is in progress. hide stops only the rotation,
        // leaving the icon visible so a later show resumes it.
        if (loadingIcon.getVisibility() == View.VISIBLE && rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }
    public void show() {
        setVisibility(View.VISIBLE);
        if (loadingIcon.getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    public final void stopLoadingAnimation() {
        loadingIcon.setVisibility(GONE);
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * A resource id of 0 is ignored and the current image stays.
     */
    public void setBtnImageResource(int resId) {
        if (resId == 0) {
            return;
        }
        buttonImage.setBackgroundResource(resId);
    }

    /**
     * With resId 0 nothing changes, not even the loading state. Loading hides the mask and spins
     * the icon; otherwise the mask comes back and the icon is hidden and stopped.
     */
    public void setButtonState(int resId, boolean isLoading) {
        if (resId == 0) {
            return;
        }
        if (isLoading) {
            maskView.setVisibility(GONE);
            startAnimation();
        } else {
            maskView.setVisibility(VISIBLE);
            stopLoadingAnimation();
        }
        buttonImage.setBackgroundResource(resId);
    }

    /**
     * The animator is nulled, so any later startAnimation only makes the icon visible and never
     * spins it.
     */
    public void onDestroy(){
        if(rotateAnimator!=null){
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        loadingIcon.setVisibility(View.GONE);
    }
}
