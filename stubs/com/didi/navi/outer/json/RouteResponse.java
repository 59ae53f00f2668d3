/*
 * Stands in for the navigation SDK's route answer (com.didi.navi.outer.json.RouteResponse).
 */
package com.didi.navi.outer.json;

public class RouteResponse {
}
