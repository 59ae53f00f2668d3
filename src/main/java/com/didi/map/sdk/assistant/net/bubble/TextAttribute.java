package com.didi.map.sdk.assistant.net.bubble;

/**
 * A coloured part of a bubble text: from location, length characters, in color ("#RRGGBB").
 */
public class TextAttribute {
    public int location;
    public int length;
    public String color;
}
