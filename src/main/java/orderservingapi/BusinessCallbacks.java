package orderservingapi;

import org.json.JSONObject;

/** What the order-serving component asks of the app: voice, call state and online state. */
public interface BusinessCallbacks {

    void playVoice(String msgId, String voiceUrl, Integer ttsPriority, String statisticsContent);

    boolean isCallInProgress();

    void endOnlineState(JSONObject extendJson);

    boolean isOnline();

    void speakText(String text, Integer ttsPriority, String msgId, String statisticsContent);
}
