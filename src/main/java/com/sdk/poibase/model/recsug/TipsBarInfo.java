package com.sdk.poibase.model.recsug;

import com.sdk.poibase.model.poi.AddressAttribute;

import java.io.Serializable;
import java.util.List;

/** The bar above a suggestion list (a notice of the server). */
public class TipsBarInfo implements Serializable {
    public String content;
    public String icon;
    public String contentColor;
    public String background_color;
    /** "1" makes the bar clickable. */
    public String clickable;
    public List<AddressAttribute> tips_attribute;
    public RightButton right_button;

    /** The button at the bar's right end. */
    public static class RightButton implements Serializable {
        public String content;
        public String contentColor;
        public String borderColor;
        public int font_type;
    }
}
