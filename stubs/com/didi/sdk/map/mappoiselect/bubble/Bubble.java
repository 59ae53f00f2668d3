package com.didi.sdk.map.mappoiselect.bubble;

/**
 * Stand-in for the map SDK's departure-pin library: a bubble over the pin. Nothing is drawn;
 * the bubble keeps whether it is shown.
 */
public class Bubble {
    private boolean shown;

    public void show() {
        shown = true;
    }

    public void remove() {
        shown = false;
    }
}
