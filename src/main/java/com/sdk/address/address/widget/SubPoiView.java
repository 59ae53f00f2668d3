/*
 * Shows a place's parts as a horizontal row of text buttons and reports which one was tapped.
 * setSubPois rebuilds the row from a list, and the listener, which can be set at any time, is read
 * only when a button is tapped.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/** The parts of a place under its row (gates, terminals): one button each, a tap picks that part. */
public class SubPoiView extends LinearLayout {

    /** Told which part was tapped and its index. */
    public interface OnSubPoiItemClickListener {
        void onItemClick(RpcPoi subPoi, int subIndex);
    }

    private OnSubPoiItemClickListener listener;

    public SubPoiView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SubPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickLister(OnSubPoiItemClickListener listener) {
        this.listener = listener;
    }

    public void setSubPois(List<RpcPoi> subPois) {
        // Removes the previous buttons first, so calling again with a new list replaces them
        // rather than appending.
        removeAllViews();
        // A null or empty list hides the whole row.
        if (subPois == null || subPois.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < subPois.size(); i++) {
            final RpcPoi subPoi = subPois.get(i);
            // Each button keeps its own part and index: with three parts, a tap on the second
            // reports index 1.
            final int index = i;
            TextView item = new TextView(getContext());
            // A part without base_info shows an empty label but still reports its tap.
            item.setText(subPoi.base_info == null ? "" : subPoi.base_info.displayname);
            // 24 pixels of right padding space the buttons apart.
            item.setPadding(0, 0, 24, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(subPoi, index);
                    }
                }
            });
            addView(item);
        }
    }
}
