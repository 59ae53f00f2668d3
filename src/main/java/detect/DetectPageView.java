/*
 * Runs one horizontal capture screen. `attach` looks up every view once, registers this object as
 * the click listener, and wires a touch handler that moves the focus icon. After that, `onClick`
 * forwards taps to the presenter as callbacks, and the presenter drives the screen back through
 * the overridden setters. Several fields carry shared state between calls: `viewColor` is stored
 * by `applyThemeColor` and read by `setMaskVisible` and `setTorchEnabled`, `tipText` mirrors the
 * tip label so `setTitle` can skip redundant writes, and `animatorSet` tracks the single scan
 * animation between `setBackgroundRes` and `hideLoading`. Whether the page counts as completed is
 * read from `checkView`'s visibility, which `setFlashEnabled` switches.
 */
package detect;

import ag.ColorUtils;
import ag.HtmlTextUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;

import f00.DimenUtils;

import j30.ImageLoader;

/**
 * One object serves as the `OnClickListener` for every clickable child registered in `attach`, so
 * all taps arrive in the single `onClick` dispatcher below.
 */
public class DetectPageView extends BaseDetectView implements View.OnClickListener {
    public TextView certificateTypeCheck;
    public TextView certificateInfo;
    public TextView detectTitle;
    public TextView tipTextView;
    public TextView uploadButton;
    public TextView recaptureButton;
    public TextView feedbackText;
    public View checkView;
    public ImageView cameraControl;
    public View shootRequireLayout;
    public View detectRect;
    public GuideResponseResult.ViewColor viewColor;
    public TextView captureRequireTitle;
    public TextView certificateTypeRequire;
    public ImageView requireExampleImage;
    public TextView captureRequireDetail;
    public View requireCloseView;
    public GLSurfaceView previewSurface;
    public ImageView detectFrameImage;
    public ImageView requireOutlineImage;
    public ImageView detectOutlineImage;
    public ImageView torchControl;
    public ImageView voiceControl;
    public Placeholder volumePlaceholder;
    public FrameLayout rightTopContainer;
    public ImageView exampleImage;
    public View bigImageContainer;
    public ImageView bigImage;
    public View recaptureDistView;
    /**
     * Label set through `setHint`; `showConfirmState` falls back to the recapture string resource
     * while this is null.
     */
    public String recaptureText;
    public ImageView titleCameraImage;
    public ImageView focusIcon;
    /**
     * Translation last applied to the focus icon, computed on `ACTION_DOWN` in the touch listener;
     * it is not reset between touches.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Last text written to the tip label, seeded in `attach` from the layout's initial text so the
     * first `setTitle` call has something to compare against.
     */
    public String tipText;
    /**
     * Non-null only between a `setBackgroundRes` call that starts the scan animation and the
     * `hideLoading` call that cancels it.
     */
    public AnimatorSet animatorSet;
    public ImageView animatorView;
    // Not assigned in this class; hidden when the check view is shown.
    public View cameraView;
    public View extraView;


