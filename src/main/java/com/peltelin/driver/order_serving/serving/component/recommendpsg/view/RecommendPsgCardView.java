/*
 * Draws the popup that RecommendPsgCardPresenter fetched into the card's container, rebuilding the
 * inner card on each showPopup call. The button click goes back to that presenter, which hides the
 * card. The presenter arrives through attachPresenter; before that, a click still opens the link
 * but does not close the card.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.PageRouter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter;

import app.binding.RecommendPsgBinding;
import app.binding.ServingRecommendCardBinding;

/** The recommended-passenger card of the serving page's card stack. */
public class RecommendPsgCardView extends FrameLayout implements IRecommendPsgCardView {

    public final ServingRecommendCardBinding binding;
    public RecommendPsgCardPresenter presenter;

    public RecommendPsgCardView(Context context, @Nullable ViewGroup parent) {
        super(context);
        binding = ServingRecommendCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attachPresenter(RecommendPsgCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPopup(@Nullable Context context, RecommendPsgPopupViewBean info) {
        FrameLayout container = binding.flServingRecommendPsgCardContainer;
        // Old content is removed first, so repeated showPopup calls leave a single card in the
        // container.
        container.removeAllViews();
        RecommendPsgBinding card = RecommendPsgBinding.inflate(LayoutInflater.from(getContext()), container, true);
        card.recommendPsgIcon.setImageUrl(info.icon);
        // Title and content are joined with a line break when both are set; otherwise one is used
        // alone. For example, title "Nearby" with an empty content gives "Nearby", and an empty
        // title shows the content as it is.
        String text = TextUtils.isEmpty(info.title) ? info.content
                : TextUtils.isEmpty(info.content) ? info.title : info.title + "\n" + info.content;
        card.recommendContent.setText(text);
        card.recommendBtn.setText(info.btnText);
        card.recommendBtn.setVisibility(TextUtils.isEmpty(info.btnText) ? GONE : VISIBLE);
        final String link = info.link;
        // A click with an empty link only closes the card.
        card.recommendBtn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(link)) {
                PageRouter.getInstance().openUrl(v.getContext(), link);
            }
            if (presenter != null) {
                presenter.close();
            }
        });
    }
}
