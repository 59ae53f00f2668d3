/*
 * One possible answer to a questionnaire entry, mapped by Gson.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionItem implements Serializable {
    /**
     * Named low and high values for answerState; the field is a plain int and nothing here checks
     * its range.
     */
    public static final int STATE_LOW = 1;
    public static final int STATE_HIGH = 3;

    /**
     * Values for answerIsChosen: 0 not chosen, 1 chosen.
     */
    public static final int NOT_CHOSEN = 0;
    public static final int HAS_CHOSEN = 1;

    @SerializedName("answer_text")
    public String answerText;

    @SerializedName("answer_state")
    public int answerState;

    @SerializedName("answer_feedback_text")
    public String answerFeedbackText;

    @SerializedName("answer_is_chosen")
    public int answerIsChosen;
}
