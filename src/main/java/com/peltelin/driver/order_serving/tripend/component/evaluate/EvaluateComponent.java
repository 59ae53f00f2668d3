/*
 * Renders the trip end rating card into one content container, which each show method clears
 * before adding rows. init or bind must run first, since the order id they store goes into each
 * row, each submitted answer and each dialog, and the activity is needed to open the dialog. In
 * questionnaire mode a successful submit marks the question answered and the answer chosen in the
 * shared model objects, notifies the commit listener and redraws. Satisfaction mode hands the
 * tapped level to the dialog.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.tripend.component.evaluate.api.EvaluateSubmitBiz;
import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.SubCommitListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.ContentEvaluate;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackQuestionnaire;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackSatisfaction;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.QuestionItem;
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.DialogEvaluateFragment;
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.EvaluateContentView;

import java.util.List;

import app.binding.ViewComponentEvaluateBinding;

/**
 * The rating card on the trip end page. It shows either the questionnaire (one question at a
 * time; tapping an answer sends it with dPostFeedbackQuestionBwh and moves to the next question)
 * or the satisfaction levels (tapping one opens DialogEvaluateFragment, which sends the rating
 * with dPostFeedbackSatisfaction).
 */
public class EvaluateComponent extends LinearLayout {

    /**
     * Inflated in initView; its content container is the one parent all rows go into.
     */
    public ViewComponentEvaluateBinding binding;
    public Activity activity;
    public String orderId;
    public String travelId;
    public int scene;
    /**
     * Passed on to the rating dialog and called after each accepted questionnaire answer; may be
     * null.
     */
    public SubCommitListener commitListener;
    public EvaluateInfo evaluateInfo;

    public EvaluateComponent(Context context) {
        super(context);
        initView(context);
    }

