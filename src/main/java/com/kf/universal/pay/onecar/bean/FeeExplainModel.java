/*
 * Holds a bill's price explanation, which fromBill copies out of a BillBasic: the explain URL, the
 * explain text as the question, the explain info's text as the answer, and the scene.
 */
package com.kf.universal.pay.onecar.bean;

import android.text.TextUtils;

import com.kf.universal.pay.sdk.method.model.BillBasic;

/** The bill's price explanation: a question, its answer and the page that tells more. */
public class FeeExplainModel {

    public String url;
    public String question;
    public String answer;
    public int scene;

    public FeeExplainModel(String url, String question, String answer, int scene) {
        this.url = url;
        this.question = question;
        this.answer = answer;
        this.scene = scene;
    }

    public static FeeExplainModel fromBill(BillBasic billBasic) {
        // A missing priceExplainInfo gives a null answer, and billBasic must not be null.
        return new FeeExplainModel(billBasic.priceExplainUrl, billBasic.priceExplain,
                billBasic.priceExplainInfo == null ? null : billBasic.priceExplainInfo.text, billBasic.scene);
    }

    public boolean isEmpty() {
        // The url and scene are ignored, so a model that has only a link counts as empty.
        return TextUtils.isEmpty(question) && TextUtils.isEmpty(answer);
    }
}
