/*
 * Wraps the supply demand default item layout in a holder for its ConstraintLayout root and ten
 * child views: four LinearLayouts, three KfTextViews, two NetImageViews and one ConstraintLayout.
 * inflate builds the tree and passes it to bind, which looks up all ten ids in a fixed order and
 * either returns a filled holder or throws naming the first missing one. Fields are final and set
 * once by the constructor.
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
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class SupplyDemandDefaultItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headContainer;

  @NonNull
  public final NetImageView ivHeadIcon;

  @NonNull
  public final LinearLayout llLabels;

  @NonNull
  public final LinearLayout llRightContainer;

  @NonNull
  public final KfTextView locationDetail;

  @NonNull
  public final NetImageView locationTip;

  @NonNull
  public final KfTextView locationTv;

  @NonNull
  public final LinearLayout navCardContainer;

  @NonNull
  public final LinearLayout navCardContent;

  @NonNull
  public final KfTextView tvNaviBtn;

  /**
   * Takes all eleven views as given without checking them; bind is the route that finds each child
   * under the root.
   */
  public SupplyDemandDefaultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headContainer, @NonNull NetImageView ivHeadIcon,
      @NonNull LinearLayout llLabels, @NonNull LinearLayout llRightContainer,
      @NonNull KfTextView locationDetail, @NonNull NetImageView locationTip,
      @NonNull KfTextView locationTv, @NonNull LinearLayout navCardContainer,
      @NonNull LinearLayout navCardContent, @NonNull KfTextView tvNaviBtn) {
    this.rootView = rootView;
    this.headContainer = headContainer;
    this.ivHeadIcon = ivHeadIcon;
    this.llLabels = llLabels;
    this.llRightContainer = llRightContainer;
    this.locationDetail = locationDetail;
    this.locationTip = locationTip;
    this.locationTv = locationTv;
    this.navCardContainer = navCardContainer;
    this.navCardContent = navCardContent;
    this.tvNaviBtn = tvNaviBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplyDemandDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplyDemandDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, the view bind casts to
    // ConstraintLayout, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.hh_state_detection_item_supply_demand_default_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplyDemandDefaultItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out with id naming that view, so only the first missing id is
    // reported.
    missingId: {
      id = R.id.head_container;
      ConstraintLayout headContainer = ViewBindings.findChildViewById(rootView, id);
      if (headContainer == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      NetImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.ll_labels;
      LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
      if (llLabels == null) {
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

      // Example: if location_tip is absent after the first five ids are found, id is
      // R.id.location_tip and the remaining four lookups are skipped.
      id = R.id.location_tip;
      NetImageView locationTip = ViewBindings.findChildViewById(rootView, id);
      if (locationTip == null) {
        break missingId;
      }

      id = R.id.location_tv;
      KfTextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.nav_card_container;
      LinearLayout navCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (navCardContainer == null) {
        break missingId;
      }

      id = R.id.nav_card_content;
      LinearLayout navCardContent = ViewBindings.findChildViewById(rootView, id);
      if (navCardContent == null) {
        break missingId;
      }

      id = R.id.tv_navi_btn;
      KfTextView tvNaviBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvNaviBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new SupplyDemandDefaultItemBinding((ConstraintLayout) rootView, headContainer,
          ivHeadIcon, llLabels, llRightContainer, locationDetail, locationTip, locationTv,
          navCardContainer, navCardContent, tvNaviBtn);
    }
    // getResourceName resolves the missing id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
