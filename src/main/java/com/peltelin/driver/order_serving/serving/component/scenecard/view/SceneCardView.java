/*
 * Renders the right card from scene-card data inside its container, starting hidden, and shows or
 * removes itself through the shared priority view manager under PRIORITY_SCENE_CARD. The presenter
 * pushes data in. onPause and onResume mark a pause, so coming back to the page asks the presenter
 * to fetch again.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.PageRouter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.RightCard;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse;
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import app.binding.SceneCardBinding;
import app.binding.SceneCardDetailBinding;

/**
 * The scene card (a right or reward of this trip) in the passenger card's top area, priority
 * PRIORITY_SCENE_CARD. It refreshes when the page comes back (SceneCardView_LifecycleAdapter).
 */
public class SceneCardView extends FrameLayout implements ISceneCardView {

    public final SceneCardBinding binding;
    public SceneCardPresenter presenter;
    /**
     * Set by onPause and cleared by onResume, so only a resume that follows a pause triggers a
     * refresh, not the first resume.
     */
    public boolean paused;

    public SceneCardView(Context context) {
        this(context, null);
    }

    public SceneCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = SceneCardBinding.inflate(LayoutInflater.from(context), this, true);
        BaseViewController.mPriorityViewManager.addView(this, PriorityViewManager.PRIORITY_SCENE_CARD);
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPresenter(@Nullable SceneCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setSceneCardInfo(@Nullable SceneCardResponse.Data info) {
        final RightCard card = info != null ? info.rightCard : null;
        // Clearing first means each call leaves at most one detail layout in the container.
        binding.rightCardView.removeAllViews();
        // A card without content counts as no card: the view leaves the manager and hides.
        if (card == null || TextUtils.isEmpty(card.getContent())) {
            BaseViewController.mPriorityViewManager.removeView(PriorityViewManager.PRIORITY_SCENE_CARD);
            setVisibility(GONE);
            return;
        }
        SceneCardDetailBinding detail = SceneCardDetailBinding.inflate(LayoutInflater.from(getContext()), binding.rightCardView, true);
        detail.rightCardTitle.setText(card.getTitle());
        detail.rightCardContent.setText(card.getContent());
        detail.rightCardIcon.setImageUrl(card.getIconUrl());
        detail.rightCardBgIcon.setImageUrl(card.getBackgroundUrl());
        // The tag image sits on the outer layout, not on the inflated detail.
        binding.rightCardTag.setImageUrl(card.getTagUrl());
        detail.rightCardLayout.setOnClickListener(v -> {
            // The click reads the link of the card bound in this call; without a link the tap does
            // nothing.
            if (!TextUtils.isEmpty(card.getLink())) {
                PageRouter.getInstance().openUrl(v.getContext(), card.getLink());
            }
        });
        // The empty-card path removes the view from the manager, so it is added again here before
        // being shown.
        BaseViewController.mPriorityViewManager.addView(this, PriorityViewManager.PRIORITY_SCENE_CARD);
        BaseViewController.mPriorityViewManager.show(PriorityViewManager.PRIORITY_SCENE_CARD);
    }

    @Override
    public void setViewVisible(int visibleValue) {
        setVisibility(visibleValue);
    }

    public void onResume() {
        if (paused && presenter != null) {
            presenter.refresh();
        }
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        // With no presenter, a later onResume skips the refresh.
        presenter = null;
    }
}
