package com.didi.map.sdk.assistant.nav;

/**
 * How the app carried out an assistant's action: 0 done, 1 already so, 2 could not.
 */
public class ActionExecResult {
    public int exeStatus;
}
