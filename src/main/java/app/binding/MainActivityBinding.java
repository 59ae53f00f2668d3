/*
 * Binds a layout whose root is itself a HomeView and which exposes no child views, so bind needs
 * no ID lookups and only null-checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.home.HomeView;
import com.peltelin.driver.R;

/**
 * {@link ViewBinding} for {@link R.layout#hh_main_main_activity_layout}
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final HomeView rootView;

  public MainActivityBinding(@NonNull HomeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HomeView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is done by addView below, not by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_main_main_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException labelled rootView, because the NonNull
    // annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a HomeView.
    return new MainActivityBinding((HomeView) rootView);
  }
}
