package com.sdk.poibase.model.recsug;

import java.io.Serializable;

/** The bar above a suggestion list (a notice of the server). */
public class TipsBarInfo implements Serializable {
    public String content;
    public String icon;
}
