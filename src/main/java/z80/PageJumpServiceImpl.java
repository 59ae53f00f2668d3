package z80;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PageJumpService;
import com.didi.sdk.business.api.PageRouter;
import com.peltelin.driver.SchemeManager;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import t00.ServiceRegistration;

import w80.AppConfig;

@ServiceRegistration(PageJumpService.class)
public class PageJumpServiceImpl implements PageJumpService {

    public static final int TYPE_APP = 1;
    public static final int TYPE_HTTP = 2;

    @Override
    public boolean isAppScheme(String uriScheme) {
        // A case-sensitive prefix test against four app schemes; a null scheme returns false.
        return uriScheme != null && (uriScheme.startsWith("kfhxzdriver")
                || uriScheme.startsWith("kfinternaldriver") || uriScheme.startsWith("hhmvpdriver")
                || uriScheme.startsWith("hhinternaldriver"));
    }

    public final boolean isHttpUri(Uri fullUri) {
        // The scheme comparison ignores case, so "HTTPS" counts as https. A URI without a scheme,
        // such as a bare page name, is not treated as http.
        return fullUri != null && fullUri.getScheme() != null
                && ("http".equalsIgnoreCase(fullUri.getScheme())
                || "https".equalsIgnoreCase(fullUri.getScheme()));
    }

    @Override
    public void openPage(String pageName) {
        try {
            // Every string, web address or not, goes to SchemeManager; parse or routing failures
            // are logged instead of thrown.
            this.jumpTo(Uri.parse(pageName));
        } catch (Exception e) {
            AppLogger.getInstance().error("PageJumpService", "Failed to jump " + pageName, e);
        }
    }

    @Override
    public void openUrl(String pageName, int openType, @Nullable String title) {
        try {
            Uri uri = Uri.parse(pageName);
            // An https address opens through PageRouter with the title, and anything else,
            // including a string with no scheme, goes to SchemeManager.
            if (isHttpUri(uri)) {
                PageRouter.getInstance().openPage(AppContextProvider.getInstance().getAppContext(), pageName, title);
            } else {
                jumpTo(uri);
            }
        } catch (Exception e) {
            AppLogger.getInstance().error("PageJumpService", "Failed to jump " + pageName, e);
        }
    }

    @Override
    public void openUri(Uri uri, int openType, @Nullable String title) {
        // Unlike openUrl, there is no exception handling here, so a failure in routing reaches the
        // caller.
        if (isHttpUri(uri)) {
            PageRouter.getInstance().openPage(AppContextProvider.getInstance().getAppContext(), String.valueOf(uri), title);
        } else {
            jumpTo(uri);
        }
    }

    @Override
    public void jumpTo(Uri fullUri) {
        SchemeManager.getInstance().handleUri(fullUri);
    }

    @Override
    public boolean canOpenUri(Uri fullUri) {
        return SchemeManager.getInstance().isProcessSchemeUri(fullUri);
    }

    @Override
    public String buildUrl(@Nullable String scheme, String pageName, @Nullable Bundle query) {
        return (scheme == null ? getPageJumpUriScheme() : scheme) + "://" + pageName;
    }

    @NonNull
    @Override
    public String getPageJumpUriScheme() {
        return AppConfig.getPageJumpUriScheme();
    }

    @NonNull
    @Override
    public String getInternalScheme() {
        return AppConfig.getPageJumpUriSchemeInternal();
    }

    @Override
    public String buildDefaultUrl(String pageName) {
        return buildUrl(getPageJumpUriScheme(), pageName, null);
    }

    @Override
    public void showPrivacyProtocol(Context context) {
        PrivacyProtocolManager.INSTANCE.show(context);
    }
}
