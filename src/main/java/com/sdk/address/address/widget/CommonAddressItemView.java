package com.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

/**
 * One row of the common-address page (home or company): the entry's name and address, a delete
 * button shown in delete mode, and an arrow while a saved address can be opened for editing. An
 * unset entry holds a placeholder whose tap adds an address.
 */
public class CommonAddressItemView extends LinearLayout {

    private final TextView nameView;
    private final TextView addressView;
    private final TextView deleteView;
    private final View arrowView;
    private RpcCommonPoi poi;
    private boolean empty = true;
    private boolean adding;
    private boolean deleteState;
    private OnClickListener dragClickListener;
    private OnClickListener deleteClickListener;

    public CommonAddressItemView(Context context) {
        this(context, null);
    }

    public CommonAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_common_address_item_view, this);
        nameView = findViewById(R.id.common_address_item_name);
        addressView = findViewById(R.id.common_address_item_address);
        deleteView = findViewById(R.id.common_address_item_delete);
        arrowView = findViewById(R.id.common_address_item_arrow);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dragClickListener != null) {
                    dragClickListener.onClick(view);
                }
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClick();
            }
        });
    }

    /** Shows poi; placeholder marks the unset entry's text, which has no address to edit or delete. */
    public void setPoi(RpcCommonPoi poi, boolean placeholder) {
        this.poi = poi;
        this.empty = placeholder;
        nameView.setText(poi != null ? poi.name : null);
        String address = poi == null ? null : (!placeholder && !TextUtils.isEmpty(poi.address) ? poi.address : poi.displayName);
        addressView.setText(address);
    }

    public void clearPoi() {
        this.poi = null;
        this.empty = true;
        nameView.setText(null);
        addressView.setText(null);
    }

    public RpcCommonPoi getPoi() {
        return poi;
    }

    public boolean isEmpty() {
        return empty && !adding;
    }

    public void setExpandable(boolean expandable) {
        arrowView.setVisibility(expandable ? VISIBLE : GONE);
    }

    public void setDeleteState(boolean deleteState) {
        // Only a saved entry can be deleted.
        this.deleteState = deleteState && !empty;
        deleteView.setVisibility(this.deleteState ? VISIBLE : GONE);
    }

    public boolean getDeleteState() {
        return deleteState;
    }

    public void setDragClickListener(OnClickListener listener) {
        this.dragClickListener = listener;
    }

    public void setDeleteClickListener(OnClickListener listener) {
        this.deleteClickListener = listener;
    }

    /** An unset entry is added through the same tap as a saved one is edited: the picker opens. */
    public void onAddClick() {
        if (dragClickListener == null) {
            return;
        }
        adding = true;
        try {
            dragClickListener.onClick(this);
        } finally {
            adding = false;
        }
    }

    public void onDeleteClick() {
        if (deleteClickListener != null) {
            deleteClickListener.onClick(deleteView);
        }
    }
}
