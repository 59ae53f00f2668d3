/*
 * Plain holder for one lane-guidance item: its map point, link, lane strings, counts,
 * recommendation state and an optional bitmap. Every field is public and set by callers.
 */
package ca;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;

public class NavigationLaneDescriptor {
    public String flag;
    public int id;
    public String lane;
    public int laneCount;
    public long linkId;
    public LatLng mapPoint = null;
    public int startIndex;
    public String property;
    public String recommendFlag;
    /**
     * Starts null, and toString leaves it out along with the lane string.
     */
    public Bitmap laneBitmap = null;

    public int emptyCount;
    public String newFlag;
    public int recommendState;

    @Override
    public String toString() {
        return "NavigationLaneDescriptor{ " + this.startIndex + "," + this.mapPoint + "," + this.flag + "," + this.newFlag + "," + this.property + "," + this.laneCount + "," + this.emptyCount + "," + this.linkId + "," + this.id + "," + this.recommendFlag + "," + this.recommendState + "}";
    }
}
