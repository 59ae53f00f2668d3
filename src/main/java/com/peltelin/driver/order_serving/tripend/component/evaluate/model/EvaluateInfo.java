/*
 * Gson-mapped, Serializable root of the end-of-trip feedback data: an optional change text, a list
 * of questionnaire entries and one satisfaction block.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EvaluateInfo implements Serializable {
    /**
     * Kind codes, 0 for the questionnaire and 1 for satisfaction; no code in this class reads
     * them.
     */
    public static final int TYPE_EVALUATE_QUESTION = 0;
    public static final int TYPE_EVALUATE_SATISFACTION = 1;


    @SerializedName("feedback_change_text")
    public String feedbackChangeText;

    @SerializedName("feedback_question_list")
    public List<FeedbackQuestionnaire> feedbackQuestionnaireList;

    @SerializedName("feedback_satisfaction")
    public FeedbackSatisfaction feedbackSatisfaction;

    @Override
    public String toString() {
        return "EvaluateInfo{" +
               "feedbackChangeText='" + feedbackChangeText + '\'' +
               ", feedbackQuestionnaireList=" + feedbackQuestionnaireList +
               ", feedbackSatisfaction=" + feedbackSatisfaction +
               '}';
    }
}
