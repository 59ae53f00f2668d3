/*
 * Binds the sent-message row: a LinearLayout root holding a message KfTextView, a FrameLayout
 * status container and a status ImageView. inflate builds
 * R.layout.hh_ai_assistant_view_sent_message and hands the root to bind. bind finds the container,
 * the icon and the text in that order before constructing the binding, so every field is non-null
 * once a binding exists. A missing child makes bind throw with that child's resource name.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class SentMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout hhAiAssistantSentStatusContainer;

  @NonNull
  public final ImageView hhAiAssistantSentStatusIcon;

  @NonNull
  public final KfTextView hhAiAssistantSentText;

  public SentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout hhAiAssistantSentStatusContainer,
      @NonNull ImageView hhAiAssistantSentStatusIcon,
      @NonNull KfTextView hhAiAssistantSentText) {
    this.rootView = rootView;
    this.hhAiAssistantSentStatusContainer = hhAiAssistantSentStatusContainer;
    this.hhAiAssistantSentStatusIcon = hhAiAssistantSentStatusIcon;
    this.hhAiAssistantSentText = hhAiAssistantSentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The row comes back detached, without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params. The view is
    // attached by the explicit addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.hh_ai_assistant_view_sent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order is container, icon, text. The first one missing ends the block and is the
    // one named in the thrown message, even when later ones are missing too.
    missingId: {
      id = R.id.hh_ai_assistant_sent_status_container;
      FrameLayout hhAiAssistantSentStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantSentStatusContainer == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_sent_status_icon;
      ImageView hhAiAssistantSentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantSentStatusIcon == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_sent_text;
      KfTextView hhAiAssistantSentText = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantSentText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SentMessageBinding((LinearLayout) rootView, hhAiAssistantSentStatusContainer,
          hhAiAssistantSentStatusIcon, hhAiAssistantSentText);
    }
    // getResourceName returns the qualified form package:type/entry, for example ending in
    // id/hh_ai_assistant_sent_text, and concat appends it to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
