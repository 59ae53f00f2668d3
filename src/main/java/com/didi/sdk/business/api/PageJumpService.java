package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Opens the app's pages by link (its own scheme, or a web link as an H5 page), as the registry hands
 * it out (z80.PageJumpServiceImpl provides it).
 */
public interface PageJumpService {

    boolean isAppScheme(String uriScheme);

    void openPage(String pageName);

    void openUrl(String pageName, int openType, @Nullable String title);

    void openUri(Uri uri, int openType, @Nullable String title);

    void jumpTo(Uri fullUri);

    boolean canOpenUri(Uri fullUri);

    String buildUrl(@Nullable String scheme, String pageName, @Nullable Bundle query);

    String getPageJumpUriScheme();

    String getInternalScheme();

    String buildDefaultUrl(String pageName);

    void showPrivacyProtocol(Context context);
}
