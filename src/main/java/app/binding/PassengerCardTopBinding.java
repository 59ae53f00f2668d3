/*
 * Binds the top section of a passenger card: a LinearLayout root holding six required child views,
 * among them stopover, recommendation, scene card, sub-passenger and voice assistant views.
 * inflate creates the layout and may attach it to a parent, then delegates to bind. bind finds
 * each child by id under the root and builds the binding, or throws naming the first child it
 * could not find.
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

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgView;
import com.peltelin.driver.order_serving.serving.component.scenecard.view.SceneCardView;
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.view.ArriveStopoverPointView;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView;
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView;

public final class PassengerCardTopBinding implements ViewBinding {
  /**
   * The same object getRoot returns. bind casts its argument to LinearLayout, so only a
   * LinearLayout root can produce a binding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ArriveStopoverPointView passengerCardTopArriveStopoverPointView;

  @NonNull
  public final RecommendPsgView passengerCardTopRecommendView;

  @NonNull
  public final SceneCardView passengerCardTopSceneCardView;

  @NonNull
  public final SubPassengerInfoView passengerCardTopSerialView;

  @NonNull
  public final LinearLayout passengerCardTopSubsViewLayout;

  @NonNull
  public final VoiceAssistantView passengerCardTopVoiceAssistantView;

  /**
   * Plain field assignment with no validation. bind is the path that guarantees each argument was
   * found under rootView.
   */
  public PassengerCardTopBinding(@NonNull LinearLayout rootView,
      @NonNull ArriveStopoverPointView passengerCardTopArriveStopoverPointView,
      @NonNull RecommendPsgView passengerCardTopRecommendView,
      @NonNull SceneCardView passengerCardTopSceneCardView,
      @NonNull SubPassengerInfoView passengerCardTopSerialView,
      @NonNull LinearLayout passengerCardTopSubsViewLayout,
      @NonNull VoiceAssistantView passengerCardTopVoiceAssistantView) {
    this.rootView = rootView;
    this.passengerCardTopArriveStopoverPointView = passengerCardTopArriveStopoverPointView;
    this.passengerCardTopRecommendView = passengerCardTopRecommendView;
    this.passengerCardTopSceneCardView = passengerCardTopSceneCardView;
    this.passengerCardTopSerialView = passengerCardTopSerialView;
    this.passengerCardTopSubsViewLayout = passengerCardTopSubsViewLayout;
    this.passengerCardTopVoiceAssistantView = passengerCardTopVoiceAssistantView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root's own layout_*
   * attributes get no parent-specific LayoutParams.
   */
  @NonNull
  public static PassengerCardTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassengerCardTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false because the inflater would otherwise return the parent, not this
    // layout's root.
    View root = inflater.inflate(R.layout.hh_order_serving_passenger_card_top_view, parent, false);
    // Attaching calls addView on parent, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order arrive_stopover_point, recommend, scene_card, serial,
   * subs_view_layout, voice_assistant. For example, if only the serial and voice assistant views
   * are absent, the message names passenger_card_top_serial_view, since the first failed check
   * ends the search.
   */
  @NonNull
  public static PassengerCardTopBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    // id is overwritten before every lookup, so after a break it names exactly the child that
    // failed.
    missingId: {
      id = R.id.passenger_card_top_arrive_stopover_point_view;
      ArriveStopoverPointView passengerCardTopArriveStopoverPointView = ViewBindings.findChildViewById(rootView, id);
      if (passengerCardTopArriveStopoverPointView == null) {
        break missingId;
      }

      id = R.id.passenger_card_top_recommend_view;
      RecommendPsgView passengerCardTopRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (passengerCardTopRecommendView == null) {
        break missingId;
      }

      id = R.id.passenger_card_top_scene_card_view;
      SceneCardView passengerCardTopSceneCardView = ViewBindings.findChildViewById(rootView, id);
      if (passengerCardTopSceneCardView == null) {
        break missingId;
      }

      id = R.id.passenger_card_top_serial_view;
      SubPassengerInfoView passengerCardTopSerialView = ViewBindings.findChildViewById(rootView, id);
      if (passengerCardTopSerialView == null) {
        break missingId;
      }

      id = R.id.passenger_card_top_subs_view_layout;
      LinearLayout passengerCardTopSubsViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerCardTopSubsViewLayout == null) {
        break missingId;
      }

      id = R.id.passenger_card_top_voice_assistant_view;
      VoiceAssistantView passengerCardTopVoiceAssistantView = ViewBindings.findChildViewById(rootView, id);
      if (passengerCardTopVoiceAssistantView == null) {
        break missingId;
      }

      // All six children were found. The root cast is the last check, and it fails with
      // ClassCastException for a non-LinearLayout root.
      return new PassengerCardTopBinding((LinearLayout) rootView,
          passengerCardTopArriveStopoverPointView, passengerCardTopRecommendView,
          passengerCardTopSceneCardView, passengerCardTopSerialView,
          passengerCardTopSubsViewLayout, passengerCardTopVoiceAssistantView);
    }
    // The numeric id is converted to its resource name so the exception text identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
