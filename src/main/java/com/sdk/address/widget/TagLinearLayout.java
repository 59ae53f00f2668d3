/*
 * Renders the tags of a place as a horizontal row of padded text views, one per tag, in list
 * order. The tag's colours are parsed from its colour strings. Calling setTagList only appends, so
 * clear must come first when the row is refilled.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.poibase.model.ContentAndColor;

import java.util.List;

/** A row of a place's tags, each in the colours the server gives it. */
public class TagLinearLayout extends LinearLayout {

    public TagLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void clear() {
        removeAllViews();
    }

    /**
     * The list must not be null, because the loop dereferences it.
     */
    public void setTagList(List<ContentAndColor> tags) {
        for (ContentAndColor tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.content);
            // setPadding takes raw pixels here: 8 on the sides and 2 on the top and bottom.
            view.setPadding(8, 2, 8, 2);
            // Both colours share one try block, so an unreadable text colour also skips the
            // background, while a bad background keeps the text colour already set.
            try {
                if (!TextUtils.isEmpty(tag.contentColor)) {
                    view.setTextColor(Color.parseColor(tag.contentColor));
                }
                if (!TextUtils.isEmpty(tag.backgroundColor)) {
                    view.setBackgroundColor(Color.parseColor(tag.backgroundColor));
                }
            } catch (IllegalArgumentException e) {
                // a colour the device cannot read: the default one
            }
            addView(view);
        }
    }
}
