/*
 * Image view that loads the button loading animation and starts or stops it on demand. Without a
 * style argument it defaults to the cpbStyle attribute.
 */
package com.kf.universal.pay.onecar.view.loadingview.loadingbar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.kf.universal.pay.onecar.R;

public class PayLoadingBar extends AppCompatImageView {

    public Drawable loadingDrawable;

    public PayLoadingBar(Context context) {
        this(context, null);
    }

    public PayLoadingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cpbStyle);
    }

    public PayLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.universal_pay_btn_loading_animation);
    }

    public void startLoading() {
        // Casts the current drawable, so anything other than an AnimationDrawable set on this view
        // makes start or stop throw.
        AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        drawable.start();
    }

    public void stopLoading() {
        AnimationDrawable drawable = (AnimationDrawable) getDrawable();
        drawable.stop();
    }
}
