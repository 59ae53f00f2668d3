/*
 * Displays a distance as a horizontal pair of value and unit TextViews inflated from a layout.
 * setTexts copies each string into its field and its TextView, hiding a view whose string is
 * empty, and then requests layout. getEdaText rebuilds the joined text from the stored fields
 * rather than from the TextViews.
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

import t8.NavWidgetState;
import t8.NavWidgetStateHolder;

public class NavEdaView extends SkinLinearLayout {

    public static final String TAG = "NavEdaView";

    public TextView unitTextView;
    public TextView valueTextView;

    public NavWidgetState stateHolder = NavWidgetStateHolder.getInstance();

    /**
     * Mirror the shown TextView contents; an empty string means that TextView is hidden.
     */
    public String valueText = "";
    public String unitText = "";

    public NavEdaView(Context context) {
        this(context, null);
    }

    public NavEdaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavEdaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.nav_eda_view, this);
        setOrientation(HORIZONTAL);

        valueTextView = findViewById(R.id.edaValueTv);

        unitTextView = findViewById(R.id.edaUnitTv);
    }

    public String getEdaText() {
        StringBuilder builder = new StringBuilder();
        // Returns an empty string unless both parts are set, so a value without a unit never
        // yields partial text.
        if (!TextUtils.isEmpty(valueText) && !TextUtils.isEmpty(unitText)) {
            builder.append(valueText);
            builder.append(unitText);
        }
        return builder.toString();
    }

    public void setTexts(String newValueText, String newUnitText) {
        if (!TextUtils.isEmpty(newValueText)) {
            valueText = newValueText;
            valueTextView.setText(newValueText);
            valueTextView.setVisibility(VISIBLE);
        } else {
            valueText = "";
            // The TextView keeps its old text while it is gone; only the field is reset, so
            // getEdaText follows the hidden state.
            valueTextView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(newUnitText)) {
            unitText = newUnitText;
            unitTextView.setText(newUnitText);
            unitTextView.setVisibility(VISIBLE);
        } else {
            unitText = "";
            unitTextView.setVisibility(GONE);
        }
        // Asks for a new layout pass, since a change in text length can change this view's width.
        requestLayout();
    }
}
