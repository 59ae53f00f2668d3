package ca;

import com.didi.map.outer.model.LatLng;

/**
 * Settings every guidance session shares: the app key the route server knows the app by and the
 * car's last position and the index of the route point it was matched to.
 */
public class NaviBaseConfig {
    public static volatile String appKey = "";
    public static volatile LatLng carpos;
    public static volatile int carindex;
}
