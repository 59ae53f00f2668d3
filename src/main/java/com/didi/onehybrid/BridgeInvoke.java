package com.didi.onehybrid;

import com.didi.onehybrid.jsbridge.InvokeMessage;

/** Hears the bridge calls of a page (the call as it comes in, and its answer as it goes back to the page). */
public interface BridgeInvoke {

    void handleInvoke(InvokeMessage invokeMessage);

    void handleResult(InvokeMessage invokeMessage);
}
