/*
 * Binds the hh_main_layout_trip_end_detail tree. The inflate overloads build the views and pass
 * the root to bind. bind looks up 23 child views by ID and hands them, with the RelativeLayout
 * root, to the constructor in one positional call. Callers then use the public final fields
 * instead of repeated findViewById calls. When a child is missing, bind throws naming the first
 * absent ID and returns no object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;
import com.peltelin.driver.order_serving.tripend.view.SurpriseIncomeInfoView;
import com.peltelin.driver.order_serving.tripend.view.TripEndOrderView;
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView;
import com.peltelin.driver.ui.RideTextView;
import com.peltelin.driver.ui.tag.CustomTagFlowLayout;

/**
 * Each field is set once in the constructor and never reassigned, so one instance always refers to
 * the same view tree it was bound to.
 */
public final class TripEndDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BottomButtonsView bottomBtns;

  /**
   * Its type comes through findChildViewById, which only returns View subclasses, so
   * EvaluateComponent is reached here as a view in the tree.
   */
  @NonNull
  public final EvaluateComponent componentEvaluateCard;

  @NonNull
  public final KfTextView couponDesc;

  @NonNull
  public final NetImageView couponIcon;

  @NonNull
  public final ConstraintLayout couponLayout;

  @NonNull
  public final KfTextView couponText;

  @NonNull
  public final ImageView ivFeeArrow;

  @NonNull
  public final LinearLayout llCommonCards;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RelativeLayout rlCostLayout;

  /**
   * Declared as plain View, so the lookup accepts any view class under that ID and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View space;

  @NonNull
  public final SurpriseIncomeInfoView surpriseIncomeCard;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final CustomTagFlowLayout tflTagFlowLayout;

  @NonNull
  public final KfTextView tripEndFeeTips;

  @NonNull
  public final NetImageView tripEndFeeTipsIcon;

  @NonNull
  public final LinearLayout tripEndFeeTipsLayout;

  @NonNull
  public final TripEndOrderView tripEndOrderView;

  @NonNull
  public final RideTextView tvFeeUnit;

  @NonNull
  public final KfTextView txtCostValue;

  @NonNull
  public final RideTextView txtPayStatus;

  @NonNull
  public final NetImageView txtPayStatusImg;

  @NonNull
  public final KfTextView txtPayStatusMsg;

  /**
   * Takes the root plus 23 children positionally. Several parameters share a type, such as the
   * many KfTextView and NetImageView ones, so swapping two of them still compiles but binds the
   * wrong views.
   */
  public TripEndDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomButtonsView bottomBtns, @NonNull EvaluateComponent componentEvaluateCard,
      @NonNull KfTextView couponDesc, @NonNull NetImageView couponIcon,
      @NonNull ConstraintLayout couponLayout, @NonNull KfTextView couponText,
      @NonNull ImageView ivFeeArrow, @NonNull LinearLayout llCommonCards,
      @NonNull LinearLayout priceLayout, @NonNull RelativeLayout rlCostLayout, @NonNull View space,
      @NonNull SurpriseIncomeInfoView surpriseIncomeCard, @NonNull RecyclerView tagRecycler,
      @NonNull CustomTagFlowLayout tflTagFlowLayout, @NonNull KfTextView tripEndFeeTips,
      @NonNull NetImageView tripEndFeeTipsIcon, @NonNull LinearLayout tripEndFeeTipsLayout,
      @NonNull TripEndOrderView tripEndOrderView, @NonNull RideTextView tvFeeUnit,
      @NonNull KfTextView txtCostValue, @NonNull RideTextView txtPayStatus,
      @NonNull NetImageView txtPayStatusImg, @NonNull KfTextView txtPayStatusMsg) {
    this.rootView = rootView;
    this.bottomBtns = bottomBtns;
    this.componentEvaluateCard = componentEvaluateCard;
    this.couponDesc = couponDesc;
    this.couponIcon = couponIcon;
    this.couponLayout = couponLayout;
    this.couponText = couponText;
    this.ivFeeArrow = ivFeeArrow;
    this.llCommonCards = llCommonCards;
    this.priceLayout = priceLayout;
    this.rlCostLayout = rlCostLayout;
    this.space = space;
    this.surpriseIncomeCard = surpriseIncomeCard;
    this.tagRecycler = tagRecycler;
    this.tflTagFlowLayout = tflTagFlowLayout;
    this.tripEndFeeTips = tripEndFeeTips;
    this.tripEndFeeTipsIcon = tripEndFeeTipsIcon;
    this.tripEndFeeTipsLayout = tripEndFeeTipsLayout;
    this.tripEndOrderView = tripEndOrderView;
    this.tvFeeUnit = tvFeeUnit;
    this.txtCostValue = txtCostValue;
    this.txtPayStatus = txtPayStatus;
    this.txtPayStatusImg = txtPayStatusImg;
    this.txtPayStatusMsg = txtPayStatusMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripEndDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is built without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripEndDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only lends layout params. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.hh_main_layout_trip_end_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripEndDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups follow alphabetical order of the ID names, from bottom_btns to txt_pay_status_msg,
    // and each one breaks out on null. For example, if coupon_icon is absent, the four IDs before
    // it are found, and the eighteen after it are never searched.
    missingId: {
      id = R.id.bottom_btns;
      BottomButtonsView bottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtns == null) {
        break missingId;
      }

      id = R.id.component_evaluate_card;
      EvaluateComponent componentEvaluateCard = ViewBindings.findChildViewById(rootView, id);
      if (componentEvaluateCard == null) {
        break missingId;
      }

      id = R.id.coupon_desc;
      KfTextView couponDesc = ViewBindings.findChildViewById(rootView, id);
      if (couponDesc == null) {
        break missingId;
      }

      id = R.id.coupon_icon;
      NetImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      ConstraintLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      KfTextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.iv_fee_arrow;
      ImageView ivFeeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFeeArrow == null) {
        break missingId;
      }

      id = R.id.ll_common_cards;
      LinearLayout llCommonCards = ViewBindings.findChildViewById(rootView, id);
      if (llCommonCards == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.rl_cost_layout;
      RelativeLayout rlCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlCostLayout == null) {
        break missingId;
      }

      // Looked up as a plain View, so this step fails only when no view has this ID, never because
      // of the view's class.
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.surprise_income_card;
      SurpriseIncomeInfoView surpriseIncomeCard = ViewBindings.findChildViewById(rootView, id);
      if (surpriseIncomeCard == null) {
        break missingId;
      }

      id = R.id.tag_recycler;
      RecyclerView tagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = R.id.tfl_tag_flow_layout;
      CustomTagFlowLayout tflTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tflTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.trip_end_fee_tips;
      KfTextView tripEndFeeTips = ViewBindings.findChildViewById(rootView, id);
      if (tripEndFeeTips == null) {
        break missingId;
      }

      id = R.id.trip_end_fee_tips_icon;
      NetImageView tripEndFeeTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripEndFeeTipsIcon == null) {
        break missingId;
      }

      id = R.id.trip_end_fee_tips_layout;
      LinearLayout tripEndFeeTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripEndFeeTipsLayout == null) {
        break missingId;
      }

      // Like every typed lookup here, a view of another class under this ID throws
      // ClassCastException at the assignment rather than taking the null branch.
      id = R.id.trip_end_order_view;
      TripEndOrderView tripEndOrderView = ViewBindings.findChildViewById(rootView, id);
      if (tripEndOrderView == null) {
        break missingId;
      }

      id = R.id.tv_fee_unit;
      RideTextView tvFeeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeUnit == null) {
        break missingId;
      }

      id = R.id.txt_cost_value;
      KfTextView txtCostValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCostValue == null) {
        break missingId;
      }

      id = R.id.txt_pay_status;
      RideTextView txtPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPayStatus == null) {
        break missingId;
      }

      id = R.id.txt_pay_status_img;
      NetImageView txtPayStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (txtPayStatusImg == null) {
        break missingId;
      }

      // This is the last lookup; passing its null check means all 23 children were found.
      id = R.id.txt_pay_status_msg;
      KfTextView txtPayStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtPayStatusMsg == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The cast requires the inflated
      // root to be a RelativeLayout, else ClassCastException.
      return new TripEndDetailBinding((RelativeLayout) rootView, bottomBtns,
          componentEvaluateCard, couponDesc, couponIcon, couponLayout, couponText, ivFeeArrow,
          llCommonCards, priceLayout, rlCostLayout, space, surpriseIncomeCard, tagRecycler,
          tflTagFlowLayout, tripEndFeeTips, tripEndFeeTipsIcon, tripEndFeeTipsLayout,
          tripEndOrderView, tvFeeUnit, txtCostValue, txtPayStatus, txtPayStatusImg,
          txtPayStatusMsg);
    }
    // id keeps the value set just before the failed lookup. For example, a missing tv_fee_unit
    // leaves id = R.id.tv_fee_unit, so the exception text ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
