/*
 * Control panel that switches between an online state showing only the start button and an offline
 * state showing the go-offline button, a divider and the NListeningButton. Callers attach click
 * handlers through the two listener setters, and performGoOffline and performStartOnline fire
 * those same handlers from code. animateToOffline cross-fades the two buttons and then switches to
 * the offline set. Dot animation, status and listening-text calls are passed on to the
 * NListeningButton. Views are looked up in onInflated, so the other methods rely on inflation
 * having happened.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.ui.RideTextView;

/**
 * Description 控制面板View
 */
public class NControlPanelView extends BaseLayout implements IControlPanelView {

    // 听单 / 结束听单 切换动画时间
    public static final int ANIMATION_DURATION = 50;

    // 开始听单；结束听单
    private RideTextView startOffButton, goOfflineButton;

    /**
     * Shown only in the offline state, together with the go-offline and listening buttons.
     */
    private View endOffDivider;

    // 听单提示框
    private NListeningButton listeningButton;

    public NControlPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NControlPanelView(Context context) {
        super(context);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_main_control_n_panel_layout;
    }

    @Override
    protected void onInflated() {
        findViews();
    }

    private void findViews() {
        startOffButton = (RideTextView) findViewById(R.id.btn_start_off);
        goOfflineButton = (RideTextView) findViewById(R.id.btn_end_off);
        endOffDivider = findViewById(R.id.v_btn_end_off_divider);
        listeningButton = (NListeningButton) findViewById(R.id.btn_listening);
        // The go-offline label is set once, here at inflation.
        goOfflineButton.setText(R.string.hh_main_main_control_panel_end_off);
    }


    @Override
    public void setOnStartOnlineListener(OnClickListener onTaskCompleteListener) {
        this.startOffButton.setOnClickListener(onTaskCompleteListener);
    }

    @Override
    public void setOnGoOfflineListener(OnClickListener onTaskCompleteListener) {
        this.goOfflineButton.setOnClickListener(onTaskCompleteListener);

    }


    /**
     * Over ANIMATION_DURATION (50 ms), go-offline fades in from alpha 0 to 1 while start fades
     * from 1 to 0. At the end, start's alpha is reset to 1 so it is opaque when showOnlineButtons
     * next makes it visible. The offline set is then shown and listening is enabled.
     */
    @Override
    public void animateToOffline() {
        startOffButton.clearAnimation();
        goOfflineButton.clearAnimation();
        ObjectAnimator offline = ObjectAnimator.ofFloat(goOfflineButton, "alpha", 0, 1);
        ObjectAnimator online = ObjectAnimator.ofFloat(startOffButton, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.playTogether(online, offline);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startOffButton.setAlpha(1f);
                showOfflineButtons();
                enableListening();
            }
        });
    }

    @Override
    public void showOfflineButtons() {
        // Making listeningButton VISIBLE below also starts its dots animation through
        // NListeningButton's setVisibility override.
        startOffButton.setVisibility(GONE);
        setShowModeChange(true);
        goOfflineButton.setVisibility(VISIBLE);
        endOffDivider.setVisibility(VISIBLE);
        listeningButton.setVisibility(VISIBLE);
    }

    @Override
    public void showOnlineButtons() {
        // Hiding listeningButton stops its dots and clears its listening flag through its own
        // setVisibility override.
        listeningButton.setVisibility(GONE);
        goOfflineButton.setVisibility(GONE);
        endOffDivider.setVisibility(GONE);
        startOffButton.setVisibility(VISIBLE);
    }

    @Override
    public void enableListening() {
        // The null check covers calls made before onInflated has looked up the button.
        if (listeningButton != null) {
            listeningButton.enableListening();
        }
    }

    @Override
    public void disableListening() {
        if (listeningButton != null) {
            listeningButton.disableListening();
        }
    }

    @Override
    public void performGoOffline() {
        // Runs whatever listener setOnGoOfflineListener attached, as if the user had tapped the
        // button.
        goOfflineButton.performClick();
    }

    @Override
    public void performStartOnline() {
        startOffButton.performClick();
    }

    @Override
    public void destroy() {
        super.onDestroy();
    }

    @Override
    public void stopDotsAnimation() {
        // Ignored while the listening button is hidden; hiding it already cancels the dots through
        // its setVisibility.
        if (listeningButton != null && listeningButton.getVisibility() == VISIBLE) {
            listeningButton.stopDotsAnimation();
        }
    }


    @Override
    public void startDotsAnimation() {
        // Dots are only started while the button is visible, so a hidden offline panel does not
        // animate.
        if (listeningButton != null && listeningButton.getVisibility() == VISIBLE) {
            listeningButton.startDotsAnimation();
        }
    }

    @Override
    public void setStatus(String txtStatus, int opacityProgress) {
        listeningButton.setStatus(txtStatus, opacityProgress);
    }

    @Override
    public void setListeningTxt(String txt) {
        listeningButton.setListeningTxt(txt);
    }

    @Override
    public void setShowModeChange(boolean show) {
        // Intentionally empty.
    }

    @Override
    public void setDriverRegisterStatus(boolean hasRegisterService) {
        startOffButton.setText(R.string.hh_main_main_control_panel_start_off);
    }

    /**
     * Returns the panel itself, so callers holding only IControlPanelView can place it in a view
     * hierarchy.
     */
    @Override
    public View getView() {
        return this;
    }
}
