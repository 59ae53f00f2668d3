package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation SDK's page kinds (com.didi.navi.outer.json.PageType): which page a
 * route or report is made from.
 */
public enum PageType {
    UNKNOWN,
    UNKNOW,
    PICK_WAIT,
    ON_THE_WAY,
    TYPE_ADD_NEW,
    TYPE_REPORT_ERROR
}
