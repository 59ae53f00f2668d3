package com.didichuxing.map.maprouter.sdk.base;

/**
 * How an order page wants the map widgets it hosts: whether the report button shows.
 */
public class WidgetViewOptions {
    public boolean reportBtnVisible = true;
}
