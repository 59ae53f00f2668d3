package com.didi.map.outer.map;

/**
 * Stand-in for the map SDK's map controller (com.didi.map.outer.map.MapController): where the map
 * draws its logo and scale bar; kept here, nothing is drawn.
 */
public class MapController {
    public int paddingMode;
    public int logoSidePadding;
    public int logoBottomPadding;
    public int scaleSidePadding;
    public int scaleBottomPadding;

    public void setPaddingMode(int paddingMode) {
        this.paddingMode = paddingMode;
    }

    public void setLogoSidePadding(int padding) {
        logoSidePadding = padding;
    }

    public void setLogoBottomPadding(int padding) {
        logoBottomPadding = padding;
    }

    public void setScaleSidePadding(int padding) {
        scaleSidePadding = padding;
    }

    public void setScaleBottomPadding(int padding) {
        scaleBottomPadding = padding;
    }
}
