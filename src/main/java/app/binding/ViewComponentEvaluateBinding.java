/*
 * Binds the evaluate component layout, whose views are inflated straight into a caller-supplied
 * parent instead of under a root of their own. inflate requires that parent, adds the layout's
 * views to it, then calls bind on the parent, so the binding's root is the parent itself, kept as
 * a plain View. bind resolves four children by id and throws NullPointerException naming the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class ViewComponentEvaluateBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class: after inflate it is the parent the layout was added
   * into, and bind never casts it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout componentContainerEvaluateContent;

  @NonNull
  public final KfTextView componentTvEvaluateTitle;

  @NonNull
  public final KfTextView componentTvToDetail;

  @NonNull
  public final ConstraintLayout layoutTitleEvaluateCard;

  public ViewComponentEvaluateBinding(@NonNull View rootView,
      @NonNull LinearLayout componentContainerEvaluateContent,
      @NonNull KfTextView componentTvEvaluateTitle, @NonNull KfTextView componentTvToDetail,
      @NonNull ConstraintLayout layoutTitleEvaluateCard) {
    this.rootView = rootView;
    this.componentContainerEvaluateContent = componentContainerEvaluateContent;
    this.componentTvEvaluateTitle = componentTvEvaluateTitle;
    this.componentTvToDetail = componentTvToDetail;
    this.layoutTitleEvaluateCard = layoutTitleEvaluateCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, and a null parent is rejected here before anything is
   * inflated.
   */
  @NonNull
  public static ViewComponentEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent,
    // which is why bind is handed parent rather than the returned view.
    inflater.inflate(R.layout.hh_main_view_component_evaluate, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewComponentEvaluateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, id names it.
    int id;
    missingId: {
      // Each lookup searches under the given root; after inflate that is the parent, so its
      // children are found there.
      id = R.id.component_container_evaluate_content;
      LinearLayout componentContainerEvaluateContent = ViewBindings.findChildViewById(rootView, id);
      if (componentContainerEvaluateContent == null) {
        break missingId;
      }

      id = R.id.component_tv_evaluate_title;
      KfTextView componentTvEvaluateTitle = ViewBindings.findChildViewById(rootView, id);
      if (componentTvEvaluateTitle == null) {
        break missingId;
      }

      id = R.id.component_tv_toDetail;
      KfTextView componentTvToDetail = ViewBindings.findChildViewById(rootView, id);
      if (componentTvToDetail == null) {
        break missingId;
      }

      id = R.id.layout_title_evaluate_card;
      ConstraintLayout layoutTitleEvaluateCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleEvaluateCard == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View containing these four children can be
      // bound, not only a parent filled by inflate.
      return new ViewComponentEvaluateBinding(rootView, componentContainerEvaluateContent,
          componentTvEvaluateTitle, componentTvToDetail, layoutTitleEvaluateCard);
    }
    // Reached only through a break; the id left by the failed lookup is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
