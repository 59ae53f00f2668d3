/*
 * Renders a capture guide screen and passes user actions on to a GuideController. attach must run
 * first: it calls the base attach, looks up the views and registers this object as their click
 * listener. The setters that follow fill in the titles, the HTML info text, theme colors, volume
 * state and a plate-number notice, and several of them do nothing while their view field is null.
 * onClick sends each view id to one controller method and throttles the capture button. The album
 * flow builds a bottom-sheet dialog on demand, and its upload button also routes back through
 * onClick.
 */
package q30;

import ag.ColorUtils;
import ag.HtmlTextUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.carface.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import df.BaseGuideView;
import df.GuideController;

import j30.ImageLoader;

import java.util.Map;

public class GuidePage extends BaseGuideView implements View.OnClickListener {

    public ImageView closeButton;
    public TextView pageTitle;
    public ImageView volumeButton;
    public TextView infoTitle;
    public TextView infoContent;
    public TextView startCapture;
    public View checkNotification;
    public TextView notificationText;
    public View albumEntry;
    public ImageView guideOutline;
    public Button albumUploadButton;
    public TextView albumCaptureButton;
    public BottomSheetDialog albumDialog;
    //拍照回调加响应后再点击的容错
    public long lastCaptureTime = 0L;

    /**
     * Stored by setViewColor. highlightText reads themeColor from it, so it must be set before
     * showAlbumPopup runs or showNotification shows its notice.
     */
    public GuideResponseResult.ViewColor viewColor;

    /**
     * Replaces every occurrence of highlights[i] with replacements[i] and colors each inserted
     * range with the theme color, or 0xFFFF7E33 if that fails to parse. The two arrays pair by
     * index, so replacements must be at least as long as highlights. Example: "拍摄{PLATENO}" with
     * "AB123" finds the target at 2, replaces 2..11 and colors 2..7.
     */
    private SpannableStringBuilder highlightText(String text, String[] highlights, String[] replacements) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        for (int i = 0; i < highlights.length; i++) {
            String target = highlights[i];
            String replace = replacements[i];
            // The search restarts from the start of the current text after each replacement. A
            // replacement that contains its own target would therefore be found again.
            int index = stringBuilder.toString().indexOf(target);
            while (index != -1) {
                stringBuilder.replace(index, index + target.length(), replace);
                stringBuilder.setSpan(new ForegroundColorSpan(
                                ag.ColorUtils.parseColorOrDefault(viewColor.themeColor, 0xFFFF7E33)), index,
                        index + replace.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = stringBuilder.toString().indexOf(target);
            }
        }
        return stringBuilder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dorvonix_guide_layout;
    }

