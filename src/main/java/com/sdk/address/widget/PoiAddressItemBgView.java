package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The background view behind a search box of the address pages (DepartureConfirmCityAndAddressItem
 * hands it out through getBgView).
 */
public class PoiAddressItemBgView extends View {

    public PoiAddressItemBgView(Context context) {
        super(context);
    }

    public PoiAddressItemBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
