package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One level of the satisfaction rating (low or high, see EvaluateContentView) with the rating
 * dialog's texts, the tags to pick from and, once rated, what the driver chose.
 */
public class ContentEvaluate implements Serializable {

    /** EvaluateContentView.LOW_LEVEL (1) or HIGH_LEVEL (3). */
    @SerializedName("state_evaluate")
    public int stateEvaluate;
    @SerializedName("icon_unchose_url")
    public String iconUnchoseUrl;
    @SerializedName("explain_text")
    public String explainText;
    @SerializedName("enquire_text")
    public String enquireText;
    @SerializedName("submit_btn_text")
    public String submitBtnText;
    /** 1 shows the comment input (ConstantEvaluate.WRITE_ENTRANCE_APPEAR). */
    @SerializedName("is_write_entrance_appear")
    public int isWriteEntranceAppear;
    @SerializedName("hint_text")
    public String hintText;
    @SerializedName("tag_list")
    public List<TagEvaluate> tagList;
    @SerializedName("chosen_tag_list")
    public List<TagEvaluate> chosenTagList;
    @SerializedName("chosen_content")
    public String chosenContent;
}
