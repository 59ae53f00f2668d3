package com.didi.map.base.bubble.outroute;

/**
 * Stand-in for the map engine's avoid-route bubble record (com.didi.map.base.bubble.outroute.
 * NavRouteAvoidInterInfo): a spot the route avoids and why.
 */
public class NavRouteAvoidInterInfo {
    public long id;
    public String reason = "";
    public int iconType;
    public com.didi.map.outer.model.LatLng iconPosition;
    public String iconHint = "";
    public java.util.List<com.didi.map.outer.model.LatLng> geos = new java.util.ArrayList<>();
    public String imgUrl = "";
    public String labelTitle = "";
    public java.util.List<String> labelDesc = new java.util.ArrayList<>();
    public String locDescription = "";
    public int explainType;
    /** The display style; unset when the route server gives none. */
    public ShowStyle show;
    public String iconId = "";
    public int angle;
    public java.math.BigInteger routeId = java.math.BigInteger.ZERO;
    public DrawingType drawingtype = DrawingType.Normal;

    /** How the spot is drawn. */
    public enum DrawingType {
        Normal, NoPassing, NotRecommend, OverallDetour
    }

    /** Fill and stroke of the spot's area. */
    public static class ShowStyle {
        public String fillColor = "";
        public String strokeColor = "";
        public String strokeWidth = "";
    }
}
