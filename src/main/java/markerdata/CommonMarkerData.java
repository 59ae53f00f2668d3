package markerdata;

import android.view.View;

import com.didi.map.outer.model.LatLng;

/**
 * One marker of the map router's marker layer: its place and kind, and the views it is drawn with
 * when normal and when highlighted.
 */
public class CommonMarkerData {
    public MarkerPoiInfo mMarkerPoiInfo;
    public View mNormalView;
    public View mHighLightView;

    /** Where the marker stands, its kind (label type), id and z-index. */
    public static class MarkerPoiInfo {
        public LatLng mLatLng;
        public String mType;
        public String mMarkerId;
        public int mZIndex;
    }
}
