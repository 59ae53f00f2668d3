package com.didi.nav.sdk.driver.utils;

import com.didi.sdk.keyreport.unity.ReportItem;

/**
 * Posted on the event bus when the driver picks an item in the one-key report panel: the item,
 * for the page to take a screenshot of the map for it.
 */
public class BitmapUtils {
    public ReportItem item;
}
