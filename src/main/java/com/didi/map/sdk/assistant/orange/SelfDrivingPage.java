package com.didi.map.sdk.assistant.orange;

/**
 * Marks the assistant's entry presenters of the self-driving pages, whose icon binds to them.
 */
public interface SelfDrivingPage {
}
