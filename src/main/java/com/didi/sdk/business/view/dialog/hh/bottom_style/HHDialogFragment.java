package com.didi.sdk.business.view.dialog.hh.bottom_style;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.widgets.BarrageNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * The app's dialog as a fragment, built from a {@link DialogServiceProvider.DialogInfo}: an icon,
 * the title, the content and a row of buttons, top to bottom. Subclasses restyle it through the
 * pieces: the icon (createIconView, an image that can carry text bubbles; none when the info hides
 * the header), the title (styleTitle, bindTitle), the content (styleContent), each button
 * (configureButton; a button with a countdown closes the dialog when it ends, updateCountdown)
 * and the views they return (getImageView, getTitleView).
 */
public class HHDialogFragment extends DialogFragment {

    public final DialogServiceProvider.DialogInfo dialogInfo;

    private ImageView imageView;
    private KfTextView titleView;
    private KfTextView contentView;

    public HHDialogFragment(@NonNull DialogServiceProvider.DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        setCancelable(dialogInfo.cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        imageView = createHeaderIcon();
        if (imageView != null) {
            root.addView(imageView);
        }

        titleView = new KfTextView(inflater.getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean titleShown = styleTitle(dialogInfo.title != null ? dialogInfo.title.toString() : null, dialogInfo.color,
                dialogInfo.titleGravity != 0 ? dialogInfo.titleGravity : Gravity.CENTER_HORIZONTAL);

        contentView = createContentView();
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        styleContent(dialogInfo.message != null ? dialogInfo.message.toString() : null, dialogInfo.color,
                dialogInfo.contentGravity, 0, titleShown);

        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setPadding(0, dp(16), 0, 0);
        for (final DialogServiceProvider.DialogInfo.DialogButtonInfo button : dialogInfo.buttons) {
            Button view = new Button(inflater.getContext());
            view.setText(button.text);
            view.setEnabled(button.enabled);
            view.setOnClickListener(v -> {
                if (button.dismissOnClick) {
                    dismissAllowingStateLoss();
                }
            });
            bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            configureButton(view, button);
            if (button.btnCountDown > 0) {
                startCountdown(button.btnCountDown);
            }
        }
        if (bar.getChildCount() > 0) {
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    /** The dialog's icon (its header's, none without one); a subclass may size it anew. */
    @Nullable
    public ImageView createHeaderIcon() {
        return dialogInfo.showHeader != 0 ? createIconView(null, dialogInfo.icon) : null;
    }

    /** The message's text view under the title; a subclass may restyle it. */
    public KfTextView createContentView() {
        KfTextView content = new KfTextView(requireContext());
        content.setTextColor(Color.DKGRAY);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setPadding(0, dp(12), 0, 0);
        return content;
    }

    /**
     * The icon over the title: the image at the link, or the placeholder resource; null (no icon)
     * when there is neither.
     */
    @Nullable
    public ImageView createIconView(@Nullable String iconImgUrl, int holderIconRes) {
        if (TextUtils.isEmpty(iconImgUrl) && holderIconRes == 0) {
            return null;
        }
        BarrageNetImageView icon = new BarrageNetImageView(requireContext());
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setAdjustViewBounds(true);
        if (holderIconRes != 0) {
            icon.setImageResource(holderIconRes);
        }
        if (!TextUtils.isEmpty(iconImgUrl)) {
            icon.setImageUrl(iconImgUrl);
        }
        return icon;
    }

    /** Shows the title with the given gravity (in highlightColor when given); false when there is none. */
    public boolean bindTitle(@Nullable String title, @Nullable String highlightColor, int titleGravity) {
        if (titleView == null) {
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            return false;
        }
        titleView.setText(title);
        titleView.setGravity(titleGravity);
        if (!TextUtils.isEmpty(highlightColor)) {
            try {
                titleView.setTextColor(Color.parseColor(highlightColor));
            } catch (IllegalArgumentException ignored) {
                // not a colour: the title keeps its own
            }
        }
        titleView.setVisibility(View.VISIBLE);
        return true;
    }

    /** Styles the title; by default shows it as bindTitle does. False when there is none. */
    public boolean styleTitle(@Nullable String title, @Nullable String highlightColor, int titleGravity) {
        return bindTitle(title, highlightColor, titleGravity);
    }

    /**
     * Shows the content with the given gravity (0: the view's own), at most contentMaxLineCount
     * lines (0: no limit); false when there is none. titleViewShown tells whether a title stands
     * above it.
     */
    public boolean styleContent(@Nullable String content, @Nullable String highlightColor, int contentGravity,
                                int contentMaxLineCount, boolean titleViewShown) {
        if (contentView == null) {
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
            return false;
        }
        contentView.setText(content);
        if (contentGravity != 0) {
            contentView.setGravity(contentGravity);
        }
        if (contentMaxLineCount > 0) {
            contentView.setMaxLines(contentMaxLineCount);
        }
        contentView.setVisibility(View.VISIBLE);
        return true;
    }

    /** Styles one button of the row, after its text is set; subclasses restyle it. */
    public void configureButton(@NonNull TextView button, @NonNull DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo) {
    }

    /**
     * Told each second of a button's countdown with the seconds left (down to 0); the dialog
     * closes when the countdown ends.
     */
    public void updateCountdown(int timeLeftInSecond) {
    }

    private void startCountdown(final int seconds) {
        final Handler handler = new Handler(Looper.getMainLooper());
        updateCountdown(seconds);
        handler.postDelayed(new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                left--;
                updateCountdown(left);
                if (left <= 0) {
                    dismissAllowingStateLoss();
                } else {
                    handler.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }

    @Nullable
    public ImageView getImageView() {
        return imageView;
    }

    @Nullable
    public KfTextView getTitleView() {
        return titleView;
    }

    @Nullable
    public TextView getTitleTextView() {
        return titleView;
    }

    @Nullable
    public TextView getContentTextView() {
        return contentView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, requireContext().getResources().getDisplayMetrics());
    }
}
