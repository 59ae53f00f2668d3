/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: one file
 * unpacked from a sealed liveness package (LivenessSdk.decryptAndParseModel): where it was
 * written, its type (image or video) and the action it shows.
 */
package com.megvii.liveness;

public class ModelFile {
    public final String path;
    public final String fileType;
    public final String actionType;

    public ModelFile(String path, String fileType, String actionType) {
        this.path = path;
        this.fileType = fileType;
        this.actionType = actionType;
    }
}
