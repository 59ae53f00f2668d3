/*
 * Renders one FeeDetail as label, value and hint, and hides the hint when it is empty. For each
 * child detail it nests a new UniversalNowBillItem in its children container. Binding recurses
 * through setBill, so a tree of fee details becomes a tree of these views as deep as the data
 * goes.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.FeeDetail;

/** One fee line of the bill (its label, amount and hint), with the lines it is made of under it. */
public class UniversalNowBillItem extends LinearLayout {

    private final TextView labelView;
    private final TextView valueView;
    private final TextView hintView;
    private final LinearLayout childrenView;

    public UniversalNowBillItem(Context context) {
        this(context, null);
    }

    public UniversalNowBillItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.universal_now_bill_item, this);
        labelView = findViewById(R.id.universal_now_bill_label);
        valueView = findViewById(R.id.universal_now_bill_value);
        hintView = findViewById(R.id.universal_now_bill_hint);
        childrenView = findViewById(R.id.universal_now_bill_children);
    }

    public void setBill(FeeDetail bill) {
        labelView.setText(bill.getLabel());
        valueView.setText(bill.getValue());
        hintView.setText(bill.getHint());
        hintView.setVisibility(TextUtils.isEmpty(bill.getHint()) ? GONE : VISIBLE);
        // Old children are removed first, so rebinding a reused item drops the previous bill's
        // lines.
        childrenView.removeAllViews();
        if (bill.getChildren() != null) {
            for (FeeDetail child : bill.getChildren()) {
                // Each child is built fresh and binds its own children in turn; a fee with two
                // parts adds two items under it.
                UniversalNowBillItem item = new UniversalNowBillItem(getContext());
                item.setBill(child);
                childrenView.addView(item);
            }
        }
        // Hidden when the fee has no parts.
        childrenView.setVisibility(childrenView.getChildCount() > 0 ? VISIBLE : GONE);
    }
}
