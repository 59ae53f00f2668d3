/*
 * Mutable description of one safety event at a map position, with a category, a speed limit and a
 * bubble type, compared by event id.
 */
package y9;

import com.didi.map.outer.model.LatLng;

public class SpaceTimeSafetyInfo {
    /**
     * category starts at 0, which matches none of these constants until setCategory is called.
     */
    public static final int CATEGORY_ACCIDENT_AREA = 1;
    public static final int CATEGORY_NO_LIGHT_CROSSING = 3;
    public static final int CATEGORY_PEOPLE_EASY_COME = 2;
    public int bubbleType;
    public int category;
    public int eventId;
    public int limitSpeed;
    public LatLng targetPos;

    public void setTargetPos(LatLng latLng) {
        this.targetPos = latLng;
    }

    public int getBubbleType() {
        return this.bubbleType;
    }

    /**
     * Two objects are equal when they are the same object, or when both are SpaceTimeSafetyInfo
     * with non-null targetPos and the same eventId; the positions themselves are never compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpaceTimeSafetyInfo)) {
            return false;
        }
        SpaceTimeSafetyInfo spaceTimeSafetyInfo = (SpaceTimeSafetyInfo) obj;
        // For example, two objects with eventId 7 at different positions are equal, but if either
        // has a null targetPos they are unequal, and such an object equals only itself.
        if (spaceTimeSafetyInfo == null || this.targetPos == null || spaceTimeSafetyInfo.targetPos == null || this.eventId != spaceTimeSafetyInfo.eventId) {
            return false;
        }
        return true;
    }

    public int getEventId() {
        return this.eventId;
    }

    public LatLng getTargetPos() {
        return this.targetPos;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getLimitSpeed() {
        return this.limitSpeed;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public int getCategory() {
        return this.category;
    }

    /**
     * Lists every field, and a null targetPos prints as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SpaceTimeSafetyInfo{eventId=");
        sb.append(this.eventId);
        sb.append(", targetPos=");
        sb.append(this.targetPos);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", limitSpeed=");
        sb.append(this.limitSpeed);
        sb.append(", bubbleType=");
        sb.append(this.bubbleType);
        sb.append('}');
        return sb.toString();
    }
}
