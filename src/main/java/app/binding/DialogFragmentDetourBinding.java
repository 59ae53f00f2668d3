/*
 * Binds the detour dialog layout: a ConstraintLayout root holding image, layout, scroll and text
 * views, each kept as a public final field. inflate builds the view tree from the layout resource,
 * optionally attaches it, then hands it to bind, which looks up seventeen children by id. A lookup
 * that returns null stops the search and bind throws NullPointerException naming that id, so a
 * binding is built only when every child is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.ui.MaxHeightScrollView;

public final class DialogFragmentDetourBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root itself, so clRoot and rootView are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivConst;

  @NonNull
  public final AppCompatImageView ivEstimate;

  @NonNull
  public final LinearLayout llEstimateTitleArea;

  @NonNull
  public final LinearLayout llTitleArea;

  @NonNull
  public final RelativeLayout rlCost;

  @NonNull
  public final RelativeLayout rlEstimate;

  /**
   * bind assigns the findChildViewById result to this type, so a view of another class under
   * sv_content fails with ClassCastException there.
   */
  @NonNull
  public final MaxHeightScrollView svContent;

  @NonNull
  public final KfTextView tvEstimateFeeUnit;

  @NonNull
  public final KfTextView tvFeeUnit;

  @NonNull
  public final KfTextView txtBottomFinish;

  @NonNull
  public final KfTextView txtCostContent;

  @NonNull
  public final KfTextView txtCostValue;

  @NonNull
  public final KfTextView txtEstimateContent;

  @NonNull
  public final KfTextView txtEstimateValue;

  @NonNull
  public final KfTextView txtHead;

  @NonNull
  public final KfTextView txtHint;

  @NonNull
  public final View vHead;

  /**
   * Stores whatever views it is given; the lookups and the missing-view checks all happen in bind.
   */
  public DialogFragmentDetourBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivConst,
      @NonNull AppCompatImageView ivEstimate, @NonNull LinearLayout llEstimateTitleArea,
      @NonNull LinearLayout llTitleArea, @NonNull RelativeLayout rlCost,
      @NonNull RelativeLayout rlEstimate, @NonNull MaxHeightScrollView svContent,
      @NonNull KfTextView tvEstimateFeeUnit, @NonNull KfTextView tvFeeUnit,
      @NonNull KfTextView txtBottomFinish, @NonNull KfTextView txtCostContent,
      @NonNull KfTextView txtCostValue, @NonNull KfTextView txtEstimateContent,
      @NonNull KfTextView txtEstimateValue, @NonNull KfTextView txtHead,
      @NonNull KfTextView txtHint, @NonNull View vHead) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivConst = ivConst;
    this.ivEstimate = ivEstimate;
    this.llEstimateTitleArea = llEstimateTitleArea;
    this.llTitleArea = llTitleArea;
    this.rlCost = rlCost;
    this.rlEstimate = rlEstimate;
    this.svContent = svContent;
    this.tvEstimateFeeUnit = tvEstimateFeeUnit;
    this.tvFeeUnit = tvFeeUnit;
    this.txtBottomFinish = txtBottomFinish;
    this.txtCostContent = txtCostContent;
    this.txtCostValue = txtCostValue;
    this.txtEstimateContent = txtEstimateContent;
    this.txtEstimateValue = txtEstimateValue;
    this.txtHead = txtHead;
    this.txtHint = txtHint;
    this.vHead = vHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDetourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDetourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so parent only supplies layout params; the addView below does the
    // attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_main_dialog_fragment_detour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDetourBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id names it.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    // Declared outside the labeled block so the code after the block can still read the id of the
    // lookup that failed.
    int id;
    // A break leaves this block and skips the return inside it; only getting through all seventeen
    // checks reaches the constructor.
    missingId: {
      id = R.id.iv_const;
      AppCompatImageView ivConst = ViewBindings.findChildViewById(rootView, id);
      if (ivConst == null) {
        break missingId;
      }

      // Each step overwrites id before searching, so on failure id holds the one missing view: if
      // iv_const is found and iv_estimate is not, the break leaves id at R.id.iv_estimate.
      id = R.id.iv_estimate;
      AppCompatImageView ivEstimate = ViewBindings.findChildViewById(rootView, id);
      if (ivEstimate == null) {
        break missingId;
      }

      // Checks run in this fixed order, so when several children are absent only the first of them
      // in the sequence is reported.
      id = R.id.ll_estimate_title_area;
      LinearLayout llEstimateTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (llEstimateTitleArea == null) {
        break missingId;
      }

      id = R.id.ll_title_area;
      LinearLayout llTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitleArea == null) {
        break missingId;
      }

      id = R.id.rl_cost;
      RelativeLayout rlCost = ViewBindings.findChildViewById(rootView, id);
      if (rlCost == null) {
        break missingId;
      }

      id = R.id.rl_estimate;
      RelativeLayout rlEstimate = ViewBindings.findChildViewById(rootView, id);
      if (rlEstimate == null) {
        break missingId;
      }

      id = R.id.sv_content;
      MaxHeightScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_estimate_fee_unit;
      KfTextView tvEstimateFeeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateFeeUnit == null) {
        break missingId;
      }

      id = R.id.tv_fee_unit;
      KfTextView tvFeeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeUnit == null) {
        break missingId;
      }

      id = R.id.txt_bottom_finish;
      KfTextView txtBottomFinish = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomFinish == null) {
        break missingId;
      }

      id = R.id.txt_cost_content;
      KfTextView txtCostContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCostContent == null) {
        break missingId;
      }

      id = R.id.txt_cost_value;
      KfTextView txtCostValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCostValue == null) {
        break missingId;
      }

      id = R.id.txt_estimate_content;
      KfTextView txtEstimateContent = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimateContent == null) {
        break missingId;
      }

      id = R.id.txt_estimate_value;
      KfTextView txtEstimateValue = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimateValue == null) {
        break missingId;
      }

      id = R.id.txt_head;
      KfTextView txtHead = ViewBindings.findChildViewById(rootView, id);
      if (txtHead == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      KfTextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.v_head;
      // Kept as a plain View, so any view class placed under v_head is accepted.
      View vHead = ViewBindings.findChildViewById(rootView, id);
      if (vHead == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it is the same object already held in
      // clRoot.
      return new DialogFragmentDetourBinding((ConstraintLayout) rootView, clRoot, ivConst,
          ivEstimate, llEstimateTitleArea, llTitleArea, rlCost, rlEstimate, svContent,
          tvEstimateFeeUnit, tvFeeUnit, txtBottomFinish, txtCostContent, txtCostValue,
          txtEstimateContent, txtEstimateValue, txtHead, txtHint, vHead);
    }
    // Reached only through a break; getResourceName turns the numeric id back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
