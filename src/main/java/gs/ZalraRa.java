/*
 * Shows a recommended pick-up or drop-off point as a map marker whose icon is a bitmap captured
 * from an inflated left- or right-facing layout, and can draw a sensing circle at that point. It
 * also implements MapItem, reporting its screen position and icon size so other code can place and
 * order items. Name, poi, circle and label flags are read when the marker is built, so they should
 * be set before setLocation, which builds the first marker. Direction changes rebuild the marker
 * either at once through setDirection, or later through setDirectionSilently followed by apply;
 * appliedDirection records which direction the current marker was built with. Marker taps reach
 * the Listener unless the camera is already centred on the point.
 */
package gs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.common.R;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;

import hs.TextWrapper;
import is.IconFactory;
import is.MapConfig;
import is.MapUtils;
import rs.LocaleManager;

public class ZalraRa implements MapItem, Map.OnMarkerClickListener {

    /**
     * Tag passed to map.addMarker for every marker this class creates.
     */
    public static final String RECOMMEND_TAG = "recommend_marker_tag";

    public Context context;
    public Marker marker;
    public String name;
    public LatLng latLng;
    /**
     * Stays null until setLocation or updateScreenPoint runs, and getX and getY return 0 while it
     * is null.
     */
    public PointF screenPoint = null;
    public Map map;
    public boolean selected;
    /**
     * A value of 0 selects the left-facing layout and mirrored anchor, and any other value selects
     * the right-facing one.
     */
    public int direction;
    public int appliedDirection;
    /**
     * Pixel size of the last captured bitmap, used for the anchor fractions and the reported
     * bounds; it stays 0 until a capture succeeds.
     */
    public float width = 0;
    public float height = 0;
    /**
     * Anchor offsets in dp from the icon's top-left corner, measured from the right edge when
     * left-facing; they are multiplied by density to get pixels.
     */
    public final float anchorX = 9f;
    public final float anchorY = 10f;
    public boolean clickable = true;
    public Listener listener;
    public RpcPoi poi;
    public SensingCircle transientCircle;
    public String scene;
    public float density;
    public boolean isReady;
    public View view;
    public float anchorFactor = 0;
    /**
     * Only read by updateMarker, so setCircleShown has no visible effect until the next rebuild.
     */
    public boolean circleShown = false;
    public boolean labelVisible = true;

