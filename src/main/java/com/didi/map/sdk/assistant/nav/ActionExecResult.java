package com.didi.map.sdk.assistant.nav;

/**
 * The result the voice assistant hands with a navigation action it carries out.
 */
public class ActionExecResult {
}
