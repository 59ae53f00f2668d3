/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when that icon is tapped. It is its own focus listener and text
 * watcher, so focus changes and edits keep the icon's visibility current. The icon's own visible
 * flag, set only through setClearIconVisible, is the state that touch, hover and performClear
 * test. When accessibility is on at construction, a ClearTouchHelper exposes the icon and routes
 * its click to performClear, so a tap and an accessibility click both notify the optional
 * ClearListener before the text is cleared.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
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
import androidx.core.view.ViewCompat;

import accessibility.ClearTouchHelper;
import accessibility.ClickListener;

import com.sdk.address.R;

import df0.PoiLog;

/**
 * 含有清除按钮的输入框
 *
 */
public class SolmeLioEditTextErasable extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * Shared with ClearTouchHelper; touch, hover and performClear read its visible flag rather
     * than checking whether it is attached as a compound drawable.
     */
    public Drawable clearIcon;
    public ClearListener clearListener = null;

    /**
     * Stays null unless the accessibility setting read 1 during init, which is why
     * dispatchHoverEvent checks it for null.
     */
    public ClearTouchHelper accessibilityHelper;

    public SolmeLioEditTextErasable(Context context) {
        this(context, null);
    }

    public SolmeLioEditTextErasable(Context context, AttributeSet attrs) {
        // Passes editTextStyle as the default style attribute so the view keeps the platform
        // EditText look when inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SolmeLioEditTextErasable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getDeletePaddingRight();
        // Adds 20 raw pixels, not dp, to the right padding; the touch and hover hit bands subtract
        // getPaddingRight(), so this value also moves where a tap counts as a clear.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + 20, getPaddingBottom());
        clearIcon = getResources().getDrawable(R.drawable.poi_one_address_new_delete_icon);
        // setCompoundDrawables draws with the bounds exactly as given, so the bounds have to be
        // set before the icon is attached.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setCompoundDrawablePadding(20);
        // Starts hidden so an empty, unfocused field shows no icon; this also sets the drawable's
        // own flag to false.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        try {
            // getInt without a default throws SettingNotFoundException when the setting is
            // missing; the catch below then leaves accessibilityHelper null.
            if (android.provider.Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) == 1) {//判断辅助功能开关是否开启
                PoiLog.info("SolmeLioEditTextErasable", "accessibilityEnabled is able...");
                // The click callback goes through performClear, so an accessibility activation is
                // ignored while the icon is hidden, just like a tap.
                accessibilityHelper = new ClearTouchHelper(this, this, clearIcon, new ClickListener() {
                    @Override
                    public void onClick() {
                        performClear();
                    }
                });
                ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PoiLog.info("SolmeLioEditTextErasable", "init accessibility exception...");
        }

    }

    /**
     * 获取清除图标的右边距（8dp）
     *
     * @return 内边距
     */
    private int getDeletePaddingRight() {
        // Converts 8dp with the system display density, e.g. density 2.75 gives round(22.0) = 22
        // px.
        return Math
                .round(8 * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * 判断用户是否点击了清除图标清除输入框内容
     *
     * @param event
     *            MotionEvent 对象
     * @return 是否点击
     */
    private boolean inEraseSpace(MotionEvent event) {
        int iconWidth = clearIcon.getIntrinsicWidth();
        int paddingRight = getDeletePaddingRight();

        // With getRight() = 1000, padding 22 and a 48 px icon the threshold is 1000 - (22 + 144) =
        // 834, so any x above 834 counts as the erase area.
        if ((getRight() - (paddingRight + iconWidth * 3)) < event.getX()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        try {
            PoiLog.info("SolmeLioEditTextErasable", "dispatchHoverEvent motionEvent...");
            if (android.provider.Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) == 1) {//判断辅助功能开关是否开启
                // Hover over the icon band is handed to the helper only when the helper exists and
                // the icon is visible, so explore-by-touch can focus the virtual clear button;
                // every other hover falls through to the superclass.
                if (accessibilityHelper != null && clearIcon.isVisible() && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    PoiLog.info("SolmeLioEditTextErasable", "dispatchHoverEvent motionEvent...  x: " + event.getX() + "  value: " + (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()));
                    return accessibilityHelper.dispatchHoverEvent(event);
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            PoiLog.info("SolmeLioEditTextErasable", "dispatchHoverEvent accessibility exception...");
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        int startX = (int) event.getX();
        // The band is x > width - paddingRight - iconWidth, e.g. 600 - 42 - 48 = 510. Only an
        // ACTION_UP in that band is consumed; DOWN and MOVE there still reach the superclass, so
        // the field behaves normally until the finger lifts.
        if ((clearIcon.isVisible() && startX > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) &&
                event.getAction() == MotionEvent.ACTION_UP) {
            // The listener runs before setText(""), so it can still read the text being cleared.
            if (clearListener != null) {
                clearListener.onClear();
            }
            // Clearing fires onTextChanged, which hides the icon while the field is focused.
            setText("");
        } else {
            try {
                ret = super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                // If the superclass touch handling throws, the cursor is placed at the end of the
                // text and the event still reports as handled (ret stays true).
                Selection.setSelection(getText(), getText().length());
            } catch (IndexOutOfBoundsException e) {
                Selection.setSelection(getText(), getText().length());
            }
        }
        return ret;
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right;
        if (visible) {
            right = clearIcon;
        } else {
            right = null;
        }
        // The second argument false means the drawable is not asked to restart any animation; only
        // the visible flag changes.
        clearIcon.setVisible(visible, false);
        // Keeps the left, top and bottom compound drawables and replaces only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon appears only if there is text; losing focus always hides
            // it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only while focused, so a programmatic setText on an unfocused field leaves the icon
        // hidden.
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // 清除输入内容
    public void performClear() {
        // No-op while the icon is hidden, so a stale accessibility click cannot clear the field.
        if (clearIcon.isVisible()) {
            if (clearListener != null) {
                clearListener.onClear();
            }
            setText("");
        }
    }

    /**
     * 清除输入内容监听器
     *
     */
    public interface ClearListener {
        void onClear();
    }

    public void setClearListener(ClearListener listener) {
        clearListener = listener;
    }

    /**
     * 抖动动画
     *
     * @param counts 1秒内晃动多少下
     */
    public static Animation shakeAnimation(int counts) {
        // Moves from 0 to 10 px along X; CycleInterpolator feeds a sine through that range, so the
        // view swings between -10 and +10 px, counts times within the 1000 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }
}
