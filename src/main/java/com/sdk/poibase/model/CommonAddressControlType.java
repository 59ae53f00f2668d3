package com.sdk.poibase.model;

/** Which of the home/company entries the search page shows. */
public enum CommonAddressControlType {
    SHOW_COMMON_ADDRESS_VIEW,
    HIDE_COMMON_ADDRESS_VIEW
}
