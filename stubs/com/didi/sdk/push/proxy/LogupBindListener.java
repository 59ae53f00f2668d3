/*
 * Part of the push stand-in (stands in for the maker's push SDK, its log upload): a listener bound to
 * the push server's log-upload command. When the server asks the phone for its logs (a message of
 * the command's type on the push channel, whose data is the command as JSON: "task_id" and "date",
 * the day yyyyMMdd whose logs it wants), the SDK hands the command to each LogupBindListener of the
 * registry.
 */
package com.didi.sdk.push.proxy;

public interface LogupBindListener {

    /** The push channel's message type of the log-upload command (the stand-in's number; 0x0400 is the message gateway's). */
    int MSG_TYPE = 0x0500;

    void onLogupCommand(String taskId, String date);
}
