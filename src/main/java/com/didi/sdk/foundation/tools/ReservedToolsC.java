package com.didi.sdk.foundation.tools;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class ReservedToolsC {
}
