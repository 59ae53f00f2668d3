package com.didi.map.sdk.assistant.net.bubble;

import java.util.List;

/**
 * A text of the assistant's bubble with the coloured parts of it.
 */
public class TextContent {
    public String text;
    public List<TextAttribute> attributes;
}
