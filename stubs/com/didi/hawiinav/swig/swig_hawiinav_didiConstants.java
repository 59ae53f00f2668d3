/*
 * Stands in for the native route-guidance engine's swig_hawiinav_didiConstants: the engine's SWIG constants.
 */
package com.didi.hawiinav.swig;

public interface swig_hawiinav_didiConstants {
    int RG_MAX_SIZE_TO_AI_SERVER = 1024;
    int NG_RET_OK = 0;
    int RG_MAX_YAW_REASON_TOAST_SIZE = 128;
    int RG_MAX_YAW_REASON_EXTRA_SIZE = 256;
    int RG_MAX_SIZE_NAME = 64;
    int RG_MAX_SIZE_ROUTE_NAME = 64;
    int NG_RET_FAIL = -1;
    int RG_MAX_SIZE_MSG = 256;
    int RG_MAX_SEGEMENT_ETAS = 10;
}
