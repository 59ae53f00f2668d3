/*
 * Ties the passenger card's top area to the current order. bindView must run before onCreate,
 * because onCreate reaches only the view and the two sub-presenters that bindView builds from the
 * view's binding. onCreate reads the current order from OrderCache once, stores and draws its card
 * data, and starts the scene card and recommended-passenger loads. onResume and onDestroy pass the
 * page's lifecycle on to those parts. CardTopAction is an inner class so that reset can use the
 * same view and scene card presenter.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.content.Context;
import android.os.Bundle;

import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter;
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * Drives the passenger card's top area: keeps the current order's card data (CardModel), hands it
 * to the view, and runs the presenters of the scene card and the recommended-passenger bar.
 */
public class PassengerCardTopPresenter {

    public final Context context;
    public final CardModel cardModel = new CardModel();
    public final CardTopAction cardTopAction = new CardTopAction();
    public PassengerCardTopViewLayout cardView;
    public SceneCardPresenter sceneCardPresenter;
    public RecommendPsgPresenter recommendPsgPresenter;

    public PassengerCardTopPresenter(Context context) {
        this.context = context;
    }

    public void bindView(PassengerCardTopViewLayout view) {
        this.cardView = view;
        // With a null view no sub-presenters are made here, and every later method checks for null
        // before using them.
        if (view == null) {
            return;
        }
        sceneCardPresenter = new SceneCardPresenter(view.binding.passengerCardTopSceneCardView);
        // The recommendation presenter and its view are linked both ways: the presenter gets the
        // view for results, and the view gets the presenter for its actions.
        recommendPsgPresenter = new RecommendPsgPresenter(context);
        recommendPsgPresenter.setView(view.binding.passengerCardTopRecommendView);
        view.binding.passengerCardTopRecommendView.setPresenter(recommendPsgPresenter);
    }

    public void onCreate() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // With no current order the card data becomes null, which updateCard draws as an empty
        // card, and the scene card loads with a null id.
        cardModel.setCardData(order != null ? order.toCardData() : null);
        if (cardView != null) {
            cardView.updateCard(cardModel.getCardData());
        }
        if (sceneCardPresenter != null) {
            sceneCardPresenter.load(order != null ? order.mOrderId : null);
        }
        if (recommendPsgPresenter != null) {
            // RecommendPsgPresenter.onCreate registers a broadcast receiver, so onDestroy must
            // follow to unregister it.
            recommendPsgPresenter.onCreate(new Bundle());
        }
    }

    public void onResume() {
        if (cardView != null) {
            cardView.binding.passengerCardTopSceneCardView.onResume();
        }
    }

    public void onDestroy() {
        if (recommendPsgPresenter != null) {
            recommendPsgPresenter.onDestroy();
        }
        if (cardView != null) {
            cardView.binding.passengerCardTopSceneCardView.onDestroy();
        }
    }

    public CardModel getCardModel() {
        return cardModel;
    }

    public PassengerCardTopViewLayout getCardView() {
        return cardView;
    }

    public CardTopAction getCardTopAction() {
        return cardTopAction;
    }

    /** The card data of the order the top area shows. */
    public static class CardModel {
        public CommonNOrderInfo.CardData cardData;

        public void setCardData(CommonNOrderInfo.CardData cardData) {
            this.cardData = cardData;
        }

        public CommonNOrderInfo.CardData getCardData() {
            return cardData;
        }
    }

    /** What the top area is doing for the driver; reset when the order changes. */
    public class CardTopAction {
        /**
         * Each step is skipped when bindView has not run or was given null.
         */
        public void reset() {
            if (cardView != null) {
                cardView.binding.passengerCardTopVoiceAssistantView.dismiss();
            }
            if (sceneCardPresenter != null) {
                sceneCardPresenter.refresh();
            }
        }
    }
}
