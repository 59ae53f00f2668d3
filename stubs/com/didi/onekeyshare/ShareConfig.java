/*
 * Stand-in for the OneKeyShare SDK's settings (outside code): the share panel the app provides; the
 * stand-in shows no panel (a share names its platform), so the provider is only kept.
 */
package com.didi.onekeyshare;

public final class ShareConfig {

    private static final ShareConfig INSTANCE = new ShareConfig();

    private ShareViewProvider shareViewProvider;

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public void setShareViewProvider(ShareViewProvider provider) {
        shareViewProvider = provider;
    }

    /** The app's share panel. */
    public interface ShareViewProvider {
    }
}
