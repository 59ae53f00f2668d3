/*
 * Draws one address label as a marker on the map. Builder collects the context, map, position,
 * address text, initial visibility, dispatch id and click callback, and build wraps it.
 * createMarker inflates a label layout, renders it to a bitmap, adds a marker with that icon to
 * the map and attaches a click listener. The click listener passes the address and dispatch id to
 * the callback. It returns null when the builder, context, map or bitmap is missing. The listener
 * reads the builder's fields when a click happens, so later changes to the builder change what is
 * reported.
 */
package zalrara;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.R;

import maputil.MapUtils;

import mapview.MapViewUtils;

public class ZalraRa {

    /**
     * Receives the clicked marker along with the builder's address and dispatch id as they are
     * when the click happens.
     */
    public interface MarkerClickCallback {
        void onRecommendClick(Marker marker, String addressName, final String dispatchId);
    }

    /**
     * Lets a caller report a chosen point and its id; ZalraRaManager passes the dispatch id as
     * endPointId.
     */
    public interface SelectCallback {
        void onSelect(LatLng endPoint, String endPointId);
    }

    /**
     * Shared with the marker's click listener, which reads its fields at click time rather than
     * copying them.
     */
    public final Builder builder;

    public static class Builder  {
        public Context mContext;
        public DidiMap mDidiMap;
        public String addressName;
        public int direction;
        public LatLng position;
        public boolean isMarkerShow;
        public String dispatchId;
        public MarkerClickCallback clickListener;

        public Builder setMap(DidiMap map) {
            mDidiMap = map;
            return this;
        }

        public Builder setClickListener(MarkerClickCallback listener) {
            clickListener = listener;
            return this;
        }

        public Builder setDispatchId(String dispatchId) {
            this.dispatchId = dispatchId;
            return this;
        }

        public ZalraRa build() {
            return new ZalraRa(this);
        }

        /**
         * 是否显示Marker
         */
        public Builder setMarkerShow(boolean isShow) {
            isMarkerShow = isShow;
            return this;
        }

        /**
         * 上下文
         */
        public Builder setContext(final Context context) {
            mContext = context;
            return this;
        }

        /**
         * 坐标
         */
        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        /**
         * 地址
         */
        public Builder setAddressName(String addressName) {
            this.addressName = addressName;
            return this;
        }

        /**
         * 方向
         */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }
    }

    public static Builder getBuilder(ZalraRa self) {
        return self.builder;
    }

    public ZalraRa(Builder builder) {
        this.builder = builder;
    }

    public Marker createMarker() {

        // Each required input is checked first, so a missing context or map yields no marker and
        // no map change.
        if (builder == null) {
            return null;
        }
        Context context = builder.mContext;
        if (context == null) {
            return null;
        }
        DidiMap map = builder.mDidiMap;
        if (map == null) {
            return null;
        }

        // The text is set before rendering, so it becomes part of the bitmap; changing the view
        // later would not update the marker.
        View overlayMarkerView =
                LayoutInflater.from(context)
                        .inflate(com.didi.sdk.foundation.map.R.layout.xmap_marker_right_layout, null);
        TextView textView = (TextView) overlayMarkerView.findViewById(R.id.mapRecommendText);
        textView.setGravity(Gravity.LEFT);
        textView.setText(MapViewUtils.formatAddress(builder.addressName));

        Bitmap bitmap = MapViewUtils.viewToBitmap(overlayMarkerView);
        // If the view cannot be rendered, nothing is added to the map.
        if (bitmap == null) {
            return null;
        }

        float totalWidth = bitmap.getWidth();
        MarkerOptions markerOptions = new MarkerOptions(builder.position)
                .visible(builder.isMarkerShow)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .zIndex(75.0f)
                .is3D(false);
        // The horizontal anchor is 12.5dp in pixels divided by the bitmap width; for example,
        // 37.5px over a 300px-wide bitmap gives 0.125. That puts the position 12.5dp from the left
        // edge, centered vertically.
        markerOptions.anchor(MapUtils.dpToPxFloat(builder.mContext, 12.5f) / totalWidth, 0.5f);
        Marker marker = builder.mDidiMap.addMarker(markerOptions);

        marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (builder.clickListener != null) {
                    builder.clickListener.onRecommendClick(marker, builder.addressName, builder.dispatchId);
                }
                return false;
            }
        });
        // The label is drawn in the icon itself, so the info window is kept hidden.
        marker.hideInfoWindow();
        return  marker;
    }
}
