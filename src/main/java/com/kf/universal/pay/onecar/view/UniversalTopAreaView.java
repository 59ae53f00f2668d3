package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.ICardView;
import com.kf.universal.pay.sdk.method.model.DeductionDetail;

/**
 * One line at the top of the bill: a deduction or a coupon with its amount, the box that switches
 * it or the arrow to its page, and under it the card of a good sold with it.
 */
public class UniversalTopAreaView extends LinearLayout {

    private final TextView nameView;
    private final TextView valueView;
    private final ImageView checkbox;
    private final ImageView arrow;
    private final FrameLayout cardContainer;

    public UniversalTopAreaView(Context context) {
        this(context, null);
    }

    public UniversalTopAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.universal_top_area_view, this);
        nameView = findViewById(R.id.universal_top_area_name);
        valueView = findViewById(R.id.universal_top_area_value);
        checkbox = findViewById(R.id.universal_top_area_checkbox);
        arrow = findViewById(R.id.universal_top_area_arrow);
        cardContainer = findViewById(R.id.universal_top_area_card);
    }

    /** The line of a fee item; hasUrl: tapping opens its page; a saving card's amount is highlighted. */
    public void bindItem(UniversalViewModel.TotalFeeItem item, boolean hasUrl, boolean isSaveCard) {
        nameView.setText(item.name);
        valueView.setText(item.value);
        valueView.setTextColor(getResources().getColor(isSaveCard ? R.color.color_FC9153 : R.color.color_333333));
        arrow.setVisibility(hasUrl ? VISIBLE : GONE);
        checkbox.setVisibility(!hasUrl && item.isShowDeductionCheckbox ? VISIBLE : GONE);
    }

    /** A deduction of the bill's detail; clickable: tapping opens its page. */
    public void setDeductionDetail(DeductionDetail detail, boolean clickable) {
        nameView.setText(detail.name);
        valueView.setText(detail.value);
        arrow.setVisibility(clickable ? VISIBLE : GONE);
        checkbox.setVisibility(GONE);
    }

    public void setCheckboxSelected(boolean selected) {
        checkbox.setSelected(selected);
    }

    /** What tapping the line does: switching the deduction, or opening its page. */
    public void setCheckboxOnClickListener(OnClickListener listener) {
        checkbox.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    public void setCardView(ICardView card) {
        cardContainer.removeAllViews();
        if (card == null) {
            cardContainer.setVisibility(GONE);
            return;
        }
        View view = card.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        cardContainer.addView(view);
        cardContainer.setVisibility(VISIBLE);
    }

    /** Back to an empty line, for the next item it shows. */
    public void clearState() {
        nameView.setText(null);
        valueView.setText(null);
        checkbox.setVisibility(GONE);
        arrow.setVisibility(GONE);
        setCardView(null);
    }

}
