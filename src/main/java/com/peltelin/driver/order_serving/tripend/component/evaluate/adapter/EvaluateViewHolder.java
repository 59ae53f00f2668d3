/*
 * Holds the text view for one evaluation tag item, looked up by tv_tag_item once at construction
 * so the adapter can set its text, style and clicks.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public class EvaluateViewHolder extends RecyclerView.ViewHolder {
    public KfTextView mTvTagItem;
    public EvaluateViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvTagItem = (KfTextView) itemView.findViewById(R.id.tv_tag_item);
    }
}
