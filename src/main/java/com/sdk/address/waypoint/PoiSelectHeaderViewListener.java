package com.sdk.address.waypoint;

import android.widget.EditText;

import com.sdk.poibase.AddressParam;

/**
 * What the way point editor's header (WayPointHeaderView) tells its page (WayPointActivity): the
 * city filter and the address query typed in a row, the city list to show or hide, a row's city
 * input focus, a way point added (the guide tip goes) or removed (the page checks whether all rows
 * are filled).
 */
public interface PoiSelectHeaderViewListener {

    void onFilterCity(int addressType, String filter);

    void onAddressChanged(int addressType, AddressParam param, String query);

    void onShowCityList();

    void onHideCityList();

    void onRemoveTips();

    void onHeaderNext();

    void onEditFocusChanged(boolean hasFocus, EditText editText);
}
