/*
 * Binds a progress item layout: a ConstraintLayout root with a NetImageView background, two
 * KfTextViews and a CardView. inflate produces the tree, and bind resolves the four children by id
 * in a fixed order. bind throws a NullPointerException naming the first id it cannot find. The
 * root is exposed twice, as root and as mClProgressItem, and both hold the same object.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class GrowthSystemProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NetImageView ivProgressBg;

  /**
   * This field is not looked up by id. bind sets it to the root view itself, so it is always the
   * same object as root.
   */
  @NonNull
  public final ConstraintLayout mClProgressItem;

  @NonNull
  public final KfTextView tvProgressName;

  @NonNull
  public final KfTextView tvProgressNumber;

  @NonNull
  public final CardView viewProgressLine;

  public GrowthSystemProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView ivProgressBg, @NonNull ConstraintLayout mClProgressItem,
      @NonNull KfTextView tvProgressName, @NonNull KfTextView tvProgressNumber,
      @NonNull CardView viewProgressLine) {
    this.root = rootView;
    this.ivProgressBg = ivProgressBg;
    this.mClProgressItem = mClProgressItem;
    this.tvProgressName = tvProgressName;
    this.tvProgressNumber = tvProgressNumber;
    this.viewProgressLine = viewProgressLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GrowthSystemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached, and the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrowthSystemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_growth_system_progress, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent. Inflation above never attaches on
      // its own.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrowthSystemProgressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in the order iv_progress_bg, tv_progress_name, tv_progress_number,
    // view_progress_line, and the first null ends the block. For example, if the name and the line
    // are both missing, only tv_progress_name is reported.
    missingId: {
      id = R.id.iv_progress_bg;
      NetImageView ivProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBg == null) {
        break missingId;
      }

      // This cast comes before the remaining lookups. If the root is not a ConstraintLayout, it
      // throws ClassCastException before any missing-id check on the text views or the line.
      ConstraintLayout mClProgressItem = (ConstraintLayout) rootView;

      id = R.id.tv_progress_name;
      KfTextView tvProgressName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressName == null) {
        break missingId;
      }

      id = R.id.tv_progress_number;
      KfTextView tvProgressNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressNumber == null) {
        break missingId;
      }

      id = R.id.view_progress_line;
      CardView viewProgressLine = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressLine == null) {
        break missingId;
      }

      return new GrowthSystemProgressBinding((ConstraintLayout) rootView, ivProgressBg,
          mClProgressItem, tvProgressName, tvProgressNumber, viewProgressLine);
    }
    // The numeric id is resolved to its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
