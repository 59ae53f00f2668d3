/*
 * Row view for a saved address: the constructors inflate the item layout into this
 * ConstraintLayout and cache its icon, title and detail views, and setPoi copies a poi's display
 * name and address into the title and detail views.
 */
package com.sdk.address.commmomaddress.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;

/**
 * 常用地址条目
 */
public class CommonAddressItem extends ConstraintLayout {

    public ImageView iconView;
    public TextView  mCommonAddressTitle;
    public TextView  addressText;

    public RpcPoi   poi      = null;
    public Activity activity = null;

    public CommonAddressItem(Context context) {
        super(context);
        initViews();
    }

    public CommonAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_common_address_item, this);
        iconView = (ImageView)findViewById(R.id.common_address_icon);
        mCommonAddressTitle = (TextView)findViewById(R.id.common_address_title);
        addressText = (TextView)findViewById(R.id.common_address_detail);
    }

    /**
     * The poi is stored even when null. Empty or missing values leave the matching view untouched,
     * so a reused row keeps its earlier text; for example, a poi with a name but no address
     * updates only the title.
     */
    public void setPoi(RpcPoi poi) {
        this.poi = poi;
        if (this.poi != null && this.poi.base_info != null) {
            if (!TextUtils.isEmpty(this.poi.base_info.displayname)) {
                mCommonAddressTitle.setText(this.poi.base_info.displayname);
            }
            if (!TextUtils.isEmpty(this.poi.base_info.address)) {
                addressText.setText(this.poi.base_info.address);
            }
        }
    }

}
