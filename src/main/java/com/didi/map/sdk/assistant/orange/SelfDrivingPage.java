package com.didi.map.sdk.assistant.orange;

/** Marks the entry presenters of the self-driving pages: their floating view is bound to them. */
public interface SelfDrivingPage {
}
