/*
 * Binds the hotspot recommendation label layout, whose root is a FrameLayout with one KfTextView
 * inside. inflate creates the tree, and bind checks that the text view exists before it wraps the
 * root and the text view together.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HotspotRecommendLabelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KfTextView hhAiAssistantHotspotRecommendLabelText;

  public HotspotRecommendLabelBinding(@NonNull FrameLayout rootView,
      @NonNull KfTextView hhAiAssistantHotspotRecommendLabelText) {
    this.rootView = rootView;
    this.hhAiAssistantHotspotRecommendLabelText = hhAiAssistantHotspotRecommendLabelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotspotRecommendLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached label with no layout params supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotspotRecommendLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that fit that
    // parent. addView below then attaches it only when asked, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.hh_ai_assistant_view_hotspot_recommend_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotspotRecommendLabelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // There is only one lookup, so when this block is left early the thrown message always names
    // the label text id.
    missingId: {
      id = R.id.hh_ai_assistant_hotspot_recommend_label_text;
      KfTextView hhAiAssistantHotspotRecommendLabelText = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantHotspotRecommendLabelText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HotspotRecommendLabelBinding((FrameLayout) rootView,
          hhAiAssistantHotspotRecommendLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
