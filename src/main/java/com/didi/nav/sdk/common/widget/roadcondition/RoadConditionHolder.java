package com.didi.nav.sdk.common.widget.roadcondition;

/**
 * The road condition strip of the guidance view (the traffic along the route ahead, with the car's
 * progress on it): whether it shows, and where it sits, which it asks of its callback.
 */
public class RoadConditionHolder {

    /** What the strip asks of the view it sits in. */
    public interface RoadConditionCallback {
        /** The distance driven along the route, in metres, for the car's mark on the strip. */
        float getDrivedDistance();

        /** True when the strip stays shown whatever the view does. */
        boolean isAlwaysVisible();

        /** The top of the turn card, in pixels: the strip sits below it. */
        int getCardTop();
    }

    public RoadConditionCallback callback;
    public boolean visible = true;
    public boolean hasCondition;

    public void setCallback(RoadConditionCallback callback) {
        this.callback = callback;
    }

    /** Hides the strip unless it is to stay shown. */
    public void hideAll() {
        if (callback == null || !callback.isAlwaysVisible()) {
            visible = false;
        }
    }

    /** Shows the strip again, with no traffic drawn until the next update. */
    public void reset() {
        visible = true;
        hasCondition = false;
    }

    /** Drops the traffic drawn on the strip. */
    public void clearRoadCondition() {
        hasCondition = false;
    }

    /** Starts the strip over: shown, nothing drawn. */
    public void resetRoadCondition() {
        reset();
    }

    public boolean isVisible() {
        return visible;
    }
}
