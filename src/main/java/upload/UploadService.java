package upload;

import com.didi.sdk.audiorecorder.model.UploadResponse;

import java.util.Map;

/** Uploads a recorded file (among the params) to the url; the callback hears the server's answer. */
public interface UploadService {

    interface Callback {
        void onSuccess(UploadResponse response);

        void onFailed();
    }

    void upload(String url, Map<String, Object> params, Callback callback);
}
