/*
 * Drives a camera detection screen: attach looks up the views, wires clicks and a focus-tap
 * handler, and applies any layout offset stored earlier. After that, the overridden setters switch
 * the screen between a live detect mode and an upload-confirm mode, and they update tips, icons
 * and colors and run a scan animation. User actions flow the other way, from onClick into the
 * inherited callback or into a fragment transaction that opens CaptureRequireFragment. State
 * shared across calls lives in fields: uploadShown, videoEnabled, audioEnabled and volumeOn decide
 * which mode and voice prompt setFlashEnabled shows, and fallbackShown turns the fallback hint
 * into a detail panel with a shutter button. Most methods dereference views set in attach, and the
 * color-dependent ones need applyViewColor first.
 */
package q30;

import ag.ColorUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cf.DetectCallback;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.security.carface.R;

import com.didi.sdk.business.api.PageRouter;

import j30.ImageLoader;

public class DetectView extends cf.BaseDetectView implements View.OnClickListener {

  public ImageView recordingScanView;
  public ImageView shootButton;
  public ImageView flashlightIcon;
  public ImageView volumeIcon;
  public Placeholder volumePlaceholder;
  public TextView pageTitleView;
  public TextView tipTextView;
  public ImageView outlineView;
  public ImageView outlineRect;
  public TextView confirmGuideText;
  public TextView confirmButton;
  public TextView recaptureButton;
  public ImageView bigUploadImageView;
  public HollowEffectView hollowEffectView;
  public GLSurfaceView detectSurfaceView;
  public View detectAreaView;
  public View fragmentContainer;
  public View detectFunctionArea;
  public View uploadFunctionArea;
  public View bigUploadContainer;
  public View uploadImageContainer;
  public ImageView uploadImageView;
  public ImageView quitIcon;
  public TextView faqIcon;
  public View fallbackTextArea;
  public View fallbackDetailArea;
  public View shutterIcon;
  public VideoView videoView;
  public ImageView focusIcon;
  /**
   * Translation last applied to focusIcon by the touch listener, written and read back through the
   * static accessors below.
   */
  public float dragOffsetX;
  public float dragOffsetY;
  public String subtitle;
  /**
   * Set through showDescription and passed to CaptureRequireFragment as its second argument.
   */
  public String sceneCode;
  /**
   * Last tip written to tipTextView; setTitle compares against it to skip redundant setText calls,
   * and setFlashEnabled(false) resets it to empty.
   */
  public String tipText;
  public Bitmap cachedBitmap;
  public String sessionId;
  public String orderId;
  public GuideResponseResult.ViewColor viewColor;
  public String fallbackDetail;
  /**
   * Non-null from the first setBackgroundRes until hideLoading; setBackgroundRes starts a new run
   * only while this is null.
   */
  public AnimatorSet scanAnimator;
  public jf.ScanLayout layoutOffset;

  public String uploadHint;
  /**
   * True while upload-confirm mode is shown; isCompleted returns it and isPreviewReady returns its
   * negation.
   */
  public boolean uploadShown;
  /**
   * Chooses the video variant over the image variant of upload mode in setFlashEnabled.
   */
  public boolean videoEnabled = false;
  /**
   * Voice prompts in setFlashEnabled play only when both this flag (set by setVolumeVisible) and
   * volumeOn (set by setMaskVisible) are true.
   */
  public boolean audioEnabled;
  public boolean volumeOn;
  /**
   * Set to true by showFallbackDetail; nothing in this class sets it back to false.
   */
  public boolean fallbackShown = false;

  /**
   * Compared to "0" on a shoot-button click, so it must be non-null by then.
   */
  public String recordFlag;

  public VoicePrompter voicePrompter;

  public String faqUrl;

  public void setVoicePrompter(VoicePrompter voicePrompter) {
    this.voicePrompter = voicePrompter;
  }

