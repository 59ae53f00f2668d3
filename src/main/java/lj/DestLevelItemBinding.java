/*
 * Holds the views of a destination level item. inflate builds the layout and passes its root to
 * bind, which finds the description and title text views by id. The returned object keeps the
 * LinearLayout root for getRoot and both text views for callers to fill.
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

public final class DestLevelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView destLevelDesc;

  @NonNull
  public final KfTextView destLevelTitle;

  public DestLevelItemBinding(@NonNull LinearLayout rootView, @NonNull KfTextView destLevelDesc,
      @NonNull KfTextView destLevelTitle) {
    this.rootView = rootView;
    this.destLevelDesc = destLevelDesc;
    this.destLevelTitle = destLevelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, not the parent; adding it to
    // the parent afterwards gives the same attachment.
    View root = inflater.inflate(R.layout.hh_modesettings_dest_level_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestLevelItemBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when the block is left early
    int id;
    missingId: {
      // Ids are checked in this order, so if both views are absent the exception names
      // dest_level_desc, the first one looked up.
      id = R.id.dest_level_desc;
      KfTextView destLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (destLevelDesc == null) {
        break missingId;
      }

      id = R.id.dest_level_title;
      KfTextView destLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (destLevelTitle == null) {
        break missingId;
      }

      return new DestLevelItemBinding((LinearLayout) rootView, destLevelDesc, destLevelTitle);
    }
    // getResourceName returns the full package:type/entry name, which the message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
