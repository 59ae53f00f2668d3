/*
 * Wraps the offline default card layout in a holder for its RelativeLayout root and three
 * KfTextViews. inflate builds the tree and hands it to bind, which finds bt_start_off, content_tv
 * and title_tv in that order and throws naming the first one absent.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class OfflineDefaultCardItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView btStartOff;

  @NonNull
  public final KfTextView contentTv;

  @NonNull
  public final KfTextView titleTv;

  /**
   * Takes the views as given; bind is where their presence is checked.
   */
  public OfflineDefaultCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull KfTextView btStartOff, @NonNull KfTextView contentTv, @NonNull KfTextView titleTv) {
    this.rootView = rootView;
    this.btStartOff = btStartOff;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineDefaultCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineDefaultCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the returned view, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.hh_state_detection_item_offline_default_card, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineDefaultCardItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id naming that view; if content_tv is missing, title_tv is
    // never looked up and the message names content_tv.
    missingId: {
      id = R.id.bt_start_off;
      KfTextView btStartOff = ViewBindings.findChildViewById(rootView, id);
      if (btStartOff == null) {
        break missingId;
      }

      id = R.id.content_tv;
      KfTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      KfTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new OfflineDefaultCardItemBinding((RelativeLayout) rootView, btStartOff, contentTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
