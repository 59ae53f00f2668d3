/*
 * Inflates a vertical layout with two text views, one for the fee and one for its description.
 * Both are found once in the constructor and filled by setFee.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;

/** The bill's total before its discounts, with the line that tells what it is. */
public class UniversalTotalFeeView extends LinearLayout {

    private final TextView feeView;
    private final TextView descView;

    public UniversalTotalFeeView(Context context) {
        this(context, null);
    }

    public UniversalTotalFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.universal_total_fee_view, this);
        feeView = findViewById(R.id.universal_total_fee);
        descView = findViewById(R.id.universal_total_fee_desc);
    }

    /**
     * Both texts are set as given on each call; neither view is hidden when its text is empty.
     */
    public void setFee(String fee, String desc) {
        feeView.setText(fee);
        descView.setText(desc);
    }
}
