package com.didi.map.sdk.assistant.action.bean;

/**
 * The round of a multi-turn conversation (from an action's properties).
 */
public class SessionRound {
    public int sessionRound;
}
