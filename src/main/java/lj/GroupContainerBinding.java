/*
 * Binds a settings group container. bind finds the child LinearLayout, the title text view and the
 * plain View vLine under the LinearLayout root. inflate creates that layout first and passes its
 * root to bind, so both entry points end in the same lookups and the same NullPointerException on
 * a missing child.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class GroupContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout modeSettingGroupChildLayout;

  @NonNull
  public final KfTextView modeSettingGroupTitleTv;

  @NonNull
  public final View vLine;

  public GroupContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout modeSettingGroupChildLayout,
      @NonNull KfTextView modeSettingGroupTitleTv, @NonNull View vLine) {
    this.rootView = rootView;
    this.modeSettingGroupChildLayout = modeSettingGroupChildLayout;
    this.modeSettingGroupTitleTv = modeSettingGroupTitleTv;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root; the parent, when given, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_group_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupContainerBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when the block is left early
    int id;
    missingId: {
      id = R.id.mode_setting_group_child_layout;
      LinearLayout modeSettingGroupChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingGroupChildLayout == null) {
        break missingId;
      }

      id = R.id.mode_setting_group_title_tv;
      KfTextView modeSettingGroupTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingGroupTitleTv == null) {
        break missingId;
      }

      // vLine is bound as a plain View, so a view of any type with this id passes; only its
      // absence fails.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new GroupContainerBinding((LinearLayout) rootView, modeSettingGroupChildLayout,
          modeSettingGroupTitleTv, vLine);
    }
    // Example: a layout holding the child layout and title but no v_line leaves id set to
    // R.id.v_line, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
