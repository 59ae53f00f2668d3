package com.didi.map.sdk.assistant.net.bubble;

/** A coloured range of a bubble's text: from location, length characters, in color ("#RRGGBB"). */
public class TextAttribute {
    public int location;
    public int length;
    public String color;

    @Override
    public String toString() {
        return "TextAttribute{" + location + "," + length + "," + color + "}";
    }
}
