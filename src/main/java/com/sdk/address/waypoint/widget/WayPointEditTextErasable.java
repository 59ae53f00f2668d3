/*
 * Adds a clear icon at the right end of an EditText that shows only while the field has focus and
 * holds text, and erases the text when a touch is released over it. The view is its own focus
 * listener and text watcher, so focus changes and edits keep the icon in step, and an optional
 * OnClearListener is called before the text is cleared. It also provides a horizontal shake
 * animation.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.sdk.address.R;

public class WayPointEditTextErasable extends AppCompatEditText implements
        TextWatcher, View.OnFocusChangeListener {
    private Drawable deleteIcon;
    private OnClearListener clearListener = null;

    public interface OnClearListener {
        void onClear();
    }

    public void setClearListener(OnClearListener l) {
        this.clearListener = l;
    }

    public WayPointEditTextErasable(Context context) {
        this(context, null);
    }

    public WayPointEditTextErasable(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public WayPointEditTextErasable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int getDeletePaddingRight() {
        // 9dp converted with the system display density and rounded, so density 2.75 gives 24.75 +
        // 0.5, truncated to 25.
        int right = (int) (9 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        return right;
    }

    private void init() {
        int deletePaddingRight = getDeletePaddingRight();
        // The gap is added on top of any right padding already set, leaving room next to the icon.
        final int padding = deletePaddingRight + getPaddingRight();
        setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
        Drawable originIcon = getResources().getDrawable(R.drawable.poi_one_address_new_delete_icon);
        deleteIcon = originIcon;
        // Bounds are needed because setCompoundDrawables draws with the bounds set on the
        // drawable.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(),
                deleteIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Another setOnFocusChangeListener call would replace this one, and the icon would then
        // stay visible after focus is lost.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private boolean isTouchOnDeleteIcon(MotionEvent event) {
        if ((getRight() - (getDeletePaddingRight() + deleteIcon.getIntrinsicWidth() * 3)) < event.getX()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchConsumed = false;
        boolean hasCleared = false;
        if (deleteIcon.isVisible()) {
            final int x = (int) event.getX();
            // The hit zone is the icon's width to the left of the right padding; at width 600,
            // padding 40 and icon 48, any x above 512 hits.
            if (x > getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth()) {
                // Only ACTION_UP clears; down and move events in the zone still reach the base
                // class.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hasCleared = true;
                    if (clearListener != null) {
                        // The listener runs before setText(""), so it still sees the old text.
                        clearListener.onClear();
                    }
                    setText("");
                }
            }
        }

        try {
            if (!hasCleared) {
                // After a clear the base class never sees the up event, and the touch counts as
                // consumed.
                touchConsumed = super.onTouchEvent(event);
            } else {
                touchConsumed = true;
            }
        } catch (IllegalArgumentException ex) {
            Selection.setSelection(getText(), getText().length());
            return true;  // error happens, swallow the event
        } catch (IndexOutOfBoundsException ex) {
            Selection.setSelection(getText(), getText().length());
            return true;  // error happens, swallow the event
        }

        return touchConsumed;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (focused) {
            // Gaining focus shows the icon only if there is text to clear.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable illIcon = visible ? deleteIcon : null;
        // The visible flag is kept even while the icon is detached, because onTouchEvent checks
        // isVisible to decide whether to clear.
        deleteIcon.setVisible(visible, false);
        // Only the right drawable is replaced; the left, top and bottom drawables stay as they
        // were.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                illIcon, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Outside focus, text changes such as setText never bring the icon back.
        if (hasFocus()) {
            setClearIconVisible(text.length() > 0);
        }
    }

    /**
     * 开始摇动动画
     */
    public void startShakeAnimation() {
        // Five cycles in one second, attached with setAnimation.
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * 左右晃动
     *
     * @param counts 1秒钟内晃动多少下
     */
    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator follows a sine, so the view swings between -10 and +10 px
        // horizontally, with counts full swings in the 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
