/*
 * Keeps http and https pages inside the web view. It hands every other scheme, and any URL ending
 * in ".pdf", to the system through an ACTION_VIEW intent started from the web view's context. The
 * other overrides only call through to WebViewClient.
 */
package x70;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.fin.pay.web.hybird.FinPayWebView;

public class PayWebViewClient extends WebViewClient {

    public Context context;

    public PayWebViewClient(FinPayWebView finPayWebView) {
        context = finPayWebView.getContext();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        String realUrl = url;

        if(shouldOpenExternally(realUrl)){
            openExternal(url);
            // Returning true stops the WebView from loading the URL itself.
            return true;
        }

        return super.shouldOverrideUrlLoading(view, realUrl);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        /**
         * 返回NULL， 走默认处理逻辑
         */
        return super.shouldInterceptRequest(view,request);
    }

    @Override
    public void onPageStarted(final WebView view, String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public final void openExternal(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }

        Uri uri = null;
        try {
            if(url.startsWith("openbrowse://")){
                uri = Uri.parse(url);
                url = uri.getQuery().replace("uri=","");
            }

            uri = Uri.parse(url);

            Intent currentIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(currentIntent);
        } catch (Exception ex) {
            // Failures, such as no app handling the intent, are printed and swallowed.
            ex.printStackTrace();
        }
    }

    /**
     * 是否应该拦截Url
     * @param url 页面的url
     * @return true  拦截直接由系统处理，false 不拦截，webview内处理
     */
    public final boolean shouldOpenExternally(String url) {
        //拦截非http(s)的scheme，走外部处理
        boolean shouldOpen = (!TextUtils.isEmpty(url))
                                && !url.startsWith("http://")
                                && !url.startsWith("https://");

        //拦截pdf的链接，走系统默认处理
        shouldOpen = shouldOpen || (!TextUtils.isEmpty(url) && url.endsWith(".pdf"));

        return shouldOpen;
    }

}
