/*
 * Connects a hybrid container to the web view's chrome callbacks. The constructor appends the
 * app's user-agent suffix once. Page titles reach the container only after dropping ones that look
 * like file names or addresses. File-chooser requests are checked against the URL safety rules
 * before the unwrapped platform callback and parameters go to the container's chooser. Every step
 * goes through the container passed in, so it must be usable from construction onward.
 */
package yn;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.foundation.hybrid.UrlSafetyStrategy;
import com.didi.sdk.foundation.hybrid.view.HybridContainer;
import com.didi.sdk.foundation.hybrid.view.HybridFileChooser;

import app.hybrid.FileChooserRequest;
import app.hybrid.ValueCallback2;
import gb.BaseWebChromeClient;
import ya.HybridWebView;

public class DriverWebChromeClient extends BaseWebChromeClient {

    public static final String TAG = "Fusion3WebChromeClient";

    /**
     * Supplies the web view, the file chooser and the title target. The chooser is fetched again
     * on each call, so one the container sets later is still used.
     */
    public final HybridContainer hybridContainer;

    public DriverWebChromeClient(HybridContainer hybridContainer) {
        this.hybridContainer = hybridContainer;

        // 默认拼接 UA
        WebView webView = hybridContainer.getWebView();
        // When the container has no web view yet, the user-agent step is skipped, and nothing
        // retries it later.
        if (webView != null) {
            String ua = webView.getSettings().getUserAgentString();
            // The keyword check keeps the suffix from being appended twice, for example when the
            // view client built on the same web view has already added it.
            if (!ua.contains(HybridSpiDepsApi.getUserAgentKeyword())) {
                ua += HybridSpiDepsApi.getUserAgentSuffix();
                webView.getSettings().setUserAgentString(ua);
            }
        }
    }

    public void chooseFile(ValueCallback<Uri> filePathCallback, String mimeType, String capture) {
        HybridFileChooser fileChooser = hybridContainer.getFileChooser();
        // With no chooser on the container the call does nothing and the callback is never
        // invoked.
        if (fileChooser != null) {
            fileChooser.openFileChooser(filePathCallback, mimeType, capture);
        }
    }

    public void chooseFileWithType(ValueCallback<Uri> filePathCallback, String type) {
        chooseFile(filePathCallback, type, null);
    }

    public void chooseAnyFile(ValueCallback<Uri> filePathCallback) {
        chooseFileWithType(filePathCallback, "*/*");
    }

    @Override
    public void onReceivedTitle(HybridWebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            if (!title.endsWith("htm") && !title.endsWith("html")
                    && !title.startsWith("http")) {
                hybridContainer.updateTitle(title);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(@Nullable HybridWebView webView,
        @Nullable ValueCallback2<Uri[]> valueCallback, @Nullable FileChooserRequest fileChooserParams) {
        // Returning true claims the request even though the callback is not invoked.
        if (webView == null) {
            return true;
        }

        // A page whose URL fails the safety check gets a null result, which ends the pending file
        // request with no files selected. The request is still reported as handled.
        if (!UrlSafetyStrategy.isUrlAllowed(webView.getUrl())) {
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
            HybridSpiDepsApi.logInfo(TAG, "onShowFileChooser --> " + webView.getUrl() + " is filtered by safety strategy");
            return true;
        }

        HybridFileChooser fileChooser = hybridContainer.getFileChooser();
        if (fileChooser != null && valueCallback != null && fileChooserParams != null) {
            try {
                // The wrapper types carry the platform objects as payloads. The chooser opens only
                // when all three are platform types; otherwise the callback is not called.
                if (valueCallback.getPayload() instanceof ValueCallback && fileChooserParams.getPayload() instanceof WebChromeClient.FileChooserParams && webView instanceof WebView) {
                    fileChooser.showFileChooser((WebView) webView, (ValueCallback<Uri[]>) valueCallback.getPayload(), (WebChromeClient.FileChooserParams) fileChooserParams.getPayload());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
