package com.didi.map.sdk.assistant.orangeproxy;

/**
 * A voice action's result handed back to the page that depends on it (a6.ResultProxyExecutor
 * executes it); no caller in the tree reads a member of it.
 */
public class ActionResultProxy {
}
