/*
 * Drives a face-and-voice detection screen. attach finds the layout's views and, on tablets,
 * adjusts some margins and the title height. The host then calls showNotCentered or showQualified
 * as the face position changes. These swap the mask colour, outline image and back icon, and
 * either hide the record card or slide it in. The card has two phases: showReadCountdown shows a
 * read-aloud countdown, then startVoiceProgress runs a linear 0–100 progress bar while
 * updateCountDown shows the remaining recording time. applyViewColor sets themeColor and
 * themeColorHex, which colour both the text views and the HTML countdown text.
 */
package audio;

import ag.ColorUtils;
import ag.HtmlTextUtils;
import util.ScreenUtils;

import android.animation.ValueAnimator;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cf.BaseDetectView;
import cf.DetectCallback;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.security.diaudio.R;
import com.didi.security.diaudio.view.AudioCardView;
import com.didi.security.diaudio.view.AudioRoundMask;

import f00.DimenUtils;
import f00.StatusBarUtils;

import j30.ImageLoader;

import tf.OneSdkManager;

public class AudioDetectPage extends BaseDetectView implements View.OnClickListener {
    public ConstraintLayout rootLayout;
    public AudioRoundMask roundMask;
    public GuideResponseResult.ViewColor viewColor;
    /**
     * Default orange, also the fallback when a theme colour string fails to parse; themeColorHex
     * holds the text form that the HTML countdown needs.
     */
    public int themeColor = 0xFFFF7E33;
    public TextView recordWarnView; // 从布局的 onesdk_audio_record_warn 中取
    public TextView detectTipView;  // 从布局的 onesdk_audio_detect_tip 中取
    public AudioCardView voiceProgressView;
    public TextView voiceTextView;
    public GLSurfaceView cameraView;
    public ImageView faceOutlineView;
    public View recordVoiceCard;
    public TextView voiceTextMask;
    public ImageView soundWaveView;
    public TextView countDownText;
    public View countDownIcon;
    public String notCenteredImageUrl;
    public String qualifiedImageUrl;
    public String soundWaveUrl;
    public ImageView backButton;
    /**
     * Mask background used in the qualified state, also reported to colorListener.
     */
    public final int defaultColor = 0xFF323334;
    public String themeColorHex = "#ffff7e33";
    public OnColorChangeListener colorListener;
    /**
     * One animator drives the progress bar; it is cancelled before a new one starts so two
     * animators never write to the same view.
     */
    public ValueAnimator progressAnimator = null;

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title falls back to the localized not-centered prompt.
        detectTipView.setText(TextUtils.isEmpty(title) ? OneSdkManager.getLocalizedString(R.string.audio_face_not_centered) : title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_audio_detect_layout;
    }

    @Override
    public int getStepIndex() {
        // Returns the preview surface's measured width in pixels, which is 0 until a layout pass
        // has run.
        return cameraView.getMeasuredWidth();
    }

    @Override
    public int getErrorCode() {
        // Returns the preview surface's measured height in pixels, also 0 before layout.
        return cameraView.getMeasuredHeight();
    }

    @Override
    public int getContainerId() {
        return R.id.detect_layout_container;
    }

    @Override
    public View getOverlayView() {
        return null;
    }

    @Override
    public boolean isPreviewReady() {
        return true;
    }

    @Override
    public GLSurfaceView getPreviewView() {
        return cameraView;
    }

    @Override
    public void applyViewColor(GuideResponseResult.ViewColor viewColor) {
        this.viewColor = viewColor;
        // Only a non-empty colour replaces the theme. For an unparsable string such as "abc",
        // themeColor falls back to orange while themeColorHex keeps "abc" for the HTML text. A
        // null viewColor throws here.
        if (!TextUtils.isEmpty(viewColor.themeColor)) {
            this.themeColorHex = viewColor.themeColor;
            themeColor = ColorUtils.parseColorOrDefault(viewColor.themeColor, 0xFFFF7E33);
        }
        // These views are set in attach, so this method must run after attach.
        voiceTextView.setTextColor(themeColor);
        voiceTextMask.setTextColor(themeColor);
        voiceProgressView.setProgressColor(themeColor);
    }

