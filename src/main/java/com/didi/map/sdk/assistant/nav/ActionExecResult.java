package com.didi.map.sdk.assistant.nav;

/**
 * The result the voice assistant hands with a navigation action it carries out: how the app
 * carried it out, 0 done, 1 already so, 2 could not.
 */
public class ActionExecResult {
    public int exeStatus;
}
