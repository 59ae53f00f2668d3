package com.didi.onehybrid.api.core;

/** A hybrid web view's settings, as WebSettingsConfig sets them. */
public interface IWebSettings {

    String getUserAgentString();

    void setUserAgentString(String ua);

    void setJavaScriptEnabled(boolean enabled);

    void setDomStorageEnabled(boolean enabled);

    void setMixedContentMode(int mode);

    void setTextZoom(int textZoom);
}
