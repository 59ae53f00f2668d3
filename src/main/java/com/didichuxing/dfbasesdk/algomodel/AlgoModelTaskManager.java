/*
 * Every task runs on one shared background thread, so tasks run one at a time in the order they
 * were started. The file check comes first and skips the network when it passes; otherwise the
 * main url is tried, then the fallback. Results come back through the main-thread handler: onReady
 * gets the folder path when cached or the raw service body when fetched, and onMessage then
 * onFailure are called when neither url answers. onSuccess is never called from here.
 */
package com.didichuxing.dfbasesdk.algomodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs model tasks: the model config of the task's type is asked of the model service (the
 * fallback url when the first fails); with all its files already on the device in the model
 * folder of the type, the task is ready at once from the cache (state 1), else the service's
 * answer is handed on as ready (state 0); no answer from either url fails the task. Listeners
 * hear on the main thread.
 */
public final class AlgoModelTaskManager {

    /**
     * The state passed to listeners: 0 fetched, 1 already on disk, 2 failed. The failure path
     * sends 2 both as onMessage's requestState and to onFailure.
     */
    public static final int STATE_DOWNLOADED = 0;
    public static final int STATE_CACHED = 1;
    public static final int STATE_FAILED = 2;

    /**
     * One thread, so a slow request (up to 15 s to connect plus 15 s to read for each url) delays
     * every task queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AlgoModelTaskManager() {
    }

    /** The folder of a model type's files, under the app's files. */
    public static String getModelDirPath(Context context, int type) {
        // For example, type 3 gives <filesDir>/algo_models/3.
        return new File(new File(context.getFilesDir(), "algo_models"), String.valueOf(type)).getAbsolutePath();
    }

    /** Makes the model folders of the types the app uses. */
    public static void initModelDirs(Context context, int... types) {
        for (int type : types) {
            // mkdirs's result is not checked, and a folder that already exists is left as it is.
            new File(getModelDirPath(context, type)).mkdirs();
        }
    }

    public static void startTask(final AlgoModelTask task, final String configUrl, final String fallbackUrl) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (filesPresent(task)) {
                    // Here info is the folder path, not a service answer, so listeners must read
                    // it according to the state.
                    deliverReady(task, STATE_CACHED, getModelDirPath(task.context, task.params.type));
                    return;
                }
                String answer = request(configUrl, task.params);
                if (answer == null) {
                    // The fallback is tried only when the first request gave null: a null url, any
                    // exception or a status outside 2xx.
                    answer = request(fallbackUrl, task.params);
                }
                if (answer == null) {
                    final String message = "model config not reached";
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // The task's type goes in the errorId slot.
                            task.listener.onMessage(task.params.type, STATE_FAILED, message);
                            task.listener.onFailure(STATE_FAILED);
                        }
                    });
                    return;
                }
                deliverReady(task, STATE_DOWNLOADED, answer);
            }
        });
    }

    private static void deliverReady(final AlgoModelTask task, final int state, final String info) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                task.listener.onReady(state, info);
            }
        });
    }

    private static boolean filesPresent(AlgoModelTask task) {
        String[] names = task.params.modelFilesNames;
        // With no file names a task never counts as cached, so it always goes to the service.
        if (names == null || names.length == 0) {
            return false;
        }
        File dir = new File(getModelDirPath(task.context, task.params.type));
        for (String name : names) {
            File file = new File(dir, name);
            // A missing file, a directory or an empty file each counts as absent and forces a
            // request.
            if (!file.isFile() || file.length() == 0) {
                return false;
            }
        }
        return true;
    }

    private static String request(String url, AlgoModelTask.Params params) {
        // A null url counts as no answer, so a null fallbackUrl makes the task fail once the first
        // url has failed.
        if (url == null) {
            return null;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("type", params.type);
            body.put("sdkVersion", params.sdkVersion);
            body.put("targetModelVer", params.targetModelVer);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // For example, 204 / 100 is 2 and passes, while 304 gives 3 and returns null,
                // which leads to the fallback.
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, read);
                    }
                    return bytes.toString("UTF-8");
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Every exception (JSON, malformed URL, I/O) becomes null, so the listener only ever
            // hears the fixed message.
            return null;
        }
    }
}
