/*
 * Wraps the hh_home_fragment_web layout, which has a LinearLayout root and two required children.
 * Inflate, then bind: bind finds fl_container and then v_titlebar_placeholder among the root's
 * children, and throws with the first missing id's name.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class WebFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View vTitlebarPlaceholder;

  public WebFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull View vTitlebarPlaceholder) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.vTitlebarPlaceholder = vTitlebarPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the new root. Adding it to the parent afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_home_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // If fl_container is missing, the block exits at once and the message names fl_container,
      // even when v_titlebar_placeholder is also absent.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.v_titlebar_placeholder;
      View vTitlebarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vTitlebarPlaceholder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new WebFragmentBinding((LinearLayout) rootView, flContainer, vTitlebarPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
