/*
 * Shows an arrival estimate as up to two value-and-unit pairs in a horizontal row of four text
 * views inflated from a layout. setEtaValues stores each pair's strings in fields and shows or
 * hides that pair's two views together. getEtaText rebuilds a plain string from those stored
 * fields rather than from the views. A pair is kept and shown only when both its value and its
 * unit are non-empty.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.skin.SkinLinearLayout;

import skin.SkinProvider;
import skin.SkinManager;

public class NavEtaView extends SkinLinearLayout {
    public static final String TAG = "NavEtaView";

    public SkinProvider theme = SkinManager.getInstance();
    public TextView value1Text;
    public TextView unit1Text;
    public TextView value2Text;
    public TextView unit2Text;

    /**
     * setEtaValues keeps these in step with the views. A pair with an empty value or unit is
     * stored as two empty strings, so getEtaText skips it.
     */
    public String value1 = "";
    public String unit1 = "";
    public String value2 = "";
    public String unit2 = "";


    public NavEtaView(Context context) {
        this(context, null);
    }

    public NavEtaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavEtaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Binding the four text view fields here, in the constructor, means they are set before
        // setEtaValues can use them.
        initViews();
    }


    private void initViews() {
        View.inflate(getContext(), R.layout.nav_eta_view, this);

        setOrientation(HORIZONTAL);
        value1Text = findViewById(R.id.etaValue1Tv);
        unit1Text = findViewById(R.id.etaUnit1Tv);
        value2Text = findViewById(R.id.etaValue2Tv);
        unit2Text = findViewById(R.id.etaUnit2Tv);

    }


    /**
     * Joins the stored pairs with no separators. For example, value1 "12" and unit1 "min" with an
     * empty second pair give "12min". Two empty pairs give "".
     */
    public String getEtaText() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(unit1)) {
            stringBuilder.append(value1);
            stringBuilder.append(unit1);
        }
        if (!TextUtils.isEmpty(value2) && !TextUtils.isEmpty(unit2)) {
            stringBuilder.append(value2);
            stringBuilder.append(unit2);
        }
        return stringBuilder.toString();
    }

    public void setEtaValues(String value1, String unit1, String value2, String unit2) {
        // A null or empty value or unit drops the whole pair: both fields reset to "" and both
        // views go GONE, so they take no space. For example, ("5", "", "3", "km") hides the first
        // pair and shows only "3km".
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(unit1)) {
            this.value1 = "";
            this.unit1 = "";
            value1Text.setVisibility(GONE);
            unit1Text.setVisibility(GONE);
        } else {
            this.value1 = value1;
            this.unit1 = unit1;
            value1Text.setText(value1);
            unit1Text.setText(unit1);
            value1Text.setVisibility(VISIBLE);
            unit1Text.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(value2) || TextUtils.isEmpty(unit2)) {
            this.value2 = "";
            this.unit2 = "";
            value2Text.setVisibility(GONE);
            unit2Text.setVisibility(GONE);
        } else {
            this.value2 = value2;
            this.unit2 = unit2;
            value2Text.setText(value2);
            unit2Text.setText(unit2);
            value2Text.setVisibility(VISIBLE);
            unit2Text.setVisibility(VISIBLE);
        }
        // Changes to text and visibility can change the row's width, so a new layout pass is
        // requested.
        requestLayout();
    }

}
