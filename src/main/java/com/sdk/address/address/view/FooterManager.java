/*
 * Keeps a list view's footers in a fixed order by footer type. Adding a footer detaches all
 * current footers, stores the new one under its type, replacing any earlier view of that type, and
 * reattaches all of them in ascending type order. Removing drops that type's entry and detaches
 * the given view.
 */
package com.sdk.address.address.view;

import android.view.View;
import android.widget.ListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.TreeMap;

public class FooterManager {
    public ListView listView;

    public Map<Integer, View> footerViews;

    public FooterManager(ListView addrListView) {
        this.listView = addrListView;
        // A TreeMap iterates in key order, so footers are reattached as types 1, 2, 3.
        this.footerViews = new TreeMap<>();
    }

    public void addFooter(@FooterType int footerType, View footerView) {
        if (listView == null) {
            return;
        }
        if (footerViews == null) {
            return;
        }
        for (View view : footerViews.values()) {
            listView.removeFooterView(view);
        }
        footerViews.put(footerType, footerView);
        for (View view : footerViews.values()) {
            listView.addFooterView(view);
        }
    }

    public void removeFooter(@FooterType int footerType, View footerView) {
        if (listView == null) {
            return;
        }
        if (footerViews == null) {
            return;
        }
        View prevView = footerViews.get(footerType);
        if (prevView != null) {
            footerViews.remove(footerType);
        }
        listView.removeFooterView(footerView);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FooterType {
        int DRAG_MAP_FOOTER = 1;
        int WRONG_FOOTER = 2;
        int POWER_BY_FOOTER = 3;
    }
}
