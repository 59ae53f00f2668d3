/*
 * Gives the pop-up banner pager its own type; it overrides nothing and behaves like a plain
 * ViewPager.
 */
package com.didi.sdk.business.core.home.component.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of home's pop-up banner dialog (ui/PopupBannerBinding, main_dialog_banner_viewpager). */
public class HomePopupViewPager extends ViewPager {

    public HomePopupViewPager(Context context) {
        super(context);
    }

    /**
     * Inflation from XML calls this constructor and passes the layout's attributes through.
     */
    public HomePopupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
