package com.didi.sdk.foundation.share.view;

import com.didi.onekeyshare.ShareConfig;

/** The share panel the app gives the share SDK for its shares. */
public class DefaultShareViewProvider implements ShareConfig.ShareViewProvider {
}
