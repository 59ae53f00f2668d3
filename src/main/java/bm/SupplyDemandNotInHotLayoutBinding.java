/*
 * Holds typed references to the header, location, distance, navigation and labelled container
 * views of an item layout whose root is a ConstraintLayout. The inflate overloads build the view
 * tree from one layout resource and always end in bind. bind performs eighteen child lookups in a
 * fixed order, and the first one that returns null aborts the whole bind with an exception naming
 * that id. A binding is therefore built only when all eighteen views are present, so every field
 * can be read without null checks. A caller may keep the binding and change the views through it,
 * but the binding cannot swap any field for another view.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class SupplyDemandNotInHotLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headContainer;

  @NonNull
  public final NetImageView ivHeadIcon;

  @NonNull
  public final AutoFitNetImageView ivHeadMore;

  @NonNull
  public final NetImageView ivRfGuideIcon;

  @NonNull
  public final NetImageView ivRfIcon;

  @NonNull
  public final LinearLayout llLabels;

  @NonNull
  public final LinearLayout llRecommendFeature;

  @NonNull
  public final LinearLayout llRightContainer;

  @NonNull
  public final KfTextView locationDetail;

  @NonNull
  public final KfTextView locationTip;

  @NonNull
  public final KfTextView locationTv;

  @NonNull
  public final LinearLayout navCardContainer;

  @NonNull
  public final LinearLayout navCardContent;

  @NonNull
  public final KfTextView tvDistanceDesc;

  @NonNull
  public final KfTextView tvNaviBtn;

  @NonNull
  public final KfTextView tvRfHighlightText;

  @NonNull
  public final KfTextView tvRfText;

  @NonNull
  public final KfTextView txHeadMore;

  /**
   * Stores the references as given without checking them; the NonNull annotations are only lint
   * hints, so this constructor relies on bind having already rejected missing views.
   */
  public SupplyDemandNotInHotLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headContainer, @NonNull NetImageView ivHeadIcon,
      @NonNull AutoFitNetImageView ivHeadMore, @NonNull NetImageView ivRfGuideIcon,
      @NonNull NetImageView ivRfIcon, @NonNull LinearLayout llLabels,
      @NonNull LinearLayout llRecommendFeature, @NonNull LinearLayout llRightContainer,
      @NonNull KfTextView locationDetail, @NonNull KfTextView locationTip,
      @NonNull KfTextView locationTv, @NonNull LinearLayout navCardContainer,
      @NonNull LinearLayout navCardContent, @NonNull KfTextView tvDistanceDesc,
      @NonNull KfTextView tvNaviBtn, @NonNull KfTextView tvRfHighlightText,
      @NonNull KfTextView tvRfText, @NonNull KfTextView txHeadMore) {
    this.rootView = rootView;
    this.headContainer = headContainer;
    this.ivHeadIcon = ivHeadIcon;
    this.ivHeadMore = ivHeadMore;
    this.ivRfGuideIcon = ivRfGuideIcon;
    this.ivRfIcon = ivRfIcon;
    this.llLabels = llLabels;
    this.llRecommendFeature = llRecommendFeature;
    this.llRightContainer = llRightContainer;
    this.locationDetail = locationDetail;
    this.locationTip = locationTip;
    this.locationTv = locationTv;
    this.navCardContainer = navCardContainer;
    this.navCardContent = navCardContent;
    this.tvDistanceDesc = tvDistanceDesc;
    this.tvNaviBtn = tvNaviBtn;
    this.tvRfHighlightText = tvRfHighlightText;
    this.tvRfText = tvRfText;
    this.txHeadMore = txHeadMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplyDemandNotInHotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplyDemandNotInHotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams at this point. When attachToParent is true the view is
    // added explicitly below, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_state_detection_item_supply_demand_not_in_hot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplyDemandNotInHotLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every missing view breaks out of this labelled block and leaves the last tried id in id. For
    // instance, if all views up to location_tip are found but location_tv is absent, id is
    // R.id.location_tv and the views looked up after it are never tried.
    missingId: {
      id = R.id.head_container;
      // ViewBindings.findChildViewById searches the descendants of the root, so a match on the
      // root's own id would not count. This ConstraintLayout is a nested header container,
      // separate from rootView.
      ConstraintLayout headContainer = ViewBindings.findChildViewById(rootView, id);
      if (headContainer == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      NetImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.iv_head_more;
      // The lookup returns a generic view type, so a view of another class registered under
      // iv_head_more fails with ClassCastException at this assignment rather than returning null.
      AutoFitNetImageView ivHeadMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadMore == null) {
        break missingId;
      }

      id = R.id.iv_rf_guide_icon;
      NetImageView ivRfGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRfGuideIcon == null) {
        break missingId;
      }

      id = R.id.iv_rf_icon;
      NetImageView ivRfIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRfIcon == null) {
        break missingId;
      }

      id = R.id.ll_labels;
      LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
      if (llLabels == null) {
        break missingId;
      }

      id = R.id.ll_recommend_feature;
      LinearLayout llRecommendFeature = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendFeature == null) {
        break missingId;
      }

      id = R.id.ll_right_container;
      LinearLayout llRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRightContainer == null) {
        break missingId;
      }

      id = R.id.location_detail;
      KfTextView locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.id.location_tip;
      KfTextView locationTip = ViewBindings.findChildViewById(rootView, id);
      if (locationTip == null) {
        break missingId;
      }

      id = R.id.location_tv;
      KfTextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.nav_card_container;
      // The navigation card container and its content are looked up separately. Both must be
      // present even if one is nested inside the other.
      LinearLayout navCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (navCardContainer == null) {
        break missingId;
      }

      id = R.id.nav_card_content;
      LinearLayout navCardContent = ViewBindings.findChildViewById(rootView, id);
      if (navCardContent == null) {
        break missingId;
      }

      id = R.id.tv_distance_desc;
      KfTextView tvDistanceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceDesc == null) {
        break missingId;
      }

      id = R.id.tv_navi_btn;
      KfTextView tvNaviBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNaviBtn == null) {
        break missingId;
      }

      id = R.id.tv_rf_highlight_text;
      KfTextView tvRfHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRfHighlightText == null) {
        break missingId;
      }

      id = R.id.tv_rf_text;
      KfTextView tvRfText = ViewBindings.findChildViewById(rootView, id);
      if (tvRfText == null) {
        break missingId;
      }

      // tx_head_more is the last lookup, so any view missing in the layout and found earlier in
      // this order is reported first.
      id = R.id.tx_head_more;
      KfTextView txHeadMore = ViewBindings.findChildViewById(rootView, id);
      if (txHeadMore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException. The arguments
      // follow the constructor's parameter order exactly, and because several share a type,
      // swapping two of them would still compile but bind the wrong views.
      return new SupplyDemandNotInHotLayoutBinding((ConstraintLayout) rootView, headContainer,
          ivHeadIcon, ivHeadMore, ivRfGuideIcon, ivRfIcon, llLabels, llRecommendFeature,
          llRightContainer, locationDetail, locationTip, locationTv, navCardContainer,
          navCardContent, tvDistanceDesc, tvNaviBtn, tvRfHighlightText, tvRfText, txHeadMore);
    }
    // Reached only through a break. getResourceName gives a name of the form package:id/entry, and
    // the message is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
