/*
 * Options object for one route-reason bubble: it carries the reason type and a scale, maps an icon
 * index to an asset path in a day or night set chosen by isNight(), and builds a key string from
 * the base object's text, night flag and scale.
 */
package k2;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class RalsaToBubbleOpt extends BaseBubbleBitmapOpt {

    public int reasonType;
    public float scale = 40f;
    public static final String mapDir = "map/";
    public static final String NIGHT_DIR = "map/night";
    public static final int REASON_ICON_TYPE_CLOSE_OUTE_ROUTE = 10;
    /**
     * Icon paths are indexed by reason type minus one; the day and night sets differ only at index
     * 9, the close-route icon used for reason type 10.
     */
    public final String[] dayIconPaths = { mapDir + "reason_not_left_3x.png",
            mapDir + "reason_not_right_3x.png", mapDir + "reason_not_straight_3x.png",
            mapDir + "reason_not_turnaround_3x.png", mapDir + "reason_road_closure_3x.png",
            mapDir + "reason_not_pass_3x.png", mapDir + "reason_control_3x.png",
            mapDir + "reason_narrow_road.png", mapDir + "reason_jolt.png", mapDir +"ic_driver_route_avoid_close.png"};
    public final String[] nightIconPaths = { mapDir + "reason_not_left_3x.png",
            mapDir + "reason_not_right_3x.png", mapDir + "reason_not_straight_3x.png",
            mapDir + "reason_not_turnaround_3x.png", mapDir + "reason_road_closure_3x.png",
            mapDir + "reason_not_pass_3x.png", mapDir + "reason_control_3x.png",
            mapDir + "reason_narrow_road.png", mapDir + "reason_jolt.png", mapDir +"ic_driver_route_avoid_close_night.png"};

    public RalsaToBubbleOpt(final long dataId, final String root) {
        super(root, dataId);
        // Replaces the 40 default with 40 divided by the density factor, so the key built by
        // getResourcePaths changes with screen density.
        scale = 40f / BitmapUtil.fDensityXH;
    }

    @Override
    public String getFileName(int index) {
        // An index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
        return  isNight() ? nightIconPaths[index] : dayIconPaths[index] ;
    }

    @Override
    public String getResourcePaths() {
        return super.toString() + "reason_icon" + isNight() + scale + "|";
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getReasonType() {
        return reasonType;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public float getScale() {
        return scale;
    }

}
