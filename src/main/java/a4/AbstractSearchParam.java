/*
 * Declares shared public fields of a SearchParam: a city, a feature int, from and to PoiItem
 * endpoints with an int source type for each, and seven POI_SOURCE codes numbered 0 to 6.
 */
package a4;

import p3.PoiItem;

import u3.SearchParam;

public abstract class AbstractSearchParam implements SearchParam {
    public static final int POI_SOURCE_ANNOTATION = 3;
    public static final int POI_SOURCE_FAVORITE = 5;
    public static final int POI_SOURCE_HOLDMARK = 2;
    public static final int POI_SOURCE_MYLOCATION = 1;
    public static final int POI_SOURCE_POINT_ON_MAP = 6;
    public static final int POI_SOURCE_SEARCH = 4;
    public static final int POI_SOURCE_UNKOWN = 0;
    public String city;
    public int feature;
    public PoiItem from;
    public int fromSourceType;
    public PoiItem to;
    public int toSourceType;
}
