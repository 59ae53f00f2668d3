/*
 * Binds a layout whose root is itself a RecyclerView, so there are no child lookups. inflate
 * creates the layout, and bind casts the root and uses it for both fields, making root and
 * rvModeSetting the same view.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.modesettings.R;

public final class ModeSettingsSwitchBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView rvModeSetting;

  public ModeSettingsSwitchBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView rvModeSetting) {
    this.root = root;
    this.rvModeSetting = rvModeSetting;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static ModeSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_modesettings_layout_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeSettingsSwitchBinding bind(@NonNull View rootView) {
    // The cast below lets null through, so without this check a null root would produce a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerView fails this cast with ClassCastException.
    RecyclerView rvModeSetting = (RecyclerView) rootView;

    return new ModeSettingsSwitchBinding((RecyclerView) rootView, rvModeSetting);
  }
}
