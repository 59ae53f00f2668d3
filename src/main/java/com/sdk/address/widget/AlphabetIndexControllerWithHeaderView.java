/*
 * Builds the letter column of the city list from the cities' group names, giving one tappable
 * letter per group. Each letter keeps the index of its group's first city. A tap calls jumpTo,
 * which scrolls the attached list to that index and briefly shows the letter in the attached tip
 * view. The list and tip view are set separately from setData, and either may be missing.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The letters beside the city list: one for each group of the list, a tap jumps to the group's
 * first city and shows the letter in the tip view for a moment.
 */
public class AlphabetIndexControllerWithHeaderView extends LinearLayout {
    /**
     * How long the tapped letter stays in the tip view, in milliseconds.
     */
    static final long TIP_MILLIS = 600;

    /**
     * Both views are optional: jumpTo skips any that is null, so they may be attached before or
     * after setData.
     */
    private TextView tipView;
    private ListView listView;

    public AlphabetIndexControllerWithHeaderView(Context context) {
        this(context, null);
    }

    public AlphabetIndexControllerWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setTextView(TextView tipView) {
        this.tipView = tipView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setData(List<RpcCity> cities) {
        // Old letters are removed first, so calling setData again replaces the index, and a null
        // list leaves it empty.
        removeAllViews();
        if (cities == null) {
            return;
        }
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            final String group = cities.get(i).group;
            // Only a group's first appearance gets a letter, and cities without a group get none;
            // for groups A, A, B the letters are A (position 0) and B (position 2).
            if (group == null || groups.contains(group)) {
                continue;
            }
            groups.add(group);
            // A final copy of the index is needed so the click listener can capture it.
            final int position = i;
            TextView letter = new TextView(getContext());
            letter.setText(group);
            letter.setGravity(Gravity.CENTER);
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTo(group, position);
                }
            });
            addView(letter);
        }
    }

    private void jumpTo(String group, int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
        if (tipView != null) {
            tipView.setText(group);
            tipView.setVisibility(VISIBLE);
            // The hide runs on the tip view's thread after TIP_MILLIS, and each tap posts its own
            // hide.
            tipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView.setVisibility(GONE);
                }
            }, TIP_MILLIS);
        }
    }
}
