/*
 * Custom text view that plays a looping voice-wave animation as its background and toggles it on
 * tap. The constructor builds theme-tinted frames into a repeating AnimationDrawable and shows the
 * first frame as the idle image. A click flips the playing flag, swaps the background between
 * animation and idle frame, and notifies the optional SpeakerListener; start() and stop() change
 * the same state from code without calling the listener.
 */
package com.peltelin.driver.msg.msgbox.view.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.didi.sdk.business.api.ThemeService;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.Iterator;

public class Speaker extends KfTextView {
    /**
     * Seven frames at 100 ms each, so one cycle lasts 700 ms; built once in the constructor.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Decides which branch the click handler takes; clicks, start() and stop() all set it.
     */
    private boolean playing;
    /**
     * The same tinted drawable object as the animation's first frame, shown while not playing.
     */
    private final Drawable idleDrawable;
    private SpeakerListener speakerListener;
    private final OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Not playing: switch the background to the animation before starting it, then report
            // onStart.
            if (!Speaker.this.playing) {
                Speaker.this.playing = true;
                Speaker.this.setBackgroundDrawable(Speaker.this.voiceAnimation);
                Speaker.this.voiceAnimation.start();
                if (Speaker.this.speakerListener != null) {
                    Speaker.this.speakerListener.onStart();
                    return;
                }
                return;
            }
            // Playing: stop the animation and restore the idle frame, then report onStop if a
            // listener is set.
            Speaker.this.playing = false;
            Speaker.this.voiceAnimation.stop();
            Speaker.this.setBackgroundDrawable(Speaker.this.idleDrawable);
            if (Speaker.this.speakerListener != null) {
                Speaker.this.speakerListener.onStop();
            }
        }
    };

    public interface SpeakerListener {
        void onStart();

        void onStop();
    }

    public Speaker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnClickListener(this.clickListener);
        ArrayList frames = new ArrayList();
        // Each frame is wrapped so the DrawableCompat tint applied in the loop below takes effect
        // on it.
        frames.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_1)));
        frames.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_3)));
        frames.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_6)));
        frames.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_7)));
        frames.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_10)));
        frames.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_12)));
        frames.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.hh_main_main_order_info_voice_13)));
        this.voiceAnimation = new AnimationDrawable();
        // Not one-shot, so the frames repeat until stop() is called.
        this.voiceAnimation.setOneShot(false);
        Iterator it = frames.iterator();
        while (it.hasNext()) {
            Drawable drawable = (Drawable) it.next();
            // Tint every frame with the app theme before adding it to the animation
            DrawableCompat.setTint(drawable, ThemeService.getInstance().getThemeColor());
            this.voiceAnimation.addFrame(drawable, 100);
        }
        // Reuses the first frame instead of loading another drawable, so the idle image carries
        // the same tint.
        this.idleDrawable = (Drawable) frames.get(0);
        setBackgroundDrawable(this.idleDrawable);
        this.playing = false;
    }

    /**
     * Holds a single listener, replacing any earlier one; null turns the callbacks off.
     */
    public void setSpeaker(SpeakerListener speakerListener) {
        this.speakerListener = speakerListener;
    }

    /**
     * Starts playback from code; unlike a click it does not call onStart.
     */
    public void start() {
        AnimationDrawable animationDrawable = this.voiceAnimation;
        if (animationDrawable != null) {
            this.playing = true;
            setBackgroundDrawable(animationDrawable);
            this.voiceAnimation.start();
        }
    }

    /**
     * Stops playback from code without calling onStop.
     */
    public void stop() {
        this.playing = false;
        this.voiceAnimation.stop();
        setBackgroundDrawable(this.idleDrawable);
    }

    public boolean isPlaying() {
        return this.playing;
    }
}
