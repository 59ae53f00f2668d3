/*
 * Part of the push stand-in (stands in for the maker's push SDK, its log upload): the registry's
 * LogUploadHandler (a LogEventListener and a LogupBindListener). It keeps the push SDK's own log
 * lines, and when the push server's log-upload command comes it uploads the app's log files of the
 * asked day (the files under the app's files folder whose name ends in ".log" and holds the day,
 * yyyyMMdd, such as the location SDK's locsdk_log/locsdk_<day>.log) and the push log lines of that
 * day (as push_<day>.log) to the log server: one POST <push server base>/log/dLogUpload per file,
 * a multipart form of task_id, date, token and the file part "file".
 */
package com.didi.sdk.push;

import android.content.Context;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.push.log.LogEventListener;
import com.didi.sdk.push.proxy.LogupBindListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploadHandler implements LogEventListener, LogupBindListener {

    private static final int MAX_LINES = 500;
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The push log's lines, oldest first, each "yyyyMMdd HH:mm:ss.SSS line"; shared by every instance the registry builds. */
    private static final Deque<String> LINES = new ArrayDeque<>();

    @Override
    public void onLogEvent(String line) {
        String stamp = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (LINES) {
            LINES.addLast(stamp + " " + line);
            if (LINES.size() > MAX_LINES) {
                LINES.removeFirst();
            }
        }
    }

    @Override
    public void onLogupCommand(final String taskId, final String date) {
        new Thread(() -> upload(taskId, date), "push-logup").start();
    }

    private void upload(String taskId, String date) {
        Context context = AppContextProvider.getInstance().getAppContext();
        List<File> files = new ArrayList<>();
        if (context != null) {
            collect(context.getFilesDir(), date, files);
        }
        for (File file : files) {
            send(taskId, date, file.getName(), RequestBody.create(file, TEXT));
        }
        StringBuilder pushLog = new StringBuilder();
        synchronized (LINES) {
            for (String line : LINES) {
                if (line.startsWith(date + " ")) {
                    pushLog.append(line).append('\n');
                }
            }
        }
        if (pushLog.length() > 0) {
            send(taskId, date, "push_" + date + ".log",
                    RequestBody.create(pushLog.toString().getBytes(StandardCharsets.UTF_8), TEXT));
        }
    }

    private static void collect(File dir, String date, List<File> into) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, date, into);
            } else if (child.getName().endsWith(".log") && child.getName().contains(date)) {
                into.add(child);
            }
        }
    }

    private static void send(String taskId, String date, String name, RequestBody content) {
        String base = PushClient.serverBase();
        if (base.isEmpty()) {
            return;
        }
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("task_id", taskId)
                .addFormDataPart("date", date)
                .addFormDataPart("token", PushClient.getClient().option.token)
                .addFormDataPart("file", name, content).build();
        Request request = new Request.Builder().url(base + "/log/dLogUpload").post(form).build();
        try (Response ignored = HTTP.newCall(request).execute()) {
            // the server keeps the file; a failed upload is not tried again until the server asks again
        } catch (IOException e) {
            // no log server: the command is dropped
        }
    }
}
