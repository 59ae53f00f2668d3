/*
 * Gives typed access to the kf_intercept_notice_dialog_layout views, all under a LinearLayout
 * root: a title, a content text, a FrameLayout for extra content and a LinearLayout of two text
 * buttons. Either inflate overload inflates the layout and defers to bind. bind resolves each of
 * the six children by id and throws a NullPointerException naming the first absent one, so a
 * binding it returns has no null child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class InterceptNoticeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView content;

  /**
   * A FrameLayout slot; bind checks only that it is present, not whether it has children.
   */
  @NonNull
  public final FrameLayout extraContent;

  @NonNull
  public final KfTextView firstButton;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final KfTextView secondButton;

  @NonNull
  public final KfTextView title;

  public InterceptNoticeDialogBinding(@NonNull LinearLayout rootView, @NonNull KfTextView content,
      @NonNull FrameLayout extraContent, @NonNull KfTextView firstButton,
      @NonNull LinearLayout llButtons, @NonNull KfTextView secondButton,
      @NonNull KfTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.extraContent = extraContent;
    this.firstButton = firstButton;
    this.llButtons = llButtons;
    this.secondButton = secondButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterceptNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterceptNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog root itself. Attaching is done manually
    // afterwards, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.kf_intercept_notice_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterceptNoticeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every search, the labeled break leaves it pointing at the
    // missing view. For example, a layout lacking both ll_buttons and second_button reports
    // ll_buttons, the earlier of the two.
    missingId: {
      id = R.id.content;
      KfTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.extra_content;
      FrameLayout extraContent = ViewBindings.findChildViewById(rootView, id);
      if (extraContent == null) {
        break missingId;
      }

      id = R.id.first_button;
      KfTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.second_button;
      KfTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.title;
      KfTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be the LinearLayout root of the layout, or this cast fails with
      // ClassCastException.
      return new InterceptNoticeDialogBinding((LinearLayout) rootView, content, extraContent,
          firstButton, llButtons, secondButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
