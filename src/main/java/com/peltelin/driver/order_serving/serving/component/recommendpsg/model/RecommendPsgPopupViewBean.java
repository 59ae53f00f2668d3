/*
 * Gson reads these five strings from the popup object of RecommendPsgResponse's data;
 * RecommendPsgCardView turns them into the card's icon, text and button, and the page the button
 * opens.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The recommended-passenger card that pops up over the serving page. */
public class RecommendPsgPopupViewBean implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("icon")
    public String icon;
    @SerializedName("btn_text")
    public String btnText;
    @SerializedName("link")
    public String link;
}
