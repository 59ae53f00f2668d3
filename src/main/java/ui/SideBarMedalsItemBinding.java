/*
 * Wraps the side bar medals item layout as a ViewBinding over a LinearLayout root holding one
 * NetImageView, icon. inflate builds the tree and bind either returns the binding or throws naming
 * the icon id.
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
import com.didi.sdk.tools.widgets.NetImageView;

public final class SideBarMedalsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView icon;

  public SideBarMedalsItemBinding(@NonNull LinearLayout rootView, @NonNull NetImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarMedalsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarMedalsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the returned view is always the layout root; a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.hh_home_layout_side_bar_medals_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideBarMedalsItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, fail with its resource name.
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so an icon id placed on the root would not be found and bind would throw.
      NetImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      // Reached only when icon was found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new SideBarMedalsItemBinding((LinearLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
