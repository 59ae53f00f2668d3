/*
 * Stands in for the navigation SDK's route options (com.didi.navi.outer.json.RouteOptions): the
 * options the app hands to the guidance engine.
 */
package com.didi.navi.outer.json;

public class RouteOptions {
    public static class Option {
    }
}
