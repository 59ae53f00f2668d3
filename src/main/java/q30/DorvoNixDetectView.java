/*
 * Drives the screen of a camera-based detection step. attach binds the views of the detection
 * layout, the base-class getters report view sizes and window positions, and onClick forwards taps
 * to the DetectCallback kept by the base class. Two states share most views. The capture state
 * shows the outline, guide image, torch and volume buttons. The confirmation state, entered
 * through setFlashEnabled(true), shows the captured image or guide video with upload and recapture
 * buttons. A fallback path, switched on by fallbackMode, replaces the FAQ link with a manual
 * shutter button. attach must run before the methods that touch the views it binds, and
 * applyViewColor must run before the torch, volume and shoot-requirement actions read viewColor.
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
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import cf.BaseDetectView;
import cf.DetectCallback;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.security.carface.R;

import com.didi.sdk.business.api.PageRouter;

public class DorvoNixDetectView extends BaseDetectView implements View.OnClickListener {
    public View uploadImgContainer;
    /**
     * Video placement taken from setLayoutConfig; kept so attach can apply one that arrives before
     * the views exist.
     */
    public jf.ScanLayout layoutConfig;
    public String videoPath;
    public GuideResponseResult.ViewColor viewColor;
    public View fallbackTextArea;
    public View fallbackDetailArea;
    public View shutterIcon;
    /**
     * True while the confirmation state is shown; only setFlashEnabled writes it, and
     * isPreviewReady reports its inverse.
     */
    public boolean completed;
    public View bigUploadImgContainer;
    public String description;
    public String orderNo;
    /**
     * Non-null only while the scan line animation exists; setBackgroundRes creates it once and
     * hideLoading cancels and clears it, so a second start call before hideLoading does not
     * restart the sweep.
     */
    public AnimatorSet scanAnimator;
    public TextView pageTitleView;
    /**
     * Translation of the focus icon from its laid-out position, set on each touch of the detect
     * area; focusOffsetY is its vertical partner.
     */
    public float focusOffsetX;
    public String flowId;
    public LinearLayout viewLargeLayout;
    public Placeholder volumePlaceholder;
    public String displayDescription;
    public String videoLevel;
    public ImageView quitIcon;
    /**
     * Last text written to the tip view, compared in setTitle so identical text is not written
     * again.
     */
    public String tipText;
    public ImageView uploadImage;
    public ImageView sampleImage;
    public String guideText;
    public ImageView focusIcon;
    public ImageView volumeIcon;
    public TextView faqIcon;
    public View detectFunctionArea;
    public View maskView;
    public HollowEffectView hollowEffectView;
    public ImageView recordingScan;
    public GLSurfaceView previewSurface;
    public View fragmentContainer;
    public TextView confirmGuideText;
    public ImageView shootRequireIcon;
    public VideoView videoView;
    public int detectType;
    public View uploadFunctionArea;
    public View transportDetectLayout;
    public TextView statusText;
    public TextView tipView;
    public View detectArea;
    public String pageTitle;
    public TextView subTitleView;
    public ImageView guideImage;
    public Bitmap uploadBitmap;
    public String faqUrl;
    public TextView recaptureButton;
    public ImageView outlineImage;
    public TextView uploadConfirmButton;
    public String sessionId;
    public ImageView bigUploadImage;
    public TextView hintView;
    public ImageView flashlightIcon;
    public float focusOffsetY;
    public String fallbackDetailText;
    /**
     * Chooses the scale type in setUploadImage, so setViewLargeVisible has to run before the image
     * is set for it to take effect.
     */
    public boolean viewLargeVisible;
    public VoicePrompter audioPrompter;
    /**
     * Set by setMaskVisible; together with volumeIconVisible and a non-null audioPrompter it gates
     * the spoken prompts in setFlashEnabled.
     */
    public boolean volumeOn;
    public boolean volumeIconVisible;
    /**
     * Set by setVideoVisible; picks the video or picture branch of the confirmation state.
     */
    public boolean videoVisible = false;
    /**
     * Turns true in showFallbackDetail and is not set back to false anywhere in this class; once
     * set, showFallbackHint calls the callback directly and leaving the confirmation state reopens
     * the fallback detail.
     */
    public boolean fallbackMode = false;

    @Override
    public void attach(FragmentActivity fragmentActivity, DetectCallback iView) {
        // Base setup runs first; every view below is then looked up through the base class's
        // findView.
        super.attach(fragmentActivity, iView);
        previewSurface = (GLSurfaceView) this.findView(R.id.dorvonix_detection_real_rect);
        flashlightIcon = (ImageView) this.findView(R.id.dorvonix_detect_flashlight_icon);
        flashlightIcon.setOnClickListener(this);
        volumeIcon = (ImageView) this.findView(R.id.dorvonix_detect_volume_icon);
        volumeIcon.setOnClickListener(this);
        volumePlaceholder = (Placeholder) this.findView(R.id.volume_placeholder);
        shootRequireIcon = (ImageView) this.findView(R.id.dorvonix_detect_shoot_require);
        shootRequireIcon.setOnClickListener(this);
        focusIcon = (ImageView) this.findView(R.id.detection_focus_icon);
        pageTitleView = (TextView) this.findView(R.id.dorvonix_detect_page_title);
        guideImage = (ImageView) this.findView(R.id.dorvonix_guide_image);
        guideImage.setVisibility(View.VISIBLE);
        // Inflated with no parent, so it is not added to the view tree here; it is only kept in
        // transportDetectLayout.
        transportDetectLayout = fragmentActivity.getLayoutInflater().inflate(R.layout.dorvonix_transport_detect_layout, null);
        tipView = (TextView) this.findView(R.id.dorvonix_detect_tip);
        tipView.setVisibility(View.VISIBLE);
        // Seeds tipText with the text the layout gives the tip view, so a first setTitle with that
        // same text leaves the view untouched.
        tipText = tipView.getText() != null ? tipView.getText().toString() : null;
        bigUploadImage = (ImageView) this.findView(R.id.dorvonix_big_upload_img);
        recordingScan = (ImageView) this.findView(R.id.dorvonix_detection_recording_scan);
        hollowEffectView = (HollowEffectView) this.findView(R.id.vertical_detection_hollow_effect_view);
        detectArea = this.findView(R.id.dorvonix_detection_detect_area);
        detectArea.setOnClickListener(this);
        detectArea.setEnabled(true);
        uploadImage = (ImageView) this.findView(R.id.dorvonix_upload_img);
        outlineImage = (ImageView) this.findView(R.id.dorvonix_detect_outline_rect);
        viewLargeLayout = (LinearLayout) this.findView(R.id.ll_view_large);
        viewLargeLayout.setOnClickListener(this);
        confirmGuideText = (TextView) this.findView(R.id.confirm_guide_text);
        detectFunctionArea = this.findView(R.id.dorvonix_detect_function_area);
        uploadFunctionArea = this.findView(R.id.dorvonix_upload_function_area);
        bigUploadImgContainer = this.findView(R.id.dorvonix_big_upload_img_container);
        // The close button inside the enlarged image container shares this class's click handler,
        // which routes it to onCloseBigUpload.
        bigUploadImgContainer.findViewById(R.id.dorvonix_close_big_upload_img).setOnClickListener(this);
        uploadConfirmButton = (TextView) this.findView(R.id.dorvonix_upload_confirm);
        uploadConfirmButton.setOnClickListener(this);
        recaptureButton = (TextView) this.findView(R.id.dorvonix_upload_recapture_btn);
        recaptureButton.setOnClickListener(this);
        fragmentContainer = this.findView(R.id.dorvonix_detection_fragment_container);
        quitIcon = (ImageView) this.findView(R.id.dorvonix_detection_quit);
        quitIcon.setOnClickListener(this);
        hollowEffectView.bindHollowTarget(detectArea, false);
        uploadImgContainer = this.findView(R.id.upload_img_container);
        faqIcon = (TextView) this.findView(R.id.dorvonix_faq_icon);
        faqIcon.setOnClickListener(this);
        videoView = (VideoView) this.findView(R.id.dorvonix_video_view);
        // The cast assumes the video view sits in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        // A layoutConfig set before attach moves the video here; one set later is applied by
        // setLayoutConfig itself.
        jf.ScanLayout config = this.layoutConfig;
        if (config != null) {
            // The float margin is truncated toward zero by the cast, so 12.7 becomes 12.
            lp.topMargin = (int) config.topMargin;
            videoView.setTranslationY(config.offsetY);
        }
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Moves the focus icon so that its center lies on the touch point.
                        int startMargin = focusIcon.getLeft();
                        int topMargin = focusIcon.getTop();
                        int focusWidth = focusIcon.getWidth();
                        int focusHeight = focusIcon.getHeight();
                        float newMarginStart = event.getX() - focusWidth / 2.0f;
                        float newTop = event.getY() - focusHeight / 2.0f;
                        // Translation is measured from the laid-out position, so it is the target
                        // left minus getLeft; e.g. left 100, width 40 and touch x 300 give a
                        // target left of 280 and a translation of 180, putting the icon's center
                        // at 300.
                        focusOffsetX = newMarginStart - startMargin;
                        focusOffsetY = newTop - topMargin;
                        focusIcon.setTranslationX(focusOffsetX);
                        focusIcon.setTranslationY(focusOffsetY);
                    }
                }
                // Returning false leaves the event to the view's own handling, so the tap still
                // reaches the click listener and onRectClick.
                return false;
            }
        });
        fallbackTextArea = this.findView(R.id.dorvonix_fallback_text_area);
        fallbackTextArea.setOnClickListener(this);
        fallbackDetailArea = this.findView(R.id.dorvonix_fallback_detail_area);
        fallbackDetailArea.setVisibility(View.GONE);
        shutterIcon = this.findView(R.id.dorvonix_transport_shutter_icon);
        shutterIcon.setOnClickListener(this);
        shutterIcon.setVisibility(View.GONE);
    }

    /**
     * Loads videoPath into the video view and plays it in a loop once prepared; setVideoPath must
     * be called first.
     */
    public final void playGuideVideo() {
        final MediaController controller = new MediaController(activity);
        // The controller is attached but kept invisible, and showing it with the largest timeout
        // keeps it from hiding on its own timer.
        controller.setVisibility(View.INVISIBLE);
        controller.show(Integer.MAX_VALUE);
        videoView.setMediaController(controller);
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                // Looping is turned on after start, so the clip restarts each time it reaches its
                // end.
                mediaPlayer.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning true marks the error as handled, so the video view does not show its
                // own error dialog.
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dorvonix_detect_layout;
    }

    @Override
    public int getContainerId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    @Override
    public View getDetectRect() {
        return detectArea;
    }

    /**
     * Measured sizes are 0 until a layout pass has run, so this and the other size getters give
     * real numbers only after the view is laid out.
     */
    @Override
    public int getDetectWidth() {
        return detectArea.getMeasuredWidth();
    }

    @Override
    public int getErrorCode() {
        // Reports the preview surface's measured height; getStepIndex gives its width and
        // getVideoDuration the detect area's height.
        return previewSurface.getMeasuredHeight();
    }

    @Override
    public boolean isPreviewReady() {
        // True until setFlashEnabled(true) enters the confirmation state.
        return !isCompleted();
    }

    @Override
    public GLSurfaceView getPreviewView() {
        return previewSurface;
    }

    @Override
    public int getStepIndex() {
        return previewSurface.getMeasuredWidth();
    }

    @Override
    public int getVideoDuration() {
        return detectArea.getMeasuredHeight();
    }

    @Override
    public boolean isShootRequireVisible() {
        // Tracks whether the shoot-requirement fragment container is on screen.
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    public void setUploadVisible(boolean visible) {

    }

    @Override
    public void showDescription(String s) {
        this.displayDescription = s;
    }

    @Override
    public void setDetectOutline(String s) {
        // An empty or null source leaves the previous outline image in place.
        if (!TextUtils.isEmpty(s)) {
            j30.ImageLoader.with(activity).setSource(s).into(outlineImage);
        }
    }

    @Override
    public void showSnackBar(String s) {
        // Loads s into the guide image; empty or null input keeps the current guide image.
        if (!TextUtils.isEmpty(s)) {
            j30.ImageLoader.with(activity).setSource(s).into(guideImage);
        }
    }

    @Override
    public void setTorchEnabled(boolean flashOn) {
        // Returns early when attach has not yet bound the icon.
        if (flashlightIcon == null) return;

        if (flashOn) {
            // The on state uses the theme color from applyViewColor, so viewColor must be set
            // before this is called with true; the off state uses a plain white oval.
            flashlightIcon.setBackground(ColorUtils.createOvalDrawableFromString(viewColor.themeColor));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on);
        } else {
            flashlightIcon.setBackground(ColorUtils.createOvalDrawable(0xffffffff));
            flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_off);
        }
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor color) {
        this.viewColor = color;
        // The confirm button gets a gradient between the two configured colors, and the recapture
        // button gets an outline and text in the theme color.
        uploadConfirmButton.setBackground(ColorUtils.createGradientDrawableFromStrings(color.gradientStartColor, color.gradientEndColor));
        recaptureButton.setBackground(ColorUtils.createStrokedRoundRectFromString(color.themeColor));
        recaptureButton.setTextColor(ColorUtils.parseThemeColor(color.themeColor));
    }

    @Override
    public void showFallbackHint() {
        // Once the fallback detail has been opened, later hints skip the text prompt and ask the
        // callback for the fallback flow at once.
        if (fallbackMode) {
            callback.onFallbackRequested();
        } else {
            fallbackTextArea.setEnabled(true);
            fallbackTextArea.setVisibility(View.VISIBLE);
            TextView fallbackTextFont = (TextView) this.findView(R.id.fallback_text_front);
            // A fixed phrase is substituted into the guide string template; buildHighlightedText
            // shows how the colored range is found.
            SpannableString spannableString = buildHighlightedText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_guide_text), "请点击此处");
            fallbackTextFont.setText(spannableString);
        }
    }

    /**
     * Switches to manual capture: sets fallbackMode, hides the FAQ link and the hint line, and
     * shows the shutter button and the detail text with fallbackDetailText highlighted;
     * setFallbackDetail should run first, or String.format inserts the text null.
     */
    private void showFallbackDetail() {
        fallbackMode = true;
        faqIcon.setVisibility(View.GONE);
        shutterIcon.setEnabled(true);
        shutterIcon.setVisibility(View.VISIBLE);
        fallbackTextArea.setVisibility(View.GONE);
        fallbackDetailArea.setVisibility(View.VISIBLE);
        TextView fallbackDetail = (TextView) this.findView(R.id.fallback_detail_text);
        SpannableString spannableString = buildHighlightedText("#FF7E33", activity.getResources().getString(R.string.dcf_car_fallback_detail), fallbackDetailText);
        fallbackDetail.setText(spannableString);
    }

    /**
     * Formats template with value and colors the inserted value. The template must hold %1$s with
     * no earlier format specifier, since the span start is read from the template and not from the
     * formatted text. E.g. template "Tap %1$s now" with value "here" gives "Tap here now", with
     * start 4 and end 8.
     */
    private SpannableString buildHighlightedText(String colorHex, String template, String value) {
        String text = String.format(template, value);
        SpannableString spannableString = new SpannableString(text);

        int startPlaceholder = template.indexOf("%1$s");
        // A null value gives an empty span, because start and end are then equal.
        int endPlaceholder = (value != null) ? startPlaceholder + value.length() : startPlaceholder;

        int highlightColor = Color.parseColor(colorHex);
        spannableString.setSpan(
                new ForegroundColorSpan(highlightColor),
                startPlaceholder,
                endPlaceholder,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return spannableString;
    }

    @Override
    public void setFallbackDetail(String s) {
        this.fallbackDetailText = s;
    }

    @Override
    public void hideLoading() {
        // Acts only while an animation exists, so a second call does nothing.
        if (scanAnimator != null) {
            recordingScan.setVisibility(View.INVISIBLE);
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    /**
     * Sweeps the scan line once, over duration milliseconds, from one detect-area height above its
     * resting place down to it; e.g. a 600-pixel-high area starts the line at translationY -600.
     * Before layout the measured height is 0 and the line does not move.
     */
    @Override
    public void setBackgroundRes(int duration) {
        recordingScan.setVisibility(View.VISIBLE);
        float height = -detectArea.getMeasuredHeight();
        ObjectAnimator y = ObjectAnimator.ofFloat(recordingScan, "translationY", height, 0f).setDuration(duration);
        // While a sweep exists this call only makes the line visible, and the animator built above
        // is left unused.
        if (scanAnimator == null) {
            scanAnimator = new AnimatorSet();
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.play(y);
            scanAnimator.start();
        }
    }

    @Override
    public void setShootRequireDetail(String desc) {
        this.description = desc;
    }

    public void setFaqUrl(String s) {
        this.faqUrl = s;
    }

    @Override
    public void setFullscreen(boolean isFullscreen) {
        // Shows the focus icon for true and removes it from layout for false; ignored before
        // attach.
        if (focusIcon != null) {
            focusIcon.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
        }
    }

    public void setAudioPrompter(VoicePrompter audioPrompter) {
        this.audioPrompter = audioPrompter;
    }

    public void setLayoutConfig(jf.ScanLayout config) {
        this.layoutConfig = config;
        // Before attach the config is only kept; attach applies it.
        if (videoView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            lp.topMargin = (int) config.topMargin;
            videoView.setLayoutParams(lp);
            videoView.setTranslationY(config.offsetY);
        }
    }

    public void setViewLargeVisible(boolean visible) {
        this.viewLargeVisible = visible;
        viewLargeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        String currentTip = tipText;
        // Rewrites the text only when title differs from tipText, with nulls counted: tipText "A"
        // and title "A" skip the write, tipText "A" and title null write null, and both null skip.
        if (currentTip != null && !currentTip.equals(title)
                || title != null && !title.equals(tipText)) {
            TextView tip = this.tipView;
            tipText = title;
            tip.setText(title);
        }
        // Visibility follows the new title even when the text was not rewritten, so an empty or
        // null title hides the tip.
        if (!TextUtils.isEmpty(title)) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDetectTitle(String s) {
        this.pageTitle = s;
        pageTitleView.setText(s);
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        // Toggles between the confirmation state (true) and the capture state (false) and records
        // it in completed. The confirmation branch depends on videoVisible, so setVideoVisible has
        // to be called before it.
        completed = enabled;
        if (enabled) {
            if (videoVisible) {
                tipView.setVisibility(View.INVISIBLE);
                detectFunctionArea.setVisibility(View.GONE);
                outlineImage.setVisibility(View.GONE);
                guideImage.setVisibility(View.GONE);
                uploadFunctionArea.setVisibility(View.VISIBLE);
                confirmGuideText.setText(R.string.dcf_dorvonix_upload_page_info_video);
                // The spoken prompt plays only when the volume icon is shown, volume is on and a
                // prompter was set.
                if (volumeIconVisible && volumeOn && audioPrompter != null) audioPrompter.play("dorvonix_verify_video.mp3");
                confirmGuideText.setVisibility(View.VISIBLE);
                detectArea.setEnabled(false);
            } else {
                tipView.setVisibility(View.INVISIBLE);
                uploadImgContainer.setVisibility(View.VISIBLE);
                uploadImage.setVisibility(View.VISIBLE);
                confirmGuideText.setText(R.string.dcf_dorvonix_upload_page_info_pic);
                if (volumeOn && volumeIconVisible && audioPrompter != null) audioPrompter.play("dorvonix_verify.mp3");
                confirmGuideText.setVisibility(View.VISIBLE);
                detectFunctionArea.setVisibility(View.GONE);
                outlineImage.setVisibility(View.GONE);
                guideImage.setVisibility(View.GONE);
                uploadFunctionArea.setVisibility(View.VISIBLE);
                detectArea.setEnabled(false);
            }
        } else {
            tipView.setVisibility(View.VISIBLE);
            // Leaving confirmation clears both the tip text and tipText, so the next setTitle with
            // any non-empty text writes it.
            tipView.setText("");
            tipText = "";
            uploadImgContainer.setVisibility(View.INVISIBLE);
            uploadImage.setVisibility(View.GONE);
            detectFunctionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
            confirmGuideText.setVisibility(View.GONE);
            guideImage.setVisibility(View.VISIBLE);
            outlineImage.setVisibility(View.VISIBLE);
            detectArea.setEnabled(true);
        }
        // Confirmation hides every fallback view regardless of fallbackMode and returns before the
        // fallback branch.
        if (enabled) {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            shutterIcon.setVisibility(View.GONE);
            return;
        }
        // Back in the capture state, fallback mode replaces the tip with a fixed instruction and
        // reopens the fallback detail; otherwise the fallback views are hidden and the FAQ link
        // returns.
        if (fallbackMode) {
            tipView.setText("请点击屏幕中央对焦");
            showFallbackDetail();
        } else {
            fallbackDetailArea.setVisibility(View.GONE);
            fallbackTextArea.setVisibility(View.GONE);
            shutterIcon.setVisibility(View.GONE);
            faqIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setVideoPath(String s) {
        this.videoPath = s;
    }

    @Override
    public void setOrderInfo(String orderNo, String videoLevel) {
        this.orderNo = orderNo;
        this.videoLevel = videoLevel;
    }

    public void setVideoVisible(boolean visible) {
        // Does nothing before attach, and videoVisible then stays unchanged too.
        if (videoView != null) {
            if (visible) {
                videoVisible = true;
                // Playback is set up before the view is shown, and each true call sets up the
                // video again from videoPath.
                playGuideVideo();
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoVisible = false;
                videoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        this.volumeIconVisible = visible;
        // The volume icon and the torch share a slot. While the torch is visible the placeholder
        // is cleared with -1 and the volume icon keeps its own position; while the torch is
        // hidden, the volume icon is placed into the placeholder.
        if (visible) {
            if (flashlightIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(-1);
            } else {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            volumeIcon.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(-1);
            volumeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchVisible(boolean show) {
        if (show) {
            volumePlaceholder.setContentId(-1);
            flashlightIcon.setVisibility(View.VISIBLE);
        } else {
            // Hiding the torch moves a visible volume icon into the placeholder; showing it clears
            // the placeholder.
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            flashlightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPreviewSize(int[] size) {
        // Writes the detect area's x and y in the window into size[0] and size[1]; the array needs
        // at least two slots.
        detectArea.getLocationInWindow(size);
    }

    @Override
    public void setOutputSize(int[] size) {
        // Same as setPreviewSize, but for the preview surface's window position.
        previewSurface.getLocationInWindow(size);
    }

    @Override
    public void setMaskVisible(boolean show) {
        // Sets the volume state and the button's look; the true branch reads viewColor, so
        // applyViewColor must come first. Before attach it returns without recording the state.
        if (volumeIcon == null) {
            return;
        }
        this.volumeOn = show;
        if (volumeOn) {
            volumeIcon.setBackground(ColorUtils.createOvalDrawableFromString(viewColor.themeColor));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_on);
        } else {
            volumeIcon.setBackground(ColorUtils.createOvalDrawable(0xffffffff));
            volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off);
        }
    }

    @Override
    public void setShootRequireVisible(boolean visible) {
        if (fragmentContainer != null) {
            fragmentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRequireExampleImage(String s) {
        // The value is stored in flowId and later passed as the first argument of
        // CaptureRequireFragment.newInstance.
        this.flowId = s;
    }

    @Override
    public void setButtonEnabled(boolean visible) {
        // Shows or removes the enlarged upload image container; ignored before attach.
        if (bigUploadImgContainer != null) {
            bigUploadImgContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setUploadImage(Bitmap bitmap) {
        if (uploadImage != null) {
            // FIT_CENTER keeps the image's aspect ratio when the enlarge link is shown; otherwise
            // FIT_XY stretches the image to fill the view.
            if (viewLargeVisible) {
                uploadImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                uploadImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            uploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBigUploadImage(Bitmap bitmap) {
        if (bigUploadImage != null) {
            bigUploadImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tapped view is matched by id and routed to a callback method; only the
        // shoot-requirement, FAQ and fallback text cases do more work here.
        int id = v.getId();
        if (id == R.id.dorvonix_detect_flashlight_icon) {
            callback.onStepPassed();
        } else if (id == R.id.dorvonix_detect_shoot_require) {
            callback.onStart();
            // True when videoLevel is set and is not "0"; e.g. "2" gives true, while null, "" or
            // "0" give false.
            final boolean isJustVerify = !TextUtils.isEmpty(videoLevel) && !videoLevel.equals("0") ? true : false;

            // The stored description fields, order number and theme color go to the requirement
            // fragment, so applyViewColor must have run; closing the fragment reports back through
            // onCaptureRequireClose.
            CaptureRequireFragment fragment = CaptureRequireFragment.newInstance(flowId, displayDescription, description, 0,
                    orderNo, isJustVerify, callback::onCaptureRequireClose, viewColor.themeColor);
            // Replacing the container content and adding the transaction to the back stack lets
            // Back remove the fragment; commitAllowingStateLoss commits even after the activity
            // has saved its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dorvonix_detection_fragment_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else if (id == R.id.dorvonix_detect_volume_icon) {
            callback.onError();
        } else if (id == R.id.dorvonix_upload_confirm) {
            callback.onBack();
        } else if (id == R.id.dorvonix_upload_recapture_btn) {
            callback.onRecapture();
        } else if (id == R.id.dorvonix_detection_quit) {
            callback.onClose();
        } else if (id == R.id.dorvonix_detection_detect_area) {
            callback.onRectClick();
        } else if (id == R.id.dorvonix_faq_icon) {
            String useFaqUrl = faqUrl;
            // Opens faqUrl as set by setFaqUrl, which is still null if setFaqUrl was never called.
            PageRouter.getInstance().openWebPage(activity.getApplicationContext(), useFaqUrl);
        } else if (id == R.id.dorvonix_close_big_upload_img) {
            callback.onCloseBigUpload();
        } else if (id == R.id.dorvonix_fallback_text_area) {
            // The fallback detail is shown before the callbacks fire, so fallbackMode is already
            // true while they run.
            showFallbackDetail();
            callback.onFallbackRequested();
            callback.onStepFailed();
        } else if (id == R.id.dorvonix_transport_shutter_icon) {
            callback.onTakePhoto();
        } else if (id == R.id.ll_view_large) {
            callback.onSkip();
        }
    }

}
