/*
 * Wraps the hh_home_layout_message_banner layout in seven typed child fields plus its
 * ConstraintLayout root. Both inflate overloads pass the inflated view to bind. bind looks up each
 * child by id in declaration order, breaks out at the first null, and then throws with that id's
 * resource name. Otherwise it builds the binding from the found views.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;

public final class MessageBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each field below is a child that bind found by id. Their declared classes must match the
   * layout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final NetImageView closeMessage;

  @NonNull
  public final AppCompatImageView messageArrow;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final NetImageView messageIcon;

  @NonNull
  public final FrameLayout messageIconContainer;

  @NonNull
  public final TextView unreadCount;

  /**
   * Stores the references as given, with no check. bind is the path that guarantees they are
   * non-null.
   */
  public MessageBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView closeMessage, @NonNull AppCompatImageView messageArrow,
      @NonNull ConstraintLayout messageContainer, @NonNull TextView messageContent,
      @NonNull NetImageView messageIcon, @NonNull FrameLayout messageIconContainer,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.closeMessage = closeMessage;
    this.messageArrow = messageArrow;
    this.messageContainer = messageContainer;
    this.messageContent = messageContent;
    this.messageIcon = messageIcon;
    this.messageIconContainer = messageIconContainer;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root. addView then
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_layout_message_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order close_message, message_arrow, message_container, message_content,
    // message_icon, message_icon_container, unread_count. If, say, message_icon is absent, the
    // block exits with id equal to message_icon after four successful lookups.
    missingId: {
      id = R.id.close_message;
      NetImageView closeMessage = ViewBindings.findChildViewById(rootView, id);
      if (closeMessage == null) {
        break missingId;
      }

      id = R.id.message_arrow;
      AppCompatImageView messageArrow = ViewBindings.findChildViewById(rootView, id);
      if (messageArrow == null) {
        break missingId;
      }

      id = R.id.message_container;
      ConstraintLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_icon;
      NetImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_icon_container;
      FrameLayout messageIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageIconContainer == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of the wrong class throws
      // ClassCastException instead of the missing-view exception.
      return new MessageBannerBinding((ConstraintLayout) rootView, closeMessage, messageArrow,
          messageContainer, messageContent, messageIcon, messageIconContainer, unreadCount);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
