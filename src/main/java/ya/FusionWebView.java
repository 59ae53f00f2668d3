package ya;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The hybrid container's web view on the platform's WebView. */
public class FusionWebView extends android.webkit.WebView implements HybridWebView {

    private final Paint progressPaint = new Paint();
    private boolean needShowProgressBar = true;
    private final BridgeInvoker bridgeInvoker = new BridgeInvoker(this);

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

    /** The engine's teardown of its web view, once it is off the screen. */
    public void hundredthirteenkgwxvmefm() {
        destroy();
    }
}
