/*
 * Binds the home fragment layout, a FrameLayout root, to typed references for its app bar,
 * collapsing toolbar, coordinator container, header list, tab layout, pager, empty-state scroll
 * view and two included state pages. inflate builds the tree detached and passes it to bind. bind
 * resolves each child by id in order, wraps the two includes in their own StatePageBinding, and
 * throws naming the first id it cannot find.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.home.widget.SFCHomeTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout clContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A nested binding rather than a view: bind finds the include's root by id and hands it to
   * StatePageBinding.bind, so the include's children are reached through this object.
   */
  @NonNull
  public final StatePageBinding layoutLocationAuth;

  /**
   * A second, independent StatePageBinding, built over the error page include and separate from
   * the location one.
   */
  @NonNull
  public final StatePageBinding layoutPageError;

  @NonNull
  public final NestedScrollView nsvEmpty;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final SFCHomeTabLayout sfcTabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Takes the two nested bindings already built; bind is the path that guarantees every argument
   * is non-null.
   */
  public HomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout clContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull StatePageBinding layoutLocationAuth,
      @NonNull StatePageBinding layoutPageError, @NonNull NestedScrollView nsvEmpty,
      @NonNull RecyclerView rvHeader, @NonNull SFCHomeTabLayout sfcTabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clContainer = clContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.layoutLocationAuth = layoutLocationAuth;
    this.layoutPageError = layoutPageError;
    this.nsvEmpty = nsvEmpty;
    this.rvHeader = rvHeader;
    this.sfcTabLayout = sfcTabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the fragment root, with layout params taken from
    // the parent when one is given.
    View root = inflater.inflate(R.layout.hh_sfc_fragment_home, parent, false);
    // attachToParent true requires a non-null parent; bind still runs afterwards and can throw
    // after the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_container;
      CoordinatorLayout clContainer = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The include's id marks the included root, so it is fetched as a plain View and bound
      // afterwards. Failures inside the include's own children are left to StatePageBinding.bind,
      // not to this method's missing-id path.
      id = R.id.layout_location_auth;
      View layoutLocationAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationAuth == null) {
        break missingId;
      }
      // Bound right after the lookup succeeds, before id moves on to the next view.
      StatePageBinding binding_layoutLocationAuth = StatePageBinding.bind(layoutLocationAuth);

      id = R.id.layout_page_error;
      View layoutPageError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageError == null) {
        break missingId;
      }
      StatePageBinding binding_layoutPageError = StatePageBinding.bind(layoutPageError);

      id = R.id.nsv_empty;
      NestedScrollView nsvEmpty = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvEmpty == null) {
        break missingId;
      }

      id = R.id.rv_header;
      RecyclerView rvHeader = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHeader == null) {
        break missingId;
      }

      id = R.id.sfc_tabLayout;
      SFCHomeTabLayout sfcTabLayout = (SFCHomeTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (sfcTabLayout == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all nine children were found.
      id = R.id.viewpager;
      ViewPager2 viewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the layout's top element; the arguments follow the
      // constructor's parameter order.
      return new HomeFragmentBinding((FrameLayout) rootView, appbar, clContainer,
          collapsingToolbar, binding_layoutLocationAuth, binding_layoutPageError, nsvEmpty,
          rvHeader, sfcTabLayout, viewpager);
    }
    // Reports the first missing id in lookup order: a layout lacking both rv_header and viewpager
    // reports rv_header, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
