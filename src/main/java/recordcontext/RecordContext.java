package recordcontext;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import upload.UploadService;

/**
 * What the recording SDK asks of the business that records (its scene, looked up in the service
 * registry by the scene's alias): who and where records, the folder and the upload service for the
 * recorded files, and its log.
 */
public interface RecordContext {

    /** The business's log. */
    interface Logger {
        void log(String content);

        void log(String content, Throwable throwable);
    }

    @NonNull
    Context getAppContext();

    @NonNull
    String getBusinessId();

    @NonNull
    String getCaller();

    int getClientType();

    @Nullable
    String getLanguage();

    String getUserId();

    String getDeviceId();

    int getUtcOffset();

    boolean isOverseas();

    /** The recording's session (the order it belongs to). */
    @NonNull
    String getSessionId();

    @NonNull
    String getAppVersionName();

    int getSystemType();

    @NonNull
    String getChannel();

    int getEnvironment();

    String getCityName();

    int getPlatformId();

    boolean isTestMode();

    /** Extra facts sent with each file (JSON). */
    @Nullable
    String getExtraInfo();

    long getTimestamp();

    UploadService getUploadService();

    @Nullable
    Logger getLogger();

    boolean isEnabled();

    /** The folder the recorded files are written to. */
    String getRecordPath();
}
