package ya;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import app.container.IWebView;
import app.io.FusionUrlUtil;

/** The hybrid container's web view on the platform's WebView. */
public class FusionWebView extends android.webkit.WebView implements HybridWebView, IWebView, hybrid.HybridView {

    private final Paint progressPaint = new Paint();
    private boolean needShowProgressBar = true;
    private final BridgeInvoker bridgeInvoker = new BridgeInvoker(this);
    private final FusionRuntimeInfo runtimeInfo = new FusionRuntimeInfo();
    private volatile boolean hybridPage;
    private final java.util.Map<String, Object> extraData = new java.util.concurrent.ConcurrentHashMap<>();

    public FusionWebView(Context context) {
        super(context);
        progressPaint.setColor(0xFF1F6FE5);
    }

    /** Whether a thin bar across the top shows how far the page has loaded. */
    public void setNeedShowProgressBar(boolean need) {
        needShowProgressBar = need;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        if (needShowProgressBar && progress < 100) {
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth() * progress / 100f,
                    getScrollY() + height, progressPaint);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public BridgeInvoker getBridgeInvoker() {
        return bridgeInvoker;
    }

    @Override
    public void loadUrl(String url) {
        if (FusionUrlUtil.isHttpUrl(url)) {
            hybridPage = FusionEngine.getInstance().getUrlChecker().isHybridUrl(url);
            // a page's render record starts with its load
            runtimeInfo.startRender(url);
        }
        super.loadUrl(url);
    }

    @Override
    public Object getExtraData(String key) {
        return extraData.get(key);
    }

    /** Keeps something with the web view under a key (the page's builder keeps its white check here). */
    public void setExtraData(String key, Object value) {
        extraData.put(key, value);
    }

    public FusionRuntimeInfo getFusionRuntimeInfo() {
        return runtimeInfo;
    }

    /** Whether the page loaded is a hybrid page, whose resources the engine may serve. */
    public boolean isHybridPage() {
        return hybridPage;
    }

    /** Whether the engine's debug tools are on for this web view. */
    public boolean isDebugEnabled() {
        return HybridSpiDepsApi.isDebugMode();
    }

    /** The page failed to load: the loading bar goes. */
    public void hideProgressBar() {
        setNeedShowProgressBar(false);
    }

    public android.webkit.WebSettings getWebSettings() {
        return getSettings();
    }

    /** Runs a script in the page; its result (the callback's default when it gives none) goes to the callback. */
    public void evaluateJavascript(String script, app.hybrid.ValueCallback2<String> callback) {
        evaluateJavascript(script, (android.webkit.ValueCallback<String>) value -> callback.onReceiveValue(value != null ? value : (String) callback.defaultValue()));
    }

    /** The engine's teardown of its web view, once it is off the screen. */
    public void teardown() {
        destroy();
    }
}
