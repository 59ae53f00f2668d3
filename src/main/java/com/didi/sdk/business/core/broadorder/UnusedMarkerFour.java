/*
 * Declares an empty final class with no members in this package.
 */
package com.didi.sdk.business.core.broadorder;

public final class UnusedMarkerFour{}
