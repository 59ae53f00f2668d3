/*
 * Two paths are tested. In the first, a web view is built through WebViewCreator with a
 * ResourceCacheInterceptor as its client, and its shouldInterceptRequest is called directly with
 * GET and POST requests. Hits and misses are read back from the FusionRuntimeInfo given to that
 * client. In the second, a RealResourceChain runs over an active cache, an offline bundle and a
 * recording network interceptor, and the test counts what the network fetched and checks which
 * responses come back identical.
 */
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
import resource.ResourceRequest;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import com.didi.norvitra.business.function.cache.resourceintercept.ActiveCacheInterceptor;
import com.didi.norvitra.business.function.cache.resourceintercept.OfflineBundleInterceptor;
import com.didi.onehybrid.business.function.cache.resourceintercept.RealResourceChain;

import app.hybrid.WebResourceRequest2;
import fb.WebViewCreator;
import sb.OfflineContext;
import wa.WebResourceResponse2;
import ya.HybridWebView;
import yn.DriverWebViewProvider;

/**
 * The engine's resource cache as the client of a hybrid web view (built as the app builds its web views): a
 * page's GET of a resource its offline bundle holds is answered from the bundle and counted as a hit; another
 * resource, or one the page may not take offline, loads from the network and is counted as a miss. The engine's
 * chain of interceptors asks each in turn, and its active cache answers a resource it has seen from memory.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheInterceptorTest {

    /**
     * canOpenOffline below admits only URLs that start with this prefix.
     */
    private static final String PAGE = "https://driver.example.com/h5/bonus/";

    @Test
    public void aBundledResourceIsAnsweredFromTheBundleAndOthersLoadFromTheNetwork() throws Exception {
        // The bundle is keyed by the full URL string.
        Map<String, byte[]> bundle = new HashMap<>();
        bundle.put(PAGE + "app.js", "render()".getBytes("UTF-8"));
        // Only the web-view form of intercept answers, from the bundle; the chain form returns
        // null, so this interceptor never answers inside a chain.
        ResourceInterceptor offlineBundle = new ResourceInterceptor() {
            @Override
            public WebResourceResponse2 intercept(HybridWebView view, WebResourceRequest2 request) {
                byte[] data = bundle.get(String.valueOf(request.getUrl()));
                return data == null ? null : new WebResourceResponse2(new WebResourceResponse(
                        "application/javascript", "UTF-8", new ByteArrayInputStream(data)));
            }

            @Override
            public resource.ResourceResponse intercept(Chain chain) {
                return null;
            }
        };
        // The offline context offers just the bundle interceptor and allows offline opening for
        // URLs under PAGE.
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
        // The web view is built as the app builds one, with DriverWebViewProvider and the
        // interceptor as its client, then cast to the platform WebView to reach that client.
        WebView platform = (WebView) new WebViewCreator.Builder(activity).setWebViewProvider(new DriverWebViewProvider())
                .setWebViewClient(new ResourceCacheInterceptor(offline, info)).build().getWebView();

        // A GET for a bundled file under PAGE is answered from the bundle and recorded once in the
        // hit list.
        WebResourceResponse hit = platform.getWebViewClient().shouldInterceptRequest(platform, request(PAGE + "app.js", "GET"));
        assertEquals("application/javascript", hit.getMimeType());
        assertArrayEquals("render()".getBytes("UTF-8"), hit.getData().readAllBytes());
        assertEquals(List.of(PAGE + "app.js"), info.getFileCacheRes());

        // These misses are a file missing from the bundle, a POST of a bundled file, and a URL
        // outside PAGE that canOpenOffline refuses.
        assertNull(platform.getWebViewClient().shouldInterceptRequest(platform, request(PAGE + "logo.png", "GET")));
        assertNull(platform.getWebViewClient().shouldInterceptRequest(platform, request(PAGE + "app.js", "POST")));
        assertNull(platform.getWebViewClient().shouldInterceptRequest(platform, request("https://cdn.example.org/app.js", "GET")));
        assertEquals(1, info.getFileCacheRes().size());
        // The hit list still holds one entry, and the missing file and the outside URL are both
        // among the misses.
        assertTrue(info.getMisses().containsAll(List.of(PAGE + "logo.png", "https://cdn.example.org/app.js")));
    }

    @Test
    public void theChainAsksEachInterceptorInTurnAndTheActiveCacheKeepsWhatItGot() throws Exception {
        List<String> fetched = new java.util.ArrayList<>();
        ResourceInterceptor network = new ResourceInterceptor() {
            @Override
            public resource.ResourceResponse intercept(Chain chain) {
                fetched.add(chain.request().getUrl().toString());
                return new resource.ResourceResponse("text/css", "body{}".getBytes());
            }
        };
        // The order is the active cache first, then the offline bundle, then the network, which
        // records each URL it fetches.
        List<ResourceInterceptor> interceptors = List.of(new ActiveCacheInterceptor(), new OfflineBundleInterceptor(), network);
        // The key is unique to this run, so no earlier entry for it can answer the first request.
        String key = "style-" + System.nanoTime();
        ResourceRequest css = resource(PAGE + "style.css", key);

        // The first request reaches the network and comes back with priority 0.
        resource.ResourceResponse first = new RealResourceChain(interceptors, 0, css).proceed(css);
        assertEquals(0, first.getPriority());
        resource.ResourceResponse again = new RealResourceChain(interceptors, 0, css).proceed(css);
        // A new chain over the same interceptors returns the very object kept by the active cache,
        // now with priority 5, and the network fetched only once.
        assertTrue(again == first);
        assertEquals(5, again.getPriority());
        assertEquals(List.of(PAGE + "style.css"), fetched);

        // a resource without a cache key is fetched each time; past the chain's end nothing answers
        ResourceRequest uncached = resource(PAGE + "live.json", "");
        new RealResourceChain(interceptors, 0, uncached).proceed(uncached);
        new RealResourceChain(interceptors, 0, uncached).proceed(uncached);
        // One earlier fetch plus two for the key-less request makes 3.
        assertEquals(3, fetched.size());
        // Starting at index 3, the size of the list, no interceptor is left, so the chain answers
        // null.
        assertNull(new RealResourceChain(interceptors, 3, css).proceed(css));
    }

    /**
     * Builds a resource request with the given URL and cache key.
     */
    private static ResourceRequest resource(String url, String key) {
        return new ResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public String getKey() {
                return key;
            }
        };
    }

    /**
     * Builds a platform request for a subresource: not the main frame, no redirect, no gesture,
     * the given method and empty headers.
     */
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
