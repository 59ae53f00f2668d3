package com.didi.map.core.element;

/**
 * Stand-in for the map engine's block-bubble parameters (com.didi.map.core.element.
 * ClickBlockBubbleParam): a traffic block shown as a bubble on the route.
 */
public class ClickBlockBubbleParam extends BaseClickBubbleParam {
    public long eventId;
    public int trafficSectionType;
    public int coorIndex;
    public Object blockBubbleParam;
    public long messageId;
    public int eventUsefulCount;
    public int eventUselessCount;
    /** 2 slow traffic, otherwise jammed. */
    public int status;
    public int blockBubbleStatus;
    public String imgSource = "";
    public String blockRoadName = "";
    public java.util.List<String> thumbUrl = new java.util.ArrayList<>();
    public java.util.List<String> blockImgUrl = new java.util.ArrayList<>();
    public java.util.List<String> blockVideoUrls = new java.util.ArrayList<>();
    /** Jam length in metres. */
    public int blockLength;
    /** Seconds since the jam was last updated. */
    public int updateInterval;
    public com.didi.map.outer.model.LatLng latLng;
    public int priority;
    public java.util.List<String> blockVideoThumbUrls = new java.util.ArrayList<>();
}
