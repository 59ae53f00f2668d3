/*
 * Binds the trip end surprise income layout: bind finds the left icon and income text under the
 * root and stores them with the root, which is also exposed as tripEndSurpriseIncomeInfoLayout. If
 * the icon or the text is absent, bind throws with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class TripEndSurpriseIncomeInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView incomeLeftIconIv;

  @NonNull
  public final KfTextView incomeTextTv;

  /**
   * Not a separate child: bind sets it to the root view.
   */
  @NonNull
  public final LinearLayout tripEndSurpriseIncomeInfoLayout;

  public TripEndSurpriseIncomeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView incomeLeftIconIv, @NonNull KfTextView incomeTextTv,
      @NonNull LinearLayout tripEndSurpriseIncomeInfoLayout) {
    this.rootView = rootView;
    this.incomeLeftIconIv = incomeLeftIconIv;
    this.incomeTextTv = incomeTextTv;
    this.tripEndSurpriseIncomeInfoLayout = tripEndSurpriseIncomeInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripEndSurpriseIncomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripEndSurpriseIncomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater pick suitable layout params, while attaching is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.hh_trip_end_surprise_income_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripEndSurpriseIncomeInfoBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the text, so if both are absent the message names the icon id.
    missingId: {
      id = R.id.income_left_icon_iv;
      NetImageView incomeLeftIconIv = ViewBindings.findChildViewById(rootView, id);
      if (incomeLeftIconIv == null) {
        break missingId;
      }

      id = R.id.income_text_tv;
      KfTextView incomeTextTv = ViewBindings.findChildViewById(rootView, id);
      if (incomeTextTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here and again for rootView; a root of another type
      // throws ClassCastException.
      LinearLayout tripEndSurpriseIncomeInfoLayout = (LinearLayout) rootView;

      return new TripEndSurpriseIncomeInfoBinding((LinearLayout) rootView, incomeLeftIconIv,
          incomeTextTv, tripEndSurpriseIncomeInfoLayout);
    }
    // Example: a root containing the icon but no income text reaches this line with id set to the
    // income text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
