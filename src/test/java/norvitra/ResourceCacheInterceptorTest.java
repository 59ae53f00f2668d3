package norvitra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import app.hybrid.WebResourceRequest2;
import fb.WebViewCreator;
import sb.OfflineContext;
import wa.WebResourceResponse2;
import ya.HybridWebView;
import yn.DriverWebViewProvider;

/**
 * The engine's resource cache as the client of a hybrid web view (built as the app builds its web views): a
 * page's GET of a resource its offline bundle holds is answered from the bundle and counted as a hit; another
 * resource, or one the page may not take offline, loads from the network and is counted as a miss.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheInterceptorTest {

    private static final String PAGE = "https://driver.example.com/h5/bonus/";

    @Test
    public void aBundledResourceIsAnsweredFromTheBundleAndOthersLoadFromTheNetwork() throws Exception {
        Map<String, byte[]> bundle = new HashMap<>();
        bundle.put(PAGE + "app.js", "render()".getBytes("UTF-8"));
        ResourceInterceptor offlineBundle = new ResourceInterceptor() {
            @Override
            public WebResourceResponse2 intercept(HybridWebView view, WebResourceRequest2 request) {
                byte[] data = bundle.get(String.valueOf(request.getUrl()));
                return data == null ? null : new WebResourceResponse2(new WebResourceResponse(
                        "application/javascript", "UTF-8", new ByteArrayInputStream(data)));
            }

            @Override
            public kb.ResourceResponse intercept(Chain chain) {
                return null;
            }
        };
        OfflineContext offline = new OfflineContext() {
            @Override
            public List<ResourceInterceptor> getInterceptors() {
                return Collections.singletonList(offlineBundle);
            }

            @Override
            public boolean canOpenOffline(HybridWebView view, String url) {
                return url != null && url.startsWith(PAGE);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionRuntimeInfo info = new FusionRuntimeInfo();
        WebView platform = (WebView) new WebViewCreator.Builder(activity).setWebViewProvider(new DriverWebViewProvider())
                .setWebViewClient(new ResourceCacheInterceptor(offline, info)).build().getWebView();

        WebResourceResponse hit = platform.getWebViewClient().shouldInterceptRequest(platform, request(PAGE + "app.js", "GET"));
        assertEquals("application/javascript", hit.getMimeType());
        assertArrayEquals("render()".getBytes("UTF-8"), hit.getData().readAllBytes());
        assertEquals(List.of(PAGE + "app.js"), info.getHits());

        assertNull(platform.getWebViewClient().shouldInterceptRequest(platform, request(PAGE + "logo.png", "GET")));
        assertNull(platform.getWebViewClient().shouldInterceptRequest(platform, request(PAGE + "app.js", "POST")));
        assertNull(platform.getWebViewClient().shouldInterceptRequest(platform, request("https://cdn.example.org/app.js", "GET")));
        assertEquals(1, info.getHits().size());
        assertTrue(info.getMisses().containsAll(List.of(PAGE + "logo.png", "https://cdn.example.org/app.js")));
    }

    private static WebResourceRequest request(String url, String method) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return method;
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
