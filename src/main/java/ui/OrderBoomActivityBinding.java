/*
 * Binds the order boom screen's layout: an app bar with a collapsing toolbar, a nested chart
 * section, a button row with its text, tabs and a ViewPager2. bind resolves the views in a fixed
 * order, turns the chart container into its own OrderBoomChartBinding as soon as it is found, and
 * throws naming the first missing ID. inflate creates the tree from the layout, may add it to a
 * parent, and then delegates to bind.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.didi.sdk.business.core.home.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class OrderBoomActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Built by passing the view found under layout_chart to OrderBoomChartBinding.bind.
   */
  @NonNull
  public final OrderBoomChartBinding layoutChart;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final ViewPager2 viewpager;

  public OrderBoomActivityBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull OrderBoomChartBinding layoutChart, @NonNull LinearLayout llBtn,
      @NonNull TabLayout tabLayout, @NonNull TextView tvBtn, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.layoutChart = layoutChart;
    this.llBtn = llBtn;
    this.tabLayout = tabLayout;
    this.tvBtn = tvBtn;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.hh_home_activity_order_boom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBoomActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.layout_chart;
      // The chart container is looked up as a plain View because only its nested binding is kept.
      View layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }
      // The nested bind runs before ll_btn is looked up, and nothing here catches what it throws,
      // so a problem inside the chart section surfaces before any later missing view is reported.
      OrderBoomChartBinding binding_layoutChart = OrderBoomChartBinding.bind(layoutChart);

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new OrderBoomActivityBinding((LinearLayout) rootView, appbar, collapsingToolbar,
          binding_layoutChart, llBtn, tabLayout, tvBtn, viewpager);
    }
    // Reached only through a break, with id equal to the ID whose lookup returned null; a layout
    // that lacks tabLayout but has everything before it gives a message ending in id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
