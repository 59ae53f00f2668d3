package a4;

import com.didi.map.core.point.GeoPoint;
import p3.PoiItem;

/**
 * A mutable data holder for one pass point. The PoiItem constructor stores a copy and sets passTag
 * to PASS_ATTACHED.
 */
public class PassInfo {
    public static final byte PASS_ATTACHED = 0x0;
    public static final byte PASS_UNATTACH = 0x1;

    public static final int MAX_PASS_COUNT = 5;

    public int passType = 1;
    public String passCity = "";
    public PoiItem pass;
    public GeoPoint tl;
    public GeoPoint br;
    public byte passTag;
    public int scaleLevel;
    public int passSourceType;

    public PassInfo(){

    }
    public PassInfo(PoiItem poiItem){
        // Throws NullPointerException if poiItem is null.
        this.pass = poiItem.copy();
        this.passTag = 0x0;
    }
}
