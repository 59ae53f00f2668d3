/*
 * Wraps the hh_hotmapv2_activity_hotmap layout in a typed holder. Both inflate paths build the
 * view tree and end in bind, which casts the root and builds the holder.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.hotmap.R;

public final class ActivityHotmapBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityHotmapContent;

  public ActivityHotmapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityHotmapContent) {
    this.rootView = rootView;
    this.activityHotmapContent = activityHotmapContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root that container's layout params, while false
    // leaves it detached until attachToParent asks for addView.
    View root = inflater.inflate(R.layout.hh_hotmapv2_activity_hotmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotmapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content field is the root view itself, not a child, so both fields hold the same
    // FrameLayout; a root of any other type throws ClassCastException here.
    FrameLayout activityHotmapContent = (FrameLayout) rootView;

    return new ActivityHotmapBinding((FrameLayout) rootView, activityHotmapContent);
  }
}
