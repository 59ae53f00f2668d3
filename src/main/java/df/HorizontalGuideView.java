/*
 * Landscape guide screen that binds its layout's widgets in attach, fills them from presenter
 * calls and forwards close, voice, capture and album taps to the GuideController. setViewColor
 * stores the colour set that setVoiceOn later reads for the "on" look, so colours must be set
 * before voice is switched on. Capture taps are throttled to one per three seconds, and photo
 * results go straight back to the controller.
 */
package df;

import ag.ColorUtils;
import ag.HtmlTextUtils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import j30.ImageLoader;

public class HorizontalGuideView extends BaseGuideView implements View.OnClickListener {

    public View startShootButton;

    public View startCaptureArea;

    public Button albumButton;

    public ImageView voiceButton;

    public TextView requireTitleText;

    public TextView certificateText;

    public TextView requireDetailText;

    public ImageView exampleImage;

    public ImageView outlineImage;

    /**
     * 背景颜色
     */
    public GuideResponseResult.ViewColor viewColor;

    /**
     * Time in ms of the last capture tap that reached the controller; starting at 0 lets the first
     * tap through.
     */
    public long lastCaptureTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.safety_onesdk_horizontal_guide_layout;
    }

    @Override
    public void setAlbumVisible(boolean isShow) {
        albumButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or null URL leaves whatever image is already shown.
     */
    @Override
    public void loadExampleImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).setSource(url).into(exampleImage);
        }
    }

    @Override
    public void loadOutlineImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(activity).setSource(url).into(outlineImage);
        }
    }

    @Override
    public void setCertificateType(String type) {
        certificateText.setText(type);
    }

    @Override
    public void setRequireTitle(String shootrequireTitle) {
        requireTitleText.setText(shootrequireTitle);
    }

    /**
     * The view shows nothing itself; it hands the URI and code on to the controller unchanged.
     */
    @Override
    public void showPhotoResult(Uri photoUri, int errorCode) {
        controller.handlePhotoResult(photoUri, errorCode);
    }

    @Override
    public void setRequireDetail(String shootrequireDetail) {
        requireDetailText.setText(HtmlTextUtils.fromHtml(shootrequireDetail));
    }

    /**
     * The null checks let colours be applied before attach binds the widgets, and the value is
     * stored either way for setVoiceOn. The album button gets a stroked outline and text in the
     * theme colour.
     */
    @Override
    public void setViewColor(GuideResponseResult.ViewColor color) {
        this.viewColor = color;

        if (null != startShootButton) {
            startShootButton.setBackground(ColorUtils.createGradientDrawableFromStrings(color.gradientStartColor,
                    color.gradientEndColor));
        }

        if (null != albumButton) {
            albumButton.setBackground(ColorUtils.createStrokedRoundRectFromString(color.themeColor));
            albumButton.setTextColor(ColorUtils.parseThemeColor(color.themeColor));
        }
    }

    /**
     * Reports whether the voice button is shown, not which icon setVoiceOn chose; returns false
     * before attach.
     */
    @Override
    public boolean isVoiceOn() {
        return null != voiceButton && voiceButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVoiceVisible(boolean isShow) {
        if (null != voiceButton) {
            voiceButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Switching on reads viewColor.themeColor, so setViewColor must have run first; switching off
     * uses an opaque white oval and needs no colour.
     */
    @Override
    public void setVoiceOn(boolean isOn) {
        if (null == voiceButton) {
            return;
        }

        if (isOn) {
            voiceButton.setBackground(ColorUtils.createOvalDrawableFromString(this.viewColor.themeColor));
            voiceButton.setImageResource(R.drawable.safety_onesdk_btn_volume_on);
        } else {
            voiceButton.setBackground(ColorUtils.createOvalDrawable(0xFFFFFFFF));
            voiceButton.setImageResource(R.drawable.safety_onesdk_btn_volume_off);
        }
    }

    /**
     * The widget fields are null until this runs, so it must come before the other setters;
     * super.attach comes first because findView needs the Activity. The capture area and button
     * are forced visible here.
     */
    @Override
    public void attach(Activity activity, GuideController controller) {
        super.attach(activity, controller);

        findView(R.id.rl_close).setOnClickListener(this);
        startShootButton = findView(R.id.btn_start_shoot);
        startCaptureArea = findView(R.id.start_capture_area);
        startCaptureArea.setVisibility(View.VISIBLE);
        startShootButton.setOnClickListener(this);
        startShootButton.setVisibility(View.VISIBLE);
        albumButton = findView(R.id.album_buttom);
        albumButton.setOnClickListener(this);
        voiceButton = findView(R.id.img_title_voice);
        voiceButton.setOnClickListener(this);
        certificateText = findView(R.id.certificate_type_require);
        requireTitleText = findView(R.id.capture_require_title);
        requireDetailText = findView(R.id.capture_require_detail);
        exampleImage = findView(R.id.iv_require_example_image);
        outlineImage = findView(R.id.iv_require_outline);
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_close == v.getId()) {
            controller.onCloseClick();
        } else if (R.id.img_title_voice == v.getId()) {
            controller.onVoiceClick();
        } else if (R.id.btn_start_shoot == v.getId()) {
            long time = System.currentTimeMillis();
            // Example: after an accepted tap at 10,000 ms, taps at 12,000 and 13,000 are dropped,
            // since the gap must exceed 3000; a tap at 13,001 goes through. Dropped taps do not
            // move the window.
            if (time - lastCaptureTime > 3000) {
                lastCaptureTime = time;
                controller.onCaptureClick();
            }
        } else if (R.id.album_buttom == v.getId()) {
            controller.openAlbum(activity);
        }
    }
}
