package u3;

/**
 * Base of the route's points of interest: the kind of point (PoiItem.POITYPE_NORMAL and so on).
 */
public class BasePoi {
    public int type;
}
