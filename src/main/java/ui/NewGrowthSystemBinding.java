/*
 * Binds the growth system layout, a root ConstraintLayout holding two RecyclerViews, a KfButton,
 * two KfTextViews, a VerticalCarouselView, two nested ConstraintLayouts and a plain View. The
 * inflate overloads inflate the layout and hand the root to bind, which looks up the nine children
 * in a fixed order and then builds the holder. A returned binding therefore never has a null
 * field, and it keeps no state beyond these references.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.horse_race_lamp.VerticalCarouselView;
import com.didi.sdk.tools.widgets.KfButton;
import com.didi.sdk.tools.widgets.KfTextView;

public final class NewGrowthSystemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hhHomeGrowthStageProgressRlvNew;

  @NonNull
  public final KfButton hhHomeGrowthSystemExpandBtnNew;

  @NonNull
  public final ConstraintLayout hhHomeGrowthSystemHeadBannerBgNew;

  @NonNull
  public final VerticalCarouselView hhHomeGrowthSystemHeadBannerVerticalNew;

  @NonNull
  public final KfTextView hhHomeGrowthSystemHeadNameNew;

  @NonNull
  public final ConstraintLayout hhHomeGrowthSystemHeadNew;

  @NonNull
  public final RecyclerView hhHomeGrowthSystemHeadTagNew;

  @NonNull
  public final KfTextView hhHomeGrowthSystemHeadTimeNew;

  @NonNull
  public final View hhHomeGrowthSystemViewIntervalNew;

  /**
   * Holds the very same object as rootView, because bind fills both from the one root, so changes
   * made through either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout mClGrowthSystem;

  /**
   * Stores the references as given, without checking them or their place in the tree; bind is the
   * path that guarantees they are present.
   */
  public NewGrowthSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hhHomeGrowthStageProgressRlvNew,
      @NonNull KfButton hhHomeGrowthSystemExpandBtnNew,
      @NonNull ConstraintLayout hhHomeGrowthSystemHeadBannerBgNew,
      @NonNull VerticalCarouselView hhHomeGrowthSystemHeadBannerVerticalNew,
      @NonNull KfTextView hhHomeGrowthSystemHeadNameNew,
      @NonNull ConstraintLayout hhHomeGrowthSystemHeadNew,
      @NonNull RecyclerView hhHomeGrowthSystemHeadTagNew,
      @NonNull KfTextView hhHomeGrowthSystemHeadTimeNew,
      @NonNull View hhHomeGrowthSystemViewIntervalNew,
      @NonNull ConstraintLayout mClGrowthSystem) {
    this.rootView = rootView;
    this.hhHomeGrowthStageProgressRlvNew = hhHomeGrowthStageProgressRlvNew;
    this.hhHomeGrowthSystemExpandBtnNew = hhHomeGrowthSystemExpandBtnNew;
    this.hhHomeGrowthSystemHeadBannerBgNew = hhHomeGrowthSystemHeadBannerBgNew;
    this.hhHomeGrowthSystemHeadBannerVerticalNew = hhHomeGrowthSystemHeadBannerVerticalNew;
    this.hhHomeGrowthSystemHeadNameNew = hhHomeGrowthSystemHeadNameNew;
    this.hhHomeGrowthSystemHeadNew = hhHomeGrowthSystemHeadNew;
    this.hhHomeGrowthSystemHeadTagNew = hhHomeGrowthSystemHeadTagNew;
    this.hhHomeGrowthSystemHeadTimeNew = hhHomeGrowthSystemHeadTimeNew;
    this.hhHomeGrowthSystemViewIntervalNew = hhHomeGrowthSystemViewIntervalNew;
    this.mClGrowthSystem = mClGrowthSystem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewGrowthSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached, so
    // the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewGrowthSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, with attachment
    // left false. The explicit addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_new_growth_system_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewGrowthSystemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the missing one.
    int id;
    // If the progress list is found but the expand button is absent, control leaves at the second
    // check, the later seven children are never looked up, and only the button is reported.
    missingId: {
      id = R.id.hh_home_growth_stage_progress_rlv_new;
      RecyclerView hhHomeGrowthStageProgressRlvNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthStageProgressRlvNew == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_expand_btn_new;
      KfButton hhHomeGrowthSystemExpandBtnNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemExpandBtnNew == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_banner_bg_new;
      ConstraintLayout hhHomeGrowthSystemHeadBannerBgNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadBannerBgNew == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_banner_vertical_new;
      VerticalCarouselView hhHomeGrowthSystemHeadBannerVerticalNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadBannerVerticalNew == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_name_new;
      KfTextView hhHomeGrowthSystemHeadNameNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadNameNew == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_new;
      ConstraintLayout hhHomeGrowthSystemHeadNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadNew == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_tag_new;
      RecyclerView hhHomeGrowthSystemHeadTagNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadTagNew == null) {
        break missingId;
      }

      id = R.id.hh_home_growth_system_head_time_new;
      KfTextView hhHomeGrowthSystemHeadTimeNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemHeadTimeNew == null) {
        break missingId;
      }

      // Typed as plain View, so any kind of view with this id satisfies the lookup; only its
      // presence is checked.
      id = R.id.hh_home_growth_system_view_interval_new;
      View hhHomeGrowthSystemViewIntervalNew = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystemViewIntervalNew == null) {
        break missingId;
      }

      // No lookup is done for this field because the root itself is reused, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mClGrowthSystem = (ConstraintLayout) rootView;

      return new NewGrowthSystemBinding((ConstraintLayout) rootView,
          hhHomeGrowthStageProgressRlvNew, hhHomeGrowthSystemExpandBtnNew,
          hhHomeGrowthSystemHeadBannerBgNew, hhHomeGrowthSystemHeadBannerVerticalNew,
          hhHomeGrowthSystemHeadNameNew, hhHomeGrowthSystemHeadNew, hhHomeGrowthSystemHeadTagNew,
          hhHomeGrowthSystemHeadTimeNew, hhHomeGrowthSystemViewIntervalNew, mClGrowthSystem);
    }
    // getResourceName gives the id in package:type/entry form, which the message appends, and it
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
