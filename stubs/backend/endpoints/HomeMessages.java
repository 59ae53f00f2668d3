/*
 * Part of the backend stand-in (stands in for the driver message server): the driver's messages
 * and the side-bar tools the server keeps for one backend state. Tests and the start command add
 * messages here; the endpoints read them.
 */
package backend.endpoints;

import backend.BackendState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class HomeMessages {

    private static final Map<BackendState, HomeMessages> ALL = new WeakHashMap<>();

    /** Messages, oldest first; each one a JSON object in the message box's own keys. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** Message-box tabs in order: id to name. */
    public final Map<Integer, String> tabs = new LinkedHashMap<>();
    /** Side-bar tools (util_* keys) and banner tools. */
    public final List<Map<String, Object>> tools = new ArrayList<>();
    public final List<Map<String, Object>> bannerTools = new ArrayList<>();
    /** The voices of voice messages: message id to the audio's bytes. */
    public final Map<String, byte[]> voices = new LinkedHashMap<>();

    public static synchronized HomeMessages of(BackendState state) {
        return ALL.computeIfAbsent(state, s -> new HomeMessages());
    }

    /** Adds a text message (voiceUrl null) or a voice message to the tab, pushed at pushTime (seconds). */
    public synchronized Map<String, Object> add(int tabId, String tabName, String msgId, String title, String text,
                                                String voiceUrl, long pushTime) {
        tabs.putIfAbsent(tabId, tabName);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msg_id", msgId);
        msg.put("msg_type", 1);
        msg.put("msg_sub_type", 0);
        msg.put("title", title);
        msg.put("text", text);
        msg.put("pushTime", pushTime);
        msg.put("is_read", 0);
        msg.put("show_in_msg_list", 1);
        msg.put("showType", voiceUrl == null ? 1 : 2);
        if (voiceUrl != null) {
            msg.put("voiceUrl", voiceUrl);
        }
        msg.put("box_type", tabId);
        messages.add(msg);
        return msg;
    }

    /** The audio of the message's voice; none when the server holds none. */
    public synchronized byte[] voice(String msgId) {
        byte[] data = msgId == null ? null : voices.get(msgId);
        return data == null ? new byte[0] : data;
    }

    /** The tab's messages, newest first. */
    synchronized List<Map<String, Object>> inTab(int tabId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (Integer.valueOf(tabId).equals(messages.get(i).get("box_type"))) {
                list.add(messages.get(i));
            }
        }
        return list;
    }

    /** The tabs with their unread counts. */
    synchronized List<Map<String, Object>> tabList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> tab : tabs.entrySet()) {
            int unread = 0;
            for (Map<String, Object> msg : messages) {
                if (tab.getKey().equals(msg.get("box_type")) && Integer.valueOf(0).equals(msg.get("is_read"))) {
                    unread++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", tab.getKey());
            item.put("text", tab.getValue());
            item.put("num", unread);
            list.add(item);
        }
        return list;
    }
}
