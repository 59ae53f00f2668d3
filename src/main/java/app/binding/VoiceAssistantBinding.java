/*
 * Binds one inflated layout with a ConstraintLayout root to five required children: two
 * NetImageViews, a RelativeLayout, a LottieAnimationView and a HomeV2VerticalScrollingTextView.
 * Each inflate overload inflates the layout, optionally adds it to a parent, then calls bind. bind
 * resolves the ids in a fixed order and either returns a binding with every field set or throws a
 * NullPointerException whose message names the first id it could not find. The binding keeps only
 * these references and changes no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.didi.sdk.business.core.home.component.widgets.listen.HomeV2VerticalScrollingTextView;

public final class VoiceAssistantBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView voiceAssistantAudioStripIv;

  @NonNull
  public final RelativeLayout voiceAssistantContentParentLl;

  @NonNull
  public final NetImageView voiceAssistantIconIv;

  /**
   * Typed as the Lottie library's view, so animation calls can be made on it without a cast.
   */
  @NonNull
  public final LottieAnimationView voiceAssistantListenLottieView;

  @NonNull
  public final HomeV2VerticalScrollingTextView voiceAssistantTitleView;

  /**
   * Assigns the references as given without null checks; bind supplies only views it has found.
   */
  public VoiceAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetImageView voiceAssistantAudioStripIv,
      @NonNull RelativeLayout voiceAssistantContentParentLl,
      @NonNull NetImageView voiceAssistantIconIv,
      @NonNull LottieAnimationView voiceAssistantListenLottieView,
      @NonNull HomeV2VerticalScrollingTextView voiceAssistantTitleView) {
    this.rootView = rootView;
    this.voiceAssistantAudioStripIv = voiceAssistantAudioStripIv;
    this.voiceAssistantContentParentLl = voiceAssistantContentParentLl;
    this.voiceAssistantIconIv = voiceAssistantIconIv;
    this.voiceAssistantListenLottieView = voiceAssistantListenLottieView;
    this.voiceAssistantTitleView = voiceAssistantTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. That way bind gets the
    // inflated root; with attach true, inflate would return the parent.
    View root = inflater.inflate(R.layout.hh_voice_assistant_layout_order_serving_view, parent, false);
    // A true value needs a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceAssistantBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the one that is missing.
    int id;
    // A failed lookup breaks out of this block straight to the throw; reaching the return means
    // all five views were found.
    missingId: {
      // Lookups stop at the first miss, so the order here decides the reported id. With both
      // voice_assistant_icon_iv and voice_assistant_title_view absent, the message names
      // voice_assistant_icon_iv.
      id = R.id.voice_assistant_audio_strip_iv;
      NetImageView voiceAssistantAudioStripIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceAssistantAudioStripIv == null) {
        break missingId;
      }

      id = R.id.voice_assistant_content_parent_ll;
      RelativeLayout voiceAssistantContentParentLl = ViewBindings.findChildViewById(rootView, id);
      if (voiceAssistantContentParentLl == null) {
        break missingId;
      }

      id = R.id.voice_assistant_icon_iv;
      NetImageView voiceAssistantIconIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceAssistantIconIv == null) {
        break missingId;
      }

      id = R.id.voice_assistant_listen_lottie_view;
      LottieAnimationView voiceAssistantListenLottieView = ViewBindings.findChildViewById(rootView, id);
      if (voiceAssistantListenLottieView == null) {
        break missingId;
      }

      id = R.id.voice_assistant_title_view;
      // The variable's type fixes the class the view must have. A view with this id but another
      // class throws ClassCastException here rather than being reported as missing.
      HomeV2VerticalScrollingTextView voiceAssistantTitleView = ViewBindings.findChildViewById(rootView, id);
      if (voiceAssistantTitleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after every lookup has already
      // succeeded.
      return new VoiceAssistantBinding((ConstraintLayout) rootView, voiceAssistantAudioStripIv,
          voiceAssistantContentParentLl, voiceAssistantIconIv, voiceAssistantListenLottieView,
          voiceAssistantTitleView);
    }
    // getResourceName renders the failed id in package:type/entry form for the message, and throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
