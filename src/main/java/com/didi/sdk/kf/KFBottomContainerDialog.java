/*
 * Shows a bottom dialog whose content comes from a DialogConfig, normally assembled with the
 * nested Builder, whose build() creates the fragment and hands it that config. In initView the
 * root gets a rounded background chosen by the enum, and the child views are looked up.
 * bindContent then copies the text, an optional custom view and the two buttons into those views.
 * Button and close clicks dismiss first (for buttons only when their flag allows) and then call
 * the configured listener, and onDismiss forwards to the config's dismiss listener.
 */
package com.didi.sdk.kf;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

import jv.BaseDialogFragment;

/**
 * Bottom dialog built from a DialogConfig. setConfig must be called before the views are created;
 * a dialog recreated by the system without a config dismisses itself.
 */
public class KFBottomContainerDialog extends BaseDialogFragment {

    public TextView titleView;
    public TextView titleTagView;
    public TextView subtitleView;
    public TextView contentView;
    public FrameLayout container;
    public Button leftButton;
    public Button rightButton;
    public DialogConfig config;

    @Override
    public int getLayoutId() {
        return R.layout.kf_bottom_container_dialog;
    }

    /**
     * All config values are read here and in bindContent, so changing the config after this runs
     * does not update the shown views.
     */
    @Override
    public void initView() {
        if (config == null) {
            dismiss();
            return;
        }
        // Fragment.getResources() throws IllegalStateException when the fragment has no context.
        // The root then keeps the layout's own background and setup continues.
        try {
            switch (config.background) {
                case WHITE:
                    mRootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_white_top_corner_16dp));
                    break;
                case F5F5F5:
                    mRootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_f5f5f5_top_corner_16dp));
                    break;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        titleView = mRootView.findViewById(R.id.dialog_title);
        // A null config has already returned above, before bindContent's null check.
        titleView.setMaxLines(config.titleMaxLine);
        contentView = mRootView.findViewById(R.id.dialog_content);
        titleTagView = mRootView.findViewById(R.id.dialog_title_tag);
        subtitleView = mRootView.findViewById(R.id.dialog_subtitle);
        subtitleView.setMaxLines(config.subTitleMaxLine);
        container = mRootView.findViewById(R.id.dialog_container);

        leftButton = mRootView.findViewById(R.id.dialog_btn_left);
        rightButton = mRootView.findViewById(R.id.dialog_btn_right);

        // The close view is always wired, whatever the config holds. Its listener is optional and
        // is called after dismissing.
        mRootView.findViewById(R.id.dialog_close).setOnClickListener(this::onCloseClick);
        bindContent();
    }

    /**
     * config is non-null here because this handler is attached only after initView's null check
     * has passed.
     */
    public final void onCloseClick(View v) {
        dismiss();
        if (config.closeBtnClick != null) {
            config.closeBtnClick.onClick(v);
        }
    }

    /**
     * The listener runs after dismiss() has been requested, so it cannot keep the dialog open for
     * that click. isDismiss is unboxed, and the config defaults it to true.
     */
    public final void onButtonClick(Boolean isDismiss, View.OnClickListener listener, View v) {
        if (isDismiss) {
            dismiss();
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public final void bindButton(Button button, String text, View.OnClickListener listener) {
        bindButtonWithDismiss(button, text, listener, true);
    }

    /**
     * Null or empty text hides the button with GONE, so it takes no space. Otherwise the button is
     * shown with the text and a handler that captures this isDismiss and listener. Example:
     * setLeftButton("OK", null) gives a visible button that dismisses and calls nothing.
     */
    public final void bindButtonWithDismiss(Button button, String text, View.OnClickListener listener, Boolean isDismiss) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(v -> onButtonClick(isDismiss, listener, v));
        }
    }

    private void bindContent() {
        if (config == null) {
            return;
        }

        // Empty fields leave the view's layout-defined text and visibility untouched. The title
        // never has its visibility changed, while the subtitle, tag and content are switched to
        // VISIBLE only when they have text.
        if (!TextUtils.isEmpty(config.title)) {
            titleView.setText(config.title);
        }

        if (!TextUtils.isEmpty(config.subtitle)) {
            subtitleView.setText(config.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(config.titleTag)) {
            titleTagView.setText(config.titleTag);
            titleTagView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(config.content)) {
            contentView.setText(config.content);
            contentView.setVisibility(View.VISIBLE);
        }

        // A View can have only one parent, and addView throws IllegalStateException otherwise. So
        // the view is detached from any previous parent, for example after an earlier showing, and
        // the container is cleared first so repeated binding does not stack copies.
        if (config.contentView != null) {
            container.removeAllViews();
            ViewGroup vp = (ViewGroup) config.contentView.getParent();
            if (vp != null) {
                vp.removeView(config.contentView);
            }
            FrameLayout.LayoutParams lp = config.contentViewLp;
            // Without caller params the custom view fills the container's width and wraps its
            // content's height.
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            container.addView(config.contentView, lp);
        }

        bindButtonWithDismiss(leftButton, config.leftBtnText, config.leftBtnClick, config.isLeftBtnDismiss);
        bindButtonWithDismiss(rightButton, config.rightBtnText, config.rightBtnClick, config.isRightBtnDismiss);
    }

    /**
     * Stores the reference, not a copy. Builder.build passes its own config, so further Builder
     * calls still change this dialog's config until initView reads it.
     */
    public void setConfig(DialogConfig config) {
        this.config = config;
    }

    /**
     * Defaults: both buttons dismiss on click, the background is WHITE, and the title and subtitle
     * each allow 2 lines. Buttons with no text stay hidden.
     */
    public static class DialogConfig {
        public CharSequence title;
        public CharSequence subtitle;
        public CharSequence content;
        public View contentView;
        public String titleTag;
        public String leftBtnText;
        public String rightBtnText;
        public Boolean isLeftBtnDismiss = true;
        public Boolean isRightBtnDismiss = true;
        public FrameLayout.LayoutParams contentViewLp;
        public View.OnClickListener leftBtnClick;
        public View.OnClickListener rightBtnClick;
        public View.OnClickListener closeBtnClick;
        public BackgroundEnum background = BackgroundEnum.WHITE;
        public DialogInterface.OnDismissListener onDismissListener;
        public int titleMaxLine = 2;
        public int subTitleMaxLine = 2;
    }

    public enum BackgroundEnum {
        WHITE,
        F5F5F5
    }

    /**
     * Every setter writes straight into one shared DialogConfig and returns this for chaining.
     */
    public static class Builder {

        public DialogConfig config;

        public Builder() {
            config = new DialogConfig();
        }

        public Builder setTitle(CharSequence title) {
            this.config.title = title;
            return this;
        }

        public Builder setTitleMaxLine(int maxLine){
            this.config.titleMaxLine = maxLine;
            return this;
        }

        public Builder setSubTitleMaxLine(int maxLine){
            this.config.subTitleMaxLine = maxLine;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.config.subtitle = subtitle;
            return this;
        }

        public Builder setTitleTag(String titleTag) {
            this.config.titleTag = titleTag;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.config.content = content;
            return this;
        }

        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.config.leftBtnText = text;
            this.config.leftBtnClick = listener;
            return this;
        }

        public Builder setLeftButtonDismiss(Boolean isDismiss) {
            this.config.isLeftBtnDismiss = isDismiss;
            return this;
        }

        public Builder setRightButtonDismiss(Boolean isDismiss) {
            this.config.isRightBtnDismiss = isDismiss;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.config.rightBtnText = text;
            this.config.rightBtnClick = listener;
            return this;
        }

        /**
         * Passing null params makes bindContent use MATCH_PARENT width and WRAP_CONTENT height.
         */
        public Builder setContentView(View view) {
            return setContentViewWithParams(view, null);
        }

        public Builder setContentViewWithParams(View view, FrameLayout.LayoutParams lp) {
            this.config.contentView = view;
            this.config.contentViewLp = lp;
            return this;
        }

        public Builder setCloseBtnClick(View.OnClickListener listener) {
            this.config.closeBtnClick = listener;
            return this;
        }

        /**
         * 背景
         *
         * @param background 背景
         * @return Builder
         */
        public Builder setBackground(BackgroundEnum background) {
            // The value is read only in initView, where WHITE and F5F5F5 each select their own
            // top-rounded drawable.
            this.config.background = background;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.config.onDismissListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog but hands it the same config object as earlier dialogs from
         * this Builder.
         */
        public KFBottomContainerDialog build() {
            KFBottomContainerDialog dialog = new KFBottomContainerDialog();
            dialog.setConfig(this.config);
            return dialog;
        }
    }

    /**
     * Also runs when initView dismisses a dialog that has no config, which is why the config is
     * null-checked before forwarding.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (config != null && config.onDismissListener != null) {
            config.onDismissListener.onDismiss(dialog);
        }
    }
}
