/*
 * Wraps the reward web container layout, whose root must be a LinearLayout, as a ViewBinding;
 * inflate builds the view tree and bind only checks and casts the root, with no child lookups.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.home.R;

public final class RewardWebContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public RewardWebContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardWebContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives layout params of its type, while false keeps the layout root as the
    // returned view; with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.hh_home_layout_reward_web_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardWebContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new RewardWebContainerBinding((LinearLayout) rootView);
  }
}
