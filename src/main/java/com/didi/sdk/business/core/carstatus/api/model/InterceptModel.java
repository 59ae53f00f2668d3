package com.didi.sdk.business.core.carstatus.api.model;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A server-sent intercept: what to do before the driver may go on (type 1..3: show the dialog in
 * dialogInfo; 4: open otherData.interruptUrl; 5: face verification; 7: ask for the microphone).
 * Comes with the online-status, order and push answers.
 */
public class InterceptModel implements Serializable {
    public int type;
    @SerializedName("dialog_info")
    public DialogServiceProvider.DialogInfo dialogInfo;
    @SerializedName("other_data")
    public OtherData otherData;

    /** The callback that the intercept reports to, and the one it had before a retry replaced it. */
    public transient InterceptOrderCallback interceptOrderCallback;
    public transient InterceptOrderCallback originalCallback;

    @Nullable
    public InterceptOrderCallback getOriginalCallback() {
        return originalCallback;
    }

    public void setInterceptOrderCallback(@Nullable InterceptOrderCallback callback) {
        if (originalCallback == null) {
            originalCallback = callback;
        }
        this.interceptOrderCallback = callback;
    }

    /** Data for the page and face-verification intercepts. */
    public static class OtherData implements Serializable {
        @SerializedName("interrupt_url")
        public String interruptUrl;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("face_session")
        public String faceSession;
    }

    /** Hears how an order intercept ended. */
    public interface InterceptOrderCallback {
        void onResult(int resultType, int resultCode, @Nullable String errorMsg);
    }
}
