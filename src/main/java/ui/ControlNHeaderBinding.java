/*
 * Wraps the header layout, a LinearLayout root with four custom child views, in an object that
 * exposes each child as a final field. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * every child by id and builds the instance only when all four are found, so a returned binding
 * never holds a null view.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.growth_system.HomeHeaderGrowthSystemView;
import com.didi.sdk.business.core.home.component.widgets.growth_system.NewHomeHeaderGrowthSystemView;
import com.didi.sdk.business.core.home.component.widgets.header.HomeHeaderContainerView;
import com.didi.sdk.business.core.home.component.widgets.jingang.HomeV2JinGangListView;

public final class ControlNHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HomeHeaderGrowthSystemView hhHomeGrowthSystem;

  @NonNull
  public final HomeHeaderContainerView hhHomeHeaderPanel;

  @NonNull
  public final HomeV2JinGangListView hhHomeJinGangWei;

  @NonNull
  public final NewHomeHeaderGrowthSystemView hhHomeNewGrowthSystem;

  /**
   * Does no lookup or check of its own; bind is the path here that confirms each view exists
   * before calling it.
   */
  public ControlNHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull HomeHeaderGrowthSystemView hhHomeGrowthSystem,
      @NonNull HomeHeaderContainerView hhHomeHeaderPanel,
      @NonNull HomeV2JinGangListView hhHomeJinGangWei,
      @NonNull NewHomeHeaderGrowthSystemView hhHomeNewGrowthSystem) {
    this.rootView = rootView;
    this.hhHomeGrowthSystem = hhHomeGrowthSystem;
    this.hhHomeHeaderPanel = hhHomeHeaderPanel;
    this.hhHomeJinGangWei = hhHomeJinGangWei;
    this.hhHomeNewGrowthSystem = hhHomeNewGrowthSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlNHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlNHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. attachToRoot
    // stays false, so inflate returns the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.hh_home_layout_control_n_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlNHeaderBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.hh_home_growth_system;
      HomeHeaderGrowthSystemView hhHomeGrowthSystem = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeGrowthSystem == null) {
        break missingId;
      }

      // If the growth system view is found but this one is not, id already holds this id when the
      // break runs, so the message names hh_home_header_panel and the view found earlier is
      // dropped.
      id = R.id.hh_home_header_panel;
      HomeHeaderContainerView hhHomeHeaderPanel = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeHeaderPanel == null) {
        break missingId;
      }

      id = R.id.hh_home_jin_gang_wei;
      HomeV2JinGangListView hhHomeJinGangWei = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeJinGangWei == null) {
        break missingId;
      }

      id = R.id.hh_home_new_growth_system;
      NewHomeHeaderGrowthSystemView hhHomeNewGrowthSystem = ViewBindings.findChildViewById(rootView, id);
      if (hhHomeNewGrowthSystem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is given a view from another layout.
      return new ControlNHeaderBinding((LinearLayout) rootView, hhHomeGrowthSystem,
          hhHomeHeaderPanel, hhHomeJinGangWei, hhHomeNewGrowthSystem);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
