/*
 * Stand-in for the DRouter router library's handler interface (outside code): the router calls
 * handle with the request of a link that the handler's Router annotation names.
 */
package com.didi.drouter.router;

import androidx.annotation.NonNull;

public interface IRouterHandler {

    void handle(@NonNull Request request, @NonNull Result result);
}
