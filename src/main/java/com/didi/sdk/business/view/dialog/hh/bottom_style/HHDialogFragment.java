package com.didi.sdk.business.view.dialog.hh.bottom_style;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.widgets.BarrageNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * The app's dialog as a fragment, built from a {@link DialogServiceProvider.DialogInfo}: an icon,
 * the title, the content and a row of buttons, top to bottom. Subclasses restyle it through the
 * pieces: the icon (createIconView, an image that can carry text bubbles), the title (bindTitle)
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

        imageView = createIconView(null, dialogInfo.icon);
        if (imageView != null) {
            root.addView(imageView);
        }

        titleView = new KfTextView(inflater.getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindTitle(dialogInfo.title != null ? dialogInfo.title.toString() : null, dialogInfo.color, Gravity.CENTER_HORIZONTAL);

        contentView = new KfTextView(inflater.getContext());
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setPadding(0, dp(12), 0, 0);
        contentView.setText(dialogInfo.message);
        contentView.setVisibility(TextUtils.isEmpty(dialogInfo.message) ? View.GONE : View.VISIBLE);
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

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
        }
        if (bar.getChildCount() > 0) {
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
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

    @Nullable
    public ImageView getImageView() {
        return imageView;
    }

    @Nullable
    public KfTextView getTitleView() {
        return titleView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, requireContext().getResources().getDisplayMetrics());
    }
}
