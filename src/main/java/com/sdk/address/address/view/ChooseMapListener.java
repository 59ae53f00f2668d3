/*
 * Reports a map-choose tracking event on click, using the recommend-mode event name when the
 * activity's recommendMode flag is set and the search-suggestion name otherwise.
 */
package com.sdk.address.address.view;

import android.view.View;

public class ChooseMapListener implements View.OnClickListener {
   public final AddressActivity activity;

   public ChooseMapListener(AddressActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      String trackEventStr = this.activity.recommendMode ? "rec_map_choose_t" : "sug_map_choose_t";
      this.activity.trackEvent(trackEventStr);
   }
}
