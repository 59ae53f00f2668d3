/*
 * One label tile that shows a value with a title and an optional arrow. initViews caches the child
 * views from the inflated layout and bind fills them, so bind must come after initialization. An
 * empty value hides the whole group. Otherwise the value is drawn at a large size with its decimal
 * part shrunk.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.view.base.BaseLayout;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.util.StringUtil;

public class ServiceLabelItemView extends BaseLayout {

    /**
     * Passed to setTextSize, which reads it in scaled pixels, so the integer part shows at 36sp.
     */
    private static final int TEXT_SIZE = 36;
    private LinearLayout groupView;
    private TextView valueView;
    private TextView titleView;
    private View arrowView;

    public ServiceLabelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ServiceLabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_main_announce_main_info_layout;
    }

    @Override
    protected void initViews() {
        groupView = findViewById(R.id.announce_all_main_info_group);

        valueView = findViewById(R.id.announce_main_info_value);
        titleView = findViewById(R.id.announce_main_info_title);
        arrowView = findViewById(R.id.announce_main_info_title_arrow);
    }

    public void bind(String title, String value, String link) {
        if (StringUtil.isEmpty(value)) {
            // Only the group is hidden here, and the title and arrow keep whatever an earlier bind
            // set.
            groupView.setVisibility(View.GONE);
        } else {
            groupView.setVisibility(View.VISIBLE);

            // 小数点及之后的部分用较小字号
            valueView.setTextSize(TEXT_SIZE);
            int index = value.indexOf(".");
            // A dot at index 0 fails this test, so ".5" is shown plainly. For "12.50" the dot is
            // at 2 and the span covers ".50".
            if (index > 0 && index < value.length()) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(value);
                // The span takes pixels, and getDimension already returns the resource converted
                // to pixels.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) getDimen(R.dimen._24));
                spannableStringBuilder.setSpan(absoluteSizeSpan, index, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                valueView.setText(spannableStringBuilder);
            } else {
                valueView.setText(value);
            }

            titleView.setText(StringUtil.isEmpty(title) ? "" : title);

            // Only the arrow's visibility depends on link, and this view attaches no click
            // handling for it.
            if (!StringUtil.isEmpty(link)) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Resolves through the application instance's resources rather than this view's context.
     */
    private float getDimen(int dimId) {
        return HHDriverApplication.getInstance().getResources().getDimension(dimId);
    }
}
