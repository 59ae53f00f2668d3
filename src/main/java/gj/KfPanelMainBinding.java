/*
 * Binds the hh_hotmapv2_layout_kfpanel_main layout, a FrameLayout root holding one RecyclerView,
 * to typed fields. inflate feeds the new tree into bind. bind is the only place the RecyclerView
 * is looked up and checked.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.hotmap.R;

public final class KfPanelMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found by R.id.rv_recommends among the root's children; a holder from bind always has it set.
   */
  @NonNull
  public final RecyclerView rvRecommends;

  public KfPanelMainBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvRecommends) {
    this.rootView = rootView;
    this.rvRecommends = rvRecommends;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KfPanelMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KfPanelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root that container's layout params without attaching it;
    // attachToParent alone decides the addView below.
    View root = inflater.inflate(R.layout.hh_hotmapv2_layout_kfpanel_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KfPanelMainBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing it is reported by its ID.
    int id;
    missingId: {
      id = R.id.rv_recommends;
      RecyclerView rvRecommends = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommends == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new KfPanelMainBinding((FrameLayout) rootView, rvRecommends);
    }
    // With rv_recommends absent, the message reads "Missing required view with ID: " followed by
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
