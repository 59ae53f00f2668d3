/*
 * Describes a route-planning failure: a numeric type and code, a domain string and a message.
 */
package h0;

/**
 * 路线规划错误信息
 */
public class RouteSearchError {
    public final static int ERROR_TYPE_TENCENT = 1;
    public final static int ERROR_TYPE_DIDI = 2;
    public final static int ERROR_TYPE_NET_UNABLE = 3;
    public final static int ERROR_TYPE_NET_FAIL = 4;

    public final static String ERROR_DOMAIN_CAR = "RouteSearchErrorDomainCar";
    public final static String ERROR_DOMAIN_WALK = "RouteSearchErrorDomainWalk";
    public final static String ERROR_DOMAIN_SCTX = "RouteSearchErrorDomainSCTX";
    public final static String ERROR_DOMAIN_YZX = "RouteSearchErrorDomainYZX";

    /**
     * Two fixed codes for PB failure and PB empty, given values far above the other constants.
     */
    public final static int ERROR_CODE_PB_FAIL = 99999;
    public final static int ERROR_CODE_PB_EMPTY = 99998;

    /**
     * type should be one of the ERROR_TYPE constants, but nothing checks this.
     */
    public int type;
    public int code;
    /**
     * Both strings default to empty rather than null.
     */
    public String domain = "";
    public String errorMessage = "";
}
