package com.didichuxing.dfbasesdk.logupload2;

import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The OneSdk's log: records are queued (each with the endpoint it goes to, null for the default
 * one) beside a running trace, and flush() sends them, with the user they belong to, as tracking
 * events, then empties the queue and the trace.
 */
public class LogUploader {

    private static final Gson GSON = new Gson();

    private String key;
    private final List<Object[]> queue = new ArrayList<>();
    private final StringBuilder trace = new StringBuilder();
    private String userId;
    private boolean encrypt;

    public LogUploader(String key) {
        this.key = key;
    }

    public synchronized void appendTrace(String text) {
        trace.append(text);
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setLogParams(String userId, boolean encrypt) {
        this.userId = userId;
        this.encrypt = encrypt;
    }

    /** The key the records go under from now on, and whether they are sent encrypted. */
    public synchronized void configure(String key, boolean encrypt) {
        this.key = key;
        this.encrypt = encrypt;
    }

    /** Sends this record now (with what the queue holds). */
    public void upload(Object bean) {
        enqueue(bean);
        flush();
    }

    public void enqueue(Object bean) {
        enqueueTo(bean, null, null);
    }

    public synchronized void enqueueTo(Object bean, String endpoint, Runnable sent) {
        queue.add(new Object[]{bean, endpoint, sent});
    }

    public void flush() {
        List<Object[]> records;
        String traceText;
        String user;
        synchronized (this) {
            records = new ArrayList<>(queue);
            queue.clear();
            traceText = trace.toString();
            trace.setLength(0);
            user = userId;
        }
        for (Object[] record : records) {
            Map<String, Object> params = new HashMap<>();
            params.put("key", key);
            params.put("uid", user);
            params.put("endpoint", record[1]);
            params.put("encrypt", encrypt);
            params.put("log", GSON.toJson(record[0]));
            Omega.trackEvent("onesdk_log", params);
            if (record[2] != null) {
                ((Runnable) record[2]).run();
            }
        }
        if (traceText.length() > 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("key", key);
            params.put("uid", user);
            params.put("trace", traceText);
            Omega.trackEvent("onesdk_trace", params);
        }
    }
}
