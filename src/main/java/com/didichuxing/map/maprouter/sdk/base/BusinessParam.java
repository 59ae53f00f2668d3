package com.didichuxing.map.maprouter.sdk.base;

/**
 * What a business map scene (one driven by the order's business state) starts with: its route
 * points (see {@link RouteParam}).
 */
public class BusinessParam extends ProspectScene {
}
