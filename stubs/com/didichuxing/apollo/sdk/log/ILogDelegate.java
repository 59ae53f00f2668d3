/*
 * Stand-in for the Apollo remote-toggle SDK's log delegate (outside code): where the SDK writes its
 * debug log once the app installs one.
 */
package com.didichuxing.apollo.sdk.log;

public interface ILogDelegate {
    void log(String message);
}
