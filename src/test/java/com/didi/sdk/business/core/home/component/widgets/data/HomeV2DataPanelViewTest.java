/*
 * Builds HomeV2DataPanelView on the application context and feeds it SubInfo lists through
 * refreshDataListInfo and head data through refreshHeadInfo. Five items go in and only four rows
 * come out. The first row is checked for its number, unit and sub title, and for its hidden guide
 * arrow. A null list then hides the row container. The second test passes as long as a tap on the
 * money layout with null head data throws nothing.
 */
package com.didi.sdk.business.core.home.component.widgets.data;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.NIndexMenuResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home data panel shows the server's data items, at most four of them, each with its value,
 * unit and title; with no list it hides its item row; without head data a tap on its header
 * goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeV2DataPanelViewTest {

    /**
     * Sets only title, value and unit; every other SubInfo field keeps its default.
     */
    private static NIndexMenuResponse.Data.SubInfo item(String title, String value, String unit) {
        NIndexMenuResponse.Data.SubInfo info = new NIndexMenuResponse.Data.SubInfo();
        info.title = title;
        info.value = value;
        info.unit = unit;
        return info;
    }

    @Test
    public void showsAtMostFourItemsAndHidesTheRowWithoutData() {
        HomeV2DataPanelView panel = new HomeV2DataPanelView(RuntimeEnvironment.getApplication());
        List<NIndexMenuResponse.Data.SubInfo> items = new ArrayList<>();
        // Five items, so there is a fifth one to be dropped; for i = 1 this gives "Orders 1", "10"
        // and "pcs".
        for (int i = 1; i <= 5; i++) {
            items.add(item("Orders " + i, String.valueOf(i * 10), "pcs"));
        }
        panel.refreshDataListInfo(items);

        LinearLayout row = panel.findViewById(R.id.header_bottom);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The row holds one child per shown item: four, although five were given.
        assertEquals(4, row.getChildCount());
        View first = row.getChildAt(0);
        assertEquals("10", ((TextView) first.findViewById(R.id.data_number)).getText().toString());
        assertEquals("pcs", ((TextView) first.findViewById(R.id.data_unit)).getText().toString());
        assertEquals("Orders 1", ((TextView) first.findViewById(R.id.data_sub_title)).getText().toString());
        // No link: no arrow.
        assertEquals(View.GONE, first.findViewById(R.id.ic_guide_arrow).getVisibility());

        // The same row view is checked again after a null list.
        panel.refreshDataListInfo(null);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void aTapOnTheHeaderWithoutHeadDataDoesNothing() {
        HomeV2DataPanelView panel = new HomeV2DataPanelView(RuntimeEnvironment.getApplication());
        panel.refreshHeadInfo(null);
        // Moves the clock a second forward before the tap; the test has no assertion, so it fails
        // only if the click throws.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        panel.findViewById(R.id.money_layout).performClick();
    }
}
