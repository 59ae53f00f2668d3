/*
 * Binds a LinearLayout-rooted title layout with one KfTextView child, tvTitle, which bind finds by
 * id after inflate builds the tree.
 */
package gj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class RecommendTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final KfTextView tvTitle;

  public RecommendTitleBinding(@NonNull LinearLayout root, @NonNull KfTextView tvTitle) {
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs.
    // attachToParent then adds it through addView, so a null parent with attachToParent set to
    // true fails there.
    View root = inflater.inflate(R.layout.hh_hotmapv2_item_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendTitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With only one lookup, the throw below can only ever report tv_title.
    missingId: {
      id = R.id.tv_title;
      KfTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout fails with a ClassCastException.
      return new RecommendTitleBinding((LinearLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