    public ZalraRa(Context context, Map map, String scene) {
        this.context = context;
        this.map = map;
        this.scene = scene;
        isReady = true;
        // Starts right-facing with appliedDirection matching, so apply does nothing until the
        // direction is changed silently.
        direction = 1;
        appliedDirection = direction;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void apply() {
        // Pairs with setDirectionSilently: direction can be changed without redrawing, and the
        // rebuild happens here only if it differs from the direction last built.
        if (appliedDirection == direction) {
            return;
        }
        removeMarker();
        updateMarker();
        appliedDirection = direction;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public double getX() {
        if (screenPoint == null) {
            return 0;
        } else {
            // A left-facing icon extends leftward from the point, so the full width is subtracted;
            // for example x=500 and width=200 gives 300.
            return direction == 0 ? (screenPoint.x - width) : screenPoint.x;
        }
    }

    @Override
    public double getY() {
        if (screenPoint == null) {
            return 0;
        }
        // For example, y=800 and height=60 gives 830.
        return screenPoint.y + height/2;
    }

    public boolean isCircleShown() {
        return circleShown;
    }

    public void showCircle(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // Replaces any earlier circle, so at most one transient circle is held.
        clearCircle();
        transientCircle = new SensingCircle(context, map);
        transientCircle.showAt(latLng);
    }

    public boolean hasMarker() {
        return marker != null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void clearCircle() {
        // The circle is removed only while it is still showing, but the reference is dropped
        // either way.
        if (transientCircle != null && transientCircle.isShowing()) {
            transientCircle.remove();
        }
        transientCircle = null;
    }

    public void removeMarker() {
        if (marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            marker = null;
        }
        // Unlike detachMarker, this also clears the transient circle.
        clearCircle();
    }

    public void setMarkerVisible(boolean visible){
        if(marker != null){
            marker.setVisible(visible);
        }
    }

    @Override
    public void setDirection(int direction) {
        // Equal directions are ignored; otherwise the marker is rebuilt at once and marked as
        // applied, so a later apply does nothing.
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;
        removeMarker();
        updateMarker();
        appliedDirection = direction;
    }

    @Override
    public void setDirectionSilently(int direction) {
        // The old marker stays on the map until apply rebuilds it.
        this.direction = direction;
    }

    public void flashCircle() {
        if (latLng == null) {
            return;
        }
        // This circle is not stored in transientCircle, so clearCircle and removeMarker do not
        // affect it.
        SensingCircle circle = new SensingCircle(context, map,
                R.color.destination_sensing_circle, SensingCircle.TIME_TRANSIEN_PERIOD, 25);
        circle.pulseAt(latLng);
    }

    public void updateMarker() {
        // Each call inflates a fresh view and adds a new marker without removing the old one, so
        // callers remove first (setDirection, apply) or call only when no marker exists
        // (setLocation).
        boolean isLeftDirection = direction == 0;

        int layoutRes = isLeftDirection ? R.layout.common_poi_select_v_recommend_left :
                R.layout.common_poi_select_v_recommend_right;
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        LinearLayout layout = view.findViewById(R.id.recommend_layout);
        ImageView poiImage = view.findViewById(R.id.recommend_poi_image);
        TextView poiName = view.findViewById(R.id.recommend_poi_name);
        TextView tagTextView = view.findViewById(R.id.recommend_poi_label);

        // The scene string alone chooses the departure or destination icon and font colour.
        if ("order_after_start_poi_confirm".equals(scene)) {
            poiImage.setImageResource(R.drawable.kf_mappoiselect_recommend_departure);
            poiName.setTextColor(ContextCompat.getColor(poiName.getContext(), R.color.departure_recommend_font));

        } else {
            poiImage.setImageResource(R.drawable.kf_mappoiselect_recommend_destination);
            poiName.setTextColor(ContextCompat.getColor(poiName.getContext(), R.color.destination_recommend_font));
        }

        // The tag is shown only when the poi carries startTagRecommendInfo, and each colour
        // replaces the layout default only if MapUtils.isValidColor accepts it.
        if (poi != null && poi.extend_info != null && poi.extend_info.startTagRecommendInfo != null) {
            tagTextView.setVisibility(View.VISIBLE);
            ContentAndColor tagInfo = poi.extend_info.startTagRecommendInfo;
            tagTextView.setText(tagInfo.content);
            if (MapUtils.isValidColor(tagInfo.contentColor)) {
                tagTextView.setTextColor(Color.parseColor(tagInfo.contentColor));
            }
            if (MapUtils.isValidColor(tagInfo.backgroundColor)) {
                GradientDrawable gradientDrawable = (GradientDrawable) tagTextView.getBackground();
                gradientDrawable.setColor(Color.parseColor(tagInfo.backgroundColor));
            }
        } else {
            tagTextView.setVisibility(View.GONE);
        }

        // Wrapped name unless the fold mode is on or the language is en-US
        if (!MapConfig.isRoamFoldEnabled() && !LocaleManager.getInstance().getLanguage().equals("en-US")) {
            // Single-element array used as an output parameter that wrapText fills with the line
            // count; more than one line switches the name to left alignment.
            int[] lineCount = new int[1];
            String name = TextWrapper.wrapText(this.name, lineCount);
            poiName.setText(name);
            if (lineCount[0] > 1) {
                poiName.setGravity(Gravity.LEFT);
            } else {
                poiName.setGravity(Gravity.CENTER);
            }
        } else {
            // A null result leaves the name empty; a single piece gets a fixed 94 dp width; with
            // two or more pieces the fixed width is skipped only when the second piece is "y".
            String[] strs = TextWrapper.splitLines(name);
            if (strs == null) {
                poiName.setText("");
            } else if (strs.length == 1) {
                poiName.setWidth(MapUtils.dpToPx(poiName.getContext(), 94));
                poiName.setText(strs[0]);
                poiName.setGravity(Gravity.LEFT);
            } else {
                if(strs[1].equals("y")){
                    poiName.setText(strs[0]);
                }else{
                    poiName.setWidth(MapUtils.dpToPx(poiName.getContext(), 94));
                    poiName.setText(strs[0]);
                }
                poiName.setGravity(Gravity.LEFT);
            }

        }

        // Visibility is set before the capture, so a hidden label yields a smaller bitmap and
        // different anchor fractions.
        if (labelVisible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }

        Bitmap bitmap = MapUtils.captureViewBitmap(view);
        // On capture failure, width and height keep their old values, no marker is added and the
        // circle state is not reapplied; marker stays null, so the next setLocation tries again.
        if (bitmap == null) {
            return;
        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        MarkerOptions options = new MarkerOptions();
        options.draggable(false);
        options.position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.zIndex(IconFactory.getIcon(6));

        // Horizontal anchor is mirrored for the left-facing layout
        anchorFactor = anchorX*density/width;
        anchorFactor = direction == 0 ? (1 - anchorFactor) : anchorFactor;

        options.anchor(anchorFactor,
                anchorY*density/height);

        if (map != null) {
            marker = map.addMarker(RECOMMEND_TAG, options);
            if (marker != null) {
                marker.setOnMarkerClickListener(this);
                marker.refresh();
            }
        }
        // Circle state is reapplied after every rebuild, because removeMarker clears the circle
        // first.
        if (circleShown) {
            showCircle(latLng);
        } else {
            clearCircle();
        }
    }

    public String getName() {
        return name;
    }

    public void updateScreenPoint() {
        // Recomputes the projection after the camera moves; does nothing when no location is set.
        if (latLng != null) {
            screenPoint = map.getProjection()
                    .toScreenLocation(latLng);
        }
    }

    public void setLocation(double latitude, double longitude) {
        latLng = new LatLng(latitude, longitude);
        // Without a map the screen point is the origin, so getX and getY then return offsets from
        // zero.
        if (map == null) {
            screenPoint = new PointF();
        } else {
            screenPoint = map.getProjection().toScreenLocation(latLng);
        }
        // The first call builds the marker, and later calls only move it.
        if(marker == null){
            updateMarker();
        }else {
            marker.setPosition(latLng);
        }
        // Marks the current direction as applied, so apply then does nothing even if the direction
        // was changed silently before this call.
        appliedDirection = direction;
    }

    public Listener getListener() {
        return listener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int compareTo(MapItem another) {
        if (this == another) {
            return 0;
        }

        if (another == null || !(another instanceof ZalraRa)) {
            return 0;
        }

        // Only the horizontal screen position orders markers, and equal X compares as equal. Any
        // other MapItem type compares as equal.
        return Double.compare(getX(), another.getX());
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public double getLatitude() {
        return latLng != null ? latLng.latitude : 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Marker getMarker() {
        return marker;
    }

    public double getLongitude() {
        return latLng != null ? latLng.longitude : 0;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Removes only the marker and leaves any transient circle on the map.
     */
    public void detachMarker() {
        if (marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            marker = null;
        }
    }

    /**
     * Without a marker this only stores the flag for the next build; with one, it reuses the
     * stored view, captures it again, recomputes the anchor with the same formula as updateMarker
     * and swaps the icon in place.
     */
    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
        if (marker != null) {
            if (view != null) {
                LinearLayout layout = view.findViewById(R.id.recommend_layout);
                if (layout != null) {
                    layout.setVisibility(visible ? View.VISIBLE : View.GONE);
                    Bitmap bitmap = MapUtils.captureViewBitmap(view);
                    if (bitmap == null) {
                        return;
                    }

                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                    anchorFactor = anchorX*density/width;
                    anchorFactor = direction == 0 ? 1 - anchorFactor : anchorFactor;
                    marker.setAnchor(anchorFactor, anchorY * density / height);

                    Context context = layout.getContext();
                    marker.setIcon(context,
                            BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
        }
    }

    /**
     * Only stored; it takes effect at the next updateMarker.
     */
    public void setCircleShown(boolean show) {
        circleShown = show;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isSelected() {
        return selected;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // A tap reaches the listener only when the camera target differs from this point; an exact
        // match on both coordinates ignores it. True is always returned, so the map treats the tap
        // as handled.
        if (map != null) {
            CameraPosition cameraPosition = map.getCameraPosition();
            if (cameraPosition != null) {
                LatLng target = cameraPosition.target;
                if (target != null) {
                    if (Double.compare(target.latitude, latLng.latitude) == 0
                            && Double.compare(target.longitude, latLng.longitude) == 0) {
                        return true;
                    } else {
                        if (listener != null) {
                            listener.onClick(this);
                        }
                    }

                }
            }
        }
        return true;
    }


    /**
     * Returns the marker's screen bounds, or null when no marker exists.
     */
    public Rect getBounds() {
        if (marker != null) {
            return marker.getScreenBounds();
        } else {
            return null;
        }
    }

    public RpcPoi getPoi() {
        return poi;
    }

    /**
     * Receives the tapped instance itself, so the handler can read its poi, name or location.
     */
    public interface Listener {
        void onClick(ZalraRa marker);
    }
}
