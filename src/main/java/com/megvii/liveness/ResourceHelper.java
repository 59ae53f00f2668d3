package com.megvii.liveness;

/**
 * The private host's resource settings for the pages (MegLivePrivateManager copies them from its
 * config): the texts' language and directory, the media files, and how the tips are shown.
 */
public class ResourceHelper {
    public String language;
    public String mediaResourcePath;
    public String resourceDirPath;
    public boolean hiddenActionTime;
    public boolean fontFollow;
    public boolean distanceTipsDown;
}
