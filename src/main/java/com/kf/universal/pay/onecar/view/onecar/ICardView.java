package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;

import com.kf.universal.pay.sdk.method.model.GoodsInfo;

/** The card of a good the cashier sells with the bill (a saving card, a member card, a package). */
public interface ICardView {

    /** Tells that the payer put the good in the bill or took it out. */
    interface CardListener {

        /** cartAction: 1 the good is added to the bill, 2 taken out. */
        void onCardClick(String goodsId, int cartAction);
    }

    void setCardListener(CardListener listener);

    void setGoodsInfo(GoodsInfo goodsInfo);

    View getView();
}
