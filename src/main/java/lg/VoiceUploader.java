/*
 * Contract for uploading the file at a path with a parameter map, reporting success or a
 * detail-free failure.
 */
package lg;

import com.didi.sdk.audiorecorder.model.UploadResponse;

import java.util.Map;

public interface VoiceUploader {

    void upload(String filePath, Map<String, Object> params, UploadCallback callback);

    interface UploadCallback {

        void onSuccess(UploadResponse response);

        void onFailed();

    }

}
