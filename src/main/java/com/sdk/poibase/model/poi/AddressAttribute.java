package com.sdk.poibase.model.poi;

import java.io.Serializable;

/** A marked part of a place's name or address (the letters that match the typed text). */
public class AddressAttribute implements Serializable {
    public int location;
    public int length;
    public String color;
    /** 0 plain, else bold. */
    public int font_type;
}
