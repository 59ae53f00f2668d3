/*
 * Wraps an EvaluateEditText and a character counter in a comment input box that restyles itself
 * when the soft keyboard appears or hides. Each edit passes through afterTextChanged, which caps
 * the newline count, refreshes the counter and forwards the text to the content listener. A layout
 * listener on the activity's decor view is added on attach and removed on detach. It compares
 * window heights to detect the keyboard and switches between the normal and expanded styles,
 * remembering the last mode it applied so each transition runs once.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;

public class InputCommentView extends FrameLayout implements TextWatcher {

    // 小屏模式，就是限制内显示模式
    public static final int MODE_NORMAL = 1;
    // 全屏模式，就是发送框在列表底部的浮层显示模式
    public static final int MODE_EXPANDED = 2;

    // 一共限制100个字
    public static final int MAX_TEXT_LENGTH = 100;
    // 底部的最多的行数
    public static final int MAX_LINES = 3;
    public static final int MIN_LINES_SHOWN = 3;
    // 初始模式
    public static final int MODE_NONE = 0;

    // 判断键盘是否显示多高
    public static final int KEYBOARD_HEIGHT_THRESHOLD = 400;

    // 默认的模式
    public final int initialMode = MODE_NORMAL;

    public EvaluateEditText editText;
    public TextView limitView;

    public LayoutChangeListener layoutChangeListener;
    public OnContentChangeListener contentChangeListener;
    /**
     * Length of the text as of the latest edit; the decor listener reads it to decide whether to
     * restore the normal style after the keyboard hides.
     */
    public int textLength = 0;

    /**
     * 监听键盘显示的监听器
     */
    public View.OnLayoutChangeListener decorLayoutListener;

    public InputCommentView(Context context) {
        super(context);
        initView();
    }


    public InputCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InputCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public InputCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int lineCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\n') {
                lineCount++;
            }
        }
        textLength = s.length();
        // Counts newline characters, so the box holds at most MAX_LINES + 1 lines; one more
        // newline pushes the count past MAX_LINES and the last newline is dropped. For example,
        // a fourth newline gives a count of 4, which is greater than 3.
        if (lineCount > MAX_LINES) {
            // Removes the last newline in the text, which need not be the one just typed; changing
            // the Editable here calls the watchers again, so this method reruns on the shortened
            // text.
            int lastNewline = s.toString().lastIndexOf('\n');
            s.delete(lastNewline, lastNewline + 1);
        }
        if (s.length() <= MAX_TEXT_LENGTH) {
            updateMaxLines();
        }
        // Shows the current length over the cap, e.g. 42 characters gives "42/100".
        limitView.setText(s.length() + "/" + MAX_TEXT_LENGTH);

        //回调
        if (contentChangeListener != null) {
            contentChangeListener.onContentChanged(s.toString());
        }
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // Also clears focus from the inner editor, since super.clearFocus acts only on this
        // container itself.
        editText.clearFocus();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getDecorView needs the context to be an Activity; the listener is built in initView
        // during construction, so it already exists before any attach.
        getDecorView().addOnLayoutChangeListener(decorLayoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (decorLayoutListener != null) {
            getDecorView().removeOnLayoutChangeListener(decorLayoutListener);
        }
    }


    /**
     * 显示的逻辑，初始化
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hh_main_view_input_evaluate, this);
        editText = findViewById(R.id.dialog_evaluate_edittext);
        // Registers this view as the watcher, so every edit to the editor reaches
        // afterTextChanged.
        editText.addTextChangedListener(this);

        limitView = findViewById(R.id.dialog_evaluate_limit);
        limitView.setText("0/" + MAX_TEXT_LENGTH);

        decorLayoutListener = new OnLayoutChangeListener() {
            // Starts as MODE_NONE, so the first layout pass always enters one of the two branches
            // below, whatever the keyboard state.
            public int lastState = MODE_NONE;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 满足条件的时候，进入全屏状态
                if (lastState != MODE_EXPANDED && isKeyboardShown(editText)) {
                    lastState = MODE_EXPANDED;
                    // Entering expanded mode is the only transition that notifies
                    // layoutChangeListener.
                    setInputViewStyle(MODE_EXPANDED);
                    if (layoutChangeListener != null) {
                        layoutChangeListener.onLayoutChanged();
                    }
                } else if (lastState != MODE_NORMAL && !isKeyboardShown(editText)) {
                    lastState = MODE_NORMAL;
                    // When the keyboard hides, focus leaves the editor, and the expanded style
                    // stays in place while any text remains.
                    editText.clearFocus();
                    // 没有输入内容时恢复小屏样式
                    if (textLength == 0) {
                        setInputViewStyle(MODE_NORMAL);
                    }
                }
            }
        };
    }

    public final int getVisibleLineCount() {
        int lineCount = editText.getLineCount();
        // Caps the editor's current line count at MIN_LINES_SHOWN, e.g. 5 lines gives 3 and 2
        // lines gives 2.
        return (lineCount >= MIN_LINES_SHOWN ? MIN_LINES_SHOWN : lineCount);
    }

    public final int getDimenPixelSize(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    private View getDecorView() {
        return ((Activity) getContext()).getWindow().getDecorView();
    }

    public final boolean isKeyboardShown(View rootView) {
        // Holds the decor root view's full height, not a keyboard height; e.g. a 2000 px root with
        // a visible frame ending at 1200 gives a difference of 800, above the 400 threshold, so
        // the keyboard counts as shown.
        final int softKeyboardHeight = getDecorView().getRootView().getHeight();
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int heightDiff = softKeyboardHeight - r.bottom;

        return heightDiff > KEYBOARD_HEIGHT_THRESHOLD;
    }

    /**
     * Called from afterTextChanged only while the text is within MAX_TEXT_LENGTH; it limits the
     * editor to MAX_LINES lines.
     */
    public final void updateMaxLines() {
        int maxLines = Math.max(getVisibleLineCount(), MIN_LINES_SHOWN);
        if (maxLines != 1) {
            editText.setMaxLines(MAX_LINES);
        }
    }

    private void setInputViewStyle(int mode) {
        // These zero values remain for any mode other than the two handled. MODE_EXPANDED adds a
        // minimum height and a bottom gap under the counter and pins it to the bottom right, while
        // MODE_NORMAL centers it vertically on the right.
        int paddingBottom = 0, minHeight = 0, textBottomMarger = 0, gravity = 0;
        if (mode == MODE_NORMAL) {
            paddingBottom = getDimenPixelSize(R.dimen._10_dp);
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if (mode == MODE_EXPANDED) {
            paddingBottom = getDimenPixelSize(R.dimen._25_dp);
            minHeight = getDimenPixelSize(R.dimen._50_dp);
            textBottomMarger = getDimenPixelSize(R.dimen._7_dp);
            gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }
        editText.setMinimumWidth(0);
        editText.setMinimumHeight(minHeight);
        editText.setPadding(getDimenPixelSize(R.dimen._32_dp), getDimenPixelSize(R.dimen._10_dp), getDimenPixelSize(R.dimen._12_dp), paddingBottom);
        // New wrap-content params replace whatever the layout gave the counter, so only the
        // gravity chosen here positions it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        limitView.setLayoutParams(lp);
        limitView.setPadding(0, 0, getDimenPixelSize(R.dimen._12_dp), textBottomMarger);
    }

    @Override
    public boolean isFocused() {
        // Reports false while editText is still unassigned; otherwise it defers to the editor's
        // own focus.
        return editText != null && editText.isFocused();
    }


    // ---------------------------------------------------------------------------------------------
    // ------------------- 以下是对外暴露的接口 -------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    public void setLayoutChangeListener(LayoutChangeListener changeListener) {
        this.layoutChangeListener = changeListener;
    }

    public void setOnContentChangeListener(OnContentChangeListener changeListener) {
        this.contentChangeListener = changeListener;
    }

    public void setHint(CharSequence hintText) {
        editText.setHint(hintText);
    }

    public String getText() {
        // Returns the text with leading and trailing whitespace removed, so whitespace-only input
        // reads as an empty string.
        return editText.getText().toString().trim();
    }

    public void setText(@Nullable String text) {
        editText.setText(text);
    }

    public interface LayoutChangeListener {
        void onLayoutChanged();
    }

    public interface OnContentChangeListener {
        void onContentChanged(CharSequence charSequence);
    }

}
