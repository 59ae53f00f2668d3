/*
 * Declares an empty final class with no fields or methods.
 */
package com.didi.sdk.business.core.sfc.home.util.invite;

public final class NoArgMarker {
}
