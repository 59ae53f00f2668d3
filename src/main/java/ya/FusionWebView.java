package ya;

import android.content.Context;
import android.view.View;

/** The hybrid container's web view on the platform's WebView. */
public class FusionWebView extends android.webkit.WebView implements HybridWebView {

    public FusionWebView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    /** The engine's teardown of its web view, once it is off the screen. */
    public void hundredthirteenkgwxvmefm() {
        destroy();
    }
}
