package com.didi.nav.sdk.driver.widget.light;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;


import n8.NavAnimationHelper;

/**
 * Drives the light navigation card ({@link NavLightView}) of a trip page: its title and subtitle,
 * the buttons the page wants, the locate button shown while the map is not locked on the car, and
 * the panel sliding in and out.
 */
public class NavLightController implements com.didi.nav.sdk.common.navigation.DiDiNavigationContract.NaviDelegate {

    /** What the page wants on the card. */
    public static class LightConfig {
        public boolean reportBtnVisible = true;
        public int cur_scene;
    }

    /** How long the card takes to slide, in milliseconds. */
    public static final long ANIMATION_DURATION = 300;

    public NavLightView view;
    public LightConfig config;
    public NavAnimationHelper animationHelper = new NavAnimationHelper();
    public android.animation.Animator animator;

    public NavLightController(Context context, LightConfig config) {
        this.config = config;
        this.view = new NavLightView(context);
        view.reportButton.setVisibility(config.reportBtnVisible ? View.VISIBLE : View.GONE);
        view.locationButton.setVisibility(View.GONE);
    }

    public NavLightView getView() {
        return view;
    }

    public void addTitleBarView(View titleView) {
        view.addTitleBarView(titleView);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        view.reportButton.setOnClickListener(listener);
    }

    public void setOnLocationClickListener(View.OnClickListener listener) {
        view.locationButton.setOnClickListener(listener);
    }

    public void setOnRerouteClickListener(View.OnClickListener listener) {
        view.rerouteButton.setOnClickListener(listener);
    }

    public void setOnHeightChangeListener(NavLightView.OnHeightChangeListener listener) {
        view.setOnHeightChangeListener(listener);
    }

    /** While the map follows the car the locate button is not needed. */
    public void setMapLocked(boolean locked) {
        view.locationButton.setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    /** The card shows the destination only (no way points). */
    public boolean destinationOnly;

    public void setDestinationOnly(boolean destinationOnly) {
        this.destinationOnly = destinationOnly;
    }

    public void setTitle(String title) {
        view.title.setText(title);
    }

    public void setSubtitle(String subtitle) {
        view.subtitle.setText(subtitle);
    }

    public void setRefreshEnabled(boolean enable) {
        view.rerouteButton.setEnabled(enable);
    }

    /** Slides the card in from above; the callback hears when it stands. */
    public void startAnimation(final NavAnimationHelper.AnimationEndCallback callback) {
        animator = animationHelper.startAnimation(ANIMATION_DURATION, animator, cancelAndRestart ->
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getHeight(), 0f), callback);
        animator.start();
    }

    /** Shows the card with the given height, or hides it. */
    public void showPanel(boolean show, int height) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && height > 0) {
            view.setMinimumHeight(height);
        }
    }

    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        view.setOnHeightChangeListener(null);
        view.titleBar.removeAllViews();
    }
}