  public void setLayoutOffset(jf.ScanLayout layoutOffset) {
    this.layoutOffset = layoutOffset;
    // Before attach the offset is only kept; attach applies it.
    if (videoView != null) {
      // The cast requires the video view to sit in a RelativeLayout; topMargin is truncated to
      // int, while offsetY is applied unrounded as a translation.
      RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
      param.topMargin = (int) layoutOffset.topMargin;
      videoView.setLayoutParams(param);
      videoView.setTranslationY(layoutOffset.offsetY);
    }
  }

  public void setFaqUrl(String faqUrl) {
    this.faqUrl = faqUrl;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dorvonix_transport_detect_layout;
  }

  @Override
  public int getContainerId() {
    return com.didi.safety.onesdk.R.id.detect_layout_container;
  }

  @Override
  public int getStepIndex() {
    // Reports the measured width of the preview surface, which is 0 until layout has run.
    return detectSurfaceView.getMeasuredWidth();
  }

  @Override
  public int getErrorCode() {
    // Reports the measured height of the preview surface.
    return detectSurfaceView.getMeasuredHeight();
  }

  /**
   * Loops the video at path behind an invisible media controller; playback starts only once the
   * player reports it is prepared.
   */
  public void playVideo(String path) {
    MediaController mediaController = new MediaController(activity);
    mediaController.setVisibility(View.INVISIBLE);
    // The maximal timeout keeps the controller from auto-hiding, though it stays invisible.
    mediaController.show(Integer.MAX_VALUE);
    videoView.setMediaController(mediaController);
    videoView.setVideoPath(path);
    videoView.requestFocus();
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
      }
    });
    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks every error as handled, so VideoView shows no error dialog of its
        // own.
        return true;
      }
    });
  }

  /**
   * Does nothing before attach, so videoEnabled keeps its old value if this is called too early.
   */
  public void setVideoEnabled(boolean enabled) {
    if (videoView != null) {
      if (enabled) {
        videoEnabled = true;
        videoView.setVisibility(View.VISIBLE);
      } else {
        videoEnabled = false;
        videoView.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Shows upload-confirm mode when enable is true and detect mode when it is false, then sets the
   * fallback and FAQ controls. For example, enable true with videoEnabled true hides the outlines
   * and the function area, shows the video guide text, and disables the detect area so taps there
   * no longer reach onRectClick.
   */
  @Override
  public void setFlashEnabled(boolean enable) {
    uploadShown = enable;

    if (enable && videoEnabled) {
      tipTextView.setVisibility(View.INVISIBLE);
      detectFunctionArea.setVisibility(View.GONE);
      outlineRect.setVisibility(View.GONE);
      outlineView.setVisibility(View.GONE);
      confirmGuideText.setText(R.string.dcf_dorvonix_upload_page_info_video);
      // A prompt plays only when audio is allowed, the volume toggle is on and a prompter was set.
      if (audioEnabled && volumeOn) {
        if (voicePrompter != null) {
          voicePrompter.play("dorvonix_verify_video.mp3");
        }
      }
      confirmGuideText.setVisibility(View.VISIBLE);
      uploadFunctionArea.setVisibility(View.VISIBLE);
      detectAreaView.setEnabled(false);
    } else if (enable && !videoEnabled) {
      // upload image
      tipTextView.setVisibility(View.INVISIBLE);
      // Unlike the video variant, this one also shows the uploaded-image container.
      uploadImageContainer.setVisibility(View.VISIBLE);
      uploadImageView.setVisibility(View.VISIBLE);
      confirmGuideText.setText(R.string.dcf_dorvonix_upload_page_info_pic);
      if (volumeOn && audioEnabled) {
        if (voicePrompter != null) {
          voicePrompter.play("dorvonix_verify.mp3");
        }
      }
      confirmGuideText.setVisibility(View.VISIBLE);
      detectFunctionArea.setVisibility(View.GONE);
      outlineRect.setVisibility(View.GONE);
      outlineView.setVisibility(View.GONE);
      uploadFunctionArea.setVisibility(View.VISIBLE);
      detectAreaView.setEnabled(false);
    } else {
      tipTextView.setVisibility(View.VISIBLE);
      tipTextView.setText("");
      // Clearing tipText together with the view keeps setTitle's change check in step with what is
      // displayed.
      tipText = "";
      uploadImageContainer.setVisibility(View.INVISIBLE);
      uploadImageView.setVisibility(View.GONE);
      detectFunctionArea.setVisibility(View.VISIBLE);
      uploadFunctionArea.setVisibility(View.GONE);
      outlineRect.setVisibility(View.VISIBLE);
      outlineView.setVisibility(View.VISIBLE);
      detectAreaView.setEnabled(true);
    }

    // In upload mode all fallback controls and the shutter are hidden. In detect mode, a fallback
    // opened earlier reappears with a fixed focus hint; otherwise the FAQ icon comes back.
    if (uploadShown) {
      fallbackDetailArea.setVisibility(View.GONE);
      fallbackTextArea.setVisibility(View.GONE);
      shutterIcon.setVisibility(View.GONE);
    } else {
      if (fallbackShown) {
        tipTextView.setText("请点击屏幕中央对焦");
        showFallbackDetail();
      } else {
        fallbackDetailArea.setVisibility(View.GONE);
        fallbackTextArea.setVisibility(View.GONE);
        shutterIcon.setVisibility(View.GONE);
        faqIcon.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public boolean isCompleted() {
    return uploadShown;
  }

  @Override
  public void setDetectTitle(String shannonTip) {
    pageTitleView.setText(shannonTip);
  }

  @Override
  public void setMaskVisible(boolean visible) {
    // Before attach this returns without recording volumeOn.
    if (volumeIcon == null) {
      return;
    }
    volumeOn = visible;
    if (volumeOn) {
      // The on state needs viewColor from applyViewColor; the off state uses a white oval and
      // needs no color.
      volumeIcon.setBackground(ColorUtils.createOvalDrawableFromString(viewColor.themeColor));
      volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_on);
    } else {
      volumeIcon.setBackground(ColorUtils.createOvalDrawable(Color.WHITE));
      volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off);
    }
  }

  @Override
  public void setTitle(String shannonTip) {
    // Null-safe change check: the text is rewritten only when the two values differ, and two nulls
    // count as equal.
    if ((tipText != null && !tipText.equals(shannonTip))
        || (shannonTip != null && !shannonTip.equals(tipText))) {
      tipText = shannonTip;
      tipTextView.setText(shannonTip);
    }
    // Null and empty tips both hide the view with GONE, so it takes no layout space.
    if (!TextUtils.isEmpty(shannonTip)) {
      tipTextView.setVisibility(View.VISIBLE);
    } else {
      tipTextView.setVisibility(View.GONE);
    }
  }

  @Override
  public void setDetectOutlineVisible(boolean visible) {
    if (outlineView != null) {
      outlineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
    this.viewColor = viewColor;
    // viewColor is cached because the torch and volume on states and the capture fragment later
    // read its themeColor.
    confirmButton.setBackground(ColorUtils.createGradientDrawableFromStrings(viewColor.gradientStartColor, viewColor.gradientEndColor));
    recaptureButton.setBackground(ColorUtils.createStrokedRoundRectFromString(viewColor.themeColor));
    recaptureButton.setTextColor(ColorUtils.parseThemeColor(viewColor.themeColor));
  }

  /**
   * The placeholder is one slot shared by the two icons. A visible torch clears it; hiding the
   * torch hands the slot to the volume icon only when that icon is visible.
   */
  @Override
  public void setTorchVisible(boolean visible) {
    if (visible) {
      volumePlaceholder.setContentId(ViewGroup.NO_ID);
      flashlightIcon.setVisibility(View.VISIBLE);
    } else {
      if (volumeIcon.getVisibility() == View.VISIBLE) {
        volumePlaceholder.setContentId(volumeIcon.getId());
      }
      flashlightIcon.setVisibility(View.GONE);
    }
  }

  @Override
  public void setVolumeVisible(boolean enable) {
    audioEnabled = enable;
    // Mirrors setTorchVisible: the volume icon takes the placeholder slot only while the torch
    // icon is not visible.
    if (enable) {
      if (flashlightIcon.getVisibility() == View.VISIBLE) {
        volumePlaceholder.setContentId(ViewGroup.NO_ID);
      } else {
        volumePlaceholder.setContentId(volumeIcon.getId());
      }
      volumeIcon.setVisibility(View.VISIBLE);
    } else {
      volumePlaceholder.setContentId(ViewGroup.NO_ID);
      volumeIcon.setVisibility(View.GONE);
    }
  }

  @Override
  public void setButtonEnabled(boolean enable) {
    if (bigUploadContainer != null) {
      bigUploadContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void setTorchEnabled(boolean enabled) {
    // Returns early before attach; like setMaskVisible, the on state needs viewColor.
    if (flashlightIcon == null) {
      return;
    }

    if (enabled) {
      flashlightIcon.setBackground(ColorUtils.createOvalDrawableFromString(viewColor.themeColor));
      flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on);
    } else {
      flashlightIcon.setBackground(ColorUtils.createOvalDrawable(Color.WHITE));
      flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_off);
    }
  }

  @Override
  public void setFullscreen(boolean fullscreen) {
    if (focusIcon != null) {
      focusIcon.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void setDetectOutline(String iconUrl) {
    // A null or empty URL leaves the current outline image untouched.
    if (!TextUtils.isEmpty(iconUrl)) {
      ImageLoader.with(activity)
          .setSource(iconUrl)
          .into(outlineRect);
    }
  }

  @Override
  public void showSnackBar(String resultFailedIconUrl) {
    // The image loads into outlineView, the same view setDetectOutlineVisible shows or hides; an
    // empty URL keeps the current image.
    if (!TextUtils.isEmpty(resultFailedIconUrl)) {
      ImageLoader.with(activity)
          .setSource(resultFailedIconUrl)
          .into(outlineView);
    }
  }

  @Override
  public int getDetectWidth() {
    // Measured size of the detect area, 0 until it has been laid out.
    return detectAreaView.getMeasuredWidth();
  }

  @Override
  public int getVideoDuration() {
    // Returns the measured height of the detect area in pixels.
    return detectAreaView.getMeasuredHeight();
  }

  @Override
  public void setBigUploadImage(Bitmap bitmap) {
    if (bigUploadImageView != null) {
      bigUploadImageView.setImageBitmap(bitmap);
    }
  }

  @Override
  public GLSurfaceView getPreviewView() {
    return detectSurfaceView;
  }

  @Override
  public View getDetectRect() {
    return detectAreaView;
  }

  @Override
  public void setUploadImage(Bitmap bitmap) {
    if (uploadImageView != null) {
      uploadImageView.setImageBitmap(bitmap);
    }
  }

  @Override
  public void setPreviewSize(int[] layout) {
    // Fills the caller's array with the detect area's window position, x at index 0 and y at index
    // 1, so the array needs at least two slots.
    detectAreaView.getLocationInWindow(layout);
  }

  /**
   * Moves the scan line once, from one detect-area height above its resting place down to it. For
   * example, a 600 px area and a duration of 2000 move translationY from -600 to 0 over 2000 ms.
   */
  @Override
  public void setBackgroundRes(int duration) {
    recordingScanView.setVisibility(View.VISIBLE);
    int translationHeight = -detectAreaView.getMeasuredHeight();
    ObjectAnimator scanAnimator = ObjectAnimator.ofFloat(recordingScanView, "translationY",
        translationHeight, 0).setDuration(duration);

    // While the set exists, further calls build an animator that is never played. This holds even
    // after a run has finished, so only hideLoading, by clearing the set, allows a new run.
    if (this.scanAnimator == null) {
      this.scanAnimator = new AnimatorSet();
      this.scanAnimator.setInterpolator(new LinearInterpolator());

      this.scanAnimator.play(scanAnimator);
      this.scanAnimator.start();
    }
  }

  @Override
  public void hideLoading() {
    // The null checks let this run safely before attach or a second time.
    if (recordingScanView != null) {
      recordingScanView.setVisibility(View.INVISIBLE);
    }
    if (scanAnimator != null) {
      scanAnimator.cancel();
      scanAnimator = null;
    }
  }

  @Override
  public boolean isPreviewReady() {
    // True whenever upload mode is not shown.
    return !isCompleted();
  }

  @Override
  public boolean isShootRequireVisible() {
    // Reports whether the container that the shoot button fills with CaptureRequireFragment is
    // visible.
    return fragmentContainer.getVisibility() == View.VISIBLE;
  }

  @Override
  public void setRequireExampleImage(String sessionId) {
    // Kept and passed to CaptureRequireFragment as its first argument.
    this.sessionId = sessionId;
  }

  @Override
  public void setOrderInfo(String orderId, String recordFlag) {
    this.orderId = orderId;
    this.recordFlag = recordFlag;
  }

  @Override
  public void setPrompt(String shannonDetail) {
    subtitle = shannonDetail;
  }

  @Override
  public void setShootRequireDetail(String shannonUploadDetail) {
    uploadHint = shannonUploadDetail;
  }

  @Override
  public void setFallbackDetail(String fallbackDetail) {
    this.fallbackDetail = fallbackDetail;
  }

  @Override
  public void showDescription(String description) {
    sceneCode = description;
  }

  @Override
  public void showFallbackHint() {

    // The first calls show the fallback link text; once the detail has been opened, later calls
    // only notify the callback.
    if (fallbackShown) {
      callback.onFallbackRequested();
    } else {
      fallbackTextArea.setEnabled(true);
      fallbackTextArea.setVisibility(View.VISIBLE);
      TextView textView = (TextView) findView(R.id.fallback_text_front);
      textView.setText(
          buildHighlightedText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_guide_text),
              "请点击此处"));
    }
  }

  @Override
  public void attach(FragmentActivity activity, DetectCallback presenter) {
    // super.attach runs first, and the lookups below rely on the inherited findView.
    super.attach(activity, presenter);

    detectSurfaceView = (GLSurfaceView) findView(R.id.shannon_detection_real_rect);
    flashlightIcon = (ImageView) findView(R.id.shannon_detect_flashlight_icon);
    flashlightIcon.setOnClickListener(this);
    volumeIcon = (ImageView) findView(R.id.shannon_detect_volume_icon);
    volumeIcon.setOnClickListener(this);
    volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);

    shootButton = (ImageView) findView(R.id.shannon_detect_shoot_require);
    shootButton.setOnClickListener(this);

    focusIcon = (ImageView) findView(R.id.detection_focus_icon);

    pageTitleView = (TextView) findView(R.id.shannon_detect_page_title);
    outlineView = (ImageView) findView(R.id.shannon_detect_outline);
    outlineRect = (ImageView) findView(R.id.dorvonix_detect_outline_rect);
    confirmGuideText = (TextView) findView(R.id.confirm_guide_text);
    outlineView.setVisibility(View.VISIBLE);
    tipTextView = (TextView) findView(R.id.shannon_detect_tip);
    // Seeds tipText from the layout so that the first setTitle compares against what is already on
    // screen.
    tipText = tipTextView.getText() != null ? tipTextView.getText().toString() : null;
    confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
    recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
    bigUploadImageView = (ImageView) findView(R.id.shannon_big_upload_img);

    recordingScanView = (ImageView) findView(R.id.shannon_detection_recording_scan);
    hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);
    detectAreaView = findView(R.id.shannon_detection_detect_area);
    detectAreaView.setOnClickListener(this);
    // setFlashEnabled disables this view in upload mode, which stops its clicks from reaching
    // onClick.
    detectAreaView.setEnabled(true);

    uploadImageView = (ImageView) findView(R.id.shannon_upload_img);

    detectFunctionArea = findView(R.id.shannon_detect_function_area);
    uploadFunctionArea = findView(R.id.shannon_upload_function_area);
    bigUploadContainer = findView(R.id.shannon_big_upload_img_container);
    View closeBigUploadImgBtn = bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img);
    closeBigUploadImgBtn.setOnClickListener(this);
    confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
    confirmButton.setOnClickListener(this);
    recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
    recaptureButton.setOnClickListener(this);
    fragmentContainer = findView(R.id.shannon_detection_fragment_container);

    quitIcon = (ImageView) findView(R.id.shannon_detection_quit);
    quitIcon.setOnClickListener(this);

    hollowEffectView.bindHollowTarget(detectAreaView, true);

    faqIcon = (TextView) findView(R.id.dorvonix_transport_faq_icon);
    faqIcon.setOnClickListener(this);

    videoView = (VideoView) findView(R.id.dorvonix_video_view);
    // An offset set before attach moves the video here; one set later is applied by
    // setLayoutOffset itself.
    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
    if (layoutOffset != null) {
      param.topMargin = (int) layoutOffset.topMargin;
      videoView.setLayoutParams(param);
      videoView.setTranslationY(layoutOffset.offsetY);
    }

    uploadImageContainer = findView(R.id.upload_img_container);

    // Moves the focus icon so that it is centered on the touch point.
    detectAreaView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN moves the icon; later move events leave it in place. For example, an
        // icon at left 100, top 200, size 40x40, and a touch at (300, 400) give x 280, y 380 and
        // offsets 180, 180, which puts the icon's center on the touch point when it shares the
        // detect area's origin.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          int left = getFocusIcon(DetectView.this).getLeft();
          int top = getFocusIcon(DetectView.this).getTop();
          int width = getFocusIcon(DetectView.this).getWidth();
          int height = getFocusIcon(DetectView.this).getHeight();

          float x = event.getX() - width / 2f;
          float y = event.getY() - height / 2f;

          float offsetX = x - left;
          float offsetY = y - top;

          setDragOffsetX(DetectView.this, offsetX);
          setDragOffsetY(DetectView.this, offsetY);

          getFocusIcon(DetectView.this).setTranslationX(getDragOffsetX(DetectView.this));
          getFocusIcon(DetectView.this).setTranslationY(getDragOffsetY(DetectView.this));
        }

        // Returning false leaves the event unconsumed, so the detect area's click listener still
        // fires and reaches onRectClick.
        return false;
      }
    });

    fallbackTextArea = findView(R.id.dorvonix_fallback_text_area);
    fallbackTextArea.setOnClickListener(this);

    fallbackDetailArea = findView(R.id.dorvonix_fallback_detail_area);
    // The fallback detail and the shutter start hidden; showFallbackDetail reveals them.
    fallbackDetailArea.setVisibility(View.GONE);

    shutterIcon = findView(R.id.dorvonix_transport_shutter_icon);
    shutterIcon.setOnClickListener(this);
    shutterIcon.setVisibility(View.GONE);
  }

  // Formats text with colorText and highlights the inserted part in the given color.
  public final SpannableString buildHighlightedText(String color, String text, String colorText) {
    // text must contain the literal %1$s, with no other format specifier before it, so that its
    // index in text equals the inserted value's start in the result. For example, "Tap %1$s now"
    // with "here" gives "Tap here now" and a span from 4 to 8.
    String arg = String.format(text, colorText);
    SpannableString str = new SpannableString(arg);
    int start = text.indexOf("%1$s");
    int end = start + (colorText != null ? colorText.length() : 0);
    // color must use a form Color.parseColor accepts, such as #RRGGBB.
    int highlightColor = Color.parseColor(color);
    ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
    str.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return str;
  }

  @Override
  public void onClick(View v) {

    // Dispatches by view id; most branches only forward to the callback, for example the
    // flashlight icon calls onStepPassed and the volume icon calls onError.
    if (v.getId() == R.id.shannon_detect_flashlight_icon) {
      callback.onStepPassed();
    } else if (v.getId() == R.id.shannon_detect_shoot_require) {
      callback.onStart();
      // Vibration is off only when recordFlag is exactly "0".
      boolean needVibration = true;
      if (!recordFlag.equals("0")) {
        needVibration = true;
      } else {
        needVibration = false;
      }
      // The arguments come from setRequireExampleImage, showDescription, setShootRequireDetail,
      // setOrderInfo and applyViewColor, so those need to run before this click; closing the
      // fragment calls onCaptureRequireClose.
      CaptureRequireFragment videoCaptureFragment = CaptureRequireFragment.newInstance(sessionId, sceneCode, uploadHint, 0, orderId, needVibration,
          callback::onCaptureRequireClose, viewColor.themeColor);
      FragmentManager manager = activity.getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = manager.beginTransaction();
      fragmentTransaction.replace(R.id.shannon_detection_fragment_container, videoCaptureFragment);
      // The back-stack entry lets Back pop the fragment. commitAllowingStateLoss commits even
      // after the activity has saved its state, but then the transaction is not restored.
      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.commitAllowingStateLoss();
    } else if (v.getId() == R.id.shannon_upload_confirm) {
      callback.onBack();
    } else if (v.getId() == R.id.shannon_upload_recapture_btn) {
      callback.onRecapture();
    } else if (v.getId() == R.id.shannon_detection_quit) {
      callback.onClose();
    } else if (v.getId() == R.id.shannon_detection_detect_area) {
      callback.onRectClick();
    } else if (v.getId() == R.id.shannon_close_big_upload_img) {
      callback.onCloseBigUpload();
    } else if (v.getId() == R.id.dorvonix_transport_faq_icon) {
      // faqUrl comes from setFaqUrl.
      PageRouter.getInstance().openWebPage(activity.getApplicationContext(), faqUrl);
    } else if (v.getId() == R.id.shannon_detect_volume_icon) {
      callback.onError();
    } else if (v.getId() == R.id.dorvonix_fallback_text_area) {
      // Opens the detail panel and sets fallbackShown, then notifies the callback of the fallback
      // request and the failed step, in that order.
      showFallbackDetail();
      callback.onFallbackRequested();
      callback.onStepFailed();
    } else if (v.getId() == R.id.dorvonix_transport_shutter_icon) {
      callback.onTakePhoto();
    }
  }

  public final void showFallbackDetail() {
    // Setting fallbackShown makes later setFlashEnabled(false) calls reopen this detail and makes
    // showFallbackHint forward straight to the callback.
    fallbackShown = true;
    faqIcon.setVisibility(View.GONE);
    // Enabled and shown here; its clicks reach onTakePhoto through onClick.
    shutterIcon.setEnabled(true);
    shutterIcon.setVisibility(View.VISIBLE);
    fallbackTextArea.setVisibility(View.GONE);
    fallbackDetailArea.setVisibility(View.VISIBLE);
    TextView textView = (TextView) findView(R.id.fallback_detail_text);

    // The highlighted part is fallbackDetail, as set through setFallbackDetail.
    textView.setText(
        buildHighlightedText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_detail),
            fallbackDetail));
  }

  // Accessors used by the focus touch listener.

  public static ImageView getFocusIcon(DetectView obj) {
    return obj.focusIcon;
  }

  public static float getDragOffsetX(DetectView obj) {
    return obj.dragOffsetX;
  }

  /**
   * Returns the value it stored, like an assignment expression.
   */
  public static float setDragOffsetX(DetectView obj, float x) {
    obj.dragOffsetX = x;
    return x;
  }

  public static float getDragOffsetY(DetectView obj) {
    return obj.dragOffsetY;
  }

  public static float setDragOffsetY(DetectView obj, float y) {
    obj.dragOffsetY = y;
    return y;
  }
}
