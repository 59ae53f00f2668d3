/*
 * Binds a message-list item layout: a FrameLayout root containing a LinearLayout, two
 * RelativeLayouts, a time KfTextView and the app's Speaker widget. The inflate overloads turn the
 * layout into views and delegate to bind. bind resolves the five children by id in declaration
 * order. It returns a holder when all five are found, or throws NullPointerException naming the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.message.widgets.Speaker;

public final class MsgboxListItemSpeakerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llSpeaker;

  @NonNull
  public final RelativeLayout msgItemLayout;

  @NonNull
  public final KfTextView pushTime;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final Speaker speaker;

  public MsgboxListItemSpeakerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llSpeaker, @NonNull RelativeLayout msgItemLayout,
      @NonNull KfTextView pushTime, @NonNull RelativeLayout rlContent, @NonNull Speaker speaker) {
    this.rootView = rootView;
    this.llSpeaker = llSpeaker;
    this.msgItemLayout = msgItemLayout;
    this.pushTime = pushTime;
    this.rlContent = rlContent;
    this.speaker = speaker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgboxListItemSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgboxListItemSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params during inflation; it must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.hh_main_msgbox_list_item_speaker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgboxListItemSpeakerBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view can be reported by name.
    int id;
    // A missing child breaks out of this labeled block, so control reaches the throw below with id
    // still set to that child's id.
    missingId: {
      id = R.id.ll_speaker;
      LinearLayout llSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (llSpeaker == null) {
        break missingId;
      }

      id = R.id.msg_item_layout;
      RelativeLayout msgItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgItemLayout == null) {
        break missingId;
      }

      id = R.id.push_time;
      KfTextView pushTime = ViewBindings.findChildViewById(rootView, id);
      if (pushTime == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.speaker;
      // The lookup is generic and returns its result without a type check. If the view with this
      // id is not a Speaker, the implicit cast on assignment throws ClassCastException before the
      // null check is reached.
      Speaker speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      // Assumes the root is a FrameLayout; any other type makes the cast throw.
      return new MsgboxListItemSpeakerBinding((FrameLayout) rootView, llSpeaker, msgItemLayout,
          pushTime, rlContent, speaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
