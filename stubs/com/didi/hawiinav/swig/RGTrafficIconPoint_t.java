/*
 * Stands in for the native route-guidance engine's RGTrafficIconPoint_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGTrafficIconPoint_t {
}
