/*
 * Holds one guidance update as mutable public fields with matching accessors. Three nested value
 * types group the turn-text, main/side-road and reroute details. Setters store the references they
 * are given, so arrays and lists passed in stay shared with the caller. clear() drops only the
 * object-valued per-update details and leaves the road state in place.
 */
package d8;

import ca.NavExtra;

import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;

import java.util.ArrayList;

/**
 * 导航信息
 */
public class NavInfo {

    /**
     * Copies eta, diffEda and diffJamLen out of a text parameter and also keeps the parameter
     * itself for the fields it does not copy.
     */
    public static class TextParamInfo {
        public long time;
        public String edaDiff;
        /**
         * 拥堵路长度
         */
        public int diffJamLen;
        public int type;
        public int windowType;

        public DynamicRouteListener.TextParam textParam;

        /**
         * textParam must be non-null: its fields are read before anything is stored, so a null
         * throws NullPointerException.
         */
        public TextParamInfo(final int type, final int windowType, final DynamicRouteListener.TextParam textParam) {
            this.time = textParam.eta;
            this.edaDiff = textParam.diffEda;
            this.diffJamLen = textParam.diffJamLen;
            this.type = type;
            this.windowType = windowType;
            this.textParam = textParam;
        }
    }

    /**
     * A plain holder for the four values passed to the constructor; none of them is validated.
     */
    public static class RoadSideInfo {
        public int confidence;
        public boolean isMainRoad;
        public int mainSideYawType;
        public int dia_version;

        public RoadSideInfo(final int confidence, final boolean isMainRoad, final int mainSideYawType, final int dia_version) {
            this.confidence = confidence;
            this.isMainRoad = isMainRoad;
            this.mainSideYawType = mainSideYawType;
            this.dia_version = dia_version;
        }
    }

    /**
     * Stores the reroute's eta, toll text, message and information_type exactly as they are
     * passed.
     */
    public static class RerouteInfo {
        public long eta;
        public String tollMoney;
        public String chooseNewMsg;
        public int information_type;

        public RerouteInfo(final long eta, final String tollMoney, final String chooseNewMsg, final int information_type) {
            this.eta = eta;
            this.tollMoney = tollMoney;
            this.chooseNewMsg = chooseNewMsg;
            this.information_type = information_type;
        }
    }

    /**
     * Primitive fields start at 0 or false, and clear() never resets them.
     */
    public int roadType;
    public int turnType;
    public String nextRoadName;
    public NavSpeedInfo speedInfo;
    public String guideText;
    public boolean highway;
    public String signText;
    public TextParamInfo textParamInfo;
    public ParallelRoadInfo parallelRoad;
    public ArrayList<NavHighwayFacility> highwayFacilities;
    public RoadSideInfo roadSideInfo;
    public RerouteInfo rerouteInfo;
    public String roadName;
    public NavExtra extra;
    /**
     * Stays -1 until setFacilityIndex is called; clear() does not reset it.
     */
    public int facilityIndex = -1;
    public int laneType;
    public int jamCount;
    public long segmentDistances[];
    /**
     * Stays -1 until setLastUpdateTime is called; clear() leaves it unchanged, so a value from an
     * earlier update survives.
     */
    public long lastUpdateTime = -1;

    public boolean isHighway() {
        return highway;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long[] getSegmentDistances() {
        return segmentDistances;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public void setLaneType(int laneType) {
        this.laneType = laneType;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public RoadSideInfo getRoadSideInfo() {
        return roadSideInfo;
    }

    public NavExtra getExtra() {
        return extra;
    }

    public void setTurnType(int turnType) {
        this.turnType = turnType;
    }

    public void setTextParamInfo(final TextParamInfo textParamInfo) {
        this.textParamInfo = textParamInfo;
    }

    public void setSpeedInfo(final NavSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    public int getRoadType() {
        return roadType;
    }

    public String getGuideText() {
        return guideText;
    }


    public void setNextRoadName(final String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public int getTurnType() {
        return turnType;
    }


    public ArrayList<NavHighwayFacility> getHighwayFacilities() {
        return highwayFacilities;
    }

    public void setParallelRoad(final ParallelRoadInfo parallelRoad) {
        this.parallelRoad = parallelRoad;
    }

    public void setRoadName(final String roadName) {
        this.roadName = roadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public void setExtra(final NavExtra extra) {
        this.extra = extra;
    }

    public TextParamInfo getTextParamInfo() {
        return textParamInfo;
    }


    /**
     * isHighway reads back this flag; nothing here derives it from roadType.
     */
    public void setHighway(final boolean highway) {
        this.highway = highway;
    }


    public int getLaneType() {
        return laneType;
    }


    public void setGuideText(final String guideText) {
        this.guideText = guideText;
    }

    public void setRoadSideInfo(final RoadSideInfo roadSideInfo) {
        this.roadSideInfo = roadSideInfo;
    }

    public String getRoadName() {
        return roadName;
    }


    public String getSignText() {
        return signText;
    }

    public ParallelRoadInfo getParallelRoad() {
        return parallelRoad;
    }

    public void setRerouteInfo(final RerouteInfo rerouteInfo) {
        this.rerouteInfo = rerouteInfo;
    }

    public NavSpeedInfo getSpeedInfo() {
        return speedInfo;
    }


    /**
     * Stores the array itself, not a copy, so later writes by the caller show through
     * getSegmentDistances.
     */
    public void setSegmentDistances(final long[] segments) {
        this.segmentDistances = segments;
    }

    /**
     * The caller's ArrayList is likewise kept as it is and may be null.
     */
    public void setHighwayFacilities(final ArrayList<NavHighwayFacility> facility) {
        this.highwayFacilities = facility;
    }

    public void setJamCount(final int jamCount) {
        this.jamCount = jamCount;
    }


    public void setSignText(final String signText) {
        this.signText = signText;
    }

    public int getFacilityIndex() {
        return facilityIndex;
    }


    /**
     * Nulls speedInfo, signText, extra, parallelRoad, highwayFacilities, textParamInfo and
     * rerouteInfo. Road names, guide text, road side info, segment distances and all primitive
     * fields keep their values. After this, getSpeedInfo and getGpsInfo return null until
     * setSpeedInfo is called again.
     */
    public void clear() {
        speedInfo = null;
        signText = null;
        extra = null;
        parallelRoad = null;
        highwayFacilities = null;
        textParamInfo = null;
        rerouteInfo = null;
    }


    public void setFacilityIndex(final int facilityIndex) {
        this.facilityIndex = facilityIndex;
    }

    public int getJamCount() {
        return jamCount;
    }

    public RerouteInfo getRerouteInfo() {
        return rerouteInfo;
    }

    /** The car's speed information of this guidance update (read for the report popups). */
    public NavSpeedInfo getGpsInfo() {
        // Returns the same object as getSpeedInfo.
        return speedInfo;
    }
}
