package com.didi.sdk.tools.widgets.tag;

/** A tag a {@link TagFlowLayout} shows: its text, text colour, icon and background colours. */
public interface ITag {

    String optText();

    /** A colour ("#RRGGBB") or colour name; null for the default. */
    String optTextColor();

    /** The icon's URL; null or empty for none. */
    String optIconUrl();

    /** The background's colours (one, or a gradient's); null for the default. */
    String[] optBackgroundColors();
}
