/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.didi.map.sdk.assistant.business;

public class AssistantPlaceholder {
}
