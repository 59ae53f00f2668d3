/*
 * Wraps a set of marker settings and turns them into a map marker whose icon is a snapshot of an
 * Android view. Callers fill a Builder with the context, map, view, position, z-index, anchor and
 * click listener, then call build and then addMarker. addMarker renders the view to a bitmap, adds
 * the marker to the map, routes taps to the builder's listener and hides the default info window.
 */
package marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import n8.MapRouterLog;

import util.MapUtils;

public class QuareRel {

    public static final String TAG = "QuareRelView";
    /**
     * Shared with the click handler that addMarker installs, which reads the listener from this
     * builder on each tap instead of capturing it once.
     */
    public final Builder builder;

    public QuareRel(Builder builder) {
        this.builder = builder;
    }

    public static Builder getBuilder(QuareRel marker) {
        return marker.builder;
    }

    public static class Builder {
        public Context mContext;
        public View markerView;
        public LatLng position;
        public DidiMap mDidiMap;
        public ClickListener clickListener;
        /**
         * Unset numeric fields keep Java's default of zero, so a builder that never calls
         * setZIndex or setAnchor passes z-index 0 and anchor (0, 0) to the marker options.
         */
        public int zIndex;
        public float anchorU;
        public float anchorV;

        public Builder() {
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setDidiMap(DidiMap didiMap) {
            this.mDidiMap = didiMap;
            return this;
        }

        public Builder setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder setAnchor(float anchorU, float anchorV) {
            this.anchorU = anchorU;
            this.anchorV = anchorV;
            return this;
        }

        public Builder setMarkerView(View markerView) {
            this.markerView = markerView;
            return this;
        }

        public QuareRel build() {
            return new QuareRel(this);
        }
    }


    public Marker addMarker() {
        Marker marker = null;
        // Without a builder, context or map no marker can be made, so null is returned and nothing
        // is added to the map.
        if (builder == null || builder.mContext == null || builder.mDidiMap == null) {
            return marker;
        }
        Bitmap markerIcon = MapUtils.getBitmapFromView(builder.markerView);
        if (markerIcon == null) {
            // A null icon is only logged together with the view's current width and height;
            // execution continues and the marker is still created with that icon.
            MapRouterLog.log(TAG, "addMarker，icon is null ,view width：" + builder.markerView.getWidth() + " ，height：" + builder.markerView.getHeight());
        }
        MarkerOptions markerOptions = new MarkerOptions(builder.position)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromBitmap(markerIcon))
                .zIndex(builder.zIndex)
                .is3D(false)
                .anchor(builder.anchorU, builder.anchorV);
        marker = builder.mDidiMap.addMarker(markerOptions);
        marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The builder is re-read on every tap, so a listener assigned to the public field
                // after addMarker is still called; when none is set, the tap is ignored here.
                if (QuareRel.getBuilder(QuareRel.this).clickListener != null) {
                    QuareRel.getBuilder(QuareRel.this).clickListener.onClick(marker);
                }
                return false;
            }
        });
        //关闭自带弹窗事件
        marker.hideInfoWindow();
        return marker;
    }

    public interface ClickListener {
        void onClick(Marker marker);
    }

}
