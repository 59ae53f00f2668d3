/*
 * Plain data holder for one marker: its id, position and angle.
 */
package a5;

import com.didi.map.outer.model.LatLng;

/**
 * 要展示的Marker信息。
 */
public class MarkerInfo {


    public String id;
    public LatLng latLng;
    public float angle;


}
