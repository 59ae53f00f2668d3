/*
 * Handles the onetravel scheme route for the startup-time upload. It reads job_id and flag from
 * the request. If the uploader singleton already has a context, it writes the app and build
 * versions, the enable flag and the job id into the shared preferences that
 * StartupTimeUploader.upload reads later. Without a context it writes nothing.
 */
package ly;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Router;
import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;

import s40.DeviceInfo;
import util.SharedPrefs;
import util.TraceLogger;

/**
 * Stores the startup-time upload settings passed in through the scheme.
 */
@Router(scheme = "onetravel", host = "mcloud_patch", path = "/upload_startup_time", thread = 2)
public class UploadStartupRouter implements IRouterHandler {

    @Override
    public void handle(@NonNull Request request, @NonNull Result result) {
        TraceLogger logger = TraceLogger.getInstance();
        logger.info(UploadConfig.TAG, "scheme execute");

        String job_id = request.getString("job_id");
        String flag = request.getString("flag");
        logger.info(UploadConfig.TAG, "scheme params:[job_id]= " + job_id + " [flag]= " + flag);

        // Before setContext has run, the request's settings are dropped, and only the log lines
        // remain.
        if (StartupTimeUploader.getInstance().getContext() != null) {
            logger.info(UploadConfig.TAG, "写入SP开始");
            SharedPrefs sp = SharedPrefs.get(StartupTimeUploader.getInstance().getContext());

            String app_version = DeviceInfo.getAppVersion();
            String build_version = DeviceInfo.getBuildVersion();

            logger.info(UploadConfig.TAG, "buildVersion: " + build_version);
            logger.info(UploadConfig.TAG, "appVersion: " + app_version);

            sp.putString("app_version", app_version);
            sp.putString("build_version", build_version);
            // Only the exact string "1" enables uploading. A missing flag or any other value
            // stores false.
            sp.putBoolean("enable_upload_flag", "1".equals(flag));
            sp.putString("job_id", job_id);
        }

    }
}
