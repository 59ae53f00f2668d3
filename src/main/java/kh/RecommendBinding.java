/*
 * Binds a layout whose root is itself the only content view, a KfTextView. Unlike bindings that
 * search for children by id, this bind does no lookup and so has no missing-id failure.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class RecommendBinding implements ViewBinding {
  @NonNull
  public final KfTextView rootView;

  @NonNull
  public final KfTextView hhAiAssistantRecommendContent;

  public RecommendBinding(@NonNull KfTextView rootView,
      @NonNull KfTextView hhAiAssistantRecommendContent) {
    this.rootView = rootView;
    this.hhAiAssistantRecommendContent = hhAiAssistantRecommendContent;
  }

  @Override
  @NonNull
  public KfTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_ai_assistant_view_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of a missing-id path, and its message is the word
    // rootView rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content view is the root itself, so both fields point at the same KfTextView. A root of
    // any other type throws ClassCastException here.
    KfTextView hhAiAssistantRecommendContent = (KfTextView) rootView;

    return new RecommendBinding((KfTextView) rootView,
        hhAiAssistantRecommendContent);
  }
}
