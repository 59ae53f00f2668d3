/*
 * Sends the driver's end-of-trip feedback to the server. The satisfaction call posts a rating
 * state, free text and the chosen tags, and the question call posts one questionnaire answer. Both
 * build a NetParam with the host from HostResolver, a remote method name and this instance's
 * thread type. They pass the request and the caller's callback to NetRequestManager and return
 * whatever it returns.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.api;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateSubmitBiz {

    /**
     * Set once at construction and attached to every request this instance builds, so a different
     * thread type needs a new instance.
     */
    public final ThreadType threadType;

    public EvaluateSubmitBiz() {
        this(ThreadType.MAIN);
    }

    public EvaluateSubmitBiz(final ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 提交乘客评价的内容
     */
    public Object submitSatisfaction(String conent, List<TagEvaluate> selectTags,
                                     @NonNull final String oid, @NonNull final int optionState,
                                     final NetRequestCallback<NTripDetailResponse> callback) {

        // Ids and texts are joined from the same list in the same order, so the nth id pairs with
        // the nth text; tags (a, Clean) and (b, Quiet) give "a|b" and "Clean|Quiet".
        Map<String, String> optionMap = new HashMap<>();
        optionMap.put("option_tag_id_list", joinTags(selectTags, TagEvaluate.ITEM_TYPE_ID));
        optionMap.put("option_tag_text_list", joinTags(selectTags, TagEvaluate.ITEM_TYPE_INFO));

        // The host is resolved again on each call, not cached in this instance.
        final NetParam.Builder builder = new NetParam.Builder()
                .setApiName(HostResolver.getInstance().getHost())
                .setMethod("dPostFeedbackSatisfaction")
                .setThreadType(threadType)
                .addParam("oid", oid)
                .addParam("option_state", optionState)
                .addParam("content", conent)
                .putAllParams(optionMap);

        // The server reply reaches callback typed as NTripDetailResponse.
        return NetRequestManager.getInstance().request(builder.build(), callback);
    }

    /**
     * 提交问卷调查的答案
     */
    public Object submitQuestion(@NonNull final String oid, String questionId, String
            questionBody, int questionStage, int answerState, String answerText,
                                 final NetRequestCallback<BaseNetResponse> callback) {

        final NetParam.Builder builder = new NetParam.Builder()
                .setApiName(HostResolver.getInstance().getHost())
                .setMethod("dPostFeedbackQuestionBwh")
                .setThreadType(threadType)
                .addParam("oid", oid)
                .addParam("question_id", questionId)
                .addParam("question_body", questionBody)
                .addParam("question_stage", questionStage)
                .addParam("answer_state", answerState)
                .addParam("answer_text", answerText);

        // Same request path as the satisfaction call, but the callback receives a plain
        // BaseNetResponse.
        return NetRequestManager.getInstance().request(builder.build(), callback);
    }

    /**
     * Returns "" for a null or empty list; otherwise it joins each tag's id or text, picked by
     * itemType, with "|" between entries and none after the last. An itemType matching neither
     * constant appends nothing per tag, so three tags yield "||".
     */
    public final String joinTags(List<TagEvaluate> tags, int itemType) {

        if (tags == null || tags.size() == 0) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();

        int size = tags.size();

        for (int i = 0; i < size; i++) {
            if (itemType == TagEvaluate.ITEM_TYPE_ID) {
                builder.append(tags.get(i).tagId);
            } else if (itemType == TagEvaluate.ITEM_TYPE_INFO) {
                builder.append(tags.get(i).tagInfo);
            }
            if (i < size - 1) {
                builder.append("|");
            }
        }

        return builder.toString();
    }
}
