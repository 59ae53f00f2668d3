/*
 * Sends a report of startup time to a server. It is a process-wide singleton, and setContext must
 * be called before upload, because upload builds its preferences from that context. upload goes
 * ahead only when the stored enable flag is true. doUpload then posts job id, model and version as
 * JSON to UploadConfig.PATH through OkHttp without blocking, and logs the result. The flag, job id
 * and versions are read from the shared preferences that UploadStartupRouter writes.
 */
package ly;

import android.content.Context;

import com.didi.tools.performance.scheme.model.StartUploadModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import util.JsonHelper;
import util.SharedPrefs;
import util.TraceLogger;

public class StartupTimeUploader {

    public SharedPrefs prefs;
    public Context context;


    public final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * The instance is built when the holder class is first used, and JVM class initialisation
     * makes that happen once.
     */
    public static class InstanceHolder {
        public static final StartupTimeUploader instance = new StartupTimeUploader();

        public static StartupTimeUploader get() {
            return instance;
        }
    }

    public StartupTimeUploader() {
    }

    public static StartupTimeUploader getInstance() {
        return InstanceHolder.get();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void upload(final StartUploadModel model) {
        // The preferences are fetched again on each call. doUpload reads this field, so upload
        // must run before it.
        prefs = SharedPrefs.get(context);
        boolean enable_upload = prefs.getBoolean("enable_upload_flag", false);

        if (!enable_upload) {
            return;
        }
        doUpload(model);
    }

    public final void doUpload(final StartUploadModel model) {
        final TraceLogger logger = TraceLogger.getInstance();
        logger.info(UploadConfig.TAG, "[doUpload] execute");

        OkHttpClient client = new OkHttpClient.Builder().build();
        Map<String, Object> params = new HashMap<>();
        // If a key is absent, job_id becomes "0" and the versions empty. Version is then "()", and
        // for example "5.1(400)" when both are present.
        String job_id = prefs.getString("job_id", "0");
        String app_version = prefs.getString("app_version", "");
        String build_version = prefs.getString("build_version", "");
        String version = app_version + "(" + build_version + ")";

        params.put("job_id", job_id);
        params.put("data", model);
        params.put("version", version);

        String json = JsonHelper.toJson(params);
        logger.info(UploadConfig.TAG, "params [job_id] = " + job_id);
        logger.info(UploadConfig.TAG, "upload data" + json);

        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder().url(UploadConfig.PATH).post(body).build();

        Call call = client.newCall(request);
        // enqueue returns at once, and the callbacks run later on OkHttp's worker threads.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logger.error(UploadConfig.TAG, "upload fail ---> " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, error statuses included, lands here and is logged as success.
                // Closing it frees the connection.
                logger.info(UploadConfig.TAG, "upload success ---> boot_info = " + model.toString());
                response.close();
            }
        });
    }
}
