/*
 * Gives typed access to the views of one layout. inflate builds the view tree and hands its root
 * to bind, which looks up nine required children by id and passes them with the root to the
 * constructor. Fields are final and set once, so a binding keeps the same views for its whole
 * lifetime. If a child is absent, bind throws a NullPointerException naming the first missing id
 * rather than returning a partial binding.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.android.kfpanel.KFPanelLayout;
import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.foundation.map.xmaprouter.XMaprouterView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HotmapLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts the view it receives to RelativeLayout, so a
   * layout whose root has another type fails there with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout backContainer;

  @NonNull
  public final FrameLayout backContainerNoShadow;

  @NonNull
  public final ImageView hotmapAnchor;

  @NonNull
  public final XMaprouterView hotmapMap;

  @NonNull
  public final KFPanelLayout kfpanel;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final KfTextView tvOnline;

  @NonNull
  public final View vDynamicAlphaBg;

  @NonNull
  public final View vDynamicAlphaTitleBar;

  /**
   * Stores the views as given, without null checks; the non-null guarantee comes from bind, so
   * direct callers must supply found views themselves.
   */
  public HotmapLayoutBinding(@NonNull RelativeLayout root, @NonNull FrameLayout backContainer,
      @NonNull FrameLayout backContainerNoShadow, @NonNull ImageView hotmapAnchor,
      @NonNull XMaprouterView hotmapMap, @NonNull KFPanelLayout kfpanel,
      @NonNull RelativeLayout rlTitleBar, @NonNull KfTextView tvOnline,
      @NonNull View vDynamicAlphaBg, @NonNull View vDynamicAlphaTitleBar) {
    this.root = root;
    this.backContainer = backContainer;
    this.backContainerNoShadow = backContainerNoShadow;
    this.hotmapAnchor = hotmapAnchor;
    this.hotmapMap = hotmapMap;
    this.kfpanel = kfpanel;
    this.rlTitleBar = rlTitleBar;
    this.tvOnline = tvOnline;
    this.vDynamicAlphaBg = vDynamicAlphaBg;
    this.vDynamicAlphaTitleBar = vDynamicAlphaTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HotmapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root comes back detached and the layout
    // params it declares in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotmapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself and the parent only
    // supplies layout params; attaching is done by addView below.
    View root = inflater.inflate(R.layout.hh_hotmapv2_fragment_layout_x, parent, false);
    // attachToParent set to true needs a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotmapLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the code after it runs
    // only when a view is missing.
    missingId: {
      // Lookups run in field order and stop at the first miss: if both kfpanel and tv_online were
      // absent, only kfpanel would be reported.
      id = R.id.back_container;
      FrameLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.back_container_no_shadow;
      FrameLayout backContainerNoShadow = ViewBindings.findChildViewById(rootView, id);
      if (backContainerNoShadow == null) {
        break missingId;
      }

      id = R.id.hotmap_anchor;
      ImageView hotmapAnchor = ViewBindings.findChildViewById(rootView, id);
      if (hotmapAnchor == null) {
        break missingId;
      }

      id = R.id.hotmap_map;
      XMaprouterView hotmapMap = ViewBindings.findChildViewById(rootView, id);
      if (hotmapMap == null) {
        break missingId;
      }

      id = R.id.kfpanel;
      KFPanelLayout kfpanel = ViewBindings.findChildViewById(rootView, id);
      if (kfpanel == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_online;
      KfTextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.v_dynamic_alpha_bg;
      View vDynamicAlphaBg = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicAlphaBg == null) {
        break missingId;
      }

      id = R.id.v_dynamic_alpha_title_bar;
      View vDynamicAlphaTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (vDynamicAlphaTitleBar == null) {
        break missingId;
      }

      return new HotmapLayoutBinding((RelativeLayout) rootView, backContainer,
          backContainerNoShadow, hotmapAnchor, hotmapMap, kfpanel, rlTitleBar, tvOnline,
          vDynamicAlphaBg, vDynamicAlphaTitleBar);
    }
    // Turning the numeric id into its resource name lets the message name the view instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
