/*
 * Binds the guide screen layout to a GuideController. attach looks up the views and registers this
 * object as click listener for the capture, album, close, volume and instruction-link views, and
 * onClick maps each of those view ids to one controller call. The other overrides let the
 * controller push content and state into the views: titles, HTML info text, the outline image,
 * button colours, album mode and the volume icon. Every field is null until attach runs.
 * setAlbumMode, setViewColor and setInstructionLinkText use their views without a null check, so
 * attach must come before them.
 */
package p40;

import ag.ColorUtils;
import ag.HtmlTextUtils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

import df.GuideController;
import df.BaseGuideView;

import j30.ImageLoader;

public class SeatGuideBase extends BaseGuideView implements View.OnClickListener {

    public TextView startButton;
    public View albumButton;
    public ImageView volumeButton;
    public TextView pageTitle;
    public TextView infoTitle;
    public ImageView outlineImage;
    public TextView instructionLink;
    public View closeButton;
    public TextView infoContent;

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_shannon_detection_guide;
    }

    @Override
    public void attach(Activity activity, GuideController controller) {
        super.attach(activity, controller);
        // Views are found by id in the layout from getLayoutId; each cast assumes the view with
        // that id is a TextView or ImageView.
        startButton = (TextView) findView(R.id.start_capture);
        startButton.setOnClickListener(this);
        albumButton = findView(R.id.album_buttom);
        albumButton.setOnClickListener(this);

        outlineImage = (ImageView) findView(R.id.iv_guide_outline);

        closeButton = findView(R.id.shannon_guide_close);
        closeButton.setOnClickListener(this);

        volumeButton = (ImageView) findView(R.id.shannon_guide_volume);
        volumeButton.setOnClickListener(this);

        pageTitle = (TextView) findView(R.id.shannon_detect_page_title);
        infoTitle = (TextView) findView(R.id.shannon_guide_info_title);
        infoContent = (TextView) findView(R.id.shannon_guide_info_content);

        instructionLink = (TextView) findView(R.id.shannon_guide_instruction_link);
        instructionLink.setOnClickListener(this);
    }

    /**
     * In album mode the capture button is hidden and the album button and instruction link are shown.
     */
    @Override
    public void setAlbumMode(boolean albumMode) {
        startButton.setVisibility(albumMode ? View.GONE : View.VISIBLE);
        albumButton.setVisibility(albumMode ? View.VISIBLE : View.GONE);
        // The negated condition has the same effect as the album-button line above, so the link is
        // visible exactly in album mode.
        instructionLink.setVisibility(!albumMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        // Each button gets its own gradient drawable, built from the same start and end colour
        // strings.
        startButton.setBackground(ColorUtils.createGradientDrawableFromStrings(viewColor.gradientStartColor, viewColor.gradientEndColor));
        albumButton.setBackground(ColorUtils.createGradientDrawableFromStrings(viewColor.gradientStartColor, viewColor.gradientEndColor));
        // The theme colour string is parsed together with a fixed default colour that is passed
        // alongside it.
        instructionLink.setTextColor(ColorUtils.parseColorOrDefault(viewColor.themeColor, 0xffff7e33));
    }

    @Override
    public void setVolumeVisible(boolean show) {
        // The null check makes this a no-op before attach instead of a crash.
        if (volumeButton != null) {
            if (show) {
                volumeButton.setVisibility(View.VISIBLE);
            } else {
                volumeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVoiceOn(boolean on) {
        if (volumeButton != null) {
            if (on) {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_on);
            } else {
                volumeButton.setImageResource(R.drawable.safety_onesdk_icon_volume_off);
            }
        }
    }

    @Override
    public void showPhotoResult(Uri uri, int flag) {
        // Nothing is displayed here; the URI and the unchanged flag are handed to the controller.
        controller.handlePhotoResult(uri, flag);
    }

    @Override
    public void onClick(View v) {
        // Each view registered in attach maps to exactly one controller call. The instruction link
        // calls onPreviewStop, and the album button passes the host activity to openAlbum.
        if (v.getId() == R.id.start_capture) {
            controller.onCaptureClick();
        } else if (v.getId() == R.id.shannon_guide_volume) {
            controller.onVoiceClick();
        } else if (v.getId() == R.id.shannon_guide_close) {
            controller.onCloseClick();
        } else if (v.getId() == R.id.album_buttom) {
            controller.openAlbum(activity);
        } else if (v.getId() == R.id.shannon_guide_instruction_link) {
            controller.onPreviewStop();
        }
    }

    @Override
    public void setRequireTitle(String title) {
        // A null or empty title is ignored, so the layout keeps its current text.
        if (!TextUtils.isEmpty(title) && infoTitle != null) {
            infoTitle.setText(title);
        }
    }

    @Override
    public void setOutlineImage(String imgUrl) {
        if (outlineImage != null && !TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(activity)
                    .setSource(imgUrl).into(outlineImage);
        }
    }

    @Override
    public void setInfoContent(String content) {
        // A null or empty content string is ignored; any other value is rendered as HTML.
        if (!TextUtils.isEmpty(content) && infoContent != null) {
            infoContent.setText(HtmlTextUtils.fromHtml(content));
        }
    }

    @Override
    public void setPageTitle(String pageTitle) {
        // Unlike setRequireTitle, a null or empty value is still applied here and clears the
        // title.
        if (this.pageTitle != null) {
            this.pageTitle.setText(pageTitle);
        }
    }

    @Override
    public void setInstructionLinkText(String instructionLinkTxt) {
        instructionLink.setText(instructionLinkTxt);
    }

    @Override
    public boolean isVolumeVisible() {
        // Returns false before attach, and also after setVolumeVisible(false) has set the button
        // to GONE.
        return volumeButton != null && volumeButton.getVisibility() == View.VISIBLE;
    }
}
