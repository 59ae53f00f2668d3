/*
 * Binds the detection screen's views after the base attach, then sends each click either to a
 * DetectCallback method or to a fragment transaction, and exposes setters the presenter uses for
 * visibility, theme colours, text and images. State shared across calls includes themeColors,
 * which applyViewColor sets and the torch and volume toggles read, so applyViewColor must run
 * before either is switched on. It also includes the completed flag that swaps the detect and
 * upload panels, and the taskId, extraId and scene values that feed the shoot-requirement
 * fragment. A touch listener moves the focus icon to the touch point, and the size getters report
 * measured sizes, which are zero until layout has run.
 */
package p40;

import ag.ColorUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cf.DetectCallback;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.HollowEffectView;
import com.didichuxing.security.ocr.R;

import j30.ImageLoader;

import f00.DimenUtils;

public class DetectPageView extends cf.BaseDetectView implements View.OnClickListener {
    public GLSurfaceView previewView;
    public ImageView volumeIcon, flashlightIcon, captureButton;
    public Placeholder volumePlaceholder;
    public View detectArea, uploadArea;
    public View functionArea;
    public View uploadFunctionArea, uploadImgContainer;
    public View quitButton, fragmentContainer;
    public HollowEffectView hollowEffectView;
    public ImageView uploadImage, bigUploadImage;
    public View bigUploadContainer;
    public String titleText;
    public String tipText;
    public TextView tipView;
    public ImageView shootRequireIcon;
    public ImageView outlineImage;
    public AnimatorSet scanAnimator;
    public ImageView scanLine;
    /**
     * Read only in onClick: zero or any positive value triggers onTakePhoto, and a negative value
     * makes the capture button do nothing.
     */
    public int captureMode;
    public Bitmap cachedBitmap;
    /**
     * Set by setFlashEnabled; isCompleted returns it and isPreviewReady returns its inverse.
     */
    public boolean completed;
    /**
     * Stays null until applyViewColor runs; setMaskVisible(true) and setTorchEnabled(true)
     * dereference it.
     */
    public GuideResponseResult.ViewColor themeColors;
    public String scene;
    public String taskId;
    public String prompt;
    public String extraId;
    public String extraText;
    public ImageView focusIcon;
    /**
     * Last translation given to the focus icon by the detect-area touch listener, in pixels
     * relative to the icon's laid-out position.
     */
    public float touchOffsetX;
    public float touchOffsetY;

    public TextView confirmButton, recaptureButton, pageTitle;
    public TextView hintTitle, hintWriting;

    public View inflatedLayout;

