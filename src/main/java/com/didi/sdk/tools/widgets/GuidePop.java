package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import ru.GuidePopBinding;

/**
 * A guide bubble: a short text in a rounded box with an arrow to the view it explains, shown in a
 * popup over that view. {@link Builder} sets it up (its setters come under both the short and the
 * set- names callers use); {@link #show} places it.
 */
public class GuidePop {

    /** Told when the text is on screen, with the view that shows it. */
    public interface OnTextShowListener {
        void onTextShow(TextView textView);
    }

    private final PopupWindow window;
    private final GuidePopBinding binding;
    private final Builder builder;

    private GuidePop(Context context, Builder b) {
        this.builder = b;
        binding = GuidePopBinding.inflate(LayoutInflater.from(context));
        binding.tvMsg.setText(b.text);
        if (b.textSizePx > 0) {
            binding.tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.textSizePx);
        }
        if (b.maxWidth > 0) {
            binding.tvMsg.setMaxWidth(b.maxWidth);
        }
        if (b.minHeight > 0) {
            binding.tvMsg.setMinHeight(b.minHeight);
        }
        if (b.paddingLeft >= 0 || b.paddingTop >= 0 || b.paddingRight >= 0 || b.paddingBottom >= 0) {
            binding.tvMsg.setPadding(Math.max(b.paddingLeft, 0), Math.max(b.paddingTop, 0),
                    Math.max(b.paddingRight, 0), Math.max(b.paddingBottom, 0));
        }
        if (b.backgroundRes != 0) {
            binding.tvMsg.setBackgroundResource(b.backgroundRes);
        } else {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xE6000000);
            bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    context.getResources().getDisplayMetrics()));
            binding.tvMsg.setBackground(bg);
        }
        if (b.arrowRes != 0) {
            binding.ivArrowUp.setImageResource(b.arrowRes);
            binding.ivArrowDown.setImageResource(b.arrowRes);
        }
        // The bubble sits above the anchor (arrow down) unless its gravity puts it below.
        boolean below = (b.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        binding.flArrowUp.setVisibility(b.showArrow && below ? View.VISIBLE : View.GONE);
        binding.flArrowDown.setVisibility(b.showArrow && !below ? View.VISIBLE : View.GONE);
        if (b.shadow) {
            binding.getRoot().setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    context.getResources().getDisplayMetrics()));
        }
        window = new PopupWindow(binding.getRoot(),
                b.width > 0 ? b.width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(b.outsideTouchable || b.cancelable);
        window.setFocusable(b.focusable);
        window.setTouchable(b.touchable);
        if (b.autoClose) {
            binding.getRoot().setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Shows the bubble under (or over) anchor, moved by xOff/yOff, with its arrow pointing at
     * anchorX (the anchor's x on screen; the arrow offset adds to it).
     */
    public void show(View anchor, int xOff, int yOff, int anchorX) {
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        int arrowX = anchorX - anchorPos[0] + builder.arrowOffset;
        View arrow = binding.flArrowUp.getVisibility() == View.VISIBLE ? binding.ivArrowUp : binding.ivArrowDown;
        arrow.setTranslationX(Math.max(arrowX, 0));
        boolean below = (builder.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        binding.getRoot().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int y = below ? yOff + builder.offsetY : -(anchor.getHeight() + binding.getRoot().getMeasuredHeight()) + yOff + builder.offsetY;
        window.showAsDropDown(anchor, xOff + builder.offsetX, y);
        if (builder.callback != null) {
            builder.callback.onTextShow(binding.tvMsg);
        }
    }

    public void show(View anchor) {
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        show(anchor, 0, 0, pos[0]);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public static class Builder {
        private CharSequence text;
        private boolean showArrow = true;
        private boolean shadow;
        private boolean outsideTouchable;
        private boolean cancelable;
        private boolean focusable;
        private boolean touchable = true;
        private boolean autoClose;
        private int width;
        private int maxWidth;
        private int minHeight;
        private int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        private int offsetX;
        private int offsetY;
        private int arrowOffset;
        private int arrowRes;
        private int backgroundRes;
        private float textSizePx;
        private int paddingLeft = -1;
        private int paddingTop = -1;
        private int paddingRight = -1;
        private int paddingBottom = -1;
        private OnTextShowListener callback;

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder text(CharSequence text) {
            return setText(text);
        }

        public Builder setShowArrow(boolean show) {
            this.showArrow = show;
            return this;
        }

        public Builder arrowVisible(boolean show) {
            return setShowArrow(show);
        }

        public Builder shadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder touchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        /** A tap on the bubble closes it. */
        public Builder setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public Builder setWidth(int px) {
            this.width = px;
            return this;
        }

        public Builder width(int px) {
            return setWidth(px);
        }

        public Builder setMaxWidth(int px) {
            this.maxWidth = px;
            return this;
        }

        public Builder maxWidth(int px) {
            return setMaxWidth(px);
        }

        public Builder setMinHeight(int px) {
            this.minHeight = px;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder gravity(int gravity) {
            return setGravity(gravity);
        }

        public Builder setOffset(int yOffset) {
            this.offsetY = yOffset;
            return this;
        }

        public Builder offset(int yOffset) {
            return setOffset(yOffset);
        }

        public Builder yOffset(int yOffset) {
            return setOffset(yOffset);
        }

        public Builder setOffsetX(int xOffset) {
            this.offsetX = xOffset;
            return this;
        }

        public Builder setArrowOffset(int px) {
            this.arrowOffset = px;
            return this;
        }

        public Builder setArrowRes(int res) {
            this.arrowRes = res;
            return this;
        }

        public Builder setBackgroundRes(int res) {
            this.backgroundRes = res;
            return this;
        }

        public Builder setTextSize(float px) {
            this.textSizePx = px;
            return this;
        }

        public Builder setPaddingLeft(int px) {
            this.paddingLeft = px;
            return this;
        }

        public Builder setPaddingTop(int px) {
            this.paddingTop = px;
            return this;
        }

        public Builder setPaddingRight(int px) {
            this.paddingRight = px;
            return this;
        }

        public Builder setPaddingBottom(int px) {
            this.paddingBottom = px;
            return this;
        }

        public Builder setCallback(OnTextShowListener callback) {
            this.callback = callback;
            return this;
        }

        public GuidePop build(Context context) {
            return new GuidePop(context, this);
        }

        public GuidePop create(Context context) {
            return build(context);
        }

        public GuidePop attach(Context context) {
            return build(context);
        }
    }
}
