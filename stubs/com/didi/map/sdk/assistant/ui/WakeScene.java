package com.didi.map.sdk.assistant.ui;

/**
 * Stand-in for the navigation/map SDK's wake scene (com.didi.map.sdk.assistant.ui.WakeScene); the app's code names it as a
 * parameter or result type only.
 */
public class WakeScene {
}
