package com.didi.sdk.foundation.share.view;

import com.didi.onekeyshare.ShareConfig;

/** The share panel the app gives the share SDK for a share from inside a page. */
public class PageShareViewProvider implements ShareConfig.ShareViewProvider {
}
