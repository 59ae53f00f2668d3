/*
 * Hands out one shared style holder, created lazily on the first getInstance call with no locking.
 * init keeps the context and writes text and background colors from resources into the current
 * ProductThemeStyle, whose values stay at their defaults until then.
 */
package com.kf.universal.pay.onecar.view.loadingview.loadingdialog;

import android.content.Context;

import com.kf.universal.pay.onecar.R;

import java.util.Locale;

public class ProductControllerStyleManager {
    public static ProductControllerStyleManager instance;
    public ProductThemeStyle themeStyle = new ProductThemeStyle();
    public Context context;
    public LocaleDelegate localeDelegate;

    private ProductControllerStyleManager() {

    }

    public static ProductControllerStyleManager getInstance() {
        if (instance == null) {
            instance = new ProductControllerStyleManager();
        }
        return instance;
    }

    public ProductThemeStyle getThemeStyle() {
        return themeStyle;
    }

    public void setThemeStyle(ProductThemeStyle themeStyle) {
        this.themeStyle = themeStyle;
    }

    public LocaleDelegate getLocaleDelegate() {
        // With no delegate set, each call builds a new delegate that reads the device default
        // locale when getLocale runs, so later default changes show through; a set delegate is
        // returned as is.
        return localeDelegate == null ? new LocaleDelegate() {
            @Override
            public Locale getLocale() {
                return Locale.getDefault();
            }
        } : localeDelegate;
    }

    public void init(Context context) {
        this.context = context;
        // Colors go into the style object held at this moment, so a style swapped in later through
        // setThemeStyle does not carry them.
        themeStyle.setTextColor(context.getResources().getColor(R.color.common_dialog_recommend_option_txt_color));
        themeStyle.setBackgroundColor(context.getResources().getColor(R.color.color_FE01A2));
    }

    public void setLocaleDelegate(LocaleDelegate localeDelegate) {
        this.localeDelegate = localeDelegate;
    }
}
