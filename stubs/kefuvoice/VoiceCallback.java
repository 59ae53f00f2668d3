package kefuvoice;

import org.json.JSONObject;

/**
 * Stand-in for the customer service voice SDK's callback: told when a voice message is recorded on the
 * phone, when it is uploaded, and of an error.
 */
public interface VoiceCallback {

    void onLocalFinish(JSONObject msg);

    void onUploadFinish(JSONObject msg);

    void onError(String errorMsg);
}
