/*
 * Wraps an inflated layout whose root is a RelativeLayout and gives typed access to its one
 * required child, map_layout. Both inflate overloads end in bind, which either returns a binding
 * whose fields are all set or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

public final class GopickFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mapLayout;

  public GopickFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mapLayout) {
    this.rootView = rootView;
    this.mapLayout = mapLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GopickFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GopickFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. Attaching is done separately below
    // so that bind always gets the inflated root: with attachToParent true, inflate would return
    // the parent instead.
    View root = inflater.inflate(R.layout.hh_main_gopick_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GopickFragmentBinding bind(@NonNull View rootView) {
    RelativeLayout mapLayout = ViewBindings.findChildViewById(rootView, R.id.map_layout);
    if (mapLayout == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.map_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new GopickFragmentBinding((RelativeLayout) rootView, mapLayout);
  }
}
