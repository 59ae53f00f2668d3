/*
 * Drives the vertical capture screen inflated from R.layout.safety_onesdk_vertical_detect_layout
 * and turns taps on its controls into events on the DetectCallback passed to attach. attach must
 * run before any other method, because it fills the view fields that the other methods read. After
 * that, the caller steers the screen through the overrides: it switches between the shooting state
 * and the confirm-upload state, shows the shoot-require panel, places the volume and torch
 * buttons, loads remote images into the outline and example views, and runs a scanning-line
 * animation. viewColor, stored by applyViewColor, supplies the theme used when the volume and
 * torch buttons are redrawn later.
 */
package cf;

import ag.ColorUtils;
import ag.HtmlTextUtils;
import j30.ImageLoader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;

public class VerticalDetectFragment extends BaseDetectView implements View.OnClickListener {

    public GLSurfaceView surfaceView;
    public View detectRect;
    public View volumeAndTorchIcon;
    public ImageView takePhotoButton;
    public ImageView uploadImage;
    public View confirmUpload;
    //点击使用图片按钮
    public TextView useCurrentPicButton;
    public TextView recaptureButton;
    public Placeholder volumePlaceholder;
    public ImageView volumeButton;
    public ImageView torchButton;
    /**
     * Holds the text last shown in detectTip, so that setTitle can skip setText when the title has
     * not changed.
     */
    public String detectTipText;
    public TextView detectTip;
    public View detectRectTouchArea;
    public ImageView detectionFocusIcon;
    /**
     * Holds the last translation applied to the focus icon, relative to its laid-out position;
     * updated on each ACTION_DOWN.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public View shootRequireLayout;

    public TextView detectTitle;
    public ImageView requireExampleImage;
    public ImageView detectOutlineRect;
    public ImageView requireOutlineRect;
    public ImageView detectOutline;
    public TextView shootRequireTitle;
    public TextView shootRequireDetail;
    public View captureRequireClose;
    /**
     * Null until applyViewColor runs; setMaskVisible(true) and setTorchEnabled(true) read
     * themeColor from it.
     */
    public GuideResponseResult.ViewColor viewColor;
    public View uploadImgContainer;
    public View bigUploadImageContainer;
    public ImageView bigUploadImage;
    public ImageView detectionAnimatorView;
    /**
     * Non-null only while a scan animation started by setBackgroundRes is live; hideLoading
     * cancels it and resets it to null.
     */
    public AnimatorSet animatorSet;

