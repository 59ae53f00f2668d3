/*
 * Mutable record of one electronic-eye entry: position, type, speed, distance, grouping, bubble
 * and risk fields, all public and set directly by callers. Equality and hashing use the same six
 * fields, so instances work as hash keys only while those fields stay unchanged during storage.
 */
package w2;

import com.didi.map.outer.model.LatLng;

public class ElectronicEyeInfo {
    public String describe;
    public int distance;
    public int eyeType;
    public boolean isUpdate;
    public LatLng mapPoint;
    public int speed;
    public int weight;
    public int index = 0;
    public int groupId;
    public int bubbleType;
    public int riskType = 0;
    public int riskLevel = 0;
    public String riskTypeName = "";
    /**
     * Takes part in equality and hashing, unlike riskType, riskLevel and riskTypeName.
     */
    public boolean isHighRisk = false;
    public boolean isSpeedSection = false;

    /**
     * Starts with isUpdate false and describe non-null, so describe can be used as a string
     * without a null check; the numeric fields stay zero.
     */
    public ElectronicEyeInfo() {
        this.isUpdate = false;
        this.describe = "";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof ElectronicEyeInfo)) {
            return false;
        }
        ElectronicEyeInfo electronicEyeInfo = (ElectronicEyeInfo) obj;
        // Only bubbleType, groupId, eyeType, speed, mapPoint and isHighRisk take part; distance,
        // index, weight, describe and the risk fields are ignored. Two null mapPoints count as
        // equal. hashCode uses the same fields.
        if (this.bubbleType == electronicEyeInfo.bubbleType && this.groupId == electronicEyeInfo.groupId && this.eyeType == electronicEyeInfo.eyeType && this.speed == electronicEyeInfo.speed && (this.mapPoint == null ? electronicEyeInfo.mapPoint == null : this.mapPoint.equals(electronicEyeInfo.mapPoint)) && this.isHighRisk == electronicEyeInfo.isHighRisk) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Standard 31-multiplier fold over the equality fields in order, with int overflow
        // wrapping silently. Example: bubbleType 1, groupId 2, other ints 0, mapPoint null and
        // isHighRisk false give 1, 33, 1023, 31713, 983103, then 30476193.
        int result = this.bubbleType;
        result = 31 * result + this.groupId;
        result = 31 * result + this.eyeType;
        result = 31 * result + this.speed;
        result = 31 * result + (this.mapPoint != null ? this.mapPoint.hashCode() : 0);
        result = 31 * result + (this.isHighRisk ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The describe value is enclosed in single quotes.
        return "NavElectronicEye{index=" + this.index + ", distance=" + this.distance + ", eyeType=" + this.eyeType + ", speed=" + this.speed + ", mapPoint=" + this.mapPoint + ", weight=" + this.weight + ", groupId=" + this.groupId + ", bubbleType=" + this.bubbleType + ", describe='" + this.describe + "', isHighRisk=" + this.isHighRisk + ", isSpeedSection=" + this.isSpeedSection + ", riskType=" + this.riskType + ", riskLevel=" + this.riskLevel + ", riskTypeName=" + this.riskTypeName + "}";
    }
}
