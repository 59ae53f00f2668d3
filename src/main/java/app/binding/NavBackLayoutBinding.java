/*
 * Binds the back-navigation layout, whose root is a MoveLayout holding one TextView. Callers
 * either inflate the layout, optionally attaching it to a parent, or bind an existing view. Both
 * paths end in bind, which checks that the TextView exists and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;
import com.peltelin.driver.ui.MoveLayout;

public final class NavBackLayoutBinding implements ViewBinding {
  @NonNull
  public final MoveLayout rootView;

  @NonNull
  public final TextView navBackTv;

  public NavBackLayoutBinding(@NonNull MoveLayout rootView, @NonNull TextView navBackTv) {
    this.rootView = rootView;
    this.navBackTv = navBackTv;
  }

  @Override
  @NonNull
  public MoveLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavBackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and the view is added below
    // only when the caller asks for it.
    View root = inflater.inflate(R.layout.hh_main_view_nav_back_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavBackLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, so a nav_back_tv ID on the root itself
      // would not match.
      id = R.id.nav_back_tv;
      TextView navBackTv = ViewBindings.findChildViewById(rootView, id);
      if (navBackTv == null) {
        break missingId;
      }

      // The root must be a MoveLayout, or this cast throws ClassCastException after the lookup has
      // succeeded.
      return new NavBackLayoutBinding((MoveLayout) rootView, navBackTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