    @Override
    public void attach(FragmentActivity activity, DetectCallback callback) {
        // The base attach runs before any findView lookup below.
        super.attach(activity, callback);

        StatusBarUtils.setStatusBarAlpha(activity, 255);
        rootLayout = (ConstraintLayout) findView(R.id.rootView);
        rootLayout.setBackgroundColor(0xFFFFFFFF);

        roundMask = (AudioRoundMask) findView(R.id.onesdk_audio_mask_view);
        cameraView = (GLSurfaceView) findView(R.id.onesdk_audio_gsv);
        detectTipView = (TextView) findView(R.id.onesdk_audio_detect_tip);

        faceOutlineView = (ImageView) findView(R.id.onesdk_audio_face_outline);
        // The mask's arc top is read once here, so the outline does not follow later changes to
        // the mask.
        faceOutlineView.setTranslationY(roundMask.getArcTop());

        recordVoiceCard = findView(R.id.onesdk_audio_record_voice_card);
        recordWarnView = (TextView) findView(R.id.onesdk_audio_record_warn);
        voiceProgressView = (AudioCardView) findView(R.id.onesdk_audio_voice_progress);
        voiceTextView = (TextView) findView(R.id.onesdk_audio_voice_txt);
        voiceTextMask = (TextView) findView(R.id.onesdk_audio_voice_txt_mask);
        soundWaveView = (ImageView) findView(R.id.onesdk_audio_sound_wave);
        countDownText = (TextView) findView(R.id.onesdk_audio_bottom_count_down);
        countDownIcon = findView(R.id.onesdk_audio_bottom_count_down_icon);


        backButton = (ImageView) findView(R.id.audio_detect_back);
        backButton.setOnClickListener(this);

        // Tablet layout: preview top margin 55dp, title bar 30dp high, record card top margin
        // 320dp. Margins are changed only when the params are ConstraintLayout params; otherwise
        // the XML values stay.
        if (ScreenUtils.isTablet(activity)) {
            ViewGroup.LayoutParams cameraParams = cameraView.getLayoutParams();
            if (cameraParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) cameraParams;
                clp.topMargin = DimenUtils.dpToPx(55);
                // Setting the mutated params again makes the view lay out with the new margin.
                cameraView.setLayoutParams(cameraParams);
            }

            View titleBar = findView(R.id.rl_audio_title);
            ViewGroup.LayoutParams titleParams = titleBar.getLayoutParams();
            titleParams.height = DimenUtils.dpToPx(30);
            titleBar.setLayoutParams(titleParams);

            ViewGroup.LayoutParams recordVoiceParams = recordVoiceCard.getLayoutParams();
            if (recordVoiceParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) recordVoiceParams;
                clp.topMargin = DimenUtils.dpToPx(320);
                recordVoiceCard.setLayoutParams(recordVoiceParams);
            }
        }
    }

    public FragmentActivity getHostActivity() {
        return activity;
    }

    public View getRootLayout() {
        return rootLayout;
    }

    // 读数字倒计时（<font color="<theme>"><count>秒</font><font color="#323233">后请大声朗读以下文字</font>）
    public void showReadCountdown(int count) {
        // The same count drives both the warning sentence and the large digit over the card.
        recordWarnView.setText(formatReadAloudCountdown(count));
        voiceTextMask.setText(count + "");
    }


    /**
     * With count 3 and the default hex, this yields "3秒" in #ffff7e33 followed by the fixed grey
     * sentence. It reads themeColorHex at call time, so it picks up a theme applied earlier.
     */
    public final CharSequence formatReadAloudCountdown(int count) {
        return HtmlTextUtils.fromHtml(
                String.format("<font color='%s'>%d秒</font><font color='#323233'>后请大声朗读以下文字</font>", themeColorHex, count)
        );
    }

    /**
     * The recording text uses fixed red and grey and does not follow the theme colour.
     */
    public final CharSequence formatRecordingCountdown(int count) {
        return HtmlTextUtils.fromHtml(
                String.format("<font color='#ff0000'>录制中</font><font color='#323233'>(剩余录制时间</font><font color='#ff0000'>%d秒</font><font color='#323233'>)</font>", count)
        );
    }

    public void setColorListener(OnColorChangeListener listener) {
        this.colorListener = listener;
    }


    /**
     * Returns the card to its pre-read state: the count of 3 matches the "3" digit shown. The
     * progress animator is cancelled before the bar is set to 0, so no later frame overwrites the
     * reset.
     */
    public final void resetCountdown() {
        recordWarnView.setText(formatReadAloudCountdown(3));
        countDownIcon.setVisibility(View.INVISIBLE);
        countDownText.setVisibility(View.INVISIBLE);
        voiceTextMask.setText("3");
        voiceTextMask.setVisibility(View.VISIBLE);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        voiceProgressView.setProgress(0f);
        soundWaveView.setVisibility(View.INVISIBLE);
    }
    public void updateCountDown(int count) {
        countDownText.setText(formatRecordingCountdown(count));
    }

    public void startVoiceProgress(int duration) {
        // Switches the card from the read countdown to recording: the countdown digit is hidden
        // and the wave and remaining-time row are shown.
        recordWarnView.setText(R.string.audio_read_loud_tip);
        countDownIcon.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.VISIBLE);
        voiceTextMask.setVisibility(View.GONE);
        ImageLoader.with(soundWaveView.getContext()).setSource(soundWaveUrl).into(soundWaveView);
        soundWaveView.setVisibility(View.VISIBLE);

        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        voiceProgressView.setProgress(0f);
        // The duration is in seconds. For example, 5 becomes 5000 ms, and with the linear
        // interpolator the bar is at 50 after 2.5 s. The long multiplier keeps the product from
        // overflowing int.
        progressAnimator = ValueAnimator.ofFloat(0f, 100f).setDuration(duration * 1000L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // The anonymous listener reaches the bar through the static accessor rather than a
                // field.
                getVoiceProgressView(AudioDetectPage.this).setProgress(progress);
            }
        });

        progressAnimator.start();
    }

    /**
     * Call before the show methods. An empty or null URL makes them skip loading, so the outline
     * keeps whatever image it had.
     */
    public void setImageUrls(String notFully, String fully) {
        this.notCenteredImageUrl = notFully;
        this.qualifiedImageUrl = fully;
    }

    public void setSoundWaveUrl(String soundWaveUrl) {
        this.soundWaveUrl = soundWaveUrl;
    }

    public void showQualified(String voiceTxt) {
        detectTipView.setText(R.string.audio_face_qualified);
        detectTipView.setTextColor(0xFFFFFFFF);
        voiceTextView.setText(voiceTxt);
        // The back icon, mask colour and listener change only when roundMask is set, which attach
        // does.
        if (roundMask != null) {
            backButton.setImageResource(R.drawable.audio_record_close);
            roundMask.setMaskBackground(this.defaultColor);
            if (colorListener != null) {
                colorListener.onColorChanged(this.defaultColor);
            }
        }


        if (!TextUtils.isEmpty(this.qualifiedImageUrl)) {
            ImageLoader.with(faceOutlineView.getContext()).setSource(this.qualifiedImageUrl).into(faceOutlineView);
        }

        // Each call restarts the slide-in from 400dp below, even if the card is already visible.
        animateRecordCardIn();
    }

    public void showNotCentered() {
        detectTipView.setText(OneSdkManager.getLocalizedString(R.string.audio_face_not_centered));
        detectTipView.setTextColor(0xFF323233);
        if (roundMask != null) {
            backButton.setImageResource(R.drawable.audio_close_x1);
            roundMask.setMaskBackground(0xFFFFFFFF);
            if (colorListener != null) {
                colorListener.onColorChanged(0xFFFFFFFF);
            }
        }

        if (!TextUtils.isEmpty(this.notCenteredImageUrl)) {
            ImageLoader.with(faceOutlineView.getContext()).setSource(this.notCenteredImageUrl).into(faceOutlineView);
        }

        // Hiding the card and resetting the countdown means the next qualified state starts again
        // from 3 with an empty progress bar.
        this.recordVoiceCard.setVisibility(View.GONE);
        resetCountdown();
    }

    public final void animateRecordCardIn() {
        // Animated in dp and converted to pixels each frame. The card moves from 400dp below to
        // its place over 300 ms with the default interpolator.
        int translation = 400;
        recordVoiceCard.setTranslationY(DimenUtils.dpToPx(translation));
        recordVoiceCard.setVisibility(View.VISIBLE);
        ValueAnimator anim = ValueAnimator.ofInt(translation, 0).setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int top = (int) animation.getAnimatedValue();
                getRecordVoiceCard(AudioDetectPage.this).setTranslationY(DimenUtils.dpToPx(top));
            }
        });
        anim.start();
    }

    /**
     * Stops the progress animation if it is currently running.
     */
    public void stopProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button registers this listener. The callback from attach is used without a
        // null check.
        if (id == R.id.audio_detect_back) {
            // callback is used without a null check, so it must be set before the back button
            // can be tapped.
            callback.onClose();
        }
    }

    /**
     * Static accessors let the anonymous animator listeners reach this page's views.
     */
    public static View getRecordVoiceCard(AudioDetectPage page) {
        return page.recordVoiceCard;
    }
    public static AudioCardView getVoiceProgressView(AudioDetectPage page) {
        return page.voiceProgressView;
    }
}
