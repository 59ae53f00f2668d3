package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;

import com.kf.universal.pay.onecar.R;

/** A discount package (goods type 11) sold with the bill. */
public class UniversalPayDiscountPackageView extends GoodsCardView {

    public UniversalPayDiscountPackageView(Context context) {
        super(context);
    }

    @Override
    int defaultTitle() {
        return R.string.universal_goods_discount_package;
    }
}
