package com.didi.sdk.foundation.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppContextProvider;

import kotlin.jvm.functions.Function1;

/**
 * The app's in-process broadcasts: events that one part announces (an order state, an online
 * status change...) and others listen for, through the app's LocalBroadcastManager. Register,
 * send and unregister come under a few names each; all of them go to the same manager.
 */
public final class BroadcastUtil {

    private BroadcastUtil() {
    }

    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(context());
    }

    public static void registerReceiver(@Nullable BroadcastReceiver receiver, @Nullable IntentFilter filter) {
        if (receiver != null && filter != null) {
            manager().registerReceiver(receiver, filter);
        }
    }

    /** Registers the receiver for the given actions. */
    public static void registerReceiver(@Nullable BroadcastReceiver receiver, String... actions) {
        if (receiver == null || actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            if (action != null) {
                filter.addAction(action);
            }
        }
        registerReceiver(receiver, filter);
    }

    public static void register(@Nullable BroadcastReceiver receiver, String... actions) {
        registerReceiver(receiver, actions);
    }

    public static void register(@Nullable BroadcastReceiver receiver, @Nullable IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(@Nullable BroadcastReceiver receiver) {
        if (receiver != null) {
            manager().unregisterReceiver(receiver);
        }
    }

    public static void unregister(@Nullable BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    public static void sendBroadcast(@Nullable Intent intent) {
        if (intent != null) {
            manager().sendBroadcast(intent);
        }
    }

    public static void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    /** Sends the action with the extras that the builder puts on the intent. */
    public static void sendBroadcast(String action, @Nullable Function1<Intent, Intent> builder) {
        Intent intent = new Intent(action);
        if (builder != null) {
            Intent built = builder.invoke(intent);
            if (built != null) {
                intent = built;
            }
        }
        sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(@Nullable Intent intent) {
        sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(String action, @Nullable Function1<Intent, Intent> builder) {
        sendBroadcast(action, builder);
    }

    public static void send(String action) {
        sendBroadcast(action);
    }

    public static void send(@Nullable Intent intent) {
        sendBroadcast(intent);
    }

    /** Hands the action straight to one receiver, without the broadcast manager. */
    public static void send(@Nullable BroadcastReceiver receiver, String action) {
        if (receiver != null) {
            receiver.onReceive(context(), new Intent(action));
        }
    }
}
