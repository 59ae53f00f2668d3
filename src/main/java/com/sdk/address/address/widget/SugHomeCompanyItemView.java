package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/**
 * The home or the company shortcut above the search page's list (CommonAddressView holds one of
 * each): its title and children come from the layout; the saved place's name shows beside the
 * title (the layout's hint while none is set); the item itself and its "more" button report taps.
 */
public class SugHomeCompanyItemView extends LinearLayout {

    public interface ItemClickListener {
        void onClickMore();

        void onClickItem();
    }

    private TextView contentView;
    private View moreView;
    private ItemClickListener itemClickListener;

    public SugHomeCompanyItemView(Context context) {
        super(context);
    }

    public SugHomeCompanyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.sug_home_company_content);
        moreView = findViewById(R.id.sug_home_company_more);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClickItem();
                }
            }
        });
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClickMore();
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The saved place's name; null or empty shows the hint, and hides "more" (nothing to edit). */
    public void setContent(String content) {
        contentView.setText(content);
        moreView.setVisibility(content == null || content.isEmpty() ? GONE : VISIBLE);
    }
}
