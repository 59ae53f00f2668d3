package gn;

import android.content.Context;

/**
 * Told of each push of an outside push channel (the phone makers' push services): its payload and
 * channel name, as it arrives as a notification, arrives silently (pass-through), or is tapped.
 */
public interface PushEventHandler {
    void reportEvent(Context context, String message, String type);

    void reportClick(Context context, String message, String type);

    void reportPassThrough(Context context, String message, String type);
}
