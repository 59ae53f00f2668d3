package l9;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.driver.startendcomp.Position;

/**
 * An info bubble beside a start or end marker: a view drawn to a bitmap and shown as a marker of its
 * own at the host marker's position, offset on screen toward one of its corners.
 */
public class BubbleMarker {
    public View view;
    public Bitmap bitmap;
    public Marker marker;
    public Marker host;
    public Position anchor = Position.LEFT_TOP;
    public DidiMap.OnMarkerClickListener clickListener;

    /** Shows the view as a bubble on the host marker (again with a fresh picture if already shown). */
    public void show(Marker host, MapView mapView, View view, DidiMap.OnMarkerClickListener listener) {
        this.host = host;
        this.view = view;
        this.clickListener = listener;
        bitmap = drawView(view);
        if (marker == null) {
            MarkerOptions options = new MarkerOptions();
            options.position(host.getPosition())
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .zIndex(host.getZIndex() + 1);
            marker = mapView.getMap().addMarker(options);
        } else {
            refresh();
        }
    }

    /** Draws the view again and moves the bubble to its host marker. */
    public void refresh() {
        if (marker == null) {
            return;
        }
        if (view != null) {
            bitmap = drawView(view);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        if (host != null) {
            marker.setPosition(host.getPosition());
        }
    }

    public void remove(MapView mapView) {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public Marker getMarker() {
        return marker;
    }

    public Position getAnchor() {
        return anchor;
    }

    public void setAnchor(Position anchor) {
        this.anchor = anchor;
    }

    /** The bubble's current screen offset from its host. */
    public PointF getOffset() {
        return marker == null ? new PointF(0, 0) : marker.getScreenPosition();
    }

    public int getBubbleWidth(Context context) {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getBubbleHeight(Context context) {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    private static Bitmap drawView(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(picture));
        return picture;
    }
}
