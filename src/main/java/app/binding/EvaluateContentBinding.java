/*
 * Wraps the evaluation-content layout: a LinearLayout root holding one NetImageView and one
 * KfTextView. The inflate overloads build the view tree and delegate to bind. bind finds both
 * children by id and returns the holder, or throws NullPointerException naming the id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class EvaluateContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView ivContentEvaluate;

  @NonNull
  public final KfTextView tvContentEvaluate;

  public EvaluateContentBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView ivContentEvaluate, @NonNull KfTextView tvContentEvaluate) {
    this.rootView = rootView;
    this.ivContentEvaluate = ivContentEvaluate;
    this.tvContentEvaluate = tvContentEvaluate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind always receives the layout root itself. It is
    // added to parent only on request, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.hh_main_layout_evaluate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateContentBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view can be reported by name.
    int id;
    // The image is looked up before the text; a failed check breaks out to the error path after
    // this block.
    missingId: {
      id = R.id.iv_content_evaluate;
      NetImageView ivContentEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (ivContentEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_content_evaluate;
      KfTextView tvContentEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvContentEvaluate == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root; any other root type throws ClassCastException.
      return new EvaluateContentBinding((LinearLayout) rootView, ivContentEvaluate,
          tvContentEvaluate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
