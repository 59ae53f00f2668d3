/*
 * Gives typed access to a LinearLayout layout with two groups of views. One is a SettingBox with
 * two KfTextView labels; the other is a LinearLayout, a RecyclerView and two more KfTextView
 * labels. inflate builds the layout from its resource and hands the root to bind. bind finds all
 * seven children by id in a fixed order and builds the binding only if none is missing. The first
 * missing id is reported by name in a NullPointerException, and the lookups after it do not run.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.view.widgets.SettingBox;
import com.didi.sdk.tools.widgets.KfTextView;

public final class OnWayLayoutBinding implements ViewBinding {
  /**
   * The same view that bind received and that getRoot returns; the other seven fields are found
   * beneath it.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The view with this id must be a SettingBox; any other class fails with ClassCastException at
   * the typed lookup in bind.
   */
  @NonNull
  public final SettingBox destContentTv;

  @NonNull
  public final KfTextView destDescriptionTv;

  @NonNull
  public final KfTextView destTitleTv;

  @NonNull
  public final LinearLayout mLlWayLevel;

  @NonNull
  public final KfTextView onWayLevelDescTv;

  @NonNull
  public final RecyclerView onWayLevelRV;

  @NonNull
  public final KfTextView onWayLevelTitleTv;

  public OnWayLayoutBinding(@NonNull LinearLayout root, @NonNull SettingBox destContentTv,
      @NonNull KfTextView destDescriptionTv, @NonNull KfTextView destTitleTv,
      @NonNull LinearLayout mLlWayLevel, @NonNull KfTextView onWayLevelDescTv,
      @NonNull RecyclerView onWayLevelRV, @NonNull KfTextView onWayLevelTitleTv) {
    this.root = root;
    this.destContentTv = destContentTv;
    this.destDescriptionTv = destDescriptionTv;
    this.destTitleTv = destTitleTv;
    this.mLlWayLevel = mLlWayLevel;
    this.onWayLevelDescTv = onWayLevelDescTv;
    this.onWayLevelRV = onWayLevelRV;
    this.onWayLevelTitleTv = onWayLevelTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnWayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnWayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attachment is done by addView so that bind
    // receives the layout root, not the parent. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_on_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnWayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Example: if the first three lookups succeed and mLlWayLevel is absent, the break leaves id
    // at R.id.mLlWayLevel. The message then names that entry, and the remaining three views are
    // never looked up.
    missingId: {
      id = R.id.destContentTv;
      SettingBox destContentTv = ViewBindings.findChildViewById(rootView, id);
      if (destContentTv == null) {
        break missingId;
      }

      id = R.id.destDescriptionTv;
      KfTextView destDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (destDescriptionTv == null) {
        break missingId;
      }

      id = R.id.destTitleTv;
      KfTextView destTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (destTitleTv == null) {
        break missingId;
      }

      id = R.id.mLlWayLevel;
      LinearLayout mLlWayLevel = ViewBindings.findChildViewById(rootView, id);
      if (mLlWayLevel == null) {
        break missingId;
      }

      id = R.id.onWayLevelDescTv;
      KfTextView onWayLevelDescTv = ViewBindings.findChildViewById(rootView, id);
      if (onWayLevelDescTv == null) {
        break missingId;
      }

      id = R.id.onWayLevelRV;
      // bind returns the RecyclerView exactly as found and attaches no adapter, so filling the
      // list is left to the caller.
      RecyclerView onWayLevelRV = ViewBindings.findChildViewById(rootView, id);
      if (onWayLevelRV == null) {
        break missingId;
      }

      id = R.id.onWayLevelTitleTv;
      KfTextView onWayLevelTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (onWayLevelTitleTv == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new OnWayLayoutBinding((LinearLayout) rootView, destContentTv, destDescriptionTv,
          destTitleTv, mLlWayLevel, onWayLevelDescTv, onWayLevelRV, onWayLevelTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
