/*
 * Holds extras the POI server attaches to a place beyond its base facts. These include the pick-up
 * bubble, card and confirm button, their drop-off counterparts, coloured texts such as transit
 * lines, tags and a jump link, and marks on parts of the name and address.
 */
package com.sdk.poibase.model;

import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What the POI server adds to a place beyond its facts. */
public class RpcPoiExtendInfo implements Serializable {
    public int enableEnterConfirmDropOffPage;
    public String business_district;
    public String distance;
    public String poi_left_icon;
    public String pre_logo_url;
    public String pointOpType;
    public com.sdk.poibase.model.startpoint.StartBubbleInfo startBubbleInfo;
    public ContentAndColor jumpInfo;
    public ArrayList<ContentAndColor> transitList;
    public ArrayList<ContentAndColor> tagList;
    /**
     * Each mark covers the range given by its location and length, in the place's displayname or
     * address.
     */
    public List<AddressAttribute> displayname_attribute;
    public List<AddressAttribute> address_attribute;
    public RpcPoiBaseInfoTag business_district_attribute;
    public com.sdk.poibase.model.startpoint.StartBottomCardInfo dropOffCardInfo;
    public com.sdk.poibase.model.startpoint.StartBubbleInfo dropOffBubbleInfo;
    /** The pick-up confirm card's lines and its confirm button. */
    public com.sdk.poibase.model.startpoint.StartBottomCardInfo startBottonCardInfo;
    public ContentAndColor startConfirmButtonInfo;
}
