package com.didi.map.sdk.assistant.net.bubble;

import java.util.List;

/** The assistant server's bubble texts of a page. */
public class BubbleContent {
    public List<TextContent> texts;
}
