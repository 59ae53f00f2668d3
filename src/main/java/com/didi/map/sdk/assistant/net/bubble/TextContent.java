package com.didi.map.sdk.assistant.net.bubble;

import java.util.List;

/** A bubble's text and the coloured ranges in it. */
public class TextContent {
    public String text;
    public List<TextAttribute> attributes;
}
