package com.megvii.liveness;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the SDK's sealed event records of a detection to the liveness server's endpoint, on the
 * SDK's background executor: a POST of the data with the session's token, the data's type and
 * index, the device's model and system; tried up to maxTries times until the server answers 200.
 * The callback, when given, hears the last status and answer (status -1: not reached).
 */
public final class DataUploader {

    private static final DataUploader INSTANCE = new DataUploader();

    public static DataUploader getInstance() {
        return INSTANCE;
    }

    public void upload(Context context, final String endpoint, final String token, final int type,
                       final byte[] data, final int index, final int maxTries, final ResponseCallback callback,
                       final String model, final String os) {
        LivenessManager.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String answer = "";
                for (int i = 0; i < Math.max(1, maxTries) && status != 200; i++) {
                    try {
                        String url = endpoint + (endpoint.contains("?") ? "&" : "?") + "biz_token="
                                + URLEncoder.encode(token, "UTF-8") + "&type=" + type + "&index=" + index
                                + "&model=" + URLEncoder.encode(model, "UTF-8") + "&os=" + URLEncoder.encode(os, "UTF-8");
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/octet-stream");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(data);
                        }
                        status = connection.getResponseCode();
                        try (java.util.Scanner in = new java.util.Scanner(status < 400
                                ? connection.getInputStream() : connection.getErrorStream(), "UTF-8")) {
                            answer = in.useDelimiter("\\A").hasNext() ? in.next() : "";
                        }
                        connection.disconnect();
                    } catch (Exception e) {
                        status = -1;
                        answer = String.valueOf(e);
                    }
                }
                if (callback != null) {
                    callback.onResponse(status, answer);
                }
            }
        });
    }
}
