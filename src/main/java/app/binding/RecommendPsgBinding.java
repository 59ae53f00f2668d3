/*
 * Binds a recommendation view whose ConstraintLayout root holds four required children: a button,
 * a content text, a content container and an icon. The inflate overloads build the view and pass
 * its root to bind, which resolves each child by id and either constructs the binding or throws
 * for the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class RecommendPsgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView recommendBtn;

  @NonNull
  public final KfTextView recommendContent;

  @NonNull
  public final LinearLayout recommendContentLayout;

  @NonNull
  public final NetImageView recommendPsgIcon;

  public RecommendPsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView recommendBtn, @NonNull KfTextView recommendContent,
      @NonNull LinearLayout recommendContentLayout, @NonNull NetImageView recommendPsgIcon) {
    this.rootView = rootView;
    this.recommendBtn = recommendBtn;
    this.recommendContent = recommendContent;
    this.recommendContentLayout = recommendContentLayout;
    this.recommendPsgIcon = recommendPsgIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the root's layout_* attributes produce no
   * LayoutParams.
   */
  @NonNull
  public static RecommendPsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendPsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, because attaching here would make inflate return the
    // parent instead of this root. A true flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.hh_recommend_psg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendPsgBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    // Order matters for the error only: if recommend_content and recommend_psg_icon were both
    // absent, the exception would name recommend_content, because it is checked first.
    missingId: {
      id = R.id.recommend_btn;
      KfTextView recommendBtn = ViewBindings.findChildViewById(rootView, id);
      if (recommendBtn == null) {
        break missingId;
      }

      id = R.id.recommend_content;
      KfTextView recommendContent = ViewBindings.findChildViewById(rootView, id);
      if (recommendContent == null) {
        break missingId;
      }

      id = R.id.recommend_content_layout;
      LinearLayout recommendContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendContentLayout == null) {
        break missingId;
      }

      id = R.id.recommend_psg_icon;
      NetImageView recommendPsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendPsgIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when all four children exist.
      return new RecommendPsgBinding((ConstraintLayout) rootView, recommendBtn, recommendContent,
          recommendContentLayout, recommendPsgIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
