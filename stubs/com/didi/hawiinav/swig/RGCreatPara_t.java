/*
 * Stands in for the native route-guidance engine's RGCreatPara_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGCreatPara_t {
    private String userNGInfoDir = "";
    private String order_id = "";
    private boolean force_yaw = false;
    private String szVoicePkgPath = "";
    private boolean multi_yaw = false;
    private int order_stage = 0;

    public void setUserNGInfoDir(String value) {
        this.userNGInfoDir = value;
    }

    public void setOrder_id(String value) {
        this.order_id = value;
    }

    public void setForce_yaw(boolean value) {
        this.force_yaw = value;
    }

    public void setSzVoicePkgPath(String value) {
        this.szVoicePkgPath = value;
    }

    public void setMulti_yaw(boolean value) {
        this.multi_yaw = value;
    }

    public void setOrder_stage(int value) {
        this.order_stage = value;
    }
}