    @Override
    public void setAlbumEntryVisible(boolean visible) {
        if (visible) {
            albumEntry.setVisibility(View.VISIBLE);
        } else {
            albumEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlbumPopup(String plateNumber, Map<String, String> sampleImages) {

        albumDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dorvonix_album_popup_layout, null);
        TextView tip1 = view.findViewById(R.id.album_tip1);

        String[] highlights = new String[] { "{PLATENO}" };
        // Only tip1 substitutes caller data. Tips 2 and 3 reuse the placeholder just to color
        // fixed words in the theme color.
        tip1.setText(highlightText("拍摄{PLATENO}", highlights, new String[] { plateNumber }));

        TextView tip2 = view.findViewById(R.id.album_tip2);
        tip2.setText(highlightText("{PLATENO}完整", highlights, new String[] { "车牌" }));

        TextView tip3 = view.findViewById(R.id.album_tip3);
        tip3.setText(highlightText("{PLATENO}清晰", highlights, new String[] { "车牌车标" }));

        ImageView correctImg = view.findViewById(R.id.album_correct_example);
        ImageView incompleteImg = view.findViewById(R.id.album_incomplete_example);
        ImageView indistinctImg = view.findViewById(R.id.album_indistinct_example);
        ImageView coverImg = view.findViewById(R.id.album_shelter_example);

        albumUploadButton = view.findViewById(R.id.start_album_upload);
        albumUploadButton.setOnClickListener(this);

        albumDialog.setContentView(view);
        albumDialog.show();
        // Sample images are optional. Each of the four keys is loaded only when its value is
        // non-empty; otherwise that image view keeps whatever the layout gave it.
        if (sampleImages != null) {

            if (!TextUtils.isEmpty(sampleImages.get("correctUrl"))) {
                ImageLoader.with(activity)
                        .setSource(sampleImages.get("correctUrl"))
                        .into(correctImg);
            }
            if (!TextUtils.isEmpty(sampleImages.get("incompleteUrl"))) {
                ImageLoader.with(activity)
                        .setSource(sampleImages.get("incompleteUrl"))
                        .into(incompleteImg);
            }
            if (!TextUtils.isEmpty(sampleImages.get("indistinctUrl"))) {
                ImageLoader.with(activity)
                        .setSource(sampleImages.get("indistinctUrl"))
                        .into(indistinctImg);
            }
            if (!TextUtils.isEmpty(sampleImages.get("coverUrl"))) {
                ImageLoader.with(activity)
                        .setSource(sampleImages.get("coverUrl"))
                        .into(coverImg);
            }
        }
    }

    @Override
    public void showGuideOutline(String url) {

        // A null view or an empty url leaves the current outline unchanged.
        if (guideOutline != null && !TextUtils.isEmpty(url)) {
            ImageLoader.with(activity)
                    .setSource(url)
                    .into(guideOutline);
        }
    }

    @Override
    public void dismissAlbumPopup() {
        if (albumDialog != null) {
            albumDialog.dismiss();
        }
    }

    @Override
    public void setRequireTitle(String reqImageTitle) {
        if (!TextUtils.isEmpty(reqImageTitle) && infoTitle != null) {
            infoTitle.setText(reqImageTitle);
        }
    }

    @Override
    public void showNotification(String plateNo, String attempt) {
        if (!TextUtils.isEmpty(plateNo) && !TextUtils.isEmpty(attempt)) {
            if (!attempt.equals("0")) {
                String source = activity.getResources().getString(R.string.dcf_dorvonix_guide_detail_plateNo);
                checkNotification.setVisibility(View.VISIBLE);
                notificationText.setText(highlightText(source, new String[] { "{PLATENO}" }, new String[] { plateNo }));
            } else {
                checkNotification.setVisibility(View.GONE);
            }

        } else {
            checkNotification.setVisibility(View.GONE);
        }

    }

    @Override
    public void showPhotoResult(Uri originUri, int originId) {
        // Touches no views and hands the result straight to the controller.
        controller.handlePhotoResult(originUri, originId);
    }

    @Override
    public void setInfoContent(String infoContents) {
        if (!TextUtils.isEmpty(infoContents) && infoContent != null) {
            // The content is parsed as HTML, so its markup shows as styled text.
            infoContent.setText(HtmlTextUtils.fromHtml(infoContents));
        }
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {

        this.viewColor = viewColor;
        // Builds a gradient from the start and end color strings and uses it as the capture button
        // background. viewColor must not be null here.
        Drawable gradient = ColorUtils.createGradientDrawableFromStrings(viewColor.gradientStartColor, viewColor.gradientEndColor);
        startCapture.setBackground(gradient);
    }

    @Override
    public boolean isVolumeVisible() {

        // Returns false before attach has set volumeButton.
        return volumeButton != null && volumeButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVolumeVisible(boolean visible) {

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

        if (pageTitle != null) {
            pageTitle.setText(title);
        }
    }

    @Override
    public void setVoiceOn(boolean voiceOn) {

        if (volumeButton != null) {
            if (voiceOn) {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_on);
            } else {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_off);
            }
        }
    }

    @Override
    public void attach(Activity activity, GuideController controller) {
        // Runs the base attach before the lookups below, which use findView from the base class.
        super.attach(activity, controller);
        checkNotification = findView(R.id.check_notification);
        notificationText = (TextView) findView(R.id.notification_text);
        startCapture = (TextView) findView(R.id.start_capture);
        // This object listens to the capture, album-capture, close and volume views. The album
        // upload button is wired separately in showAlbumPopup.
        startCapture.setOnClickListener(this);
        albumEntry = findView(R.id.dorvonix_album_entry);
        albumCaptureButton = (TextView) findView(R.id.start_album_capture);
        albumCaptureButton.setOnClickListener(this);
        guideOutline = (ImageView) findView(R.id.iv_guide_outline);
        closeButton = (ImageView) findView(R.id.dorvonix_guide_close);
        closeButton.setOnClickListener(this);
        volumeButton = (ImageView) findView(R.id.dorvonix_guide_volume);
        volumeButton.setOnClickListener(this);
        pageTitle = (TextView) findView(R.id.dorvonix_guide_page_title);
        infoTitle = (TextView) findView(R.id.dorvonix_guide_info_title);
        infoContent = (TextView) findView(R.id.dorvonix_guide_info_content);
        // Lets long info content scroll inside its TextView.
        infoContent.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.start_capture) {
            long time = System.currentTimeMillis();
            // Ignores capture clicks within 3000 ms of the last accepted one. The first click
            // always passes because lastCaptureTime starts at 0. Example: a click accepted at
            // 10000 blocks one at 12000, and that ignored click does not move the timer, so a
            // click at 13001 passes.
            if (time - lastCaptureTime > 3000L) {
                lastCaptureTime = time;
                controller.onCaptureClick();
            }
        } else if (v.getId() == R.id.dorvonix_guide_volume) {
            controller.onVoiceClick();
        } else if (v.getId() == R.id.dorvonix_guide_close) {
            controller.onCloseClick();
        } else if (v.getId() == R.id.start_album_capture) {
            controller.onAlbumCaptureClick();
        } else if (v.getId() == R.id.start_album_upload) {
            // Comes from the upload button inside the album sheet. The sheet itself is not
            // dismissed at this point.
            controller.openAlbum(
                    activity
            );
        }

    }
}
