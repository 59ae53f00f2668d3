/*
 * Builds a vertical card with a guide TextView, added once in the constructor, followed by one
 * NavMultiRouteItemView per route; setRoutes rebuilds the items wholesale each time. The current
 * skin is kept in a field, so items created later get the same look, and applySkin pushes a new
 * skin onto the items already shown. Each item's click handler captures its index and route and
 * forwards them to whichever listener is set at click time.
 */
package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import d8.RouteInfo2;

import java.util.ArrayList;
import java.util.List;

import t8.BaseSkin;
import t8.DaySkin;
import theme.NightThemeResources;

/**
 * The overview card of the route options: the guide text on top, then one item per route (the
 * first is the current route); a tap on an item tells the listener which route was picked.
 */
public class NavOverviewMultiRouteCardView extends LinearLayout {

    /** Hears the route the driver picked, with its place in the list. */
    public interface OnItemClickListener {
        void onItemClick(int position, RouteInfo2 entity);
    }

    public final TextView guideTextView;
    public final List<NavMultiRouteItemView> itemViews = new ArrayList<>();
    /**
     * Day skin until setDayNight or applySkin replaces it; setRoutes reads this field for every
     * new item.
     */
    public BaseSkin skin = DaySkin.getInstance();
    public OnItemClickListener onItemClickListener;

    public NavOverviewMultiRouteCardView(Context context) {
        this(context, null);
    }

    public NavOverviewMultiRouteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        guideTextView = new TextView(context);
        addView(guideTextView);
    }

    public void setDayNight(boolean isDay) {
        applySkin(isDay ? DaySkin.getInstance() : NightThemeResources.getInstance());
    }

    public void applySkin(@NonNull BaseSkin skin) {
        this.skin = skin;
        for (NavMultiRouteItemView itemView : itemViews) {
            itemView.setSkin(skin);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setRoutes(List<RouteInfo2> routes, String guideText) {
        // Only the route items are removed; the guide TextView stays as the first child, so new
        // items always follow it.
        for (NavMultiRouteItemView itemView : itemViews) {
            removeView(itemView);
        }
        itemViews.clear();
        guideTextView.setText(guideText);
        // A null or empty guide text hides the line with GONE, so it takes no space in the card.
        guideTextView.setVisibility(guideText == null || guideText.isEmpty() ? GONE : VISIBLE);
        // With null routes the card keeps only the guide text; an empty list gives the same result
        // through the loop.
        if (routes == null) {
            return;
        }
        for (int i = 0; i < routes.size(); i++) {
            // Final copies let each click handler keep its own index and route: a tap on the third
            // item reports position 2.
            final int position = i;
            final RouteInfo2 route = routes.get(i);
            NavMultiRouteItemView itemView = new NavMultiRouteItemView(getContext());
            itemView.setSkin(skin);
            itemView.setData(route, i);
            itemView.setOnClickListener(v -> {
                // The listener is read when the tap happens, so one set after setRoutes still
                // receives clicks; with none set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, route);
                }
            });
            itemViews.add(itemView);
            addView(itemView);
        }
    }
}
