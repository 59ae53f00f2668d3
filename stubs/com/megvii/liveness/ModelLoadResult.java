/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: what
 * unpacking a sealed liveness package gave (LivenessSdk.decryptAndParseModel): its result code
 * (1000 done, 2000 not decrypted, 3000 no library or a bad header), the package's liveness type
 * and its files.
 */
package com.megvii.liveness;

public class ModelLoadResult {
    public int code;
    public String livenessType;
    public ModelFile[] files;

    public ModelLoadResult() {
    }

    public ModelLoadResult(int code) {
        this.code = code;
    }
}