    @Override
    public void attach(FragmentActivity context, DetectCallback callback) {
        super.attach(context, callback);

        surfaceView = findView(R.id.gl_surface_view);
        uploadImgContainer = findView(R.id.upload_img_container);
        View bigUploadImg = findView(R.id.btn_zoom_in);
        bigUploadImg.setOnClickListener(this);
        uploadImage = findView(R.id.upload_img);

        bigUploadImageContainer = findView(R.id.big_upload_img_container);
        View closeBigUploadImgBtn = bigUploadImageContainer.findViewById(R.id.close_big_upload_img);
        closeBigUploadImgBtn.setOnClickListener(this);
        bigUploadImage = bigUploadImageContainer.findViewById(R.id.big_upload_img);


        volumeAndTorchIcon = findView(R.id.volume_and_torch_icon);

        takePhotoButton = findView(R.id.vertical_btn_takephoto);
        takePhotoButton.setOnClickListener(this);

        confirmUpload = findView(R.id.confirm_upload);

        detectTip = findView(R.id.detect_tip);
        // Seeds the cache with the layout's initial tip text so that the first setTitle call can
        // compare against it.
        detectTipText = detectTip.getText() != null ? detectTip.getText().toString() : null;

        useCurrentPicButton = confirmUpload.findViewById(R.id.use_current_pic);
        useCurrentPicButton.setOnClickListener(this);
        recaptureButton = confirmUpload.findViewById(R.id.recapture);
        recaptureButton.setOnClickListener(this);

        detectionFocusIcon = findView(R.id.detection_focus_icon);
        shootRequireLayout = findView(R.id.shoot_require_layout);

        detectTitle = findView(R.id.vertical_detect_title);
        requireExampleImage = findView(R.id.iv_require_example_image);
        detectOutlineRect = findView(R.id.iv_detect_outline_rect);
        requireOutlineRect = findView(R.id.iv_require_outline_rect);
        detectOutline = findView(R.id.iv_detect_outline);
        shootRequireTitle = shootRequireLayout.findViewById(R.id.vertical_shootrequire_title);
        shootRequireDetail = shootRequireLayout.findViewById(R.id.vertical_shootrequire_detail);
        captureRequireClose = shootRequireLayout.findViewById(R.id.capture_require_close);
        captureRequireClose.setOnClickListener(this);

        // The same view is looked up again later as detectRect, so clicks, touches, the hollow
        // effect and the scan animation all use this one rectangle.
        detectRectTouchArea = findView(R.id.vertical_detect_rect);
        detectRectTouchArea.setOnClickListener(this);
        // Moves the focus icon so that it is centered on the touch point
        detectRectTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first finger down moves the icon. Example: icon at left 100, top 200,
                // size 40x40, touch at (150, 300) gives a target corner of (130, 280) and a
                // translation of (30, 80), which puts the icon's centre on the touch point.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    int focusIconLeft = detectionFocusIcon.getLeft();
                    int focusIconTop = detectionFocusIcon.getTop();
                    int focusIconWidth = detectionFocusIcon.getWidth();
                    int focusIconHeight = detectionFocusIcon.getHeight();
                    float touchX = event.getX();
                    float touchY = event.getY();
                    float imageX = touchX - focusIconWidth / 2.0f;
                    float imageY = touchY - focusIconHeight / 2.0f;
                    touchOffsetX = imageX - focusIconLeft;
                    touchOffsetY = imageY - focusIconTop;
                    detectionFocusIcon.setTranslationX(touchOffsetX);
                    detectionFocusIcon.setTranslationY(touchOffsetY);
                }

