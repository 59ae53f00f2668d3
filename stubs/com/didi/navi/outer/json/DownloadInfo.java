/*
 * Stands in for the navigation SDK's download entry (com.didi.navi.outer.json.DownloadInfo): a
 * resource the guidance engine fetches for a route.
 */
package com.didi.navi.outer.json;

public class DownloadInfo {
}
