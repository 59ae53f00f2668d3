package com.megvii.liveness;

/**
 * The reporter's settings of the current detection that the liveness pages read when they open:
 * the config token, the tenant, the app key, the language, the page's resource set, g and i the
 * page's two display flags, and whether the system font size is kept.
 */
public class ModelState {
    public String configToken;
    public String tenantId;
    public String appKey;
    public String language;
    public String resourceSet;
    public boolean g;
    public boolean keepSystemFontSize;
    public boolean i;
}
