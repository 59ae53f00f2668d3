/*
 * Supplies the audio recorder library with its RecordContext: app context, ids, device and system
 * info, extra JSON, upload and logging. It is registered as a RecordContext provider under the
 * alias kf_hh_mixing. Almost every getter reads from the shared AudioRecordBizHolder.INSTANCE at
 * call time, so values follow whatever the holder currently holds. Three values are cached in
 * static fields, each filled once per process with double-checked locking on the class: the UTC
 * offset, the upload adapter and the logger adapter. The nested adapters translate the library's
 * upload and logging calls into calls on the holder's uploader and logger.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.tools.utils.TimeZoneUtil;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

import recordcontext.RecordContext;
import spi.ComponentProvider;
import upload.UploadService;

@ComponentProvider(alias = AudioRecordContextImpl.BUSINESS_ALIAS, value = RecordContext.class)
public class AudioRecordContextImpl implements RecordContext {

    public static final String BUSINESS_ALIAS = "kf_hh_mixing";

    public static final int CLIENT_TYPE = 1;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Static, so all instances share one adapter, created on the first getUploadService call.
     */
    public static UploadService uploadService;
    public static RecordContext.Logger logger;

    // Lazily computed UTC offset in minutes; -1 means not computed yet
    public static int cachedUtcOffset = -1;

    @NonNull
    @Override
    public Context getAppContext() {
        return AudioRecordBizHolder.INSTANCE.getAppContext();
    }

    @NonNull
    @Override
    public String getBusinessId() {
        return AudioRecordBizHolder.INSTANCE.getBusinessId();
    }

    @NonNull
    @Override
    public String getCaller() {
        return "record_in_trip";
    }

    @Override
    public int getClientType() {
        return CLIENT_TYPE;
    }

    @Nullable
    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public String getUserId() {
        return AudioRecordBizHolder.INSTANCE.getUserId();
    }

    @Override
    public String getDeviceId() {
        return AudioRecordBizHolder.INSTANCE.getDeviceId();
    }

    @Override
    public int getUtcOffset() {
        // The first check skips the lock once a value is cached. The second check, inside the
        // lock, keeps two racing threads from both computing the offset.
        if (cachedUtcOffset == -1) {
            synchronized (AudioRecordContextImpl.class) {
                if (cachedUtcOffset == -1) {
                    try {
                        // The string from TimeZoneUtil is the preferred source; anything that does
                        // not parse as an int falls through to the Calendar fallback.
                        cachedUtcOffset = Integer.parseInt(TimeZoneUtil.getUtcOffsetMinutes());
                    } catch (NumberFormatException ignored) {
                        // ZONE_OFFSET is the raw offset in milliseconds, without daylight saving;
                        // for example 28800000 ms / 60000 = 480 minutes.
                        cachedUtcOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET) / (60 * 1000);
                    }

                }
            }

        }
        return cachedUtcOffset;
    }

    @Override
    public boolean isOverseas() {
        return false;
    }

    @NonNull
    @Override
    public String getSessionId() {
        return AudioRecordBizHolder.INSTANCE.getSessionId();
    }

    @NonNull
    @Override
    public String getAppVersionName() {
        return AudioRecordBizHolder.INSTANCE.getSystemInfra().getAppVersionName();
    }

    @Override
    public int getSystemType() {
        // Maps system type 2 to 2 and any other value to 1.
        return AudioRecordBizHolder.INSTANCE.getSystemInfra().getSystemType() != 2 ? 1 : 2;
    }

    @NonNull
    @Override
    public String getChannel() {
        return AudioRecordBizHolder.INSTANCE.getSystemInfra().getChannel();
    }

    @Override
    public int getEnvironment() {
        return AudioRecordBizHolder.INSTANCE.getSystemInfra().getEnvironment();
    }

    @Override
    public String getCityName() {
        return AudioRecordBizHolder.INSTANCE.getCityName();
    }

    @Override
    public int getPlatformId() {
        return AudioRecordBizHolder.INSTANCE.getSystemInfra().getPlatformId();
    }

    @Override
    public boolean isTestMode() {
        return AudioRecordBizHolder.INSTANCE.isTestMode();
    }

    @Nullable
    @Override
    public String getExtraInfo() {
        // Always returns a JSON object string and never null; at the very least the result is {}.
        JSONObject json = new JSONObject();
        // Any exception drops the keys not yet put but keeps those already added. For example, if
        // getCurrentOrder throws, the result holds only scene_flag.
        try {
            // scene_flag is 0 when the holder reports an active scene and 1 otherwise.
            json.put("scene_flag",
                    AudioRecordBizHolder.INSTANCE.isSceneActive() ? 0 : 1);

            AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
                    order = AudioRecordBizHolder.INSTANCE.getCurrentOrder();
            // base_product_id is added only when there is a current order.
            if (order != null) {
                json.put("base_product_id", order.getBaseProductId());
            }
        } catch (Exception ignored) {
        }

        return json.toString();
    }

    @Override
    public long getTimestamp() {
        return AudioRecordBizHolder.INSTANCE
                .getSystemInfra()
                .getTimestamp();
    }

    @Override
    public UploadService getUploadService() {
        if (uploadService == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (uploadService == null) {
                    // The private constructor means only this class can create the adapter.
                    uploadService = new InternalUploadService<>();
                }
            }
        }
        return uploadService;
    }

    @Nullable
    @Override
    public RecordContext.Logger getLogger() {
        if (logger == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (logger == null) {
                    logger = new InternalLogger();
                }
            }
        }
        return logger;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getRecordPath() {
        // Absolute path of the holder's record directory, read again on every call.
        return AudioRecordBizHolder.INSTANCE.getSystemInfra().getRecordDir().getAbsolutePath();
    }

    /**
     * Adapts the library's UploadService to the holder's audio uploader, passing url and params
     * through unchanged.
     */
    public static class InternalUploadService<T extends UploadResponse> implements UploadService {

        private InternalUploadService() {
        }

        @Override
        public void upload(String url, Map<String, Object> params, UploadService.Callback callback) {
            // The uploader is fetched from the holder on each upload rather than cached.
            AudioRecordBizHolder.INSTANCE
                    .getAudioUploader()
                    .upload(url, params,
                            new AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.AudioUploadCallback() {
                                @Override
                                public void onSuccess(@NonNull AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse response) {
                                    // Copies errno, errmsg and retry from the business response
                                    // into the library's UploadResponse model before passing it
                                    // on.
                                    UploadResponse uploadResponse = new UploadResponse();
                                    uploadResponse.errno = response.getErrno();
                                    uploadResponse.errmsg = response.getErrmsg();
                                    uploadResponse.retry = response.getRetry();

                                    callback.onSuccess(uploadResponse);
                                }

                                @Override
                                public void onFailed() {
                                    // Failure carries no details; the library callback only gets
                                    // onFailed.
                                    callback.onFailed();
                                }
                            });
        }

    }

    /**
     * Forwards both log overloads to the holder's logger, fetching it again on each call.
     */
    public static class InternalLogger implements RecordContext.Logger {

        private InternalLogger() {
        }

        @Override
        public void log(String content) {
            AudioRecordBizHolder.INSTANCE
                    .getLogger()
                    .log(content);
        }

        @Override
        public void log(String content, Throwable throwable) {
            AudioRecordBizHolder.INSTANCE
                    .getLogger()
                    .log(content, throwable);
        }
    }

}
