package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

/** The bubble over a recommended start point: an icon, a top and a bottom line. */
public class StartBubbleInfo implements Serializable {
    public String bubbleIcon;
    public ContentAndColor bubbleTop;
    public ContentAndColor bubbleBottom;
}
