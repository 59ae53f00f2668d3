/*
 * Voice button that loops a seven-frame, theme-tinted speaker animation and shows the first frame
 * when idle. Each tap flips the playing flag, swaps the background and tells an optional
 * SpeakerListener whether playback started or stopped. startAnimation and stopAnimation change
 * only the visuals and the flag, so code that drives audio itself can sync the icon without
 * calling the listener.
 */
package com.peltelin.driver.message.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.didi.sdk.business.api.ThemeService;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.List;

public class Speaker extends KfTextView {
    public AnimationDrawable animation;
    public Drawable idleDrawable;
    public boolean playing;
    public SpeakerListener listener;

    /**
     * Decides from the playing flag, not from the drawable's own running state, so both must be
     * kept in step by every method that changes one.
     */
    public final OnClickListener clickListener = v -> {
        if (!isPlaying()) {
            playing = true;
            setBackgroundDrawable(animation);
            animation.start();
            if (listener != null) {
                listener.onPlay();
            }
        } else {
            playing = false;
            animation.stop();
            setBackgroundDrawable(idleDrawable);
            if (listener != null) {
                listener.onStop();
            }
        }
    };

    /**
     * Unlike a tap, this does not call onStop, so the listener is not told about the stop.
     */
    public void stopAnimation() {
        playing = false;
        animation.stop();
        setBackgroundDrawable(idleDrawable);
    }

    /**
     * Unlike a tap, this does not call onPlay.
     */
    public void startAnimation() {
        if (this.animation != null) {
            playing = true;
            setBackgroundDrawable(this.animation);
            this.animation.start();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tap toggling depends on this listener; a later setOnClickListener on the view would
        // replace it.
        setOnClickListener(this.clickListener);

        List<Drawable> drawables = new ArrayList<>();
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_1)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_3)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_6)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_7)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_10)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_12)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_13)));
        animation = new AnimationDrawable();
        animation.setOneShot(false);
        for (Drawable drawable : drawables) {
            // idleDrawable is the same object as the first frame, so it gets this tint too; seven
            // frames at 100 ms give a 700 ms loop.
            DrawableCompat.setTint(drawable, ThemeService.getInstance().getThemeColor());
            animation.addFrame(drawable, 100);
        }
        idleDrawable = drawables.get(0);
        this.setBackgroundDrawable(idleDrawable);
        this.playing = false;
    }

    /**
     * The listener may stay null; the click handler checks for that before each call.
     */
    public void setSpeaker(SpeakerListener listener) {
        this.listener = listener;
    }

    public interface SpeakerListener {
        void onPlay();

        void onStop();
    }
}
