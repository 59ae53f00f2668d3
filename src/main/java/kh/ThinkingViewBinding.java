/*
 * Binds the thinking-indicator layout, which holds a Lottie animation, a static icon and a text
 * label under one LinearLayout root. inflate creates the tree and passes it to bind. bind finds
 * the three children by id in order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find. Both the animated view and the static icon are required,
 * so the layout must contain both.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.ai_assistant.R;

public final class ThinkingViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LottieAnimationView hhAiAssistantThinkingLottie;

  @NonNull
  public final ImageView hhAiAssistantThinkingStaticIcon;

  @NonNull
  public final TextView hhAiAssistantThinkingText;

  public ThinkingViewBinding(@NonNull LinearLayout rootView,
                              @NonNull LottieAnimationView hhAiAssistantThinkingLottie,
                              @NonNull ImageView hhAiAssistantThinkingStaticIcon,
                              @NonNull TextView hhAiAssistantThinkingText) {
    this.root = rootView;
    this.hhAiAssistantThinkingLottie = hhAiAssistantThinkingLottie;
    this.hhAiAssistantThinkingStaticIcon = hhAiAssistantThinkingStaticIcon;
    this.hhAiAssistantThinkingText = hhAiAssistantThinkingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThinkingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThinkingViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout parameters, and inflate returns
    // the inflated root rather than parent, so bind sees the right view; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.hh_ai_assistant_view_thinking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThinkingViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order lottie, static icon, text; for example, with the icon missing, id
    // is left at the static icon id, the exception below names it, and the text is never searched.
    missingId: {
      id = R.id.hh_ai_assistant_thinking_lottie;
      LottieAnimationView hhAiAssistantThinkingLottie = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantThinkingLottie == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_thinking_static_icon;
      ImageView hhAiAssistantThinkingStaticIcon = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantThinkingStaticIcon == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_thinking_text;
      TextView hhAiAssistantThinkingText = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantThinkingText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; the children were already
      // found, so only the root type can fail at this point.
      return new ThinkingViewBinding((LinearLayout) rootView, hhAiAssistantThinkingLottie,
          hhAiAssistantThinkingStaticIcon, hhAiAssistantThinkingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
