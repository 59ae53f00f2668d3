/*
 * Builds one group of fee rows. A bold main line for the FeeDetail itself is followed by one plain
 * line per child entry. Each line is a UniversalPayBillUnit, stacked vertically in 12 sp text
 * using the color_999999 resource.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.FeeDetail;

import b0.EmptyUtils;

public class UniversalPayBillItem extends LinearLayout {
    public UniversalPayBillItem(Context context) {
        this(context, null);
    }

    public UniversalPayBillItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * setBill appends without removing existing children, so calling it twice on the same item
     * duplicates every line.
     */
    public void setBill(FeeDetail bill) {
        // A null bill adds nothing, and children are read only when the bill is non-null.
        if (bill != null) {
            {//主费用项
                UniversalPayBillUnit unit = new UniversalPayBillUnit(getContext());
                unit.bind(bill.getLabel(), bill.getValue(), bill.getHint());
                unit.setTextColor(R.color.color_999999);
                unit.setTextSize(12);
                unit.setLabelBold();
                // Only the main line gets top padding from dp_6, which separates successive
                // groups; child lines get no padding call here.
                unit.setVerticalTopPadding(R.dimen.dp_6);
                addView(unit);
            }
            {//设置其它项
                // When EmptyUtils reports the children as empty, only the main line is added.
                if (!EmptyUtils.isEmpty(bill.getChildren())) {
                    for (FeeDetail b : bill.getChildren()) {
                        UniversalPayBillUnit unit = new UniversalPayBillUnit(getContext());
                        unit.bind(b.getLabel(), b.getValue(), b.getHint());
                        unit.setTextColor(R.color.color_999999);
                        unit.setTextSize(12);
                        addView(unit);
                    }
                }
            }
        }
    }
}
