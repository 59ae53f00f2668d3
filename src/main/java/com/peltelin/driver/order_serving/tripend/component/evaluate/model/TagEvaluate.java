/*
 * Selectable evaluation tag; id and text come from JSON, while the selected flag is local state
 * that starts false.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

public class TagEvaluate {
    /**
     * itemType keys for EvaluateSubmitBiz.joinTags, choosing tagId (0) or tagInfo (1).
     */
    public static final int ITEM_TYPE_ID = 0;
    public static final int ITEM_TYPE_INFO = 1;


    @SerializedName("tag_text")
    public String tagInfo;

    @SerializedName("tag_id")
    public String tagId;

    public boolean selected = false;

    public void setSelected(boolean select) {
        this.selected = select;
    }

    public boolean isSelected() {
        return selected;
    }
}
