/*
 * Shows a row of up to two bottom buttons: a left text button and a right container that holds a
 * label and an optional time label. Each constructor runs initView, which inflates the layout,
 * binds the children into public fields, gives both buttons rounded backgrounds and reads two side
 * paddings. Callers then set texts and listeners through the setters and choose the visible
 * buttons with setStyle, whose flags also set the row padding and whether the whole view shows.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import viewutil.CornerHelper;

public class BottomButtonsView extends FrameLayout {
    /**
     * Bit flags meant to be combined with OR: LEFT is 1 and RIGHT is 2, so both buttons give 3 and
     * 0 means none.
     */
    public @interface Style {
        int LEFT = 1;
        int RIGHT = 1 << 1;
    }

    public KfTextView btnLeft;
    public KfTextView btnRightTime;
    public KfTextView btnRight;
    public ConstraintLayout rightContainer;
    public View buttonsLayout;

    /**
     * Side paddings for the button row, read in initView: the small one is used when both buttons
     * show, the large one when only one does.
     */
    public int paddingSmall, paddingLarge;

    public BottomButtonsView(Context context) {
        super(context);
        initView();
    }

    public BottomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    public void setLeftBtn(String text, OnClickListener listener) {
        btnLeft.setText(text);
        btnLeft.setOnClickListener(listener);
    }

    public void setLeftBtnRes(@StringRes int textId, OnClickListener listener) {
        setLeftBtn(getContext().getString(textId), listener);
    }

    /**
     * The listener goes on the right container rather than on the label, so a tap anywhere in the
     * container reaches it, including a tap on the time label.
     */
    public void setRightBtn(String text, OnClickListener listener) {
        btnRight.setText(text);
        rightContainer.setOnClickListener(listener);
    }

    public void setTimeRightBtn(String text) {
        // Visibility is changed only when it differs, and then the text is updated;
        // hideTimeRightBtn reverses this by setting the label to GONE.
        if (btnRightTime.getVisibility() != View.VISIBLE) {
            btnRightTime.setVisibility(View.VISIBLE);
        }
        btnRightTime.setText(text);
    }

    public void hideTimeRightBtn() {
        if (btnRightTime.getVisibility() != View.GONE) {
            btnRightTime.setVisibility(View.GONE);
        }
    }

    public void setRightBtnRes(@StringRes int textId, OnClickListener listener) {
        setRightBtn(getContext().getString(textId), listener);
    }

    public void setStyle(@Style int style) {
        // Counts the set flags so the padding can shrink when two buttons share the row: style 3
        // shows both and ends with enabledCount 2, while style 2 shows only the right container
        // and ends with 1.
        int enabledCount = 0;
        if ((style & Style.LEFT) != 0) {
            btnLeft.setVisibility(VISIBLE);
            enabledCount++;
        } else {
            btnLeft.setVisibility(GONE);
        }
        if ((style & Style.RIGHT) != 0) {
            enabledCount++;
            rightContainer.setVisibility(VISIBLE);
        } else {
            rightContainer.setVisibility(GONE);
        }
        // With no flags set, the whole view is hidden and the row padding keeps its previous
        // values.
        if (style == 0) {
            this.setVisibility(View.GONE);
        } else {
            if (enabledCount == 2) {
                buttonsLayout.setPadding(paddingSmall, buttonsLayout.getPaddingTop(), paddingSmall, buttonsLayout.getPaddingBottom());
            } else {
                buttonsLayout.setPadding(paddingLarge, buttonsLayout.getPaddingTop(), paddingLarge, buttonsLayout.getPaddingBottom());
            }
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before any setter, because it assigns every child field; each constructor calls it
     * right after super.
     */
    public final void initView() {
        inflate(getContext(), R.layout.hh_main_layout_bottom_btn_trip_end, this);

        buttonsLayout = findViewById(R.id.ll_buttons);
        btnRight = findViewById(R.id.btn_right);
        btnRightTime = findViewById(R.id.btn_right_time);
        btnLeft = findViewById(R.id.btn_left);
        rightContainer = findViewById(R.id.cl_right);
        CornerHelper.setCornerBackground(rightContainer, R.drawable.hh_main_shape_bg_button_common_blue, false, 3);
        CornerHelper.setCornerBackground(btnLeft, R.drawable.hh_main_shape_bg_button_common_dark_grey, false, 3);

        paddingSmall = getResources().getDimensionPixelSize(R.dimen._5);
        paddingLarge = getResources().getDimensionPixelSize(R.dimen._55);
    }
}
