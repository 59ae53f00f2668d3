/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * configuration of a liveness detection: the session (biz token) the liveness server opened, its
 * host and the model and resource files to use.
 */
package com.megvii.lv5.sdk.manager;

public class MegLiveDetectConfig {

    private String bizToken;
    private String host;
    private String path1;
    private String path2;
    private String modelPath;
    private String resourceDirPath;

    public String getBizToken() { return bizToken; }
    public void setBizToken(String bizToken) { this.bizToken = bizToken; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getPath1() { return path1; }
    public void setPath1(String path1) { this.path1 = path1; }
    public String getPath2() { return path2; }
    public void setPath2(String path2) { this.path2 = path2; }
    public String getModelPath() { return modelPath; }
    public void setModelPath(String modelPath) { this.modelPath = modelPath; }
    public String getResourceDirPath() { return resourceDirPath; }
    public void setResourceDirPath(String resourceDirPath) { this.resourceDirPath = resourceDirPath; }
}
