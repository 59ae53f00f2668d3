package route;

/** A route the message switch's controller applies, removes and orders. */
public class NaviRoute {
}
