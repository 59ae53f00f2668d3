/*
 * Stands in for the native route-guidance engine's RGNgInfos_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGNgInfos_t {
}
