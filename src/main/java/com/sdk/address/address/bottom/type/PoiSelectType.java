package com.sdk.address.address.bottom.type;

/** Which page the bottom address list sits on. */
public enum PoiSelectType {
    POI_SELECT, DEPARTURE_CONFIRM, DESTINATION_CONFIRM, REPORT_POI
}
