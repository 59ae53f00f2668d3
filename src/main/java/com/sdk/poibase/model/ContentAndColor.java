package com.sdk.poibase.model;

import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.List;

/** A piece of text the POI server sends with its colours (a transit line, a jump link). */
public class ContentAndColor implements Serializable {
    public String content;
    public String contentColor;
    public String backgroundColor;
    public String borderColor;
    public String underLineColor;
    public String url;
    /** The colours of parts of the text. */
    public List<AddressAttribute> contentattribute;
}
