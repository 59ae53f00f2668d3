/*
 * Header view for the rating dialog: it inflates a layout holding a network image and a text view
 * into itself, and exposes setters for the icon, the text and its color. HIGH_LEVEL and LOW_LEVEL
 * are the rating levels the dialog compares against. Setting an answer icon for a selected answer
 * also sends a tracking event, and that event uses the oid given through setOid.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.ServingOmegaUtil;

public class EvaluateContentView extends LinearLayout {

  public static final int HIGH_LEVEL = 3;
  public static final int LOW_LEVEL = 1;

  public NetImageView iconView;
  public KfTextView contentTextView;
  public View rootView;
  public String oid;

  public EvaluateContentView(Context context) {
    super(context);
    this.initView(context);
  }

  /**
   * Levels other than LOW_LEVEL or HIGH_LEVEL pass resource 0 to loadImage together with the URL.
   */
  public void setEvaluateIcon(int stateEvaluate, String url) {
    int resource = 0;
    switch (stateEvaluate) {
      case LOW_LEVEL:
        resource = R.drawable.hh_main_ic_evaluate_low;
        break;
      case HIGH_LEVEL:
        resource = R.drawable.hh_main_ic_evaluate_high;
        break;
      default:
    }
    iconView.loadImage(url, resource);
  }

  /**
   * Picks one of four drawables from status (1 or 0) and stage (LOW_LEVEL or HIGH_LEVEL); only
   * status 1 sends a tracking event, and any other combination leaves the current icon unchanged.
   */
  public void setAnswerIcon(int questionAnswerStatus, int answerStage, String answerText, String questionId) {
    Drawable dr = null;
    if (questionAnswerStatus == 1 && answerStage == LOW_LEVEL) {
      dr = getResources().getDrawable(R.drawable.hh_main_kf_bwh_inconsistent_select);
      ServingOmegaUtil
          .trackMaskAnswer(this.oid, answerStage, answerText, questionId, answerStage);
    } else if (questionAnswerStatus == 1 && answerStage == HIGH_LEVEL) {
      dr = getResources().getDrawable(R.drawable.hh_main_kf_bwh_consistent);
      ServingOmegaUtil
          .trackMaskAnswer(this.oid, answerStage, answerText, questionId, answerStage);
    } else if (questionAnswerStatus == 0 && answerStage == LOW_LEVEL) {
      dr = getResources().getDrawable(R.drawable.hh_main_kf_bwh_inconsistent);
    } else if (questionAnswerStatus == 0 && answerStage == HIGH_LEVEL) {
      dr = getResources().getDrawable(R.drawable.hh_main_kf_bwh_unselect);
    }
    if (dr != null) {
      iconView.setImageDrawable(dr);
    }
  }

  /**
   * Takes a color resource id, not a color value, and resolves it through getColorSafe.
   */
  public void setContentTextColor(@ColorRes int colorId) {
    contentTextView.setTextColor(ExtFunUtilKt.getColorSafe(colorId));
  }

  /**
   * Inflates with this view as the parent, so the layout's children are attached directly inside
   * this LinearLayout; every constructor calls it, so the child view fields are set before any
   * setter runs.
   */
  public final void initView(Context context) {
    rootView = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_evaluate_content, this);
    iconView = rootView.findViewById(R.id.iv_content_evaluate);
    contentTextView = rootView.findViewById(R.id.tv_content_evaluate);
  }

  public void setContentText(String content) {
    contentTextView.setText(content);
  }

  /**
   * Stored only for the tracking events in setAnswerIcon; it stays null if never set.
   */
  public void setOid(String oid) {
    this.oid = oid;
  }

  public EvaluateContentView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.initView(context);
  }

  public EvaluateContentView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initView(context);
  }
}
