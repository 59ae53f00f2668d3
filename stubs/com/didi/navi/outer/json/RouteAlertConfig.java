/*
 * Stands in for the navigation SDK's route alert settings (com.didi.navi.outer.json
 * .RouteAlertConfig): the alerts the app hands to the guidance engine.
 */
package com.didi.navi.outer.json;

public class RouteAlertConfig {
    public static class Alert {
    }
}
