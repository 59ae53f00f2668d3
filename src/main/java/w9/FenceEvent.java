/*
 * Describes a single show, hide or remove action on a fence. It carries the fence id, its points
 * and the listener that should receive entry and exit reports. Fields are public and also exposed
 * through getters.
 */
package w9;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class FenceEvent {

    /**
     *  显示围栏
     */
    public static final int EVENT_SHOW_FENCE = 1;

    /**
     * 隐藏围栏
     */
    public static final int EVENT_HIDE_FENCE = 2;

    /**
     * 删除围栏
     */
    public static final int EVENT_REMOVE_FENCE = 3;

    public long fenceId;

    public int eventType;

    public List<LatLng> points;

    public FenceListener listener;

    /**
     * The event type comes first in the argument order, before the id.
     */
    public FenceEvent(int eventType, long fenceId, List<LatLng> points, FenceListener listener) {
        this.fenceId = fenceId;
        this.eventType = eventType;
        this.points = points;
        this.listener = listener;
    }

    public long getFenceId() {
        return fenceId;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public FenceListener getListener() {
        return listener;
    }

    public int getEventType() {
        return eventType;
    }
}
