package com.didi.map.sdk.assistant.nav;

/**
 * How the page ran an assistant action: exeStatus 0 done, 1 already so, 2 failed.
 */
public class ActionExecResult {
    public int exeStatus = 2;
}