                // Returning false leaves the event unconsumed, so the click listener set above
                // still fires and reports onRectClick.
                return false;
            }
        });

        View closeButton = findView(R.id.close);
        closeButton.setOnClickListener(this);

        View shootTip = findView(R.id.shoot_require);
        shootTip.setOnClickListener(this);

        volumeButton = findView(R.id.btn_volume);
        volumeButton.setOnClickListener(this);
        volumePlaceholder = findView(R.id.volume_placeholder);
        torchButton = findView(R.id.btn_torch);
        torchButton.setOnClickListener(this);
        HollowEffectView hollowEffectView = findView(R.id.vertical_detection_hollow_effect_view);

        detectRect = findView(R.id.vertical_detect_rect);
        detectionAnimatorView = findView(R.id.detection_animator_view);
        // Links the hollow overlay to detectRect; the false argument is passed to
        // HollowEffectView, whose behaviour is defined there.
        hollowEffectView.bindHollowTarget(detectRect, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The take-photo check stands apart from the else-if chain below; since the ids differ, at
        // most one callback fires for any click.
        if (R.id.vertical_btn_takephoto == id) {
            callback.onTakePhoto();
        }
        // Each id maps to a single callback as written here: volume reports onError, torch
        // onStepPassed, zoom-in onSkip, and use-current-picture onBack.
        if (R.id.close == id) {
            callback.onClose();
        } else if (R.id.shoot_require == id) {
            callback.onStart();
        } else if (R.id.btn_volume == id) {
            callback.onError();
        } else if (R.id.btn_torch == id) {
            callback.onStepPassed();
        } else if (R.id.vertical_detect_rect == id) {
            callback.onRectClick();
        } else if (R.id.capture_require_close == id) {
            callback.onCaptureRequireClose();
        } else if (R.id.btn_zoom_in == id) {
            callback.onSkip();
        } else if (R.id.close_big_upload_img == id) {
            callback.onCloseBigUpload();
        } else if (R.id.use_current_pic == id) {
            callback.onBack();
        } else if (R.id.recapture == id) {
            callback.onRecapture();
        }
    }

    @Override
    public GLSurfaceView getPreviewView() {
        return surfaceView;
    }

    @Override
    public View getDetectRect() {
        return detectRect;
    }

    @Override
    public int getLayoutId() {
        return R.layout.safety_onesdk_vertical_detect_layout;
    }

    @Override
    public int getContainerId() {
        return R.id.detect_layout_container;
    }

    /**
     * These getters return measured pixel sizes, so they return 0 until the views have gone
     * through a measure pass.
     */
    @Override
    public int getStepIndex() {
        return getPreviewView().getMeasuredWidth();
    }

    @Override
    public int getVideoDuration() {
        return getDetectRect().getMeasuredHeight();
    }

    @Override
    public String getSubtitle() {
        CharSequence tip = detectTip.getText();
        return tip != null ? tip.toString() : null;
    }

    @Override
    public boolean isCompleted() {
        // The confirm-upload panel is visible only after setFlashEnabled(true), so this tracks the
        // last call to that method.
        return confirmUpload.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getErrorCode() {
        return getPreviewView().getMeasuredHeight();
    }

    @Override
    public int getDetectWidth() {
        return getDetectRect().getMeasuredWidth();
    }

    @Override
    public void setFullscreen(boolean enabled) {
        detectionFocusIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        // The placeholder takes the volume button only when the torch is hidden; when both buttons
        // show, it is emptied with NO_ID. setTorchVisible applies the same rule from the torch
        // side.
        if (visible) {
            if (torchButton.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(View.NO_ID);
            } else {
                volumePlaceholder.setContentId(volumeButton.getId());
            }
            volumeButton.setVisibility(View.VISIBLE);
        } else {
            volumePlaceholder.setContentId(View.NO_ID);
            volumeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShootRequireVisible(boolean visible) {
        shootRequireLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isShootRequireVisible() {
        return shootRequireLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setMaskVisible(boolean visible) {
        if (volumeButton == null) {
            return;
        }
        // The true branch needs applyViewColor to have run, because it reads viewColor.themeColor;
        // the false branch uses a fixed opaque white oval instead.
        if (visible) {
            ImageView ivImg = volumeButton;
            ivImg.setBackground(ColorUtils.createOvalDrawableFromString(viewColor.themeColor));
            volumeButton.setImageResource(R.drawable.safety_onesdk_btn_volume_on);
        } else {
            ImageView ivImg = volumeButton;
            ivImg.setBackground(ColorUtils.createOvalDrawable(0xFFFFFFFF));
            volumeButton.setImageResource(R.drawable.safety_onesdk_btn_volume_off);
        }
    }

    @Override
    public void setTorchVisible(boolean visible) {
        // Showing the torch always empties the placeholder. Hiding it hands the placeholder back
        // to the volume button, but only if that button is visible.
        if (visible) {
            volumePlaceholder.setContentId(View.NO_ID);
            torchButton.setVisibility(View.VISIBLE);
        } else {
            if (volumeButton.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeButton.getId());
            }
            torchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchEnabled(boolean enabled) {
        if (torchButton == null) {
            return;
        }
        // Same theme and white-oval scheme as setMaskVisible, so the true branch also needs
        // viewColor to be set.
        if (enabled) {
            ImageView ivImg = torchButton;
            ivImg.setBackground(ColorUtils.createOvalDrawableFromString(viewColor.themeColor));
            torchButton.setImageResource(R.drawable.safety_onesdk_btn_torch_on);
        } else {
            ImageView ivImg = torchButton;
            ivImg.setBackground(ColorUtils.createOvalDrawable(0xFFFFFFFF));
            torchButton.setImageResource(R.drawable.safety_onesdk_btn_torch_off);
        }
    }

    @Override
    public void setRequireExampleImage(String icon) {
        // A null or empty URL skips loading, so the view keeps whatever image it already had; the
        // same holds for the other ImageLoader setters below.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.with(context).setSource(icon).into(requireExampleImage);
        }
    }

    @Override
    public void setDetectOutline(String detectOutline) {
        if (!TextUtils.isEmpty(detectOutline)) {
            ImageLoader.with(context).setSource(detectOutline).into(detectOutlineRect);
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Shows or hides the enlarged upload-image panel; the image itself comes from
        // setBigUploadImage.
        bigUploadImageContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDetectTitle(String title) {
        detectTitle.setText(title);
    }

    @Override
    public void setRequireOutline(String requireOutline) {
        if (!TextUtils.isEmpty(requireOutline)) {
            ImageLoader.with(context).setSource(requireOutline).into(requireOutlineRect);
        }
    }

    @Override
    public void setShootRequireTitle(String title) {
        shootRequireTitle.setText(title);
    }

    @Override
    public void setShootRequireDetail(String detail) {
        // The detail string is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        shootRequireDetail.setText(HtmlTextUtils.fromHtml(detail));
    }

    @Override
    public void setDetectOutlineVisible(boolean visible) {
        detectOutline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSnackBar(String snack) {
        // Loads the given string as an image source into the detectOutline view, the same view
        // that setDetectOutlineVisible shows and hides.
        if (!TextUtils.isEmpty(snack)) {
            ImageLoader.with(context).setSource(snack).into(detectOutline);
        }
    }

    @Override
    public void setTitle(String title) {
        // True whenever the cached text and the new title differ, with null counted as a value.
        // Example: cache "A" with title null sets the text to null and caches null; cache null
        // with title null changes nothing.
        if ((detectTipText != null && !detectTipText.equals(title)) || (title != null && !title.equals(detectTipText))) {
            detectTip.setText(detectTipText = title);
        }
        // Visibility follows the new title even when the text was unchanged; an empty or null
        // title hides the tip.
        if (!TextUtils.isEmpty(title)) {
            detectTip.setVisibility(View.VISIBLE);
        } else {
            detectTip.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isPreviewReady() {
        // The preview counts as ready only when neither the confirm-upload panel nor the
        // shoot-require panel is on screen.
        return !isCompleted() && !isShootRequireVisible();
    }

    @Override
    public void setUploadImage(Bitmap bitmap) {
        uploadImage.setImageBitmap(bitmap);
    }

    @Override
    public void setBigUploadImage(Bitmap uploadImage) {
        bigUploadImage.setImageBitmap(uploadImage);
    }

    @Override
    public void setPreviewSize(int[] outSize) {
        // Both size setters fill outSize with the window x and y of a view, so the array needs at
        // least two elements.
        detectRect.getLocationInWindow(outSize);
    }

    @Override
    public void setOutputSize(int[] outSize) {
        surfaceView.getLocationInWindow(outSize);
    }

    @Override
    public void setTakePhotoVisible(boolean visible) {
        takePhotoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBackgroundRes(int second) {
        detectionAnimatorView.setVisibility(View.VISIBLE);
        // The line starts one rectangle height above its resting place and slides down to 0.
        // Example: a 600 px rectangle animates translationY from -600 to 0 over `second`
        // milliseconds, the unit ObjectAnimator uses for durations.
        int scanLineLength = -detectRect.getMeasuredHeight();
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(detectionAnimatorView, "translationY", scanLineLength, 0)
                .setDuration(second);
        // Only the first call creates and starts the set. While one is live, later calls just make
        // the view visible again, and the new animator built above is not used.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(objectAnimator);
            animatorSet.start();
        }
    }

    @Override
    public void hideLoading() {
        // The null check makes repeated calls harmless, and clearing the field lets the next
        // setBackgroundRes start a fresh animation.
        if (animatorSet != null) {
            detectionAnimatorView.setVisibility(View.INVISIBLE);
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void setFlashEnabled(boolean enable) {
        // true switches to the confirm-upload state: the volume and torch row is hidden, while the
        // confirm buttons and the thumbnail are shown. false restores the shooting state, and the
        // thumbnail stays in the layout as INVISIBLE.
        if (enable) {
            volumeAndTorchIcon.setVisibility(View.GONE);
            confirmUpload.setVisibility(View.VISIBLE);
            uploadImgContainer.setVisibility(View.VISIBLE);
        } else {
            volumeAndTorchIcon.setVisibility(View.VISIBLE);
            confirmUpload.setVisibility(View.GONE);
            uploadImgContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        // Stored for later use by setMaskVisible and setTorchEnabled; this method restyles only
        // the two confirm buttons right away.
        this.viewColor = viewColor;
        useCurrentPicButton.setBackground(
                ColorUtils.createGradientDrawableFromStrings(
                        viewColor.gradientStartColor,
                        viewColor.gradientEndColor));

        recaptureButton.setBackground(ColorUtils.createStrokedRoundRectFromString(
                viewColor.themeColor));
        recaptureButton.setTextColor(ColorUtils.parseThemeColor(
                viewColor.themeColor));

    }
}
