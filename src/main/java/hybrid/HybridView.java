package hybrid;

import android.view.View;

/** A hybrid page's web view as the engine's page helpers see it: its view, its page and the data kept with it. */
public interface HybridView {

    View getView();

    String getOriginalUrl();

    /** What the page's builder keeps with the web view under a key (the white check under "whiteChecker"). */
    Object getExtraData(String key);
}
