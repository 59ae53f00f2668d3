package com.didi.nav.sdk;

/**
 * The map router's views as the map card container sees them.
 */
public final class MapRouterViews {

    private MapRouterViews() {
    }

    /**
     * The map router's main view: the bottom margins of the map's best view and of its buttons. A card
     * over the map raises them (restore false); without a card they go back to the page's own (outer)
     * margins (restore true).
     */
    public interface MainView {

        int getOuterBestViewBottomMargin();

        int getOuterButtonBottomMargin();

        void setBestViewBottomMargin(float margin, boolean restore);

        void setButtonBottomMargin(float margin, boolean restore);
    }
}
