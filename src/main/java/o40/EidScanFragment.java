/*
 * Drives the ID-card NFC reading screen through three display states: waiting with an optional
 * remote image, finding the chip with a looping card animation, and reading. attach looks up every
 * view and casts the callback into the presenter, so it must run before any show method. Each show
 * method writes the state field first, and the animation runnable checks that field on every
 * frame, so changing state is what ends the animation. The tip button restarts scanning through
 * the presenter while waiting, and is shown disabled as a guide label while finding.
 */
package o40;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cf.BaseDetectView;
import cf.DetectCallback;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.R;

import d00.HandlerHolder;

import f00.DimenUtils;

import j30.ImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * 二代证识别页面UI
 */
public class EidScanFragment extends BaseDetectView implements View.OnClickListener {

    public TextView contentText;
    public TextView subContentText;
    public ImageView waitGif;
    public ImageView idCardImage;
    public Button tipButton;
    public ImageView phoneImage;
    public TextView titleText;
    public View reactionRegion;

    public final int STATE_DEFAULT = -1;     //初始画面
    public final int STATE_WAITING = 0;      //请将身份证置于手机背面
    public final int STATE_FINDING_NFC = 1;  //请跟随箭头的指引移动
    public final int STATE_READING = 2;      //正在读取芯片
    /**
     * Read by the animation runnable on every frame; any value other than its target state stops
     * it.
     */
    public int state = STATE_DEFAULT;

    /**
     * Same object as the callback passed to attach, held under its concrete type so restartScan
     * can be called.
     */
    public NfcEidController presenter;


    @Override
    public int getLayoutId() {
        return R.layout.onesdk_eid_activity_layout;
    }

    @Override
    public int getContainerId() {
        return R.id.detect_layout_container;
    }

    /**
     * Ignores the supplied colors, so this page keeps the colors from its layout.
     */
    @Override
    public void applyViewColor(GuideResponseResult.ViewColor color) {

    }

