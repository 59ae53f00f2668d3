package com.didi.map.core.element;

/**
 * Stand-in for the map engine's block-bubble parameters (com.didi.map.core.element.
 * ClickBlockBubbleParam): a traffic block shown as a bubble on the route.
 */
public class ClickBlockBubbleParam {
    public long eventId;
    public int trafficSectionType;
    public int coorIndex;
    public Object blockBubbleParam;
}
