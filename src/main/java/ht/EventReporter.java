/*
 * Entry points for push events: each callback tags the message with an action and runs it through
 * the shared dispatcher's full interceptor chain. The annotation registers the class as a push
 * event handler.
 */
package ht;

import android.content.Context;

import com.didi.sdk.messagecenter.model.ExternalMessage;

import gn.PushEventHandler;
import spi.ServiceProvider;

@ServiceProvider(PushEventHandler.class)
public class EventReporter implements PushEventHandler {

    /**
     * Runs synchronously until a step defers the message or ends the chain.
     */
    public static void report(Context context, String message, String type, ExternalMessage.Action action) {
        PushDispatcher.getInstance().dispatchThroughChain(context, message, type, action);
    }

    @Override
    public void reportEvent(Context context, String message, String type) {
        report(context, message, type, ExternalMessage.Action.NOTIFY_ARRIVE);
    }

    @Override
    public void reportClick(Context context, String message, String type) {
        report(context, message, type, ExternalMessage.Action.CLICK);
    }

    @Override
    public void reportPassThrough(Context context, String message, String type) {
        report(context, message, type, ExternalMessage.Action.PASS_THROUGH_ARRIVE);
    }

}
