package com.sdk.poibase.model;

/** Which of the home/company entries the search page shows. */
public enum CommonAddressControlType {
    SHOW_ALL,
    HIDE_ALL
}
