package mvp;

import android.content.res.Configuration;

/**
 * A page's view in the OneSdk's pages: its layout, the orientation it is shown in, and what it
 * does when the configuration changes.
 */
public interface BaseView {
    int getLayoutId();

    int getOrientation();

    void onConfigurationChanged(Configuration newConfig);
}
