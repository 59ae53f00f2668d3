/*
 * Declares an empty public final class that has no members.
 */
package com.didi.sdk.foundation.location;

public final class LocationConstantsHolder {}
