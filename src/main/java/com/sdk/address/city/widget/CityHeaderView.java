/*
 * Wraps the city search header: the constructor inflates its layout into this RelativeLayout and
 * caches the search box and clear label, and the other methods pass the query text, text watchers
 * and clear clicks through to those two views. Each method checks for a missing view first, so it
 * does nothing, or returns null, when the layout lacks that id.
 */
package com.sdk.address.city.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;

public class CityHeaderView extends RelativeLayout {

    public EditText searchEditText = null;
    public TextView clearText      = null;

    public CityHeaderView(Context context) {
        this(context, null);
    }

    public CityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_view_city_header, this);
        searchEditText = (EditText)findViewById(R.id.edit_search_city);
        clearText = (TextView)findViewById(R.id.text_clear);
    }

    public String getQueryMessage() {
        if (searchEditText != null) {
            return searchEditText.getText().toString();
        }
        return null;
    }

    /**
     * Watchers accumulate; each call adds another rather than replacing the earlier one.
     */
    public void addTextWatcher(TextWatcher watcher) {
        if (searchEditText != null) {
            searchEditText.addTextChangedListener(watcher);
        }
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        if (clearText != null) {
            clearText.setOnClickListener(listener);
        }
    }
}
