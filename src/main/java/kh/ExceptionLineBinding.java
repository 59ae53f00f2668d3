/*
 * Binds the exception row layout. inflate builds R.layout.hh_ai_assistant_view_exception_line and
 * hands its root to bind, which finds the one required KfTextView and wraps it together with the
 * LinearLayout root.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ExceptionLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView hhAiAssistantExceptionText;

  public ExceptionLineBinding(@NonNull LinearLayout rootView,
      @NonNull KfTextView hhAiAssistantExceptionText) {
    this.rootView = rootView;
    this.hhAiAssistantExceptionText = hhAiAssistantExceptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExceptionLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row comes back detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExceptionLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_ai_assistant_view_exception_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExceptionLineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing text view breaks out of this block to the throw below, which reports the id looked
    // up last.
    missingId: {
      id = R.id.hh_ai_assistant_exception_text;
      KfTextView hhAiAssistantExceptionText = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantExceptionText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ExceptionLineBinding((LinearLayout) rootView, hhAiAssistantExceptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
