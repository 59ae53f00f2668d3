/*
 * Drives an ID-card guide screen: attach binds the layout's views, wires the read and back buttons
 * to this listener, and centres the card image horizontally from the screen width. The setter
 * overrides fill in the title, prompt text, button gradient and example image, and clicks are
 * passed to the controller given to attach. attach must run before any other method, because every
 * setter uses a view that attach assigns.
 */
package o40;

import ag.ColorUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

import df.BaseGuideView;
import df.GuideController;
import j30.ImageLoader;

public class IdCardGuidePage extends BaseGuideView implements View.OnClickListener {

    public View permissionLayout;
    public TextView titleText;
    public TextView contentText;
    public Button readButton;
    public ImageView idCardImage;

    /**
     * Pixel sizes set in attach only to compute the card image's right margin.
     */
    public float screenWidth;
    public float idCardWidth;
    public float idCardMargin;

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_eid_activity_layout;
    }

    @Override
    public void attach(Activity activity, GuideController guideController) {
        super.attach(activity, guideController);
        permissionLayout = findView(R.id.ly_permission);
        titleText = (TextView) findView(R.id.tv_title);
        contentText = (TextView) findView(R.id.tv_content);

        findView(R.id.iv_back).setOnClickListener(this);

        readButton = (Button) findView(R.id.tv_read_idcard);
        readButton.setOnClickListener(this);
        readButton.setVisibility(View.VISIBLE);

        idCardImage = (ImageView) findView(R.id.iv_idcard);
        idCardImage.setVisibility(View.VISIBLE);

        // The right margin is (screen width − card width) / 2, rounded to nearest by adding 0.5
        // before truncating. For example, a 1081 px screen and a 560 px card give 260.5, stored as
        // 261. Any exception here is swallowed, so the page still shows with the margin the layout
        // already had.
        try {
            screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            float width560 = activity.getResources().getDimension(R.dimen.eid_idcard_width);
            idCardWidth =  width560;
            // 让证件图片在屏幕中水平居中
            idCardMargin =  (screenWidth - idCardWidth)/2;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
            params.rightMargin = (int) (idCardMargin + 0.5f);
            idCardImage.setLayoutParams(params);
        } catch (Throwable t) {
        }
    }

    @Override
    public void setRequireTitle(String requireInfoTitle) {
        // Null or empty input falls back to the default prepare-card prompt; setGuideTitle applies
        // the same rule to the title.
        contentText.setText(TextUtils.isEmpty(requireInfoTitle) ? activity.getResources().getString(R.string.safety_onesdk_eid_please_prepare_idcard) : requireInfoTitle);
    }

    @Override
    public void setGuideTitle(String title) {
        titleText.setText(TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.safety_onesdk_eid_default_page_title) : title);
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        // viewColor must be non-null; the button background becomes a gradient built from its
        // start and end colour strings.
        readButton.setBackground(ColorUtils.createGradientDrawableFromStrings(viewColor.gradientStartColor, viewColor.gradientEndColor));
    }

    @Override
    public void loadExampleImage(String url) {
        ImageLoader.with(activity)
                .setSource(url)
                .into(idCardImage);
    }

    public void setPermissionVisible(boolean hasPermission) {
        // GONE, unlike INVISIBLE, also releases the section's space in the layout.
        permissionLayout.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any other view are ignored.
        if (R.id.tv_read_idcard == id) {
            controller.onCaptureClick();
        } else if (R.id.iv_back == id) {
            controller.onCloseClick();
        }
    }
}
