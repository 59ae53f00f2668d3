/*
 * Base card for goods shown with the bill. It inflates a shared layout of title, price and
 * checkbox, and a subclass only supplies the fallback title. setGoodsInfo fills the card and keeps
 * the goods. A tap on the card then reports that goods' id to the CardListener, with the cart
 * action that would flip its selection.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;

/** What the goods' cards share: the good's name and price and the box that puts it in the bill. */
abstract class GoodsCardView extends LinearLayout implements ICardView {

    private final TextView titleView;
    private final TextView priceView;
    private final ImageView checkbox;
    private CardListener listener;
    private GoodsInfo goodsInfo;

    GoodsCardView(Context context) {
        super(context);
        inflate(context, R.layout.universal_goods_card_view, this);
        titleView = findViewById(R.id.universal_goods_card_title);
        priceView = findViewById(R.id.universal_goods_card_price);
        checkbox = findViewById(R.id.universal_goods_card_checkbox);
        setOnClickListener(v -> {
            if (listener != null && goodsInfo != null) {
                // Selected goods report 2 (take out) and unselected goods report 1 (add). The
                // checkbox keeps its state until setGoodsInfo is called again.
                listener.onCardClick(goodsInfo.goodsId, goodsInfo.selected ? 2 : 1);
            }
        });
    }

    /** The card's name when the good comes without one. */
    abstract int defaultTitle();

    @Override
    public void setCardListener(CardListener listener) {
        this.listener = listener;
    }

    @Override
    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        // A null title falls back to the subclass's string resource.
        titleView.setText(goodsInfo.title != null ? goodsInfo.title : getResources().getString(defaultTitle()));
        priceView.setText(goodsInfo.price);
        checkbox.setSelected(goodsInfo.selected);
    }

    @Override
    public View getView() {
        return this;
    }
}
