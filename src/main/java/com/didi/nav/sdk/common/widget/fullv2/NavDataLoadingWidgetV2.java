/*
 * A full-size loading overlay with a text label and an icon that spins once per second. initViews
 * builds the animator, startAnimation and stopAnimation run or cancel it, and release discards it,
 * after which both do nothing.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;

public class NavDataLoadingWidgetV2 extends RelativeLayout{
    public ObjectAnimator rotateAnimator;
    public TextView loadingText;
    public ImageView loadingIcon;
    public NavDataLoadingWidgetV2(Context context) {
        this(context, null);
    }

    public NavDataLoadingWidgetV2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavDataLoadingWidgetV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    /**
     * Skips the start when already running so the turn is not reset.
     */
    public void startAnimation(){
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * Also removes the empty click listener that initViews installs.
     */
    public void release() {
        if(rotateAnimator != null){
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        setOnClickListener(null);
    }

    public void stopAnimation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }
    public final void initViews() {
        View.inflate(getContext(), R.layout.nav_data_loading_view_v2, this);
        loadingText = (TextView) findViewById(R.id.navDataLoadingText);
        loadingIcon = (ImageView) findViewById(R.id.nav_load_icon_img);
        loadingText.getPaint().setFakeBoldText(true);
        // An empty click listener makes the overlay take taps, so views beneath it do not react
        // while it shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }
    
    /**
     * Takes a string resource id, not the text itself.
     */
    public void setNavDataLoadingText(int textStyle){
        loadingText.setText(textStyle);
    }
    
    
    
    /**
     * The size is in dp, so it scales with screen density.
     */
    public void setNavDataLoadingTextSize(int sizeDp){
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }
}
