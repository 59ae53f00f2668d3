package com.sdk.poibase.model.startpoint;

import java.io.Serializable;

/** The bubble over a recommended start point: an icon, a top and a bottom line. */
public class StartBubbleInfo implements Serializable {
    public String bubbleIcon;
    public Line bubbleTop;
    public Line bubbleBottom;

    /** One line of the bubble and its colours. */
    public static class Line implements Serializable {
        public String content;
        public String contentColor;
        public String backgroundColor;
    }
}
