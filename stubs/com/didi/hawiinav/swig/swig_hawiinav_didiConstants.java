/*
 * Stands in for the native route-guidance engine's swig_hawiinav_didiConstants: the engine's SWIG constants.
 */
package com.didi.hawiinav.swig;

public interface swig_hawiinav_didiConstants {
}
