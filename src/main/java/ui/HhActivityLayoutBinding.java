/*
 * Binds the main activity layout to its drawer, title, pager and top message views. inflate
 * requires a parent: it inflates the layout into that parent and then binds the parent itself as
 * the root. As a result, getRoot returns the caller's container rather than a view created from
 * the layout. bind checks the five children in order and throws for the first missing one.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.dialog.HomeTopPushMsgView;
import com.peltelin.driver.home.component.mainview.widgets.title.HomeV2TitleView;

public final class HhActivityLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whatever was passed to bind, which for inflate is the
   * parent itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout homeDrawerContent;

  @NonNull
  public final DrawerLayout homeDrawerLayoutView;

  @NonNull
  public final HomeV2TitleView homeTitle;

  @NonNull
  public final ViewPager2 homeViewpager;

  @NonNull
  public final HomeTopPushMsgView vHomeTopMsgView;

  public HhActivityLayoutBinding(@NonNull View rootView, @NonNull FrameLayout homeDrawerContent,
      @NonNull DrawerLayout homeDrawerLayoutView, @NonNull HomeV2TitleView homeTitle,
      @NonNull ViewPager2 homeViewpager, @NonNull HomeTopPushMsgView vHomeTopMsgView) {
    this.rootView = rootView;
    this.homeDrawerContent = homeDrawerContent;
    this.homeDrawerLayoutView = homeDrawerLayoutView;
    this.homeTitle = homeTitle;
    this.homeViewpager = homeViewpager;
    this.vHomeTopMsgView = vHomeTopMsgView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HhActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a message
    // naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated layout to parent, so the lookups below search
    // the parent's subtree.
    inflater.inflate(R.layout.hh_home_activity_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HhActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches below the root, so a view is found at any depth under it, not
      // only among its direct children.
      id = R.id.home_drawer_content;
      FrameLayout homeDrawerContent = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerContent == null) {
        break missingId;
      }

      id = R.id.home_drawer_layout_view;
      DrawerLayout homeDrawerLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerLayoutView == null) {
        break missingId;
      }

      id = R.id.home_title;
      HomeV2TitleView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      ViewPager2 homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      id = R.id.v_home_top_msg_view;
      HomeTopPushMsgView vHomeTopMsgView = ViewBindings.findChildViewById(rootView, id);
      if (vHomeTopMsgView == null) {
        break missingId;
      }

      // No cast is needed because the root field is a plain View.
      return new HhActivityLayoutBinding(rootView, homeDrawerContent, homeDrawerLayoutView,
          homeTitle, homeViewpager, vHomeTopMsgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
