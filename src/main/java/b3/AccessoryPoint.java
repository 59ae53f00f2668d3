package b3;

/** Part of the guidance state: the next intersection ahead on the route. */
public class AccessoryPoint {
}
