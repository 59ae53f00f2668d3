package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** A tip under the search box (a warning about the searched city). */
public class TipsInfo implements Serializable {
    public String text;
    public String color;
}
