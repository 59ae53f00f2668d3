package com.megvii.liveness;

/**
 * One file of a liveness result as it is handed back: where it is, its kind ("image" or a video)
 * and the action it shows.
 */
public class ResultFile {
    public final String path;
    public final String fileType;
    public final String actionType;

    public ResultFile(String path, String fileType, String actionType) {
        this.path = path;
        this.fileType = fileType;
        this.actionType = actionType;
    }
}
