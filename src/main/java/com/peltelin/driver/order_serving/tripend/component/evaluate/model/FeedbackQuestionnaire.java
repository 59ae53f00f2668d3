/*
 * One questionnaire entry mapped by Gson: its id, body, level, stage, answer status and the list
 * of possible answers.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackQuestionnaire implements Serializable {
    /**
     * Values for questionAnswerStatus: 0 not yet answered, 1 answered.
     */
    public static final int NOT_ANSWER = 0;
    public static final int HAS_ANSWERED = 1;

    @SerializedName("question_answer_status")
    public int questionAnswerStatus;

    @SerializedName("question_id")
    public String questionId;

    @SerializedName("question_body")
    public String questionBody;

    @SerializedName("question_level")
    public int questionLevel;

    /**
     * Same name as the question_stage parameter of EvaluateSubmitBiz.submitQuestion.
     */
    @SerializedName("question_stage")
    public int questionStage;

    @SerializedName("answer_list")
    public List<QuestionItem> answerList;

}
