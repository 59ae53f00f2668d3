package com.didi.hawiinav.v2.request.params;

/**
 * The guide point a route request carries (f8.RequestParam keeps it as it is given; no caller reads
 * a member of it).
 */
public class GuidePoint {
}
