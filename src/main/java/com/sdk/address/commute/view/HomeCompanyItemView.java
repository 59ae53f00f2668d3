/*
 * Shows one home or company row: setup fixes its type and listener and clears it, then bind
 * switches between the unset prompt and the place's name. A tap on the row only asks to set a
 * place that is unset, while the menu, visible only for a set place, reports its taps.
 */
package com.sdk.address.commute.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * One entry of the commute settings' home and company: unset, a tap sets it; set, it shows the
 * place and its menu changes or deletes it.
 */
public class HomeCompanyItemView extends LinearLayout {

    public interface Listener {
        void onClickToSet(int itemType);

        void onClickMenu(int itemType);
    }

    private final TextView mNameView;
    private final TextView mAddressView;
    private final TextView mMenuView;
    private int mItemType;
    private Listener mListener;
    private RpcCommonPoi mPoi;

    public HomeCompanyItemView(Context context) {
        this(context, null);
    }

    public HomeCompanyItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.commute_home_company_item, this);
        mNameView = findViewById(R.id.home_company_item_name);
        mAddressView = findViewById(R.id.home_company_item_address);
        mMenuView = findViewById(R.id.home_company_item_menu);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a place is bound the row itself ignores taps; changes go through the menu.
                if (mListener != null && mPoi == null) {
                    mListener.onClickToSet(mItemType);
                }
            }
        });
        mMenuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickMenu(mItemType);
                }
            }
        });
    }

    /** itemType 3 is home, 4 company. */
    public void setup(int itemType, Listener listener) {
        mItemType = itemType;
        mListener = listener;
        // Any type but 3 gets the company label and prompt.
        mNameView.setText(itemType == 3 ? R.string.poi_one_address_home : R.string.poi_one_address_company);
        // setup leaves the row unset, so bind a place after calling it, not before.
        bind(null);
    }

    public void bind(@Nullable RpcCommonPoi poi) {
        mPoi = poi;
        if (poi == null) {
            mAddressView.setText(mItemType == 3 ? R.string.poi_one_address_set_home_left : R.string.poi_one_address_set_company_left);
            mMenuView.setVisibility(GONE);
        } else {
            // The display name wins when it is non-empty; otherwise the address is shown.
            mAddressView.setText(TextUtils.isEmpty(poi.displayName) ? poi.address : poi.displayName);
            mMenuView.setVisibility(VISIBLE);
        }
    }
}
