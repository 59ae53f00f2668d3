package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** A tip under the search box (a warning about the searched city): its text and colours. */
public class TipsInfo implements Serializable {
    public String content;
    public String content_color;
    public String background_color;
}
