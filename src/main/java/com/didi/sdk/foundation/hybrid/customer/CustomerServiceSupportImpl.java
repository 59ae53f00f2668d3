/*
 * Adds coordination with the app's audio recorder on top of the Kefu voice support. A recorder
 * listener keeps the recording flag current. While that flag is set, sendMessage stores the
 * message as a PendingTask and pauses recording. The next stop or pause callback then runs the
 * task, which hands the message to the superclass's onCustomMessage rather than to sendMessage. A
 * later onResume resumes the recorder if a message caused the pause. The recorder listener is
 * removed by onDestroy or when the activity's lifecycle reaches ON_DESTROY.
 */
package com.didi.sdk.foundation.hybrid.customer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;

public final class CustomerServiceSupportImpl extends KefuCustomerServiceSupport {
    public Lifecycle lifecycle;
    public Observer lifecycleObserver;
    /**
     * Seeded from the recorder's current state in the constructor, then kept in step by
     * recordingListener.
     */
    public boolean recording;
    /**
     * Set when sendMessage paused the recorder; onResume clears it and resumes recording once.
     */
    public boolean needsResume;
    /**
     * At most one message waits here; a second sendMessage arriving before the stop callback
     * overwrites the first.
     */
    public Runnable pendingTask;
    /**
     * Resume and pause are treated the same as start and stop, so "recording" means audio is
     * actively being captured.
     */
    public final HybridSpiDepsApi.AudioRecordListener recordingListener = new HybridSpiDepsApi.AudioRecordListener() {
        @Override
        public void onAudioRecordStart() {
            CustomerServiceSupportImpl.this.recording = true;
        }

        @Override
        public void onAudioRecordStop() {
            CustomerServiceSupportImpl.this.recording = false;
            // The pending task is cleared before it runs, so a later stop does not send it again.
            if (CustomerServiceSupportImpl.this.pendingTask != null) {
                Runnable task = CustomerServiceSupportImpl.this.pendingTask;
                CustomerServiceSupportImpl.this.pendingTask = null;
                task.run();
            }

        }

        @Override
        public void onAudioRecordResume() {
            this.onAudioRecordStart();
        }

        @Override
        public void onAudioRecordPause() {
            this.onAudioRecordStop();
        }
    };

    public CustomerServiceSupportImpl(VoiceListener listener, FragmentActivity activity) {
        super(listener, activity);
        // Read before the listener is added, so a recording already in progress counts as
        // recording from the start.
        this.recording = HybridSpiDepsApi.isAudioRecording();
        HybridSpiDepsApi.addAudioRecordListener(this.recordingListener);
        this.lifecycle = activity.getLifecycle();
        this.lifecycleObserver = new Observer() {

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Unregisters itself and the recorder listener when the activity is destroyed, so
                // cleanup also happens without a call to onDestroy.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    CustomerServiceSupportImpl.this.lifecycle.removeObserver(this);
                    HybridSpiDepsApi.removeAudioRecordListener(CustomerServiceSupportImpl.this.recordingListener);
                }

            }
        };
        this.lifecycle.addObserver(this.lifecycleObserver);
    }

    @Override
    public void sendMessage(JSONObject msg) {
        // While recording, pause it and handle the message once recording stops.
        if (this.recording) {
            this.needsResume = true;
            this.pendingTask = new PendingTask(msg);
            HybridSpiDepsApi.pauseAudioRecord();
        } else {
            super.sendMessage(msg);
        }

    }

    @Override
    public void onDestroy() {
        HybridSpiDepsApi.removeAudioRecordListener(this.recordingListener);
        this.lifecycle.removeObserver(this.lifecycleObserver);
        // The references are cleared after removal so this object no longer holds the activity's
        // lifecycle.
        this.lifecycle = null;
        this.lifecycleObserver = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes a recording that sendMessage paused; the flag is cleared first so a
        // repeated onResume does not resume again.
        if (this.needsResume) {
            this.needsResume = false;
            HybridSpiDepsApi.resumeAudioRecord();
        }

    }

    public interface Observer extends LifecycleEventObserver {
    }

    /**
     * Holds one message for deferred delivery; created only by sendMessage while recording.
     */
    public class PendingTask implements Runnable {
        public JSONObject payload;

        public PendingTask(JSONObject payload) {
            this.payload = payload;
        }

        @Override
        public void run() {
            // The qualified super call goes to KefuCustomerServiceSupport.onCustomMessage, which
            // passes the message to the Kefu manager.
            CustomerServiceSupportImpl.super.onCustomMessage(this.payload);
        }
    }
}
