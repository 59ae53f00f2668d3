/*
 * Wraps the feedback layout: inflate builds the view tree and always passes it to bind. bind looks
 * up the button row and the title, and the constructor only stores what bind found. bind checks
 * each required id in turn and stops at the first one that is absent. A caller therefore gets
 * either a binding whose fields are all non-null or a NullPointerException naming that id.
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

public final class FeedbackViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout hhAiAssistantFeedbackButtons;

  @NonNull
  public final KfTextView hhAiAssistantFeedbackTitle;

  public FeedbackViewBinding(@NonNull LinearLayout rootView,
                              @NonNull LinearLayout hhAiAssistantFeedbackButtons,
                              @NonNull KfTextView hhAiAssistantFeedbackTitle) {
    this.root = rootView;
    this.hhAiAssistantFeedbackButtons = hhAiAssistantFeedbackButtons;
    this.hhAiAssistantFeedbackTitle = hhAiAssistantFeedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout parameters suited to parent
    // without attaching it; inflate then returns the root itself rather than parent, so bind below
    // receives the right view and the single addView is the only attach.
    View root = inflater.inflate(R.layout.hh_ai_assistant_view_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed; for example, if the buttons are found
    // but the title is not, id holds the title id and the message below names it.
    missingId: {
      id = R.id.hh_ai_assistant_feedback_buttons;
      LinearLayout hhAiAssistantFeedbackButtons = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantFeedbackButtons == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_feedback_title;
      KfTextView hhAiAssistantFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantFeedbackTitle == null) {
        break missingId;
      }

      return new FeedbackViewBinding((LinearLayout) rootView, hhAiAssistantFeedbackButtons,
          hhAiAssistantFeedbackTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
