/*
 * Drives a DiDiNavigationDefaultView built with order-page options under Robolectric and checks
 * what its full V2 view shows. Each scenario test builds a fresh activity, container and view,
 * casts navView to NavFullViewV2 and sets a navigation style before feeding it guidance calls.
 * Idling the main looper after a call lets posted view work finish before the assertions read text
 * and visibility. The last test calls NavFullViewV2's static distance and time helpers directly.
 */
package com.didi.nav.sdk.common.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.nav.sdk.common.widget.fullv2.NavFullViewV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The default navigation view of an order page, fed the guidance of each step as the car moves
 * along the route: the turn card shows the distance to the next turn and the road after it, the
 * bottom row the distance and time left; the enlarged intersection takes the card's place near a
 * turn and gives it back after.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceViewTest {

    /**
     * Each test builds its own view here, so no state carries between tests; the casts of navView
     * to NavFullViewV2 rely on useV2Ui being set.
     */
    private static DiDiNavigationDefaultView orderPageView(Activity activity) {
        // the options an order page gives it (BaseOrderView.createNaviConfig) with the new UI style on
        DiDiNavigationDefaultView.NavigationOptions options = new DiDiNavigationDefaultView.NavigationOptions();
        options.payBtnVisible = true;
        options.reportBtnVisible = true;
        options.settingBtnVisible = true;
        options.speedBtnVisible = true;
        options.isUseStatusBar = true;
        options.useV2Ui = true;
        return new DiDiNavigationDefaultView(activity, options, null);
    }

    /**
     * A distance such as "300米" is expected split across the number view and the unit view.
     */
    private static void assertStep(NavFullViewV2 full, String distance, String unit, String road) {
        assertEquals(distance, full.normalView.distanceTextView.getText().toString());
        assertEquals(unit, full.normalView.distanceUnitTextView.getText().toString());
        assertEquals(road, full.normalView.roadNameTextView.getText().toString());
    }

    @Test
    public void showsNextStepAsTheCarMovesAlongTheRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        DiDiNavigationDefaultView view = orderPageView(activity);
        NavFullViewV2 full = (NavFullViewV2) view.navView;

        view.setNavigationStyle(0);
        // The remaining distance "5200" shows as 5.2公里, one decimal in kilometres, and 900 shows
        // as 15分钟, that is 900 / 60.
        view.showRouteGuidePanel(container, null, false, 2, "300米", "建国路", "5200", 900, true, 0);
        // Runs posted work so the panel is attached to the container before its parent is checked.
        ShadowLooper.idleMainLooper();
        assertSame(container, full.getParent());
        assertEquals(View.VISIBLE, full.normalCardLayout.getVisibility());
        assertStep(full, "300", "米", "建国路");
        assertEquals("5.2公里", view.getEDAText());
        assertEquals("15分钟", view.getETAText());

        // 4980 shows as 4.9公里, not 5.0: the decimal is cut off, not rounded.
        view.showRouteGuidePanel(container, null, false, 2, "80米", "建国路", "4980", 850, true, 0);
        assertStep(full, "80", "米", "建国路");
        assertEquals("4.9公里", view.getEDAText());

        // past the turn, the next step
        view.showRouteGuidePanel(container, null, false, 3, "1.2公里", "东三环中路", "4900", 840, true, 0);
        assertStep(full, "1.2", "公里", "东三环中路");
        // Repeated calls update the same panel, so the container still holds one child after three
        // calls.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void enlargedIntersectionTakesTheTurnCardsPlaceAndGivesItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        DiDiNavigationDefaultView view = orderPageView(activity);
        NavFullViewV2 full = (NavFullViewV2) view.navView;
        view.setNavigationStyle(0);
        ShadowLooper.idleMainLooper();

        // While the enlarged view is up, the turn card layout is gone and the road name moves to
        // the enlarged view's info bar.
        view.showEnlargedView(container, false, 2, "150米", "建国门桥", 600, "4200", "12", true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, full.bigView.getVisibility());
        assertEquals(View.GONE, full.normalCardLayout.getVisibility());
        assertEquals("建国门桥", full.bigInfoView.roadNameView.getText().toString());

        // Hiding the guidance panel here hides the enlarged view and makes the turn card layout
        // visible again.
        view.hideRouteGuidePanel();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, full.bigView.getVisibility());
        assertEquals(View.VISIBLE, full.normalCardLayout.getVisibility());
    }

    @Test
    public void theTurnCardComesBackWhenTheLoadingCardGoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiDiNavigationDefaultView view = orderPageView(activity);
        NavFullViewV2 full = (NavFullViewV2) view.navView;

        // Style 2 starts with the turn card hidden; hideLoading shows it and leaves the road-error
        // card hidden.
        view.setNavigationStyle(2);
        assertEquals(View.GONE, full.normalCardView.getVisibility());
        full.hideLoading();
        assertEquals(View.GONE, full.roadErrorCardLayout.getVisibility());
        assertEquals(View.VISIBLE, full.normalCardView.getVisibility());
    }

    @Test
    public void distanceTextSplitsIntoNumberAndUnit() {
        assertArrayEquals(new String[]{"300", "米"}, NavFullViewV2.splitDistance("300米"));
        // Surrounding spaces are trimmed; text with no number, such as "现在", goes wholly to the
        // unit, and null gives two empty strings.
        assertArrayEquals(new String[]{"1.2", "公里"}, NavFullViewV2.splitDistance(" 1.2公里 "));
        assertArrayEquals(new String[]{"", "现在"}, NavFullViewV2.splitDistance("现在"));
        assertArrayEquals(new String[]{"", ""}, NavFullViewV2.splitDistance(null));
        // 61 seconds gives 2, so a partial minute counts as a whole one; text that is not a number
        // parses to 0 metres.
        assertEquals(2, NavFullViewV2.secondsToMinutes(61));
        assertEquals(0, NavFullViewV2.parseMeters("不详"));
    }
}
