/*
 * Builds a map marker whose icon is a text label: an inflated layout, filled with the content text
 * and rendered to a bitmap, is added to the map at the given position. Callers fill an Options
 * builder with the position, text, context, map, click listener and visibility, then call build().
 * Each create call inflates either the selected or the unselected layout, records the matching
 * selected flag in the shared options, and passes the bitmap to addMarker. The click handler reads
 * that flag on every click and forwards the click to the caller's listener only while the marker
 * is unselected.
 */
package qo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.R;

import so.MapUtils;

/**
 * 围栏标记图标
 */
public class FenceMarker {

    /**
     * Shared with the click handler, so a change to the selected flag here also changes how later
     * clicks are handled.
     */
    public final Options options;
    /**
     * Both views hold only the most recently inflated layout; each create call replaces them.
     */
    public TextView contentView;
    public View view;

    public FenceMarker(Options options) {
        this.options = options;
    }

    public static class Options {

        public LatLng position;
        public String content;
        public Context mContext;
        public DidiMap mDidiMap;
        public DidiMap.OnMarkerClickListener clickListener;
        public boolean isSelected;
        public boolean isMarkerShow;

        public Options setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Options setContent(String content) {
            this.content = content;
            return this;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public Options setClickListener(DidiMap.OnMarkerClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Options setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public Options setDidiMap(DidiMap mDidiMap) {
            this.mDidiMap = mDidiMap;
            return this;
        }

        /**
         * Unlike the other setters, this returns void, so it cannot be chained.
         */
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public Options setMarkerShow(boolean isMarkerShow) {
            this.isMarkerShow = isMarkerShow;
            return this;
        }

        /**
         * Wraps this same Options object rather than a copy, so later setter calls also affect the
         * built marker.
         */
        public FenceMarker build() {
            return new FenceMarker(this);
        }
    }

    public Marker createSelectedMarker() {
        // Returns null before inflating anything when the context or map is missing; the position
        // is not checked.
        if (options == null || options.mContext == null || options.mDidiMap == null) {
            return null;
        }

        view = LayoutInflater.from(options.mContext).inflate(R.layout.xmap_fence_marker_selected_view,
                null);
        contentView = view.findViewById(R.id.xMapFenceContent);
        contentView.setText(options.content);
        Bitmap bitmap = MapUtils.viewToBitmap(view);
        // Records the flag so that the handler set in addMarker stops forwarding clicks for this
        // marker.
        this.options.setSelected(true);
        return addMarker(bitmap);
    }

    public final Marker addMarker(Bitmap bitmap) {
        // If rendering gave no bitmap, nothing is added to the map and the caller gets null.
        if (bitmap == null) {
            return null;
        }

        MarkerOptions markerOptions = new MarkerOptions(options.position).visible(options.isMarkerShow)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).zIndex(78f).is3D(false);
        // Anchor (0.5, 0.5) centres the label bitmap on the position, not its bottom edge.
        markerOptions.anchor(0.5f, 0.5f);
        Marker marker = options.mDidiMap.addMarker(markerOptions);
        marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clickedMarker) {
                // The flag is read at click time, so a later setSelected call changes forwarding
                // without rebuilding the marker.
                if (!getOptions(FenceMarker.this).isSelected()) {
                    getOptions(FenceMarker.this).clickListener.onMarkerClick(clickedMarker);
                }
                return false;
            }
        });

        marker.hideInfoWindow();
        return marker;
    }

    public static Options getOptions(FenceMarker fenceMarker) {
        return fenceMarker.options;
    }

    public Marker createUnselectedMarker() {
        if (options == null || options.mContext == null || options.mDidiMap == null) {
            return null;
        }

        view = LayoutInflater.from(options.mContext).inflate(R.layout.xmap_fence_marker_unselect_view,
                null);
        contentView = view.findViewById(R.id.xMapFenceContent);
        contentView.setText(options.content);
        Bitmap bitmap = MapUtils.viewToBitmap(view);
        // Clearing the flag lets clicks on this marker reach the caller's listener.
        this.options.setSelected(false);
        return addMarker(bitmap);
    }

}
