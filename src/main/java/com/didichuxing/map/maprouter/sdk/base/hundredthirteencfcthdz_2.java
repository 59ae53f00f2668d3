package com.didichuxing.map.maprouter.sdk.base;

/**
 * A route point the passenger changed while the order runs (the pick-up point or the destination),
 * under the name its callers import, with how the change came (updateType, 0 when not told).
 */
public class hundredthirteencfcthdz_2 {
    public final hundredthirteenbefbav_2 point;
    public final int updateType;

    public hundredthirteencfcthdz_2(hundredthirteenbefbav_2 point, int updateType) {
        this.point = point;
        this.updateType = updateType;
    }

    public hundredthirteencfcthdz_2(hundredthirteenbefbav_2 point) {
        this(point, 0);
    }

    public hundredthirteenbefbav_2 getPoint() {
        return point;
    }

    public int getUpdateType() {
        return updateType;
    }
}
