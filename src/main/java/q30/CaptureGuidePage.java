/*
 * Drives a capture guide screen whose layout comes from getLayoutId. attach looks up the page's
 * views by id and routes clicks on start, volume and close to this listener, and the setters then
 * fill the titles, outline image, plate notice, button colours and voice icon. attach must run
 * before any setter, because it fills the view fields. setViewColor must run before a plate notice
 * is built, because the highlight colour is read from the stored viewColor. Clicks go straight to
 * the inherited controller.
 */
package q30;

import ag.ColorUtils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.carface.R;

import df.GuideController;
import df.BaseGuideView;

import j30.ImageLoader;

public class CaptureGuidePage extends BaseGuideView implements View.OnClickListener {
    public View notificationLayout;
    public TextView notificationText;
    public TextView startButton;
    public GuideResponseResult.ViewColor viewColor;
    public ImageView outlineImage;
    public ImageView closeButton;
    public ImageView volumeButton;
    public TextView pageTitle;
    public TextView infoTitle;
    public TextView infoContent;

    @Override
    public int getLayoutId() {
        return R.layout.dorvonix_transport_guide_layout;
    }

    @Override
    public void setOutlineImage(String url) {
        if (outlineImage != null && !TextUtils.isEmpty(url)) {
            // The image loads only when the view exists and the URL is non-empty, so an empty URL
            // leaves whatever image was already shown.
            ImageLoader.with(activity).setSource(url).into(outlineImage);
        }
    }

    @Override
    public void setRequireTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            if(infoTitle!=null){
                infoTitle.setText(title);
            }
        }
    }

    @Override
    public void setPlateNo(String text, String showPlateNo) {
        // Missing text or a missing flag hides the notice.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(showPlateNo)) {
            notificationLayout.setVisibility(View.GONE);
        } else if (!showPlateNo.equals("0")) {
            String raw = activity.getResources().getString(R.string.dcf_dorvonix_guide_detail_plateNo);
            notificationLayout.setVisibility(View.VISIBLE);
            String[] strArray = { "{PLATENO}"};
            String[] replaceString = { text};
            notificationText.setText(replacePlaceholders(raw, strArray, replaceString));
        }else {
            notificationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInfoContent(String content) {
        if (!TextUtils.isEmpty(content)){
            if(infoContent!=null){
                infoContent.setText(content);
            }
        }
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // The colours object is kept because replacePlaceholders reads its themeColor. The start
        // button gets a gradient built from the two gradient colour strings.
        startButton.setBackground(ColorUtils.createGradientDrawableFromStrings(viewColor.gradientStartColor, viewColor.gradientEndColor));
    }

    @Override
    public boolean isVoiceOn() {
        // Reports whether the volume button is shown, not whether setVoiceOn last picked the on or
        // the off icon.
        return volumeButton != null && volumeButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVoiceVisible(boolean visible) {
        if (volumeButton != null) {
            if (visible) {
                volumeButton.setVisibility(View.VISIBLE);
            } else {
                volumeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPageTitle(String title) {
        // Unlike the other text setters, an empty or null title is passed through, and it clears
        // the view.
        if(pageTitle!=null)pageTitle.setText(title);
    }

    @Override
    public void setVoiceOn(boolean enable) {
        if (volumeButton != null) {
            if (enable) {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_on);
            } else {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_off);
            }
        }
    }

    @Override
    public void attach(Activity activity, GuideController controller) {
        // The parent attach runs first, because findView and the controller used in onClick are
        // inherited from the base class.
        super.attach(activity, controller);
        notificationLayout = findView(R.id.check_notification);
        notificationText = (TextView) findView(R.id.notification_text);
        startButton = (TextView) findView(R.id.start_capture);
        // Only the start, close and volume views are wired to this listener, and onClick tells
        // them apart by id.
        startButton.setOnClickListener(this);
        outlineImage = (ImageView) findView(R.id.iv_guide_outline);
        closeButton = (ImageView) findView(R.id.dorvonix_guide_close);
        closeButton.setOnClickListener(this);
        volumeButton = (ImageView) findView(R.id.dorvonix_guide_volume);
        volumeButton.setOnClickListener(this);
        pageTitle = (TextView) findView(R.id.dorvonix_guide_page_title);
        infoTitle= (TextView) findView(R.id.dorvonix_guide_info_title);
        infoContent= (TextView) findView(R.id.dorvonix_guide_info_content);
    }


    // Replaces every placeholder with its value and colours the inserted text with the theme colour.
    public final SpannableStringBuilder replacePlaceholders(String raw, String[] strArray, String[] replaceArray) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(raw);
        // Placeholder i is paired with value i, so replaceArray needs at least as many entries as
        // strArray.
        for(int i=0;i<strArray.length;i++){
            String replaceStr = strArray[i];
            String replaceWrod = replaceArray[i];
            int start = 0;
            while (true) {
                // Each search restarts at index 0 on the updated text, so every occurrence gets
                // replaced. For example, with raw "A{PLATENO}B" and value "X1": start is 1, the
                // old end is 1+9=10, the text becomes "AX1B", and the span covers 1 to 3.
                start = spannableString.toString().indexOf(replaceStr);
                if (start == -1) {
                    break;
                }
                int end = start + replaceStr.length();
                spannableString.replace(start, end, replaceWrod);
                end = start + replaceWrod.length();
                // The exclusive-exclusive span does not stretch over text later inserted at its
                // edges. 0xffff7e33 is the default passed in case themeColor cannot be used.
                spannableString.setSpan(new ForegroundColorSpan(ColorUtils.parseColorOrDefault(viewColor.themeColor, 0xffff7e33)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids other than the three wired buttons do nothing.
        int id = v.getId();
        if (id == R.id.start_capture) {
            controller.onCaptureClick();
        }else if (id == R.id.dorvonix_guide_volume) {
            controller.onVoiceClick();
        }else if (id == R.id.dorvonix_guide_close) {
            controller.onCloseClick();
        }
    }
}