    @Override
    public void setTitle(String title) {
        // A null or empty title falls back to the default page title string.
        titleText.setText(TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.safety_onesdk_eid_default_page_title) : title);
    }

    @Override
    public void attach(FragmentActivity activity, DetectCallback callback) {
        super.attach(activity, callback);
        // The callback must be an NfcEidController or this cast throws.
        presenter = (NfcEidController) callback;
        titleText = (TextView) findView(R.id.tv_title);
        contentText = (TextView) findView(R.id.tv_content);
        subContentText = (TextView) findView(R.id.tv_sub_content);
        tipButton = (Button) findView(R.id.tv_operator_tip);
        tipButton.setText(R.string.safety_onesdk_eid_can_not_found_nfc);
        tipButton.setOnClickListener(this);
        tipButton.setVisibility(View.VISIBLE);
        View backView = findView(R.id.iv_back);
        backView.setOnClickListener(this);

        waitGif = (ImageView) findView(R.id.iv_wait_gif);
        waitGif.setVisibility(View.VISIBLE);
        idCardImage = (ImageView) findView(R.id.iv_idcard);
        idCardImage.setVisibility(View.GONE);
        // Starts the card at the phone-side margin; if the params are not FrameLayout params the
        // exception is swallowed and the layout margin stays.
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
            params.rightMargin = getPhoneMargin();
            idCardImage.setLayoutParams(params);
        } catch (Throwable e) {
        }
        phoneImage = (ImageView) findView(R.id.iv_phone);
        phoneImage.setVisibility(View.GONE);

        reactionRegion = findView(R.id.reaction_region);
        reactionRegion.setVisibility(View.GONE);

    }

    /**
     * Right margin that puts the card beside the phone: phone width plus half the space left over,
     * e.g. a 1080 px screen and a 400 px phone give 400 + 680 / 2 = 740.
     */
    public final int getPhoneMargin() {
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        float scaleScreenWidth = activity.getResources().getDimension(R.dimen.eid_phone_width);
        return (int) (scaleScreenWidth + (screenWidth - scaleScreenWidth) / 2);
    }

    /**
     * Right margin that centers the card horizontally, e.g. (1080 - 600) / 2 = 240 for a 600 px
     * card on a 1080 px screen.
     */
    public final int getIdCardMargin() {
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        return (int) ((screenWidth - activity.getResources().getDimension(R.dimen.eid_idcard_width)) / 2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            callback.onBack();


        } else if (R.id.tv_operator_tip == id) {
            // The tip button is enabled only in the waiting state, so in practice this fires from
            // there.
            presenter.restartScan();

        }
    }

    public int getState() {
        return state;
    }

    /**
     * A 3000 ms loop: the card slides from beside the phone to the center in 700 ms, holds 300 ms,
     * moves down 28 dp over 700 ms, holds, moves down to 56 dp, and holds until the end.
     */
    public final void startAnimation() {
        int phoneMargin = getPhoneMargin();
        int idCardMargin = getIdCardMargin();
        List<Keyframe> keyframes = new LinkedList<>();
        keyframes.add(new Keyframe(0, phoneMargin, 0));
        keyframes.add(new Keyframe(700, idCardMargin, 0));

        keyframes.add(new Keyframe(1000, idCardMargin, 0));
        keyframes.add(new Keyframe(1700, idCardMargin, DimenUtils.dpToPx(28)));

        keyframes.add(new Keyframe(2000, idCardMargin, DimenUtils.dpToPx(28)));
        keyframes.add(new Keyframe(2700, idCardMargin, DimenUtils.dpToPx(56)));

        keyframes.add(new Keyframe(3000, idCardMargin, DimenUtils.dpToPx(56)));

        runAnimation(keyframes, STATE_FINDING_NFC);
    }

    /**
     * Posts a self-rescheduling runnable on the main handler that redraws about every 15 ms,
     * linearly interpolating the card's right and top margins between keyframes.
     */
    public final void runAnimation(final List<Keyframe> keyframes, final int targetState) {
        Runnable runnable = new Runnable() {
            // Captured once when the runnable is built; startTime is reset on each loop so the
            // timeline repeats.
            private FrameLayout.LayoutParams idCardParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
            private long startTime = System.nanoTime();
            private long totalDuration = keyframes.get(keyframes.size() - 1).time;
            private int idCardOffset = getIdCardMargin();


            @Override
            public void run() {
                // stop once the page has left the state this animation was started for
                if (targetState != state) {
                    return;
                }
                // Queues the next frame before drawing, so the loop continues until the state
                // check at the top returns early.
                HandlerHolder.getMainHandler().postDelayed(this, 15);
                long elapsed = (System.nanoTime() - startTime) / 1000000;
                // Past the end, the clock restarts and this frame draws the last keyframe: elapsed
                // 3010 with a 3000 ms total becomes 3000.
                if (elapsed > totalDuration) {
                    startTime = System.nanoTime();
                    elapsed = keyframes.get(keyframes.size() - 1).time;
                }
                // Because elapsed never exceeds the last keyframe time, the loop always finds a
                // segment when there are two or more keyframes; these defaults apply only to a
                // single-keyframe list.
                int x = keyframes.get(0).x;
                int y = keyframes.get(0).y;
                for (int i = 0; i < keyframes.size() - 1; i++) {
                    Keyframe current = keyframes.get(i);
                    Keyframe next = keyframes.get(i + 1);
                    long nextTime = next.time;
                    // Skips segments that end before elapsed; the first segment ending at or after
                    // it is interpolated. For elapsed 1350, segments 0-700 and 700-1000 are
                    // skipped and 1000-1700 gives 350 / 700 = 0.5, halfway to 28 dp.
                    if (elapsed > nextTime) {
                        continue;
                    }
                    long currentTime = current.time;
                    long durationTime = nextTime - currentTime;
                    long elapsedTime = elapsed - currentTime;
                    float percentage = (float) elapsedTime / (float) durationTime;
                    x = (int) (current.x + (next.x - current.x) * percentage);
                    y = (int) (current.y + (next.y - current.y) * percentage);
                    break;
                }

                idCardParams.rightMargin = x;
                idCardParams.topMargin = y;
                idCardImage.setLayoutParams(idCardParams);
                // The reaction region shows only while the card is centered and sits exactly at
                // one of the three vertical stops, which holds during the hold phases. Each stop
                // has its own region offset: 0 maps to 26 dp, 28 dp to 48 dp, and 56 dp to 76 dp.
                if (targetState == STATE_FINDING_NFC && x == idCardOffset) {
                    if (y == 0) {
                        FrameLayout.LayoutParams reactionParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        reactionParams.topMargin = DimenUtils.dpToPx(26);
                        reactionRegion.setLayoutParams(reactionParams);
                        reactionRegion.setVisibility(View.VISIBLE);

                    } else if (y == DimenUtils.dpToPx(28)) {
                        FrameLayout.LayoutParams reactionParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        reactionParams.topMargin = DimenUtils.dpToPx(48);
                        reactionRegion.setLayoutParams(reactionParams);
                        reactionRegion.setVisibility(View.VISIBLE);

                    } else if (y == DimenUtils.dpToPx(56)) {
                        FrameLayout.LayoutParams reactionParams = (FrameLayout.LayoutParams) reactionRegion.getLayoutParams();
                        reactionParams.topMargin = DimenUtils.dpToPx(76);
                        reactionRegion.setLayoutParams(reactionParams);
                        reactionRegion.setVisibility(View.VISIBLE);
                    } else {
                        // The card is centered but moving between stops, so the region is hidden.
                        reactionRegion.setVisibility(View.GONE);
                    }
                } else {
                    reactionRegion.setVisibility(View.GONE);
                }
            }
        };
        // The first frame runs on the main looper; every later frame is posted by the runnable
        // itself.
        HandlerHolder.getMainHandler().post(runnable);
    }

    /**
     * One point on the animation timeline: time in ms from the loop start, x as the card's right
     * margin and y as its top margin, both in pixels.
     */
    public static class Keyframe {
        public long time;
        public int x;
        public int y;

        public Keyframe(long time, int x, int y) {
            this.time = time;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Shows the image from the URL in the waiting view in place of its current content.
     */
    public final void loadImage(String url) {
        ImageLoader.with(activity).setSource(url).into(waitGif);
    }


    /**
     * Enters the finding state. It resets the card beside the phone, lowers the phone by 24 dp,
     * and then starts the animation, which runs only while this state lasts. A null or empty hint
     * uses the default placement text.
     */
    public void showFindNfc(String hint) {
        state = STATE_FINDING_NFC;
        tipButton.setText(R.string.safety_onesdk_eid_find_nfc_follow_guide);
        tipButton.setEnabled(false);
        tipButton.setVisibility(View.VISIBLE);

        subContentText.setVisibility(View.GONE);
        contentText.setText(TextUtils.isEmpty(hint) ? activity.getResources().getString(R.string.safety_onesdk_eid_place_idcard_in_phone_back) : hint);
        waitGif.setVisibility(View.GONE);

        FrameLayout.LayoutParams idCardParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
        idCardParams.topMargin = 0;
        idCardParams.rightMargin = getPhoneMargin();
        idCardImage.setLayoutParams(idCardParams);
        idCardImage.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams phoneParams = (FrameLayout.LayoutParams) phoneImage.getLayoutParams();
        phoneParams.topMargin = DimenUtils.dpToPx(24);
        phoneImage.setLayoutParams(phoneParams);
        phoneImage.setVisibility(View.VISIBLE);

        reactionRegion.setVisibility(View.GONE);

        startAnimation();
    }

    /**
     * Changing the state stops the finding animation at its next frame. The card is then drawn
     * statically at the center with the phone at its top position.
     */
    public void showReading() {
        state = STATE_READING;
        tipButton.setVisibility(View.GONE);

        subContentText.setText(R.string.safety_onesdk_eid_not_move_idcard);
        subContentText.setVisibility(View.VISIBLE);
        contentText.setText(R.string.safety_onesdk_eid_reading);
        waitGif.setVisibility(View.GONE);

        FrameLayout.LayoutParams idCardParams = (FrameLayout.LayoutParams) idCardImage.getLayoutParams();
        idCardParams.topMargin = 0;
        idCardParams.rightMargin = getIdCardMargin();
        idCardImage.setLayoutParams(idCardParams);
        idCardImage.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams phoneParams = (FrameLayout.LayoutParams) phoneImage.getLayoutParams();
        phoneParams.topMargin = 0;
        phoneImage.setLayoutParams(phoneParams);
        phoneImage.setVisibility(View.VISIBLE);

        reactionRegion.setVisibility(View.GONE);
    }

    /**
     * Hides the card, phone and reaction region, and re-enables the tip button for restarting. The
     * remote image loads only for a non-empty URL; otherwise the wait view keeps whatever it
     * already shows.
     */
    public void showWaiting(String hint, String url) {
        state = STATE_WAITING;
        tipButton.setText(R.string.safety_onesdk_eid_can_not_found_nfc);
        tipButton.setEnabled(true);
        tipButton.setVisibility(View.VISIBLE);

        subContentText.setVisibility(View.GONE);
        contentText.setText(TextUtils.isEmpty(hint) ? activity.getResources().getString(R.string.safety_onesdk_eid_place_idcard_in_phone_back) : hint);
        waitGif.setVisibility(View.VISIBLE);

        idCardImage.setVisibility(View.GONE);

        phoneImage.setVisibility(View.GONE);

        reactionRegion.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(url)) {
            loadImage(url);
        }
    }

    /**
     * Any running animation stops at its next frame, because no animation is started for the
     * default state.
     */
    public void resetState() {
        state = STATE_DEFAULT;
    }
}
