package r3;

import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;

import p3.Route;

/**
 * What RouteParser.parseRoutes reads from the route server's answer: the answer code, whether the
 * route is mandatory, the recommendation text, the routes and the spots they avoid.
 */
public class RouteParseResult {
    public int retCode;
    public int mandatory;
    public String recommendInfo = "";
    public ArrayList<Route> routes = new ArrayList<>();
    public final ArrayList<NavRouteAvoidInterInfo> priteTiaInterInfoList = new ArrayList<>();
}
