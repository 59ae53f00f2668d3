/*
 * Binds the assistant input bar layout: a LinearLayout root with an EditText, a NetImageView mic
 * button and a KfTextView send button. inflate builds R.layout.hh_ai_assistant_view_input_bar, and
 * bind collects all three children so that holders of a binding can reach them without searching
 * the tree again. A missing child makes bind throw with that child's resource name.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class InputBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText hhAiAssistantInput;

  @NonNull
  public final NetImageView hhAiAssistantMicBtn;

  @NonNull
  public final KfTextView hhAiAssistantSendBtn;

  public InputBarBinding(@NonNull LinearLayout rootView, @NonNull EditText hhAiAssistantInput,
      @NonNull NetImageView hhAiAssistantMicBtn, @NonNull KfTextView hhAiAssistantSendBtn) {
    this.rootView = rootView;
    this.hhAiAssistantInput = hhAiAssistantInput;
    this.hhAiAssistantMicBtn = hhAiAssistantMicBtn;
    this.hhAiAssistantSendBtn = hhAiAssistantSendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The bar comes back detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving the parent while not attaching yields parent-suited layout params. The manual addView
    // below attaches the bar only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.hh_ai_assistant_view_input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Searches the input, then the mic button, then the send button. The first null leaves the
    // block with id still set to that view, so a bar that lacks both buttons is reported for the
    // mic button.
    missingId: {
      id = R.id.hh_ai_assistant_input;
      EditText hhAiAssistantInput = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantInput == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_mic_btn;
      NetImageView hhAiAssistantMicBtn = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantMicBtn == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_send_btn;
      KfTextView hhAiAssistantSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantSendBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new InputBarBinding((LinearLayout) rootView, hhAiAssistantInput, hhAiAssistantMicBtn,
          hhAiAssistantSendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
