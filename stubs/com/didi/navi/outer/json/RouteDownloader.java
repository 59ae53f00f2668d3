package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation/map SDK's route downloader (com.didi.navi.outer.json.RouteDownloader); the app's code names it as a
 * parameter or result type only.
 */
public class RouteDownloader {
}
