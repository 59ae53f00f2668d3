package com.didi.nav.sdk.driver.utils;

/**
 * The driver tapped the one-key traffic report; the navigating page opens the report.
 */
public class OneKeyReportEvent {
}
