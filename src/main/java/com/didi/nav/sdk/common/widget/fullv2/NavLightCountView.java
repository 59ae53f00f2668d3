/*
 * Shows a traffic-light icon beside a count in a horizontal row inflated from a layout. setCount
 * is the only update method, and it writes the number as text.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;

import skin.SkinProvider;
import skin.SkinManager;

public class NavLightCountView extends SkinLinearLayout {

    public static final String TAG = "NavLightCountView";

    public SkinProvider theme = SkinManager.getInstance();

    public ImageView lightsImg;
    public TextView lightsCountText;


    public NavLightCountView(Context context) {
        this(context, null);
    }

    public NavLightCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavLightCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Binding lightsCountText in the constructor means it is set before setCount uses it.
        initViews();
    }


    private void initViews() {
        View.inflate(getContext(), R.layout.nav_light_count_view, this);

        setOrientation(HORIZONTAL);
        lightsImg = findViewById(R.id.lightsImgView);
        lightsCountText = findViewById(R.id.lightsCountTv);
    }


    public void setCount(int count) {
        // Any int is written as its decimal string, so 3 becomes "3", and 0 or a negative number
        // is shown the same way rather than hidden.
        lightsCountText.setText(String.valueOf(count));
        // A count with more digits makes the text wider, so a new layout pass is requested.
        requestLayout();
    }
}
