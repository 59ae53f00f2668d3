package com.didi.speech.res.download;

/** One speech resource that the remote config lists: what to fetch, its version and when. */
public class DownloadModel {
    public String resType = "";
    public String resName = "";
    public String url = "";
    public String md5 = "";
    public int version;
    public int minSDK;
    /** 0 any time, 1 at launch, 2 on first use. */
    public int mode;
    public String modelInfo;

    @Override
    public String toString() {
        return resType + "_" + version;
    }
}
