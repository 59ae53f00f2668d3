package com.didi.speech.res.store;

/** A downloaded speech resource as stored: where it lies, the path it replaced, and its versions. */
public class SpeechSaveRes {
    public String path = "";
    public String oldPath = "";
    public int version;
    public int sdkVersion;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOldPath() {
        return oldPath;
    }

    public void setOldPath(String oldPath) {
        this.oldPath = oldPath;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