    @Override
    public void attach(FragmentActivity activity, DetectCallback presenter) {
        // The base attach runs first; every lookup below goes through the inherited findView and
        // the inherited activity.
        super.attach(activity, presenter);

        previewView = (GLSurfaceView) findView(R.id.shannon_detection_real_rect);
        flashlightIcon = (ImageView) findView(R.id.shannon_detect_flashlight_icon);
        flashlightIcon.setOnClickListener(this);
        captureButton = (ImageView) findView(R.id.shannon_detect_capture);
        captureButton.setOnClickListener(this);
        volumeIcon = (ImageView) findView(R.id.shannon_detect_volume_icon);
        volumePlaceholder = (Placeholder) findView(R.id.volume_placeholder);
        shootRequireIcon = (ImageView) findView(R.id.shannon_detect_shoot_require);
        shootRequireIcon.setOnClickListener(this);
        focusIcon = (ImageView) findView(R.id.detection_focus_icon);
        pageTitle = (TextView) findView(R.id.shannon_detect_page_title);
        outlineImage = (ImageView) findView(R.id.shannon_detect_outline);
        inflatedLayout = activity.getLayoutInflater().inflate(R.layout.onesdk_shannon_detection_detect, null);

        volumeIcon.setOnClickListener(this);

        tipView = (TextView) findView(R.id.shannon_detect_tip);

        bigUploadImage = (ImageView) findView(R.id.shannon_big_upload_img);

        scanLine = (ImageView) findView(R.id.shannon_detection_recording_scan);
        hollowEffectView = (HollowEffectView) findView(R.id.vertical_detection_hollow_effect_view);

        detectArea = findView(R.id.shannon_detection_detect_area);
        detectArea.setOnClickListener(this);

        uploadImage = (ImageView) findView(R.id.shannon_upload_img);
        functionArea = findView(R.id.shannon_detect_function_area);
        uploadFunctionArea = findView(R.id.shannon_upload_function_area);

        bigUploadContainer = findView(R.id.shannon_big_upload_img_container);
        // The close button is looked up inside the big-image container rather than through
        // findView.
        bigUploadContainer.findViewById(R.id.shannon_close_big_upload_img).setOnClickListener(this);

        confirmButton = (TextView) findView(R.id.shannon_upload_confirm);
        confirmButton.setOnClickListener(this);
        recaptureButton = (TextView) findView(R.id.shannon_upload_recapture_btn);
        recaptureButton.setOnClickListener(this);
        fragmentContainer = findView(R.id.shannon_detection_fragment_container);

        quitButton = findView(R.id.shannon_detection_quit);
        quitButton.setOnClickListener(this);

        findView(R.id.shannon_btn_zoom_in).setOnClickListener(this);

        hollowEffectView.bindHollowTarget(detectArea, false);

        uploadArea = findView(R.id.shannon_detection_upload_area);
        uploadImgContainer = findView(R.id.shannon_upload_img_container);
        // Runs only after uploadImgContainer is assigned on the line above, because
        // adjustUploadHeight may call setLayoutParams on it.
        adjustUploadHeight();

        hintTitle = (TextView) findView(R.id.shannon_detect_hinttitle);
        hintWriting = (TextView) findView(R.id.shannon_detect_hintwriting);

        // Returning false leaves the event unconsumed, so the detect area's own click handling
        // still runs and onClick can fire onRectClick after the focus icon moves.
        detectArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        int focusLeft = getFocusIcon(DetectPageView.this).getLeft();
                        int focusTop = getFocusIcon(DetectPageView.this).getTop();
                        int focusWidth = getFocusIcon(DetectPageView.this).getWidth();
                        int focusHeight = getFocusIcon(DetectPageView.this).getHeight();
                        // Holds the left and top edges the icon needs so that its centre sits
                        // under the touch. For example, a 60×60 icon laid out at (100, 200) and a
                        // touch at (300, 400) give targets 270 and 370, so the translation becomes
                        // 170 on both axes.
                        float targetCenterX = event.getX() - focusWidth / 2f ;
                        float targetCenterY = event.getY() - focusHeight / 2f ;
                        // The offset is taken from the icon's laid-out left and top, not from its
                        // current translated position, so each new touch replaces the previous
                        // translation instead of adding to it.
                        touchOffsetX = targetCenterX - focusLeft;
                        touchOffsetY = targetCenterY - focusTop;

                        getFocusIcon(DetectPageView.this).setTranslationX(touchOffsetX);
                        getFocusIcon(DetectPageView.this).setTranslationY(touchOffsetY);

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Resizes the upload image container only on portrait screens taller than 16:9. Any other
     * shape keeps the size from the layout file.
     */
    public final void adjustUploadHeight() {
        int width, height;
        WindowManager windowManager = activity.getWindowManager();

        // From API 30 the maximum window bounds are used, and below that the real display metrics
        // are used. Both give the full screen in pixels, and a null at any step leaves the layout
        // unchanged.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics metrics = windowManager.getMaximumWindowMetrics();
            if (metrics == null) {
                return;
            }
            Rect bounds = metrics.getBounds();
            if (bounds == null) {
                return;
            }
            width = bounds.width();
            height = bounds.height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            if (display == null) {
                return;
            }
            display.getRealMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        // A zero or negative size would make the aspect test and the height formula meaningless,
        // so the method returns without changes.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Compares width/height with 1080/1920 by cross-multiplying in long to avoid int overflow.
        // For 1080×2400, 2,073,600 < 2,592,000 gives true, while exactly 1080×1920 gives false.
        boolean gt169 = width * 1920L < height * 1080L ;
        if (width < height && gt169) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int)((width - DimenUtils.dpToPx(70) * 2) * 436 / 327f));
            layoutParams.leftMargin = layoutParams.rightMargin = DimenUtils.dpToPx(40);
            layoutParams.topMargin = DimenUtils.dpToPx(30);
            // These are LinearLayout parameters, so the container's parent is expected to be a
            // LinearLayout for the margins to take effect.
            uploadImgContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_shannon_detection_detect;
    }

    @Override
    public void onClick(View v) {
        // Each known view id leads to one action. Ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.shannon_detect_flashlight_icon) {
            callback.onStepPassed();

        } else if (id == R.id.shannon_detect_capture) {
            // Both branches make the same call, so only a negative captureMode stops the capture.
            if (captureMode == 0) {
                callback.onTakePhoto();
            } else if (captureMode > 0) {
                callback.onTakePhoto();
            }

        } else if (id == R.id.shannon_detect_shoot_require) {
            // Replaces whatever is in the fragment container and adds the change to the back
            // stack, so Back pops the requirement page. commitAllowingStateLoss lets the commit
            // happen even after the activity has saved its state.
            FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
            // The taskId, extraId and scene values come from setRequireExampleImage,
            // showDescription and setShootRequireDetail. Until those run, they are passed as null.
            Fragment fragment = CaptureRequireFragment.createInstance(taskId, extraId, scene, 0);
            transaction.replace(R.id.shannon_detection_fragment_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();

        } else if (id == R.id.shannon_detect_volume_icon) {
            callback.onError();

        } else if (id == R.id.shannon_upload_confirm) {
            callback.onBack();

        } else if (id == R.id.shannon_upload_recapture_btn) {
            callback.onRecapture();

        } else if (id == R.id.shannon_detection_quit) {
            callback.onClose();

        } else if (id == R.id.shannon_detection_detect_area) {
            callback.onRectClick();

        } else if (id == R.id.shannon_btn_zoom_in) {
            callback.onSkip();

        } else if (id == R.id.shannon_close_big_upload_img) {
            callback.onCloseBigUpload();

        }
    }

    /**
     * 启动扫描线动画
     */
    @Override
    public void setBackgroundRes(int duration) {
        scanLine.setVisibility(View.VISIBLE);
        // The line starts one detect-area height above its laid-out position and slides back to
        // it. Before layout the measured height is 0, so no movement is visible.
        int toTop = -detectArea.getMeasuredHeight();

        ObjectAnimator scanLineAnimator = ObjectAnimator.ofFloat(scanLine, "translationY", toTop, 0).setDuration(duration);
        // A new set is built only when none exists, so repeated calls while the animation is
        // active create an animator that is never started. hideLoading clears the field so the
        // next call can start again.
        if (scanAnimator == null) {
            scanAnimator = new AnimatorSet();
            scanAnimator.setInterpolator(new LinearInterpolator());
            scanAnimator.play(scanLineAnimator);
            scanAnimator.start();
        }
    }

    @Override
    public void setDetectTitle(String title) {
        this.titleText = title;
        pageTitle.setText(title);
    }

    @Override
    public void setTitle(String tip) {
        tipText = tip;
        if (tipView != null) {
            tipView.setText(tip);
            // A null or empty tip hides the view instead of showing a blank line.
            tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isShootRequireVisible() {
        // Reports only the container's visibility, not whether a fragment is present in it.
        return fragmentContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVolumeVisible(boolean visible) {
        // The Placeholder holds the volume icon only when the flashlight icon is not visible. A
        // content id of -1 (View.NO_ID) releases the icon back to its own constraints.
        // setTorchVisible keeps the same rule from the other side.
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
    public void setDetectOutlineVisible(boolean visible) {
        outlineImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOutputSize(int[] previewSize) {
        // getLocationInWindow fills indexes 0 and 1 with the preview's x and y in window
        // coordinates, so the array needs at least two elements.
        previewView.getLocationInWindow(previewSize);
    }

    @Override
    public void setMaskVisible(boolean visible) {
        if (volumeIcon != null) {
            if (visible) {
                // Needs themeColors, which applyViewColor sets.
                volumeIcon.setBackground(ColorUtils.createOvalDrawableFromString(themeColors.themeColor));
                volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_on);
            } else {
                volumeIcon.setBackground(ColorUtils.createOvalDrawable(Color.WHITE));
                volumeIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_volume_off);
            }
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (focusIcon != null) {
            focusIcon.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setHint(String hint) {
        recaptureButton.setText(hint);
    }

    @Override
    public void setPreviewSize(int[] previewSize) {
        // Writes the detect area's window x and y into the first two elements of the array.
        detectArea.getLocationInWindow(previewSize);
    }

    @Override
    public void setTorchEnabled(boolean state) {
        if (flashlightIcon != null) {
            if (state) {
                // As with the volume icon, the "on" background uses the theme colour, so
                // applyViewColor must have run before this branch.
                flashlightIcon.setBackground(ColorUtils.createOvalDrawableFromString(themeColors.themeColor));
                flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_on);
            } else {
                flashlightIcon.setBackground(ColorUtils.createOvalDrawable(Color.WHITE));
                flashlightIcon.setImageResource(com.didi.safety.onesdk.R.drawable.safety_onesdk_btn_torch_off);
            }
        }
    }

    @Override
    public boolean isPreviewReady() {
        return !isCompleted();
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        // This flag drives isCompleted and isPreviewReady. True shows the upload area and its
        // buttons in place of the capture controls, and false reverses that.
        completed = enabled;

        if (enabled) {
            uploadArea.setVisibility(View.VISIBLE);
            functionArea.setVisibility(View.GONE);
            uploadFunctionArea.setVisibility(View.VISIBLE);
        } else {
            uploadArea.setVisibility(View.GONE);
            functionArea.setVisibility(View.VISIBLE);
            uploadFunctionArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTorchVisible(boolean visible) {
        if (visible) {
            // While the flashlight icon is visible, the Placeholder is released so the volume icon
            // keeps its own slot. When the flashlight is hidden, the volume icon moves into the
            // Placeholder only if it is currently shown.
            volumePlaceholder.setContentId(-1);
            flashlightIcon.setVisibility(View.VISIBLE);
        } else {
            if (volumeIcon.getVisibility() == View.VISIBLE) {
                volumePlaceholder.setContentId(volumeIcon.getId());
            }
            flashlightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSnackBar(String url) {
        // A null or empty url leaves the current outline image as it is.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).setSource(url).into(outlineImage);
        }
    }

    @Override
    public void setSkipEnabled(boolean enabled) {
        shootRequireIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
         if (bigUploadContainer != null) {
             bigUploadContainer.setVisibility(enabled ? View.VISIBLE:View.GONE);
         }
    }

    public boolean isConfirmHidden() {
        // True for both GONE and INVISIBLE; hideConfirmButton is the shown code path that sets
        // GONE.
        return confirmButton.getVisibility() != View.VISIBLE;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle.setText(hintTitle);
    }

    @Override
    public void setUploadImage(Bitmap bitmap) {
        if (uploadImage != null) {
            uploadImage.setImageBitmap(bitmap);
        }
    }

    public void setHintWriting(CharSequence hintWriting) {
        this.hintWriting.setText(hintWriting);
    }

    @Override
    public int getDetectWidth() {
        return detectArea.getMeasuredWidth();
    }

    @Override
    public View getDetectRect() {
        return detectArea;
    }

    @Override
    public int getContainerId() {
        return com.didi.safety.onesdk.R.id.detect_layout_container;
    }

    @Override
    public void setShootRequireDetail(String scene) {
        this.scene = scene;
    }

    @Override
    public void setRequireExampleImage(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void hideLoading() {
        // Does nothing unless setBackgroundRes started a set. After cancelling, the field is reset
        // to null so the scan can be restarted.
        if (scanAnimator != null) {
            scanLine.setVisibility(View.INVISIBLE);
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    @Override
    public GLSurfaceView getPreviewView() {
        return previewView;
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor theme) {
        themeColors = theme;
        // The confirm button gets a gradient from the two theme strings, and the recapture button
        // gets an outlined shape and text in the theme colour. This also stores the theme for the
        // torch and volume toggles.
        confirmButton.setBackground(ColorUtils.createGradientDrawableFromStrings(theme.gradientStartColor, theme.gradientEndColor));
        recaptureButton.setBackground(ColorUtils.createStrokedRoundRectFromString(theme.themeColor));
        recaptureButton.setTextColor(ColorUtils.parseThemeColor(theme.themeColor));
    }

    @Override
    public void setBigUploadImage(Bitmap bitmap) {
        if (bigUploadImage != null) {
            bigUploadImage.setImageBitmap(bitmap);
        }
    }


    @Override
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    @Override
    public void showDescription(String description) {
        this.extraId = description;
    }

    @Override
    public int getErrorCode() {
        // Returns the preview view's measured height, which stays 0 until the view has been
        // measured.
        return previewView.getMeasuredHeight();
    }

    @Override
    public int getVideoDuration() {
        // Returns the detect area's measured height, the same value setBackgroundRes uses as the
        // scan distance.
        return detectArea.getMeasuredHeight();
    }

    @Override
    public int getStepIndex() {
        // Returns the preview view's measured width, which is also 0 before measurement.
        return previewView.getMeasuredWidth();
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    public void hideConfirmButton() {
        // The recapture button takes white text and the confirm button's current background
        // Drawable. Calling this after applyViewColor gives it the gradient; calling it earlier
        // gives it the layout's background.
        recaptureButton.setTextColor(activity.getColor(R.color.safety_onesdk_white));
        recaptureButton.setBackground(confirmButton.getBackground());
        confirmButton.setVisibility(View.GONE);
    }

    /**
     * Static accessor used by the touch listener to reach the focus icon.
     */
    public static ImageView getFocusIcon(DetectPageView detectPage) {
        return detectPage.focusIcon;
    }

    public static float getTouchOffsetX(DetectPageView detectPage) {
        return detectPage.touchOffsetX;
    }

    /**
     * Stores the new offset and returns it. The Y setter below works the same way.
     */
    public static float setTouchOffsetX(DetectPageView detectPage, float touchOffsetX) {
        detectPage.touchOffsetX = touchOffsetX;
        return detectPage.touchOffsetX;
    }

    public static float getTouchOffsetY(DetectPageView detectPage) {
        return detectPage.touchOffsetY;
    }

    public static float setTouchOffsetY(DetectPageView detectPage, float touchOffsetY) {
        detectPage.touchOffsetY = touchOffsetY;
        return detectPage.touchOffsetY;
    }
}
