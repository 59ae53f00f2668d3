/*
 * Wraps the hh_intercept_custom_view layout, whose root is itself the LinearLayout exposed as
 * mLlCustom, so rootView and mLlCustom are the same object. No child lookup happens: bind only
 * checks for null and casts.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.view.R;

public final class InterceptCustomViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mLlCustom;

  public InterceptCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mLlCustom) {
    this.rootView = rootView;
    this.mLlCustom = mLlCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_intercept_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptCustomViewBinding bind(@NonNull View rootView) {
    // The root view is the only required view here, so a null argument is rejected with its name
    // as the message instead of a lookup failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    LinearLayout mLlCustom = (LinearLayout) rootView;

    return new InterceptCustomViewBinding((LinearLayout) rootView, mLlCustom);
  }
}