    public EvaluateComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluateComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; the inflated binding is needed before any show or set
     * method runs.
     */
    public final void initView(Context context) {
        setOrientation(VERTICAL);
        binding = ViewComponentEvaluateBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * Only stores the values; nothing is redrawn, so rows already shown keep the old order id.
     */
    public void init(Activity activity, String orderId, int scene, String travelId) {
        this.activity = activity;
        this.orderId = orderId;
        this.scene = scene;
        this.travelId = travelId;
    }

    /**
     * Re-runs init with the travel id already held, so a travelId from an earlier init survives
     * and is otherwise null.
     */
    public void bind(Activity activity, String orderId, int scene, @Nullable SubCommitListener listener) {
        init(activity, orderId, scene, travelId);
        this.commitListener = listener;
    }

    /**
     * A null info or empty feedbackChangeText hides the link to the detail.
     */
    public void setEvaluateInfo(EvaluateInfo evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
        String changeText = evaluateInfo != null ? evaluateInfo.feedbackChangeText : null;
        binding.componentTvToDetail.setVisibility(TextUtils.isEmpty(changeText) ? GONE : VISIBLE);
        binding.componentTvToDetail.setText(changeText);
    }

    /** Shows the satisfaction levels; a tap on one opens the rating dialog for it. */
    public void showSatisfaction(FeedbackSatisfaction satisfaction) {
        LinearLayout container = binding.componentContainerEvaluateContent;
        container.removeAllViews();
        // A null satisfaction leaves the card cleared but its visibility unchanged.
        if (satisfaction == null) {
            return;
        }
        setVisibility(VISIBLE);
        binding.componentTvEvaluateTitle.setText(satisfaction.titleEvaluate);
        if (satisfaction.contentEvaluateCollection == null) {
            return;
        }
        // Null levels are skipped, so the row count may be lower than the list's size.
        for (final ContentEvaluate content : satisfaction.contentEvaluateCollection) {
            if (content == null) {
                continue;
            }
            EvaluateContentView row = new EvaluateContentView(getContext());
            row.setOid(orderId);
            row.setEvaluateIcon(content.stateEvaluate, content.iconUnchoseUrl);
            row.setContentText(content.explainText);
            // isReplied is copied once per row, so each tap hands the dialog the reply state as it
            // was when the list was drawn.
            final int isReplied = satisfaction.isReplied;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEvaluateDialog(content, isReplied);
                }
            });
            container.addView(row);
        }
    }

    public final void openEvaluateDialog(ContentEvaluate content, int isEvaluated) {
        // The dialog needs a FragmentActivity's fragment manager; a missing, plain or finishing
        // activity makes the tap do nothing.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        DialogEvaluateFragment dialog = new DialogEvaluateFragment();
        Bundle args = new Bundle();
        args.putInt(ConstantEvaluate.IS_EVALUATED, isEvaluated);
        args.putString(ConstantEvaluate.ORDER_ID, orderId);
        args.putSerializable(ConstantEvaluate.DATA_EVALUATE, content);
        dialog.setArguments(args);
        dialog.setCommitListener(commitListener);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), DialogEvaluateFragment.TAG);
    }

    /** Shows question {@code index} of the questionnaire; hidden when there is none. */
    public void showQuestionnaire(boolean show, final List<FeedbackQuestionnaire> questions, final int index) {
        LinearLayout container = binding.componentContainerEvaluateContent;
        container.removeAllViews();
        // An out-of-range index, a null list or entry, or show false hides the card; for example
        // index 3 of a three-item list hides it.
        if (!show || questions == null || index < 0 || index >= questions.size() || questions.get(index) == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        final FeedbackQuestionnaire question = questions.get(index);
        binding.componentTvEvaluateTitle.setText(question.questionBody);
        if (question.answerList == null) {
            return;
        }
        for (final QuestionItem answer : question.answerList) {
            if (answer == null) {
                continue;
            }
            EvaluateContentView row = new EvaluateContentView(getContext());
            row.setOid(orderId);
            // The answer's own chosen flag, not the question's, picks the row's icon state.
            int status = answer.answerIsChosen == QuestionItem.HAS_CHOSEN
                    ? FeedbackQuestionnaire.HAS_ANSWERED : FeedbackQuestionnaire.NOT_ANSWER;
            row.setAnswerIcon(status, answer.answerState, answer.answerText, question.questionId);
            row.setContentText(answer.answerText);
            // Only an unanswered question's rows take taps, so once a submit succeeds the redrawn
            // rows cannot resend.
            if (question.questionAnswerStatus == FeedbackQuestionnaire.NOT_ANSWER) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAnswer(questions, index, question, answer);
                    }
                });
            }
            container.addView(row);
        }
    }

    public final void submitAnswer(final List<FeedbackQuestionnaire> questions, final int index,
                                   final FeedbackQuestionnaire question, final QuestionItem answer) {
        // Without an order id nothing is sent.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        new EvaluateSubmitBiz().submitQuestion(orderId, question.questionId, question.questionBody,
                question.questionStage, answer.answerState, answer.answerText,
                new NetRequestCallback<BaseNetResponse>() {
                    @Override
                    public void onReceiveResponse(String requestId, BaseNetResponse response) {
                        // A null answer or non-zero errno changes nothing, like onReceiveError, so
                        // the rows stay tappable and the driver can try again.
                        if (response == null || response.errno != 0) {
                            return;
                        }
                        // These writes go into the caller's list objects, so a later
                        // showQuestionnaire with the same list still sees the question as
                        // answered.
                        question.questionAnswerStatus = FeedbackQuestionnaire.HAS_ANSWERED;
                        answer.answerIsChosen = QuestionItem.HAS_CHOSEN;
                        // Reports 1 for a STATE_HIGH answer and 2 for any other.
                        EvaluateUtil.reportOptionState(answer.answerState == QuestionItem.STATE_HIGH ? 1 : 2);
                        if (commitListener != null) {
                            commitListener.onCommit();
                        }
                        // The next question, or this one again with the chosen answer marked.
                        int next = index + 1 < questions.size() ? index + 1 : index;
                        // With three questions, answering index 2 gives next 2, redrawing the last
                        // question with no taps left.
                        showQuestionnaire(true, questions, next);
                    }

                    @Override
                    public void onReceiveError(String requestId, BaseNetResponse response) {
                    }
                });
    }
}
