/*
 * Keeps one server per process, made on first use with double-checked locking on the class; it
 * holds only the application context, and each createClient call makes a new, independent client
 * that shares that context.
 */
package com.weltetor.didispeech.client;

import android.content.Context;

import com.weltetor.didispeech.factory.AssistantClient;

/** The speech SDK's entry: one per process, it makes a named recognition client for each caller. */
public final class DriverSpeechServer {
    private static volatile DriverSpeechServer instance;

    private final Context context;

    private DriverSpeechServer(Context context) {
        this.context = context;
    }

    public static DriverSpeechServer getInstance(Context context) {
        if (instance == null) {
            synchronized (DriverSpeechServer.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; the contexts of later calls are
                    // ignored.
                    instance = new DriverSpeechServer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AssistantClient createClient(String name) {
        return new AssistantClient(context, name);
    }
}
