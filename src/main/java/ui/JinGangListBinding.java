/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, and
 * exposes five HomeV2JinGangItemView children and a View named line. The single inflate overload
 * attaches to parent and then binds the parent itself, so root is that parent rather than a newly
 * created view. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first missing one.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.jingang.HomeV2JinGangItemView;

public final class JinGangListBinding implements ViewBinding {
  /**
   * This is typed as View because bind accepts any view as root and never casts it.
   */
  @NonNull
  public final View root;

  @NonNull
  public final HomeV2JinGangItemView jinGangItemView1;

  @NonNull
  public final HomeV2JinGangItemView jinGangItemView2;

  @NonNull
  public final HomeV2JinGangItemView jinGangItemView3;

  @NonNull
  public final HomeV2JinGangItemView jinGangItemView4;

  @NonNull
  public final HomeV2JinGangItemView jinGangItemView5;

  @NonNull
  public final View line;

  public JinGangListBinding(@NonNull View rootView, @NonNull HomeV2JinGangItemView jinGangItemView1,
      @NonNull HomeV2JinGangItemView jinGangItemView2, @NonNull HomeV2JinGangItemView jinGangItemView3,
      @NonNull HomeV2JinGangItemView jinGangItemView4, @NonNull HomeV2JinGangItemView jinGangItemView5,
      @NonNull View line) {
    this.root = rootView;
    this.jinGangItemView1 = jinGangItemView1;
    this.jinGangItemView2 = jinGangItemView2;
    this.jinGangItemView3 = jinGangItemView3;
    this.jinGangItemView4 = jinGangItemView4;
    this.jinGangItemView5 = jinGangItemView5;
    this.line = line;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static JinGangListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because bind searches parent directly.
    inflater.inflate(R.layout.hh_home_layout_jingang_list, parent);
    // Because parent is bound, its children are searched. A view with the same id already under
    // parent ahead of the new content could be the one that is found.
    return bind(parent);
  }

  @NonNull
  public static JinGangListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run item views 1 through 5 and then line. For example, if item view 3 and line
    // are both missing, the message names jin_gang_item_view3.
    missingId: {
      id = R.id.jin_gang_item_view1;
      HomeV2JinGangItemView jinGangItemView1 = ViewBindings.findChildViewById(rootView, id);
      if (jinGangItemView1 == null) {
        break missingId;
      }

      id = R.id.jin_gang_item_view2;
      HomeV2JinGangItemView jinGangItemView2 = ViewBindings.findChildViewById(rootView, id);
      if (jinGangItemView2 == null) {
        break missingId;
      }

      id = R.id.jin_gang_item_view3;
      HomeV2JinGangItemView jinGangItemView3 = ViewBindings.findChildViewById(rootView, id);
      if (jinGangItemView3 == null) {
        break missingId;
      }

      id = R.id.jin_gang_item_view4;
      HomeV2JinGangItemView jinGangItemView4 = ViewBindings.findChildViewById(rootView, id);
      if (jinGangItemView4 == null) {
        break missingId;
      }

      id = R.id.jin_gang_item_view5;
      HomeV2JinGangItemView jinGangItemView5 = ViewBindings.findChildViewById(rootView, id);
      if (jinGangItemView5 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // rootView is stored exactly as given, with no cast, so any View type is accepted as root.
      return new JinGangListBinding(rootView, jinGangItemView1, jinGangItemView2, jinGangItemView3,
          jinGangItemView4, jinGangItemView5, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
