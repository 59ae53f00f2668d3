/*
 * A location control that switches between a narrow collapsed width showing only an icon and a
 * wider expanded width that also shows a text label. init inflates the layout and computes both
 * widths once from the measured text. expand and collapse flip the collapsed flag and adjust the
 * icon margin. Each then starts one AnimatorSet that animates the view's layout width, the icon
 * tint, the label's alpha and its horizontal offset together. The instance starts collapsed.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sdk.address.R;
import com.didi.sdk.util.DensityUtil;

public class DepartureLocationButton extends FrameLayout {

    public static final int TEXT_COLOR = Color.parseColor("#444444");
    public static final int ACTIVE_COLOR = Color.parseColor("#FF002A");
    public static final float PADDING_TINY = 4.f;
    public static final float PADDING_SMALL = 7.f;
    public static final float PADDING_MEDIUM = 9.f;


    /**
     * Pixel widths computed once in init; the width animators run between these two values, so
     * label text changed after construction does not change them.
     */
    public int collapsedWidth = 0;
    public int expandedWidth = 0;

    /**
     * Only the most recent set is kept; a new expand or collapse cancels it if it is still
     * running.
     */
    public AnimatorSet animatorSet;

    public AppCompatImageView iconView;
    /**
     * Stays null unless the inflated icon's drawable is a VectorDrawable, in which case tint
     * updates are skipped.
     */
    public VectorDrawable iconDrawable;
    public TextView contentView;
    /**
     * Starts true, so only expand has an effect first; repeated calls to the current state return
     * early.
     */
    public boolean collapsed = true;

    /**
     * Static accessors that read the given button's fields; the collapse width listener uses them.
     */
    public static boolean collapsedOf(DepartureLocationButton button) {
        return button.collapsed;
    }

    public static TextView contentViewOf(DepartureLocationButton button) {
        return button.contentView;
    }

    public void expand() {
        if (!collapsed) {
            return;
        }
        collapsed = false;

        // The cast requires the icon's parent in the inflated layout to be a LinearLayout; the
        // right margin shrinks from 9dp to 4dp so the icon sits close to the label.
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.rightMargin = DensityUtil.dpToPx(getContext(), PADDING_TINY);
        iconView.setLayoutParams(iconLayoutParams);
        // The label is shown before the animation starts so it can fade and slide in while the
        // width grows.
        contentView.setVisibility(VISIBLE);

        startExpandAnimation();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Interpolates ARGB colors over 250 ms, matching the width animator, and applies each frame to
     * the icon through onTintUpdate.
     */
    public final ValueAnimator createTintAnimator(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofArgb(from, to);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onTintUpdate(animation));
        return animator;
    }

    public DepartureLocationButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DepartureLocationButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepartureLocationButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DepartureLocationButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_location_button, this);
        iconView = findViewById(R.id.iv_location_icon);
        if (iconView.getDrawable() != null
                && iconView.getDrawable() instanceof VectorDrawable) {
            iconDrawable = (VectorDrawable) iconView.getDrawable();
        }
        contentView = findViewById(R.id.tv_content);
        // Measuring with UNSPECIFIED in both directions gives the text's natural width before any
        // parent has laid the view out.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(measureSpec, measureSpec);
        int contentWidth = contentView.getMeasuredWidth();

        int iconMeasuredWidth = DensityUtil.dpToPx(context, PADDING_MEDIUM);
        int contentLeftPadding = DensityUtil.dpToPx(context, PADDING_TINY);
        int iconSize = DensityUtil.dpToPx(context, 18.f);
        int contentRightPadding = DensityUtil.dpToPx(context, PADDING_SMALL);

        // Collapsed: icon only; expanded: icon plus the measured text.
        int iconBoxWidth = iconSize + iconMeasuredWidth;
        // If dpToPx returns twice the dp value, collapsedWidth is (36 + 18) + 18 + 14 = 86 px and,
        // for a 100 px label, expandedWidth is 36 + 8 + 100 + 18 + 14 = 176 px.
        collapsedWidth = iconBoxWidth + iconMeasuredWidth + contentRightPadding;
        expandedWidth = iconSize + contentLeftPadding + contentWidth + iconMeasuredWidth + contentRightPadding;

        if (!collapsed && iconDrawable != null) {
            iconDrawable.setTint(ACTIVE_COLOR);
        }
    }

    public final ValueAnimator createAlphaAnimator() {
        // The 100 ms delay plus 200 ms duration ends the fade 50 ms after the width animation.
        ValueAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(100);
        return animator;
    }

    public final void onTintUpdate(ValueAnimator animator) {
        if (iconDrawable != null) {
            iconDrawable.setTint((Integer) animator.getAnimatedValue());
        }
    }

    public final void onWidthUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams  = getLayoutParams();
        // getLayoutParams must be non-null, so the view has to be attached to a parent before
        // expand or collapse runs; setLayoutParams requests a new layout on each frame.
        layoutParams.width = (int) valueAnimator.getAnimatedValue();
        setLayoutParams(layoutParams);
    }

    public void collapse() {
        if (collapsed) {
            return;
        }
        collapsed = true;

        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        // Restores the wider 9dp margin used in the icon-only state.
        iconLayoutParams.rightMargin = DensityUtil.dpToPx(getContext(), PADDING_MEDIUM);
        iconView.setLayoutParams(iconLayoutParams);

        startCollapseAnimation();
    }

    public final ValueAnimator createTranslationAnimator(int from, int end) {
        // Positive values move the label right, toward and past the view's trailing edge.
        ValueAnimator animator = ObjectAnimator.ofFloat(contentView, "translationX", from, end);
        animator.setDuration(150);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(100);
        return animator;
    }

    public final void startCollapseAnimation() {
        // Cancelling also delivers onAnimationEnd to the old set's width listener, which is why
        // that listener rechecks the collapsed flag.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        ValueAnimator widthAnimator = createWidthAnimator(expandedWidth, collapsedWidth);
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The label is hidden only if the button is still collapsed when the animation
                // ends; an expand that cancelled this set has already cleared the flag, so the
                // label stays visible.
                if (DepartureLocationButton.collapsedOf(DepartureLocationButton.this)) {
                    DepartureLocationButton.contentViewOf(DepartureLocationButton.this).setVisibility(GONE);
                }
            }
        });
        ValueAnimator tintAnimator = createTintAnimator(ACTIVE_COLOR, TEXT_COLOR);
        ValueAnimator alphaAnimator = createAlphaAnimator();

        int dp5 = DensityUtil.dpToPx(getContext(), PADDING_MEDIUM);
        // The label slides from 0 to expandedWidth minus 9dp, for example 176 - 18 = 158 px with
        // the numbers from init, moving it out of the shrinking bounds.
        ValueAnimator translationAnimator = createTranslationAnimator(0, expandedWidth - dp5);

        animatorSet.playTogether(widthAnimator, tintAnimator, alphaAnimator, translationAnimator);
        animatorSet.start();
    }

    public final void startExpandAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        ValueAnimator widthAnimator = createWidthAnimator(collapsedWidth, expandedWidth);
        ValueAnimator tintAnimator = createTintAnimator(TEXT_COLOR, ACTIVE_COLOR);
        ValueAnimator alphaAnimator = createAlphaAnimator();

        int dp12 = DensityUtil.dpToPx(getContext(), PADDING_MEDIUM);
        // Mirror of the collapse slide: the label enters from expandedWidth minus 9dp and returns
        // to 0.
        ValueAnimator translationAnimator = createTranslationAnimator(expandedWidth - dp12, 0);

        animatorSet.playTogether(widthAnimator, tintAnimator, alphaAnimator, translationAnimator);
        animatorSet.start();
    }

    public final ValueAnimator createWidthAnimator(int from, int to) {
        // Integer frame values feed onWidthUpdate, which writes them into the view's layout width.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> onWidthUpdate(animation));
        return animator;
    }
}
