/*
 * A frame layout that inflates wait_guide_marker_view into itself once per instance and lets
 * callers set its background, direction icon and description in a single call.
 */
package com.didi.nav.sdk.common.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;

public class WaitGuideMarkerView extends FrameLayout {
    public WaitGuideMarkerView(@NonNull Context context) {
        this(context, null);
    }

    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains to this one, so inflation runs exactly once for each instance
     * however it is created.
     */
    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.wait_guide_marker_view, this);
    }

    /**
     * The three views are looked up by id on each call, so the inflated layout must contain
     * wait_guide_root, wait_guide_direction_image and wait_guide_direction_desc.
     */
    public void updateGuide(@DrawableRes int bgRes, @DrawableRes int iconRes, String desc) {
        findViewById(R.id.wait_guide_root).setBackgroundResource(bgRes);
        ((ImageView)findViewById(R.id.wait_guide_direction_image)).setImageResource(iconRes);
        ((TextView)findViewById(R.id.wait_guide_direction_desc)).setText(desc);
    }
}
