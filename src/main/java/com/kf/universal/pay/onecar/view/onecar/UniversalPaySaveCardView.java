package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;

import com.kf.universal.pay.onecar.R;

/** A saving card (goods type 1) sold with the bill. */
public class UniversalPaySaveCardView extends GoodsCardView {

    public UniversalPaySaveCardView(Context context) {
        super(context);
    }

    @Override
    int defaultTitle() {
        return R.string.universal_goods_save_card;
    }
}
