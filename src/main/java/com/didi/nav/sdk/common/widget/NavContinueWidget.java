/*
 * Skinnable frame layout that inflates nav_continue_view into itself and keeps its text view for
 * callers. The background comes from the skin's "btnNavContinueBg" resource and is applied only
 * when setSkin runs, not at construction.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinFrameLayout;

import skin.SkinManager;
import skin.SkinProvider;

public class NavContinueWidget extends SkinFrameLayout {

    public TextView continueText;
    public SkinProvider skinProvider = SkinManager.getInstance();

    public NavContinueWidget(Context context) {
        this(context, null);
    }

    public NavContinueWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavContinueWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the parent attaches the layout first, so the findViewById call
        // after it can find nav_continue_tv.
        View.inflate(context, R.layout.nav_continue_view, this);
        continueText = (TextView) findViewById(R.id.nav_continue_tv);
    }

    @Override
    public void setSkin(@NonNull SkinProvider provider) {
        super.setSkin(provider);
        // The provider must be stored before applyBackground runs, because applyBackground reads
        // the field; in the other order the previous skin's background would be used.
        skinProvider = provider;
        applyBackground();
    }

    private void applyBackground() {
        setBackgroundResource(
                skinProvider.lookup("btnNavContinueBg"));
    }

}
