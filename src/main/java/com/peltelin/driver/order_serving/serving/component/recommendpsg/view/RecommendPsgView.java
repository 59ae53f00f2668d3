/*
 * Shows a recommendation bar (icon, text, optional link button), registered with the shared
 * priority view manager under PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT and hidden at first.
 * setRecommendInfo keeps the data in info and shows it. showMessage swaps in a temporary text;
 * after a given number of seconds the restore runnable redraws the kept data, or dismisses the bar
 * when no data is kept.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.PageRouter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import app.binding.RecommendPsgBinding;

/**
 * The recommended-passenger bar of the passenger card's top area (priority
 * PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT): icon, text and a button to the recommendation.
 */
public class RecommendPsgView extends FrameLayout implements IRecommendPsgView {

    public final RecommendPsgBinding binding;
    public RecommendPsgPresenter presenter;
    /**
     * Set on each setRecommendInfo call and read when the button is tapped, so a tap opens the
     * latest link. An empty link makes taps do nothing.
     */
    public String link;
    public RecommendPsgResponse.Data info;

    /**
     * Posted by showMessage to end a temporary message. With kept info the bar goes back to that
     * info; otherwise the bar is dismissed.
     */
    public final Runnable restore = () -> {
        if (info != null) {
            setRecommendInfo(info);
        } else {
            dismiss();
        }
    };

    public RecommendPsgView(Context context) {
        this(context, null);
    }

    public RecommendPsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = RecommendPsgBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recommendBtn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(link)) {
                PageRouter.getInstance().openUrl(v.getContext(), link);
            }
        });
        BaseViewController.mPriorityViewManager.addView(this, PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT);
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPresenter(@Nullable RecommendPsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setRecommendInfo(RecommendPsgResponse.Data info) {
        this.info = info;
        this.link = info.link;
        binding.recommendPsgIcon.setImageUrl(info.icon);
        binding.recommendContent.setText(info.content);
        binding.recommendBtn.setText(info.btnText);
        binding.recommendBtn.setVisibility(TextUtils.isEmpty(info.btnText) ? GONE : VISIBLE);
        BaseViewController.mPriorityViewManager.show(PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT);
    }

    @Override
    public void showMessage(@Nullable String showText, int contentShowDuration) {
        if (TextUtils.isEmpty(showText)) {
            return;
        }
        binding.recommendContent.setText(showText);
        binding.recommendBtn.setVisibility(GONE);
        BaseViewController.mPriorityViewManager.show(PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT);
        // Cancels any earlier message's timer, so only the latest message decides when the bar is
        // restored.
        removeCallbacks(restore);
        // The duration is in seconds: 3 posts restore after 3000 ms, and the long multiply keeps
        // large values from overflowing int. Zero or less leaves the message up until the next
        // setRecommendInfo or dismiss.
        if (contentShowDuration > 0) {
            postDelayed(restore, contentShowDuration * 1000L);
        }
    }

    @Override
    public void setViewVisible(int visibleValue) {
        setVisibility(visibleValue);
    }

    @Override
    public void dismiss() {
        // Without this, a restore still queued could redraw the bar after it was dismissed.
        removeCallbacks(restore);
        BaseViewController.mPriorityViewManager.dismissCard(PriorityViewManager.PRIORITY_DRIVER_RECOMMEND_PASSENGER_HINT);
    }
}
