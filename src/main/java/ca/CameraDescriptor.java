/*
 * Holds the data for one camera or safety point along a route: its map position, type, speed, risk
 * flags and display hints. Equality rests only on position, eye type, speed and weight. The helper
 * methods sort riskType and eyeType codes against the constants declared here, and updateHighRisk
 * folds the risk type into a sticky flag.
 */
package ca;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;

public class CameraDescriptor {
    public static final int CAMERA_RISK_TYPE_LOCAL_STRICT_SNAP = 2;
    public static final int CAMERA_RISK_TYPE_MULTI_PEOPLE_SNAP = 1;
    public static final int CAMERA_RISK_TYPE_RECENT_NEW_ADD_SNAP = 4;
    public static final int CAMERA_RISK_TYPE_SOON_SNAP = 3;
    public static final int DIRECTION_CENTER = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int EYE_TYPE_BUBBLE = 0;
    public static final int EYE_TYPE_ICON = 1;
    public static final int EYE_TYPE_SAFETY_ACCIDENT_AREA = 500;
    public static final int EYE_TYPE_SAFETY_NO_LIGHT_CROSSING = 502;
    public static final int EYE_TYPE_SAFETY_PEOPLE_EASY_COME = 501;
    public boolean anchorCenter;
    public int bubbleType;
    public int curDirection;
    public String describe;
    public int direction;
    public int distance;
    public int eyeType;
    public String fileName;
    public int groupId;
    public int index;
    public boolean isGroup;
    public boolean isHighRisk;
    public boolean isSpeedSection;
    public boolean isUpdate;
    @NonNull
    public LatLng mapPoint;
    public int riskLevel;
    public int riskType;
    public String riskTypeName;
    public int speed;
    public CameraDescriptor subNcd;
    public String subFileName;
    public int weight;

    /**
     * distance starts at -1 rather than 0, and fileName, subFileName and riskTypeName start empty,
     * but describe and mapPoint are left null, so equals has to check mapPoint before using it.
     */
    public CameraDescriptor() {
        this.distance = -1;
        this.fileName = "";
        this.isUpdate = false;
        this.isHighRisk = false;
        this.isSpeedSection = false;
        this.isGroup = false;
        this.subFileName = "";
        this.riskType = 0;
        this.riskLevel = 0;
        this.riskTypeName = "";
    }

    /**
     * Two descriptors match only when both have a mapPoint and their eyeType, speed, weight and
     * mapPoint are equal. Index, distance, risk and display fields are ignored, and a descriptor
     * without a mapPoint equals nothing but the very same reference.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraDescriptor)) {
            return false;
        }
        CameraDescriptor cameraDescriptor = (CameraDescriptor) obj;
        if (cameraDescriptor == null) {
            return false;
        }
        if (this.mapPoint == null || cameraDescriptor.mapPoint == null || this.eyeType != cameraDescriptor.eyeType || this.speed != cameraDescriptor.speed || this.weight != cameraDescriptor.weight || !this.mapPoint.equals(cameraDescriptor.mapPoint)) {
            return false;
        }
        return true;
    }

    /**
     * Inclusive range test: eyeType 19 and 23 both pass, 24 does not.
     */
    public boolean isSpecialEyeType() {
        return this.eyeType >= 19 && this.eyeType <= 23;
    }

    /**
     * Matches riskType 2, 3 and 4 (local strict, soon and recently added snap) but not 1
     * (multi-people snap), which updateHighRisk handles instead.
     */
    public boolean isSpecialRisk() {
        return this.riskType == 2 || this.riskType == 3 || this.riskType == 4;
    }

    public boolean isSafetyNoLightCrossing() {
        return EYE_TYPE_SAFETY_NO_LIGHT_CROSSING == this.eyeType;
    }

    /**
     * Once isHighRisk is true it stays true; otherwise it turns true only when riskType is 1. The
     * new value is both stored and returned.
     */
    public boolean updateHighRisk() {
        this.isHighRisk = this.isHighRisk || this.riskType == 1;
        return this.isHighRisk;
    }

    /**
     * Covers exactly the three safety constants 500 to 502 inclusive.
     */
    public boolean isSafetyEye() {
        return 500 <= this.eyeType && this.eyeType <= 502;
    }

    /**
     * Prints under the prefix NavigationCameraDescriptor and leaves out the risk, speed-section,
     * group and sub-descriptor fields.
     */
    @Override
    public String toString() {
        return "NavigationCameraDescriptor{index=" + this.index + ", distance=" + this.distance + ", eyeType=" + this.eyeType + ", speed=" + this.speed + ", mapPoint=" + this.mapPoint + ", weight=" + this.weight + ", anchorCenter=" + this.anchorCenter + ", fileName='" + this.fileName + "', groupId=" + this.groupId + ", bubbleType=" + this.bubbleType + ", direction=" + this.direction + ", curDirection=" + this.curDirection + ", describe='" + this.describe + "'}";
    }
}
