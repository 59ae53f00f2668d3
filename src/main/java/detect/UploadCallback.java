package detect;

import org.json.JSONObject;

/** The camera engine's upload of what a capture step took: the server's answer or the failure. */
public interface UploadCallback {
    void onUploaded(Result result);

    void onFailed(Throwable reason);

    class Result {
        /** The server's code (100000: taken) and its data. */
        public int code;
        public String message;
        public JSONObject data;
    }
}
