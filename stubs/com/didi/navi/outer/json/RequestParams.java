/*
 * Stands in for the navigation SDK's route request parameters (com.didi.navi.outer.json.RequestParams).
 */
package com.didi.navi.outer.json;

public class RequestParams {
}
