package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;

import com.kf.universal.pay.onecar.R;

/** A member card (goods type 7) sold with the bill. */
public class UniversalPayMemberCardView extends GoodsCardView {

    public UniversalPayMemberCardView(Context context) {
        super(context);
    }

    @Override
    int defaultTitle() {
        return R.string.universal_goods_member_card;
    }
}
