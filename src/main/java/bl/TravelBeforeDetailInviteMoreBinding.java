/*
 * Binds a small RelativeLayout-rooted invite view with a button-like KfTextView, a NetImageView
 * icon and a text KfTextView. inflate creates the tree and passes the root to bind. bind checks
 * the three child ids in order and throws at the first missing one, so a returned object has all
 * three fields set.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class TravelBeforeDetailInviteMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final KfTextView travelBeforeDetailInviteMoreBtn;

  @NonNull
  public final NetImageView travelBeforeDetailInviteMoreIcon;

  @NonNull
  public final KfTextView travelBeforeDetailInviteMoreText;

  /**
   * Takes the views as given; only bind verifies that they were found.
   */
  public TravelBeforeDetailInviteMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull KfTextView travelBeforeDetailInviteMoreBtn,
      @NonNull NetImageView travelBeforeDetailInviteMoreIcon,
      @NonNull KfTextView travelBeforeDetailInviteMoreText) {
    this.rootView = rootView;
    this.travelBeforeDetailInviteMoreBtn = travelBeforeDetailInviteMoreBtn;
    this.travelBeforeDetailInviteMoreIcon = travelBeforeDetailInviteMoreIcon;
    this.travelBeforeDetailInviteMoreText = travelBeforeDetailInviteMoreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving placement to the caller through getRoot().
   */
  @NonNull
  public static TravelBeforeDetailInviteMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelBeforeDetailInviteMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the addView below is the only attach step. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.hh_sfc_travel_before_detail_invite_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelBeforeDetailInviteMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Button, then icon, then text: if both icon and text are missing, the error names the icon
      // id.
      id = R.id.travel_before_detail_invite_more_btn;
      KfTextView travelBeforeDetailInviteMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailInviteMoreBtn == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_invite_more_icon;
      NetImageView travelBeforeDetailInviteMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailInviteMoreIcon == null) {
        break missingId;
      }

      id = R.id.travel_before_detail_invite_more_text;
      KfTextView travelBeforeDetailInviteMoreText = ViewBindings.findChildViewById(rootView, id);
      if (travelBeforeDetailInviteMoreText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new TravelBeforeDetailInviteMoreBinding((RelativeLayout) rootView,
          travelBeforeDetailInviteMoreBtn, travelBeforeDetailInviteMoreIcon,
          travelBeforeDetailInviteMoreText);
    }
    // id holds the failed lookup, and its resource name becomes part of the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
