/*
 * Stand-in for the Bluetooth protocol SDK's verify message (outside the tree), as its codec
 * (m/VerifyInfoConverter) reads and writes it: the command (1 verify info, 4 verify result), the
 * reserved byte, the device's info and the verify result.
 */
package com.didi.bluetooth.protocol.verify;

import com.didi.bluetooth.protocol.base.BaseBLEData;

public class VerifyInfo extends BaseBLEData {
    private int cmdId;
    private int rsv;
    private String deviceInfo;
    private int verifyResult;

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getRsv() {
        return rsv;
    }

    public void setRsv(int rsv) {
        this.rsv = rsv;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(int verifyResult) {
        this.verifyResult = verifyResult;
    }
}
