package voice.assist;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The assistant server's texts kept for the process: the listening hints of each page (the first
 * one is the page's content) and the bubble texts (one of them at random).
 */
public final class SettingLogger {
    private static final SettingLogger INSTANCE = new SettingLogger();

    private final Map<String, List<String>> listening = new HashMap<>();
    private final List<TextContent> bubbles = new ArrayList<>();

    public static SettingLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void saveContent(String page, List<String> texts) {
        listening.put(page, texts == null ? new ArrayList<String>() : new ArrayList<>(texts));
    }

    public synchronized String getContent(String page) {
        List<String> texts = listening.get(page);
        return texts == null || texts.isEmpty() ? null : texts.get(0);
    }

    public synchronized void cacheContent(List<TextContent> texts) {
        bubbles.clear();
        if (texts != null) {
            bubbles.addAll(texts);
        }
    }

    public synchronized TextContent getCachedContent() {
        return bubbles.isEmpty() ? null : bubbles.get(new Random().nextInt(bubbles.size()));
    }
}
