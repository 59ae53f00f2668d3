/*
 * Stands in for the native route-guidance engine's ng_uint64: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class ng_uint64 {
}
