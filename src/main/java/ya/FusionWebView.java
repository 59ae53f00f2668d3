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
}
