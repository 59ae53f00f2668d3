/*
 * Satisfaction block mapped by Gson: titles, a reply flag and the list of options to choose from.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackSatisfaction implements Serializable {
    /**
     * Values for isReplied: 0 not yet evaluated, 1 evaluated.
     */
    public static final int NO_EVALUATE = 0;
    public static final int HAS_EVALUATED = 1;

    @SerializedName("satisfaction_change_over_text")
    public String titleLabelEvaluate;

    @SerializedName("satisfaction_is_replied")
    public int isReplied;

    @SerializedName("satisfaction_option_list")
    public List<ContentEvaluate> contentEvaluateCollection;

    @SerializedName("satisfaction_title")
    public String titleEvaluate;

}
