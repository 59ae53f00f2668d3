/*
 * Shows a fee explanation's question and answer and hides whichever is empty. When the model
 * carries a url, the whole view becomes a link. The constructor inflates the layout and finds both
 * text views once. setExplainData can then be called again for each new model, and each call
 * replaces the text and the click handler.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.bean.FeeExplainModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The bill's price explanation: its question and answer; with a page, tapping opens it. */
public class FeeExplainView extends LinearLayout {

    private final TextView questionView;
    private final TextView answerView;

    public FeeExplainView(Context context) {
        this(context, null);
    }

    public FeeExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.universal_fee_explain_view, this);
        questionView = findViewById(R.id.universal_fee_explain_question);
        answerView = findViewById(R.id.universal_fee_explain_answer);
    }

    /** onLinkClick hears the page's url when the explanation is tapped. */
    public void setExplainData(FeeExplainModel model, Function1<String, Unit> onLinkClick) {
        questionView.setText(model.question);
        questionView.setVisibility(TextUtils.isEmpty(model.question) ? GONE : VISIBLE);
        answerView.setText(model.answer);
        answerView.setVisibility(TextUtils.isEmpty(model.answer) ? GONE : VISIBLE);
        if (TextUtils.isEmpty(model.url)) {
            setOnClickListener(null);
            // setOnClickListener(null) still marks the view clickable, so this undoes it and a
            // view without a url takes no taps.
            setClickable(false);
        } else {
            // The url is the one of the model bound here, read at tap time.
            setOnClickListener(v -> onLinkClick.invoke(model.url));
        }
    }
}
