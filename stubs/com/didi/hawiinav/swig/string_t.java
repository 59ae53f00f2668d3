/*
 * Stands in for the native route-guidance engine's string_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class string_t {
}
