package voice.assist;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

/** One bubble text for the page (null if the server has none). */
public interface BubbleCallback {
    void onBubble(TextContent content);
}
