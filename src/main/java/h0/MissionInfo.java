/*
 * Describes a map mission: its ids, title and picture, shape, coordinate lists and buttons.
 */
package h0;

import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MissionInfo {

    public long missionId;
    public long routeId;
    public long missionType;
    public String missionTitle;
    public String missionPicUrl;
    public long shapeType;//形状类型 0:圆形
    /**
     * Each list starts empty rather than null, so callers can add to it or loop over it at once.
     */
    public List<LatLng> showPoss = new ArrayList<>();
    public List<LatLng> missionCoors = new ArrayList<>();

    public List<ButtonInfo> buttonInfo = new ArrayList<>();

    /**
     * One button on a mission: its type, title, picture and numeric value.
     */
    public static class ButtonInfo {
        public long buttonType;
        public String buttonTitle;
        public String buttonPicUrl;
        public long buttonValue;//按钮值
    }
}
