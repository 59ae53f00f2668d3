/*
 * Portrait guide screen in which attach binds the layout's widgets, presenter calls fill the
 * title, requirement and image views, and close, voice and capture taps go to the GuideController.
 * It has no album control, so album calls fall to the base no-ops. Unlike the landscape screen,
 * most setters here skip null checks and must follow attach.
 */
package df;

import ag.ColorUtils;
import ag.HtmlTextUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

import j30.ImageLoader;

public class VerticalGuideView extends BaseGuideView implements View.OnClickListener {

    public TextView startCaptureButton;

    public TextView guideTitle;

    public ImageView voiceButton;

    public TextView requireTitle;

    public TextView certificateText;

    public ImageView exampleImage;

    public ImageView outlineImage;

    /**
     * 背景颜色
     */
    public GuideResponseResult.ViewColor viewColor;

    /**
     * Only accepted taps update it, and starting at 0 lets the first tap through.
     */
    public long lastCaptureTime = 0;    // 最后一次拍摄的时间

    @Override
    public int getLayoutId() {
        return R.layout.safety_onesdk_vertical_guide_layout;
    }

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
    public void setRequireTitle(String shootrequireTitle) {
        requireTitle.setText(shootrequireTitle);
    }

    /**
     * The requirement detail goes into the view held as certificateText, which attach binds to the
     * vertical_shootrequire_detail id.
     */
    @Override
    public void setRequireDetail(String shootrequireDetail) {
        certificateText.setText(HtmlTextUtils.fromHtml(shootrequireDetail));
    }

    /**
     * There is no null check, so calling this before attach throws. The stored colour feeds the
     * "on" background in setVoiceOn.
     */
    @Override
    public void setViewColor(GuideResponseResult.ViewColor color) {
        this.viewColor = color;
        startCaptureButton.setBackground(ColorUtils.createGradientDrawableFromStrings(color.gradientStartColor,
                color.gradientEndColor));
    }

    /**
     * True whenever the voice button is visible, whatever icon setVoiceOn set.
     */
    @Override
    public boolean isVoiceOn() {
        return voiceButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVoiceVisible(boolean isShow) {
        voiceButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGuideTitle(String text) {
        guideTitle.setText(text);
    }

    /**
     * This is the only voice method here that tolerates an unbound button; switching on still
     * needs setViewColor to have run.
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
     * super.attach must come first so that findView can search the Activity; until this runs,
     * every widget field is null.
     */
    @Override
    public void attach(Activity activity, GuideController controller) {
        super.attach(activity, controller);

        findView(R.id.close).setOnClickListener(this);
        startCaptureButton = findView(R.id.start_capture);
        startCaptureButton.setOnClickListener(this);
        voiceButton = findView(R.id.voice);
        voiceButton.setOnClickListener(this);
        guideTitle = findView(R.id.vertical_guide_title);
        requireTitle = findView(R.id.vertical_shootrequire_title);
        certificateText = findView(R.id.vertical_shootrequire_detail);
        exampleImage = findView(R.id.iv_example_image);
        outlineImage = findView(R.id.iv_outline_rect);
    }

    @Override
    public void onClick(View v) {
        if (R.id.close == v.getId()) {
            controller.onCloseClick();
        } else if (R.id.voice == v.getId()) {
            controller.onVoiceClick();
        } else if (R.id.start_capture == v.getId()) {
            long time = System.currentTimeMillis();
            // Same 3000 ms throttle as the landscape screen: a tap counts only when more than
            // three seconds have passed since the last counted one.
            if (time - lastCaptureTime > 3000) {
                lastCaptureTime = time;
                controller.onCaptureClick();
            }
        }
    }
}
