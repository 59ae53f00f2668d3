/*
 * Binds a tab layout made of a ConstraintLayout root, a title text, a guide view and an
 * unread-badge text. The inflate overloads build the view tree from the layout and pass its root
 * to bind. bind checks the three children in order and either returns a holder with all of them or
 * throws, naming the first id that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class MsgRedDotTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView pstsTabTitle;

  @NonNull
  public final View redDotGuide;

  @NonNull
  public final KfTextView redDotUnread;

  public MsgRedDotTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView pstsTabTitle, @NonNull View redDotGuide,
      @NonNull KfTextView redDotUnread) {
    this.rootView = rootView;
    this.pstsTabTitle = pstsTabTitle;
    this.redDotGuide = redDotGuide;
    this.redDotUnread = redDotUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgRedDotTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgRedDotTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.hh_main_msg_reddot_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgRedDotTabBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw after this block; a later view is never reported if an
    // earlier one is already missing.
    missingId: {
      id = R.id.psts_tab_title;
      KfTextView pstsTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (pstsTabTitle == null) {
        break missingId;
      }

      id = R.id.red_dot_guide;
      // Typed as plain View, so a view of any class with this id satisfies the lookup; only its
      // presence is checked.
      View redDotGuide = ViewBindings.findChildViewById(rootView, id);
      if (redDotGuide == null) {
        break missingId;
      }

      id = R.id.red_dot_unread;
      KfTextView redDotUnread = ViewBindings.findChildViewById(rootView, id);
      if (redDotUnread == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, otherwise the cast throws ClassCastException.
      return new MsgRedDotTabBinding((ConstraintLayout) rootView, pstsTabTitle, redDotGuide,
          redDotUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
