/*
 * Every call builds a JSON or multipart body and goes through post, which queues the HTTP request
 * on one worker thread, so requests run in the order they were made and the callback runs on that
 * worker, not the caller's thread. After release, new calls fail at once with -1.
 */
package com.weltetor.didispeech.register;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The voiceprint server's client: asks whether a driver's voiceprint is registered, registers one (the
 * segments' recordings and the engine's embedding), deletes it, and uploads a recording that failed
 * the registration's checks. Each request goes, one after the other on the client's own thread, to
 * the app's server ({@link HostResolver}) under {@value #PATH}, named by its api; the answer's errno
 * 0 is success, anything else (or an HTTP or network failure) the callback's failure.
 */
public class VoiceHttpClient {

    public static final String PATH = "/speech/facade/api/voiceprint/";
    public static final String API_REGISTER = "voiceprint-register";
    public static final String API_UPLOAD = "voiceprint-upload";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType WAV = MediaType.parse("audio/wav");

    public interface RegisterCallback {
        void onSuccess();

        void onFailure(int code, String message);
    }

    private final OkHttpClient http = new OkHttpClient();
    /**
     * A single worker thread, so requests never overlap and a slow one delays every later one;
     * after release it rejects new work.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The context is not kept.
     */
    public VoiceHttpClient(Context context) {
    }

    /** dryRun asks without the server counting it as the registration's check. */
    public void queryVoiceprint(String biz, String api, String uid, String version, String extra, boolean dryRun, RegisterCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("biz", biz).put("uid", uid).put("version", version).put("dry_run", dryRun);
            // extra goes as a string field and is left out when null.
            if (extra != null) {
                body.put("extra", extra);
            }
        } catch (Exception ignored) {
        }
        post(api, RequestBody.create(body.toString(), JSON), callback);
    }

    public void deleteVoiceprint(String biz, String api, String uid, RegisterCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("biz", biz).put("uid", uid);
        } catch (Exception ignored) {
        }
        post(api, RequestBody.create(body.toString(), JSON), callback);
    }

    public void registerVoiceprint(String uid, List<String> files, float[] embedding, RegisterCallback callback) {
        // A null uid goes as an empty field.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("uid", uid == null ? "" : uid);
        JSONArray values = new JSONArray();
        // The embedding goes as JSON array text in one field: {0.5f, -1f} becomes "[0.5,-1]" and
        // null becomes "[]". Widening to double keeps the float's exact value, so 0.1f is written
        // as 0.10000000149011612.
        if (embedding != null) {
            for (float v : embedding) {
                try {
                    values.put((double) v);
                } catch (Exception ignored) {
                }
            }
        }
        form.addFormDataPart("embedding", values.toString());
        // Each path becomes one "audio" part named by its file name. The file is read only when
        // the worker sends the request, so a missing file ends as an IOException with code -1.
        if (files != null) {
            for (String path : files) {
                File file = new File(path);
                form.addFormDataPart("audio", file.getName(), RequestBody.create(file, WAV));
            }
        }
        // Registration always goes to API_REGISTER; query and delete take their api from the
        // caller.
        post(API_REGISTER, form.build(), callback);
    }

    public void uploadAudioFile(String uid, String path, RegisterCallback callback) {
        File file = new File(path);
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", uid == null ? "" : uid)
                .addFormDataPart("audio", file.getName(), RequestBody.create(file, WAV))
                .build();
        post(API_UPLOAD, form, callback);
    }

    public void release() {
        executor.shutdown();
    }

    private void post(final String api, final RequestBody body, final RegisterCallback callback) {
        // The URL is built on the calling thread when the request is queued, so a later change of
        // the server base does not reach requests already queued.
        final String url = HostResolver.getInstance().getServerBase() + PATH + api;
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    int code;
                    String message;
                    try (Response response = http.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                        String text = response.body() != null ? response.body().string() : "";
                        JSONObject answer = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                        // The body's errno wins. Without one, an HTTP success counts as 0 and
                        // anything else as its status: a 500 with an empty body gives code 500 and
                        // the HTTP message.
                        code = answer.optInt("errno", response.isSuccessful() ? 0 : response.code());
                        message = answer.optString("errmsg", response.message());
                    } catch (IOException | IllegalArgumentException e) {
                        code = -1;
                        message = String.valueOf(e.getMessage());
                    } catch (Exception e) {
                        code = -2;
                        message = String.valueOf(e.getMessage());
                    }
                    // With no callback the request is still sent and its outcome is dropped.
                    if (callback == null) {
                        return;
                    }
                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(code, message);
                    }
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // Reported on the caller's thread, since nothing was queued.
            if (callback != null) {
                callback.onFailure(-1, "client released");
            }
        }
    }
}
