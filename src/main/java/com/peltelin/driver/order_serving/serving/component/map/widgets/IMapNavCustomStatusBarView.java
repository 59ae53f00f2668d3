/*
 * Declares what a custom status bar on the navigation map offers: icon and content, access and
 * refresh state, night mode, visibility, clickability, collapse and expand, binding, reset,
 * teardown and its height.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.widget.ImageView;

public interface IMapNavCustomStatusBarView {

    void setIcon(ImageView icon);

    void setVisible(boolean visible);

    void clearContent();

    void setState(boolean isAccessEnable, boolean isRefresh);

    void setNightMode(boolean isInNightMode);

    void hideBar();

    void hide();

    void setClickable(boolean bClickable);

    void bindViews();

    void reset();

    void destroy();

    void expand();

    void collapse();

    void setCollapsed(boolean collapsed);

    int getHeight();

}
