/*
 * A text view that toggles a frame animation as its background on each click and reports the
 * change to an optional listener. The constructor takes the animation and the idle background from
 * styled attributes. It falls back to a default drawable and to the animation's first frame.
 * playing mirrors which background is shown. startAnimation and stopAnimation change it from code
 * without calling the listener.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.peltelin.driver.R;

public class Speaker extends RideTextView {


    public interface SpeakerListener {

        void onStart();

        void onStop();
    }

    public AnimationDrawable animDrawable;

    public SpeakerListener speakerListener;

    public Drawable idleBackground;

    public boolean playing;

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each click flips playing and swaps the background before notifying the listener, so
            // the listener already sees the new state through isPlaying.
            if (!playing) {
                playing = true;
                setBackgroundDrawable(animDrawable);
                animDrawable.start();
                if (speakerListener != null) {
                    speakerListener.onStart();
                }
            } else {
                playing = false;
                animDrawable.stop();
                setBackgroundDrawable(idleBackground);
                if (speakerListener != null) {
                    speakerListener.onStop();
                }
            }
        }
    };

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(clickListener);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Speaker);
        if (ta.hasValue(R.styleable.Speaker_animDrawable)) {
            // The cast throws ClassCastException if the attribute or default drawable is not an
            // AnimationDrawable.
            animDrawable = (AnimationDrawable) ta.getDrawable(R.styleable.Speaker_animDrawable);
        } else {
            animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.hh_main_main_announce_list_broadcast_speaker);
        }
        if (ta.hasValue(R.styleable.Speaker_speaker_background)) {
            idleBackground = ta.getDrawable(R.styleable.Speaker_speaker_background);
        } else {
            // Without an idle background the first animation frame is used, so the stopped view
            // matches the start of the animation.
            idleBackground = animDrawable.getFrame(0);
        }
        ta.recycle();
        setBackgroundDrawable(idleBackground);
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopAnimation() {
        playing = false;
        animDrawable.stop();
        setBackgroundDrawable(idleBackground);
    }

    public void startAnimation() {
        if (animDrawable != null) {
            playing = true;
            setBackgroundDrawable(animDrawable);
            animDrawable.start();
        }
    }

    /**
     * Passing null removes the listener, and clicks then only toggle the animation.
     */
    public void setSpeaker(SpeakerListener speaker) {
        this.speakerListener = speaker;
    }
}
