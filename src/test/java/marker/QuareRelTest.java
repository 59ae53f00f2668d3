/*
 * Builds a QuareRel from a measured TextView and checks the Marker that addMarker puts on the
 * DidiMap. The marker's position, z-index, anchor and bitmap icon should come from the builder,
 * and a tap should reach the builder's click listener. The last assertion covers a builder with no
 * map, whose addMarker yields null.
 */
package marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * QuareRel: a view drawn into a marker on the map at the builder's place, anchor and z-index; a tap
 * on it reaches the builder's listener (also one set after the marker was added); no map, no marker.
 */
@RunWith(RobolectricTestRunner.class)
public class QuareRelTest {

    @Test
    public void viewBecomesATappableMarker() {
        Context context = RuntimeEnvironment.getApplication();
        DidiMap map = new DidiMap(new MapView(context));
        TextView view = new TextView(context);
        view.setText("12");
        // Measuring and laying out at 60 by 40 px gives the view a real size, so it can be drawn
        // into the non-null icon checked below.
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 60, 40);
        QuareRel.Builder builder = new QuareRel.Builder().setContext(context).setDidiMap(map)
                .setPosition(new LatLng(39.9, 116.4)).setMarkerView(view).setZIndex(7).setAnchor(0.5f, 1f);
        QuareRel quareRel = builder.build();

        Marker marker = quareRel.addMarker();

        assertEquals(1, map.markers.size());
        assertEquals(39.9, marker.getPosition().latitude, 1e-9);
        assertEquals(7f, marker.getZIndex(), 0f);
        // anchorV 1 is the second argument of setAnchor(0.5f, 1f), so the icon's bottom edge sits
        // on the position.
        assertEquals(1f, marker.getOptions().anchorV, 0f);
        assertNotNull(marker.getOptions().icon);
        assertFalse(marker.infoWindowShown);
        List<Marker> tapped = new ArrayList<>();
        // The listener is set only after addMarker, so the tap below shows that the marker reaches
        // whatever listener the builder holds at tap time.
        builder.setClickListener(tapped::add);
        // The click returns false while still delivering the marker to the listener exactly once.
        assertFalse(marker.clickListener.onMarkerClick(marker));
        assertEquals(1, tapped.size());

        assertNull(new QuareRel.Builder().setContext(context).setMarkerView(view).build().addMarker());
    }
}
