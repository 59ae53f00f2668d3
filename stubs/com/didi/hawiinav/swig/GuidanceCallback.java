/*
 * Stands in for the native route-guidance engine's GuidanceCallback: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class GuidanceCallback {
}
