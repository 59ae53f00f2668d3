/*
 * Binds a layout whose root is a LinearLayout and exposes no child views, so bind only null-checks
 * and casts the root it receives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.R;

/**
 * {@link ViewBinding} for {@link R.layout#hh_main_activity_start}
 */
public final class StartActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public StartActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartActivityBinding bind(@NonNull View rootView) {
    // This check yields a NullPointerException labelled rootView even though the parameter is
    // annotated NonNull, since the annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return new StartActivityBinding((LinearLayout) rootView);
  }
}
