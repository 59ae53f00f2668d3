/*
 * Binds a layout whose root is itself a ListView, so there are no children to look up: bind checks
 * for null, casts the root and stores the same object in both fields.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.modesettings.R;

public final class LimitDateBinding implements ViewBinding {
  @NonNull
  public final ListView rootView;

  @NonNull
  public final ListView modeSettingLimitListview;

  public LimitDateBinding(@NonNull ListView rootView, @NonNull ListView modeSettingLimitListview) {
    this.rootView = rootView;
    // This is the same instance as rootView, because the layout's list is its root.
    this.modeSettingLimitListview = modeSettingLimitListview;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind always receives the ListView root.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_limit_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitDateBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass both casts and produce a binding whose fields are
    // null; instead it throws a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ListView modeSettingLimitListview = (ListView) rootView;

    return new LimitDateBinding((ListView) rootView, modeSettingLimitListview);
  }
}
