/*
 * Plugs a recommend-psg card into BaseComponent by supplying its presenter, its view and the link
 * between them. The VisibleController given to the constructor goes only to the presenter, so the
 * presenter can query and change the card's visibility through the host that owns the component.
 * The tag arguments of the factory methods are ignored.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgCardView;

public class RecommendPsgCardComponent extends BaseComponent<IRecommendPsgCardView, RecommendPsgCardPresenter> {

    public final VisibleController visibleController;

    public RecommendPsgCardComponent(VisibleController controller) {
        this.visibleController = controller;
    }

    @Override
    public RecommendPsgCardPresenter createPresenter(Context context, String tag) {
        return new RecommendPsgCardPresenter(context, visibleController);
    }

    @Override
    public IRecommendPsgCardView createView(Context context, ViewGroup viewGroup, String tag) {
        return new RecommendPsgCardView(context, viewGroup);
    }

    @Override
    public void bindViewAndPresenter(IRecommendPsgCardView iRecommendPsgCardView, RecommendPsgCardPresenter recommendPsgCardPresenter) {
        iRecommendPsgCardView.attachPresenter(recommendPsgCardPresenter);
    }

    /**
     * Supplied by the host; this class never calls it and only hands it to the presenter.
     */
    public interface VisibleController {
        boolean isVisible();

        void show();

        void hide();
    }
}
