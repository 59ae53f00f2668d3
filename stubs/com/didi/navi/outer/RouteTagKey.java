/*
 * Stands in for the navigation SDK's route tag query (com.didi.navi.outer.RouteTagKey): the tag
 * asked for and the value the engine gives it.
 */
package com.didi.navi.outer;

public class RouteTagKey {
    public String key;
    public String value;
}
