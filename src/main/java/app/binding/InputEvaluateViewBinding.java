/*
 * Binds an evaluation input made of an EvaluateEditText and a KfTextView. The layout is inflated
 * directly into a parent the caller supplies, and that parent then becomes the binding's root.
 * inflate adds the layout's views to the parent and calls bind on the parent. bind looks up both
 * views and fails fast with the resource name of the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.EvaluateEditText;

public final class InputEvaluateViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EvaluateEditText dialogEvaluateEdittext;

  @NonNull
  public final KfTextView dialogEvaluateLimit;

  public InputEvaluateViewBinding(@NonNull View rootView,
      @NonNull EvaluateEditText dialogEvaluateEdittext,
      @NonNull KfTextView dialogEvaluateLimit) {
    this.rootView = rootView;
    this.dialogEvaluateEdittext = dialogEvaluateEdittext;
    this.dialogEvaluateLimit = dialogEvaluateLimit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputEvaluateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and then used as the root, so a
    // null parent is stopped here rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind searches parent
    // itself and not a detached view.
    inflater.inflate(R.layout.hh_main_view_input_evaluate, parent);
    return bind(parent);
  }

  @NonNull
  public static InputEvaluateViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so a break leaves id on the view that was not found.
    // For example, if the edit text is present but dialog_evaluate_limit is not, the exception
    // names dialog_evaluate_limit.
    missingId: {
      id = R.id.dialog_evaluate_edittext;
      EvaluateEditText dialogEvaluateEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluateEdittext == null) {
        break missingId;
      }

      id = R.id.dialog_evaluate_limit;
      KfTextView dialogEvaluateLimit = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluateLimit == null) {
        break missingId;
      }

      return new InputEvaluateViewBinding(rootView, dialogEvaluateEdittext, dialogEvaluateLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
