package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.unifylogin.country.CountryManager;

/**
 * Shows the calling code of the country that numbers are entered for (CountryManager).
 */
public class CountrySwitchView extends TextView {

    public CountrySwitchView(Context context) {
        super(context);
    }

    public CountrySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setText(CountryManager.getInstance().getCountryCallingCode());
    }
}
