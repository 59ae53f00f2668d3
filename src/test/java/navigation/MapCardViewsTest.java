/*
 * Each test builds the map's widgets on the Robolectric application context and drives them as the
 * app would. The tests add and remove views, call showTips, updateEta or showAndUpdateMarker2, or
 * click a child view. Results are read back from the widgets' own fields and visibility, or from
 * lists the tests' listeners fill in order. Work the views queue on the main looper runs only when
 * idle() drains it, so every check on the card container comes after an idle. The tips test
 * changes the shared RouteParams singleton and restores it in a finally block, so later tests see
 * the route id they had.
 */
package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerTag;
import com.didi.nav.sdk.common.widget.NavMultiRouteTipsView;
import com.didi.nav.sdk.common.widget.full.FullScreenWidget;
import com.didi.nav.sdk.driver.widget.light.LightNavEtaEdaView;
import com.didichuxing.map.maprouter.sdk.base.BitmapUtils;
import com.didichuxing.map.maprouter.sdk.base.MapCardContainerViewV2;
import com.didichuxing.map.maprouter.sdk.base.MapComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import a8.RouteParams;
import delegate.MarkerDelegate;
import ho.MapMarkerView;

/**
 * The navigation map's cards: the bottom card container tells its listener of its first card and of
 * its last card gone; the multi-route tips stay away once closed three times on a route; light
 * navigation's ETA/EDA line splits the time into hours and minutes and the distance into its unit;
 * a marker's bubble shows its text over the marker and passes the bubble's clicks on.
 */
@RunWith(RobolectricTestRunner.class)
public class MapCardViewsTest {

    /**
     * Every view in these tests is built on this application context; no activity or window is
     * created.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs everything queued on the main looper, so checks made after it see what the views
     * posted.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A card that records the onBreak call it receives, so the test can see the container pass its
     * own onBreak on to a FullScreenWidget child.
     */
    static class BreakingCard extends View implements FullScreenWidget {
        boolean broken;

        BreakingCard(Context context) {
            super(context);
        }

        @Override
        public void onBreak() {
            broken = true;
        }
    }

    @Test
    public void theCardContainerTellsOfItsFirstCardAndItsLastCardGone() {
        MapCardContainerViewV2 container = new MapCardContainerViewV2(context);
        List<String> heard = new ArrayList<>();
        // The BitmapUtils listener records only which event fired and in what order; the component
        // argument is ignored.
        container.setIMapOperationCardListener(new BitmapUtils() {
            @Override
            public void onComponentShown(MapComponent component) {
                heard.add("shown");
            }

            @Override
            public void onComponentRemoved(MapComponent component) {
                heard.add("removed");
            }
        });
        View first = new View(context);
        View second = new View(context);
        container.addView(first);
        container.addView(second);
        idle();
        container.removeView(first);
        idle();
        // Two cards were added and one removed, yet only one "shown" was heard: the second add
        // raised no event, and removing a card while another stays raised none either.
        assertEquals(List.of("shown"), heard);
        container.removeView(second);
        idle();
        // "removed" comes only when the last card leaves the container empty.
        assertEquals(List.of("shown", "removed"), heard);

        BreakingCard card = new BreakingCard(context);
        container.addView(card);
        idle();
        // Breaking the container calls onBreak on its card and clears its children, so the
        // listener hears a fresh "shown" for that card and then "removed".
        container.onBreak();
        idle();
        assertTrue(card.broken);
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("shown", "removed", "shown", "removed"), heard);
    }

    @Test
    public void theTipsStayAwayOnceClosedThreeTimesOnARoute() {
        // The close count is kept per route id in the shared RouteParams singleton, so a route id
        // unique to this run starts it at zero, and the finally block puts the old id back.
        String before = RouteParams.getInstance().getRouteId();
        RouteParams.getInstance().setRouteId("tips-" + System.nanoTime());
        try {
            for (int i = 0; i < 3; i++) {
                NavMultiRouteTipsView tips = new NavMultiRouteTipsView(context);
                tips.showTips("two more routes");
                assertEquals(View.VISIBLE, tips.getVisibility());
                // The close icon is found by its resource name at run time through getIdentifier,
                // and the click runs its listener at once.
                tips.findViewById(context.getResources().getIdentifier("iv_tips_close", "id", context.getPackageName())).performClick();
                assertEquals(View.GONE, tips.getVisibility());
            }
            // A brand-new view on the same route stays GONE, so the three closes are remembered
            // beyond the closed view instances.
            NavMultiRouteTipsView again = new NavMultiRouteTipsView(context);
            again.showTips("two more routes");
            assertEquals(View.GONE, again.getVisibility());
        } finally {
            RouteParams.getInstance().setRouteId(before);
        }
    }

    @Test
    public void theLightEtaEdaLineSplitsHoursAndKilometres() {
        LightNavEtaEdaView line = new LightNavEtaEdaView(context);
        // (the line's minute refresh starts with the view; this test has no window to detach it from)
        line.refreshTimer.cancel();
        // 125 minutes is 125 / 60 = 2 hours with remainder 5, and 2500 m is shown as 2.5 in
        // kilometres.
        line.updateEta(125, 2500);
        assertEquals("2 小时 5 分钟", line.etaTextView.getText().toString());
        assertEquals("2.5 公里", line.getEDAText());
        // Under an hour there is no hour part, and under 1000 m the distance stays in metres.
        line.updateEta(45, 800);
        assertEquals("45 分钟", line.etaTextView.getText().toString());
        assertEquals("800 米", line.getEDAText());
    }

    @Test
    public void theMarkerBubbleShowsOverItsMarkerAndPassesClicksOn() {
        java.util.Map<String, Object> told = new java.util.HashMap<>();
        // A dynamic proxy records each MarkerDelegate call by method name, storing its first
        // argument, or TRUE when it has none, and returns null.
        MarkerDelegate vendor = (MarkerDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MarkerDelegate.class}, (proxy, method, args) -> {
                    told.put(method.getName(), args == null ? Boolean.TRUE : args[0]);
                    return null;
                });
        Marker marker = new Marker(vendor, new MarkerTag(), new LatLng(30.0, 120.0));
        MapMarkerView bubble = new MapMarkerView(context);
        bubble.bindMarker(() -> marker);
        // A one-element array, so the click lambda can change the count.
        int[] clicks = {0};
        bubble.setClickListener(() -> clicks[0]++);

        // The braces round the number are dropped from the shown text, and with false as the
        // second argument the icon view stays gone.
        bubble.showAndUpdateMarker2("{3} min away", false);
        assertEquals("3 min away", bubble.textView.getText().toString());
        assertEquals(View.GONE, bubble.iconView.getVisibility());
        assertTrue(told.containsKey("showInfoWindow"));
        // The info-window adapter the bubble handed to the delegate returns the bubble's own view
        // as the first of its contents.
        View[] contents = ((Map.InfoWindowAdapter) told.get("setInfoWindowAdapter")).getInfoContents(marker, null);
        assertEquals(bubble.bubbleView, contents[0]);
        ((Map.OnInfoWindowClickListener) told.get("setOnInfoWindowClickListener")).onInfoWindowClick(marker);
        assertEquals(1, clicks[0]);
    }
}
