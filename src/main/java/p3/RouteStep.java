/*
 * One step of a navigation route: distance, road and direction text, fee data, lists of key
 * places, parkings, guide boards, intersections, lights, lanes and speed limits, and a link to the
 * RoadInfo that owns it. The ACTION_ string constants hold the manoeuvre labels, and the FEE_TYPE_
 * codes name the values that setFeeType recognises. equals first checks the scalar and string
 * fields, including version and info inherited from RouteInfoBase, and then walks keyPlaces and
 * parkings in order. feeInfo follows feeType only when the fee is set through setFeeType.
 */
package p3;

import b3.LaneInfo;
import b3.RoadInfo;
import b3.RoadNode;
import b3.SpeedLimitInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class RouteStep extends RouteInfoBase {
    public static final String ACTION_BACK_LEFT = "向左后方行驶";
    public static final String ACTION_BACK_RIGHT = "向右后方行驶";
    public static final String ACTION_DRIVE_STRAIGHT = "直行";
    public static final String ACTION_END = "终点";
    public static final String ACTION_ENTER_MAIN_ROAD = "进入主路";
    public static final String ACTION_ENTER_ROUND = "进入环岛";
    public static final String ACTION_ENTER_SECONDARY_ROAD = "进入辅路";
    public static final String ACTION_EXIT_MAIN_ROAD = "出主路";
    public static final String ACTION_EXIT_ROUND = "出环岛";
    public static final String ACTION_FORWARD_LEFT = "向左前方行驶";
    public static final String ACTION_FORWARD_RIGHT = "向右前方行驶";
    public static final String ACTION_NEAR_LEFT = "靠左";
    public static final String ACTION_NEAR_RIGHT = "靠右";
    public static final String ACTION_PASS = "途经点";
    public static final String ACTION_START = "起点";
    public static final String ACTION_TURN_BACK = "左转调头";
    public static final String ACTION_TURN_LEFT = "左转";
    public static final String ACTION_TURN_LEFTBACK = "左后转";
    public static final String ACTION_TURN_METALEFT = "偏左转";
    public static final String ACTION_TURN_METARIGHT = "偏右转";
    public static final String ACTION_TURN_RIGHT = "右转";
    public static final String ACTION_TURN_RIGHTBACK = "右后转";
    public static final String ACTION_YORK_LEFT = "进入左岔路";
    public static final String ACTION_YORK_MIDDLE = "进入中间岔路";
    public static final String ACTION_YORK_RIGHT = "进入右岔路";
    public static final int FEE_TYPE_ALL = 1;
    public static final int FEE_TYPE_FREE = 0;
    public static final int FEE_TYPE_PARTTIAL = 2;
    public String aliasName;
    /**
     * These strings start as empty strings, like direction, exitAction and roadName, because
     * equals calls equals on them without a null check; aliasName and entranceAction start as null
     * and are not compared.
     */
    public String accessorialInfo = "";
    public int distance;
    public String direction = "";
    public int end_light;
    public String entranceAction;
    /**
     * Starts at FEE_TYPE_FREE with an empty feeInfo, the same pair that setFeeType(0) produces.
     */
    public int feeType = 0;
    public String feeInfo = "";
    public String exitAction = "";
    public ArrayList<PlaceInfo> guideBoards;
    public ArrayList<RoadNode> inters;
    public boolean isV1 = false;
    public ArrayList<PlaceInfo> keyPlaces;
    public ArrayList<LaneInfo> lanes;
    public ArrayList<RoadNode> lights;
    public RoadInfo owner;
    public ArrayList<PlaceInfo> parkings;
    public String roadName = "";
    public ArrayList<SpeedLimitInfo> speedLimits;
    public int voiceFlag;

    @Override
    public boolean equals(java.lang.Object obj) {
        // Anything that is not a RouteStep, including null, is left to the superclass equals.
        if (obj == null || !(obj instanceof RouteStep)) {
            return super.equals(obj);
        }
        RouteStep other = (RouteStep) obj;
        // The other step's compared strings are dereferenced, so they must be non-null; a null on
        // this side only makes the test fail. Two steps that match everywhere except distance, say
        // 120 against 150, return false here.
        if (other.feeType != this.feeType || other.distance != this.distance || other.version != this.version || !other.accessorialInfo.equals(this.accessorialInfo) || !other.exitAction.equals(this.exitAction) || !other.direction.equals(this.direction) || !other.roadName.equals(this.roadName) || !other.info.equals(this.info)) {
            return false;
        }
        ArrayList<PlaceInfo> otherKeyPlaces = other.keyPlaces;
        // Key places are compared only when both lists exist; if either list is null the check is
        // skipped and the steps can still be equal.
        if (!(otherKeyPlaces == null || this.keyPlaces == null)) {
            if (otherKeyPlaces.size() != this.keyPlaces.size()) {
                return false;
            }
            for (int i = 0; i < other.keyPlaces.size(); i++) {
                PoiItem otherPlace = other.keyPlaces.get(i);
                PoiItem place = this.keyPlaces.get(i);
                // Two null entries match, while a single null entry, a different name or a failing
                // PoiItem.equals returns false. Order matters, so [A,B] against [B,A] differs.
                if ((otherPlace != null || place != null) && (otherPlace == null || place == null || !otherPlace.name.equals(place.name) || !otherPlace.equals(place))) {
                    return false;
                }
            }
        }
        ArrayList<PlaceInfo> otherParkings = other.parkings;
        // Parkings follow the same rule as key places: the check is skipped if either list is
        // null, and otherwise the lists need the same size and pairwise equal entries by name and
        // equals.
        if (!(otherParkings == null || this.parkings == null)) {
            if (otherParkings.size() != this.parkings.size()) {
                return false;
            }
            for (int i = 0; i < other.parkings.size(); i++) {
                PoiItem otherParking = other.parkings.get(i);
                PoiItem parking = this.parkings.get(i);
                if ((otherParking != null || parking != null) && (otherParking == null || parking == null)) {
                    return false;
                }
                if (otherParking != null && parking != null) {
                    if (!otherParking.name.equals(parking.name)) {
                        return false;
                    }
                    if (!otherParking.equals(parking)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void read(DataInputStream dataInputStream) throws java.lang.Exception {
    }

    public void readExtra(DataInputStream dataInputStream) throws java.lang.Exception {
    }

    /**
     * Maps 1 (FEE_TYPE_ALL) and 2 (FEE_TYPE_PARTTIAL) to their fixed fee labels, and every other
     * value, including FEE_TYPE_FREE, to an empty string. Assigning feeType directly leaves
     * feeInfo as it was.
     */
    public void setFeeType(int feeType) {
        this.feeType = feeType;
        if (feeType == 1) {
            this.feeInfo = "全路段收费";
        } else if (feeType == 2) {
            this.feeInfo = "部分路段收费";
        } else {
            this.feeInfo = "";
        }
    }

    public void setOwner(RoadInfo owner) {
        this.owner = owner;
    }

    @Override
    public void write(DataOutputStream dataOutputStream) throws java.lang.Exception {
    }

    public RoadInfo getOwner() {
        return this.owner;
    }
}