    @Override
    public void attach(FragmentActivity activityContext, DetectPageListener presenter) {
        // Every view field is null until this method has run, so no other method here may be
        // called before `attach`.
        super.attach(activityContext, presenter);

        previewSurface = (GLSurfaceView) findView(R.id.detect_surface);
        checkView = findView(R.id.detect_check_view);
        // These lookups go through `checkView` rather than `findView`, so they only search the
        // check panel's subtree.
        certificateTypeCheck = checkView.findViewById(R.id.certificate_type_check);
        certificateInfo = checkView.findViewById(R.id.certificate_info);
        feedbackText = checkView.findViewById(R.id.tv_feedback_to_service_center);
        findView(R.id.rl_image_big).setOnClickListener(this);
        exampleImage = (ImageView) findView(R.id.example_image_check);
        bigImageContainer = findView(R.id.view_check_big_image);
        bigImageContainer.findViewById(R.id.img_close_big_image).setOnClickListener(this);
        bigImage = bigImageContainer.findViewById(R.id.img_big_image);
        cameraControl = (ImageView) findView(R.id.camera_control);
        cameraControl.setOnClickListener(this);
        tipTextView = (TextView) findView(R.id.detect_tip);
        // Keeps a null `tipText` if the label has no text, which `setTitle` treats as different
        // from any non-null title.
        tipText = tipTextView.getText() != null ? tipTextView.getText().toString() : null;
        uploadButton = checkView.findViewById(R.id.btn_upload);
        uploadButton.setOnClickListener(this);
        recaptureButton = checkView.findViewById(R.id.btn_recapture);
        recaptureButton.setOnClickListener(this);
        recaptureDistView = checkView.findViewById(R.id.confirm_recapture_dist);
        focusIcon = (ImageView) findView(R.id.detection_focus_icon);
        shootRequireLayout = findView(R.id.shoot_require_layout);
        detectTitle = (TextView) findView(R.id.bankcard_detect_title);
        detectTitle.setVisibility(View.VISIBLE);
        rightTopContainer = (FrameLayout) findView(R.id.right_top_view_container);
        requireExampleImage = (ImageView) findView(R.id.iv_require_example_image);
        detectFrameImage = (ImageView) findView(R.id.iv_detect_frame);
        requireOutlineImage = (ImageView) findView(R.id.iv_require_outline);
        detectOutlineImage = (ImageView) findView(R.id.iv_detect_outline);
        captureRequireTitle = shootRequireLayout.findViewById(R.id.capture_require_title);
        certificateTypeRequire = shootRequireLayout.findViewById(R.id.certificate_type_require);
        captureRequireDetail = shootRequireLayout.findViewById(R.id.capture_require_detail);
        requireCloseView = shootRequireLayout.findViewById(R.id.capture_require_close);
        requireCloseView.setOnClickListener(this);
        detectRect = findView(R.id.hktaxi_detect_rect);
        detectRect.setOnClickListener(this);
        // Centers the focus icon on the point where the detect rect was touched.
        detectRect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only `ACTION_DOWN` moves the icon. Every branch returns false, so the event
                // still reaches the view's own click handling and the click listener set just
                // above still fires `onDetectRectClick`.
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                int left = getFocusIcon(DetectPageView.this).getLeft();
                int top = getFocusIcon(DetectPageView.this).getTop();
                int width = getFocusIcon(DetectPageView.this).getWidth();
                int height = getFocusIcon(DetectPageView.this).getHeight();
                // The offset places the icon's centre under the finger. For example, with the icon
                // at left 100, width 40 and a touch at x 300, the offset is 300 - 20 - 100 = 180,
                // so the icon's left edge moves to 280 and its centre to 300.
                float offsetX = event.getX() - (float) width / 2 - left;
                float offsetY = event.getY() - (float) height / 2 - top;
                setTouchOffsetX(DetectPageView.this, offsetX);
                setTouchOffsetY(DetectPageView.this, offsetY);
                getFocusIcon(DetectPageView.this).setTranslationX(getTouchOffsetX(DetectPageView.this));
                getFocusIcon(DetectPageView.this).setTranslationY(getTouchOffsetY(DetectPageView.this));
                return false;
            }
        });
        findView(R.id.rl_close).setOnClickListener(this);
        titleCameraImage = (ImageView) findView(R.id.img_title_camera);
        titleCameraImage.setOnClickListener(this);
        titleCameraImage.setImageResource(R.drawable.safety_onesdk_icon_shoot_require);
        voiceControl = (ImageView) findView(R.id.voice_control_detect);
        voiceControl.setOnClickListener(this);
        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);
        torchControl = (ImageView) findView(R.id.torch_control_detect);
        torchControl.setOnClickListener(this);
        HollowEffectView hollowEffectView = (HollowEffectView) findView(R.id.detection_hollow_effect_view);
        detectRect = findView(R.id.hktaxi_detect_rect);
        animatorView = (ImageView) findView(R.id.detection_animator_view);
        hollowEffectView.bindHollowTarget(detectRect, true);
    }

    /**
     * `findViewById` on the container returns the container itself or a descendant with that id.
     * The result is therefore true when `titleCameraImage` is not inside `rightTopContainer`, and
     * false right after `showConfirmState` has placed it there.
     */
    public boolean isTitleCameraAttached() {
        return titleCameraImage != rightTopContainer.findViewById(titleCameraImage.getId());
    }

    @Override
    public int getLayout() {
        return R.layout.safety_onesdk_horizontal_detect_layout;
    }

    @Override
    public int getLayoutContainerId() {
        return R.id.detect_layout_container;
    }

    /**
     * Dispatch goes purely by view id, and ids not listed are ignored. Each id maps to exactly one
     * presenter callback, and the pairing follows the code rather than the callback names: for
     * example, the voice control calls `onError` and the upload button calls `onBack`.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.rl_close == id) {
            presenter.onClose();
        } else if (R.id.img_title_camera == id) {
            presenter.onStart();
        } else if (R.id.voice_control_detect == id) {
            presenter.onError();
        } else if (R.id.torch_control_detect == id) {
            presenter.onStepPassed();
        } else if (R.id.hktaxi_detect_rect == id) {
            presenter.onDetectRectClick();
        } else if (R.id.capture_require_close == id) {
            presenter.onRequireCloseClick();
        } else if (R.id.rl_image_big == id) {
            presenter.onSkip();
        } else if (R.id.img_close_big_image == id) {
            presenter.onBigImageClose();
        } else if (R.id.btn_upload == id) {
            presenter.onBack();
        } else if (R.id.btn_recapture == id) {
            presenter.onRecapture();
        } else if (R.id.camera_control == id) {
            presenter.onCameraClick();
        }
    }

    /**
     * Swaps the right-top slot's content and returns the old first child, or null if the slot was
     * empty. Passing null just clears the slot. If `view` is already the container's child,
     * `removeAllViews` detaches it first so adding it back works.
     */
    public View replaceContent(View view) {
        View contentView = rightTopContainer.getChildCount() > 0 ? rightTopContainer.getChildAt(0) : null;
        rightTopContainer.removeAllViews();
        if (view != null) {
            rightTopContainer.addView(view);
        }
        return contentView;
    }

    /**
     * Switches the check panel into its confirm form. `applyButtonStyle(false)` gives 18sp
     * buttons, bold info text and stacked edge-pinned buttons; feedback is hidden, recapture is
     * shown, and the title camera image returns to the right-top slot.
     */
    public void showConfirmState() {
        applyButtonStyle(false);
        setFeedbackVisible(false);
        setCertificateInfo(context.getString(R.string.safety_onesdk_use_current_capture));
        setRecaptureVisible(true);
        setUploadText(context.getString(R.string.safety_onesdk_confirm_upload));
        // A label passed earlier to `setHint` wins over the default string.
        String label = recaptureText == null ? context.getString(R.string.safety_onesdk_recapture) : recaptureText;
        setRecaptureLabel(label);
        replaceContent(titleCameraImage);
    }

    /**
     * With `enabled` true, the buttons use 15sp text and sit side by side with a 5dp gap and
     * aligned bottoms. With it false, they use 18sp text, each is pinned to a parent edge, and
     * upload sits above `confirm_recapture_dist`.
     */
    public void applyButtonStyle(boolean enabled) {
        float size = enabled ? 15f : 18f;
        uploadButton.setTextSize(size);
        recaptureButton.setTextSize(size);
        certificateInfo.setTypeface(Typeface.defaultFromStyle(enabled ? Typeface.NORMAL : Typeface.BOLD));
        ConstraintSet constraintSet = new ConstraintSet();
        final ConstraintLayout root = (ConstraintLayout) findView(R.id.cl_upload_pg_right);
        // Cloning copies the layout's current constraints, so only the connections set below
        // change when `applyTo` writes the set back.
        constraintSet.clone(root);
        if (enabled) {
            int gap = DimenUtils.dpToPx(5.0f);
            constraintSet.connect(recaptureButton.getId(), ConstraintSet.RIGHT, uploadButton.getId(), ConstraintSet.LEFT, gap);
            constraintSet.connect(uploadButton.getId(), ConstraintSet.LEFT, recaptureButton.getId(), ConstraintSet.RIGHT, gap);
            constraintSet.connect(uploadButton.getId(), ConstraintSet.BOTTOM, recaptureButton.getId(), ConstraintSet.BOTTOM);
        } else {
            constraintSet.connect(recaptureButton.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            constraintSet.connect(uploadButton.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            constraintSet.connect(uploadButton.getId(), ConstraintSet.BOTTOM, R.id.confirm_recapture_dist, ConstraintSet.TOP);
        }
        constraintSet.applyTo(root);
    }

    public void setCertificateInfo(CharSequence info) {
        certificateInfo.setText(info);
    }

    public void setCertificateTypeCheck(String label) {
        certificateTypeCheck.setText(label);
    }

    public void setUploadText(String text) {
        uploadButton.setText(text);
    }

    public void setFeedbackVisible(boolean visible) {
        feedbackText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRecaptureLabel(String text) {
        recaptureButton.setText(text);
    }

    /**
     * The spacer view is toggled together with the button because, in the stacked layout, the
     * upload button's bottom is anchored to that spacer.
     */
    public void setRecaptureVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        recaptureButton.setVisibility(visibility);
        recaptureDistView.setVisibility(visibility);
    }

    @Override
    public String getSubtitle() {
        CharSequence tip = tipTextView.getText();
        return tip != null ? tip.toString() : null;
    }

    @Override
    public void setFullscreen(boolean isFullscreen) {
        // Only the focus icon's visibility depends on this flag.
        focusIcon.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isRequireLayoutVisible() {
        return View.VISIBLE == shootRequireLayout.getVisibility();
    }

    /**
     * Returns true only while neither the check panel nor the requirement panel is `VISIBLE`. An
     * `INVISIBLE` check panel, as left by `setFlashEnabled(false)`, still counts as not completed.
     */
    @Override
    public boolean isPreviewReady() {
        return !isCompleted() && !isRequireLayoutVisible();
    }

    @Override
    public boolean isCompleted() {
        return View.VISIBLE == checkView.getVisibility();
    }

    @Override
    public View getDetectRectView() {
        return detectRect;
    }

    /**
     * Returns the preview surface's measured height in pixels. Like the other measured-size
     * getters below, it yields 0 until the view has gone through a measure pass.
     */
    @Override
    public int getErrorCode() {
        return previewSurface.getMeasuredHeight();
    }

    @Override
    public int getDetectRectWidth() {
        return detectRect.getMeasuredWidth();
    }

    @Override
    public int getVideoDuration() {
        return detectRect.getMeasuredHeight();
    }

    /**
     * Writes `detectRect`'s window coordinates into the caller's array, x at index 0 and y at
     * index 1. `getLocationInWindow` needs an array of at least two elements.
     */
    @Override
    public void setPreviewSize(int[] location) {
        detectRect.getLocationInWindow(location);
    }

    /**
     * Same as above for the preview surface, so a caller can subtract the two arrays to get the
     * rect's offset inside the surface.
     */
    @Override
    public void setOutputSize(int[] location) {
        previewSurface.getLocationInWindow(location);
    }

    @Override
    public int getStepIndex() {
        return previewSurface.getMeasuredWidth();
    }

    @Override
    public GLSurfaceView getPreviewSurface() {
        return previewSurface;
    }

    @Override
    public void setTitle(String text) {
        // The text is rewritten only when the new title differs from `tipText`, with null and
        // non-null counting as different. For example, "A" then "A" skips the write, while a null
        // `tipText` then "B" performs it.
        if ((tipText != null && !tipText.equals(text)) || (text != null && !text.equals(tipText))) {
            TextView title = tipTextView;
            tipText = text;
            title.setText(text);
        }

        // Visibility is updated on every call, even when the text was not rewritten: a null or
        // empty title hides the label.
        if (!TextUtils.isEmpty(text)) {
            tipTextView.setVisibility(View.VISIBLE);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFrameImageUrl(String frameUrl) {
        // A null or empty URL leaves whatever image the frame view already shows.
        if (!TextUtils.isEmpty(frameUrl)) {
            ImageLoader.with(context).setSource(frameUrl).into(detectFrameImage);
        }
    }

    @Override
    public void setCaptureRequireDetail(String text) {
        // The detail text is treated as HTML markup, so tags in it are rendered rather than shown
        // literally.
        captureRequireDetail.setText(HtmlTextUtils.fromHtml(text));
    }

    @Override
    public void setRequireLayoutVisible(boolean visible) {
        shootRequireLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyThemeColor(GuideResponseResult.ViewColor viewColor) {
        // The colors are kept because later torch and voice updates reuse `themeColor`. Upload
        // gets a gradient from the two gradient strings; recapture gets an outlined background and
        // text color from the theme string.
        this.viewColor = viewColor;
        uploadButton
                .setBackground(ColorUtils.createGradientDrawableFromStrings(viewColor.gradientStartColor, viewColor.gradientEndColor));
        recaptureButton.setBackground(ColorUtils.createStrokedRoundRectFromString(viewColor.themeColor));
        recaptureButton.setTextColor(ColorUtils.parseThemeColor(viewColor.themeColor));
    }

    @Override
    public void setOutlineUrl(String outlineUrl) {
        if (!TextUtils.isEmpty(outlineUrl)) {
            ImageLoader.with(context).setSource(outlineUrl).into(detectOutlineImage);
        }
    }

    @Override
    public void setDetectOutlineVisible(boolean visible) {
        detectOutlineImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMaskVisible(boolean visible) {
        // Returns early while `voiceControl` is still null. The visible branch reads `viewColor`,
        // so `applyThemeColor` must have run before this is called with true.
        if (voiceControl == null) {
            return;
        }

        if (!visible) {
            voiceControl.setBackground(ColorUtils.createOvalDrawable(-1));
            voiceControl.setImageResource(R.drawable.safety_onesdk_btn_volume_off);
        } else {
            voiceControl.setBackground(ColorUtils.createOvalDrawableFromString(viewColor.themeColor));
            voiceControl.setImageResource(R.drawable.safety_onesdk_btn_volume_on);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing unless an animation is running. `INVISIBLE` keeps the animator view's
        // layout space, and clearing the field lets the next `setBackgroundRes` start a new run.
        if (animatorSet != null) {
            animatorView.setVisibility(View.INVISIBLE);
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void setDetectTitle(String title) {
        detectTitle.setText(title);
    }

    @Override
    public void setCameraControlVisible(boolean visible) {
        cameraControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTorchVisible(boolean visible) {
        // `setContentId(-1)` empties the placeholder, while giving it the voice control's id moves
        // that view to the placeholder's position. So when the torch is hidden, a visible voice
        // button takes the placeholder's spot instead of leaving a gap.
        if (visible) {
            volumePlaceholder.setContentId(-1);
            torchControl.setVisibility(View.VISIBLE);
        } else {
            if (voiceControl.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(voiceControl.getId());
            }
            torchControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVoiceVisible(boolean visible) {
        // Mirrors `setTorchVisible`: the voice button moves into the placeholder only when the
        // torch is not shown, and hiding it always empties the placeholder.
        if (visible) {
            if (torchControl.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(-1);
            } else {
                volumePlaceholder.setContentId(voiceControl.getId());
            }
            voiceControl.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(-1);
            voiceControl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBackgroundRes(int duration) {
        animatorView.setVisibility(View.VISIBLE);
        // The animator view slides linearly from one rect-height above to its resting place over
        // `duration` milliseconds, running once. For example, a 600px rect animates `translationY`
        // from -600 to 0. Before measurement the height is 0 and nothing moves.
        int startY = -detectRect.getMeasuredHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(animatorView, "translationY", startY, 0).setDuration(duration);
        // While an earlier run is still tracked, the animator built above is never started;
        // `hideLoading` must run first to restart the animation.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(animator);
            animatorSet.start();
        }
    }

    @Override
    public void setTorchEnabled(boolean enabled) {
        // Returns early before `attach`. The enabled branch reads `viewColor`, so
        // `applyThemeColor` must have run first.
        if (torchControl == null) {
            return;
        }

        if (enabled) {
            torchControl.setBackground(ColorUtils.createOvalDrawableFromString(viewColor.themeColor));
            torchControl.setImageResource(R.drawable.safety_onesdk_btn_torch_on);
        } else {
            torchControl.setBackground(ColorUtils.createOvalDrawable(-1));
            torchControl.setImageResource(R.drawable.safety_onesdk_btn_torch_off);
        }
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        // True shows the check panel, which `isCompleted` then reports, and hides the title and
        // `cameraView`. False restores them and makes the panel `INVISIBLE`, keeping its layout
        // space rather than removing it.
        if (enabled) {
            if (cameraView != null) {
                cameraView.setVisibility(View.GONE);
            }
            detectTitle.setVisibility(View.GONE);
            checkView.setVisibility(View.VISIBLE);
        } else {
            if (cameraView != null) {
                cameraView.setVisibility(View.VISIBLE);
            }
            detectTitle.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setHint(String label) {
        // The label is stored as well as shown, so a later `showConfirmState` reuses it instead of
        // the default string.
        recaptureText = label;
        recaptureButton.setText(recaptureText);
    }

    @Override
    public void setButtonEnabled(boolean visible) {
        // Shows or hides the enlarged-image overlay, whose close button reports `onBigImageClose`.
        bigImageContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setExampleBitmap(Bitmap bitmap) {
        // This method and the two URI loaders below all target the same `exampleImage`.
        exampleImage.setImageBitmap(bitmap);
    }

    @Override
    public void setOutputUri(Uri uri) {
        ImageLoader.with(context).setSource(uri).into(exampleImage);
    }

    @Override
    public void setExampleUri(Uri uri) {
        ImageLoader.with(context).setSource(uri).into(exampleImage);
    }

    @Override
    public void setBigImageBitmap(Bitmap bitmap) {
        bigImage.setImageBitmap(bitmap);
    }

    /**
     * The static accessors give the anonymous touch listener in `attach` access to the focus icon
     * and offsets.
     */
    public static ImageView getFocusIcon(DetectPageView view) {
        return view.focusIcon;
    }

    public static float getTouchOffsetX(DetectPageView view) {
        return view.touchOffsetX;
    }

    /**
     * Returns the value it stored, so the call can also be used as an expression.
     */
    public static float setTouchOffsetX(DetectPageView view, float touchOffsetX) {
        view.touchOffsetX = touchOffsetX;
        return touchOffsetX;
    }

    public static float getTouchOffsetY(DetectPageView view) {
        return view.touchOffsetY;
    }

    public static float setTouchOffsetY(DetectPageView view, float touchOffsetY) {
        view.touchOffsetY = touchOffsetY;
        return touchOffsetY;
    }

    @Override
    public void showDescription(String title) {
        // Sets the requirement panel's heading; the body text is set separately through
        // `setCaptureRequireDetail`.
        captureRequireTitle.setText(title);
    }

    @Override
    public void setCertificateTypeRequire(String label) {
        certificateTypeRequire.setText(label);
    }

    @Override
    public void setRequireExampleUrl(String exampleUrl) {
        // A null or empty URL is skipped and the current example image stays.
        if (!TextUtils.isEmpty(exampleUrl)) {
            ImageLoader.with(context).setSource(exampleUrl).into(requireExampleImage);
        }
    }

    @Override
    public void loadWebPage(String url) {
        // Loads the URL as an image into the requirement outline view; a null or empty URL is
        // skipped.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(context).setSource(url).into(requireOutlineImage);
        }
    }
}
