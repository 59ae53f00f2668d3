package com.didi.map.sdk.assistant.orange;

/** A part of the voice assistant that a service factory makes for a service point. */
public interface AssistantComponent {
}
