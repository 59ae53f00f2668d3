/*
 * Mutable holder for one push event's body, type name and action as it passes through the
 * interceptors.
 */
package ht;

import com.didi.sdk.messagecenter.model.ExternalMessage;

public class PushMessage2 {
    public String message;
    public String type;
    public ExternalMessage.Action action;

    public PushMessage2(String message, String type, ExternalMessage.Action action) {
        this.message = message;
        this.type = type;
        this.action = action;
    }
}
