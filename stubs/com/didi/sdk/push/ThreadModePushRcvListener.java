/*
 * Part of the push stand-in (stands in for the maker's push SDK, the long connection to the push
 * server): a listener that names the thread it receives on.
 */
package com.didi.sdk.push;

import com.didi.sdk.push.thread.ThreadMode;

public interface ThreadModePushRcvListener<T extends PushResponse> extends PushReceiveListener<T> {
    ThreadMode getThreadMode();
}
