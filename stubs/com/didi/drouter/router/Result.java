/*
 * Stand-in for the DRouter router library's result (outside code): what a handler may hand back to
 * the router's caller. The tree's only handler (ly.UploadStartupRouter) hands nothing back.
 */
package com.didi.drouter.router;

public class Result {
}
