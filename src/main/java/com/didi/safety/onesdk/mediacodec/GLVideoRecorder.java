/*
 * Records frames drawn from a GLSurfaceView texture into a video through a VideoMuxer and a
 * FrameRenderer encoder. The constructor fixes the output size and a default rotation matrix from
 * AudioParams and isleft. startRecording or prepareRecording then creates the muxer and encoder.
 * The renderer field is set only by bindRenderer, on the GL thread, after the encoder listener
 * reports that a FrameRenderer started; drawFrame calls before that do nothing. stopRecording
 * returns the muxer's path and drops the muxer, and setup or encoder errors reach the
 * RecordListener.
 */
package com.didi.safety.onesdk.mediacodec;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import media.AudioParams;

import java.io.IOException;

public class GLVideoRecorder {
    public FrameRenderer renderer;
    public AudioParams params;
    public RecordListener listener;
    public GLSurfaceView glView;
    public VideoMuxer muxer;
    public int textureId;
    public int width;
    public int height;

    /**
     * Only when isSuccess and isleft are both true are the sizes swapped: width takes getHeight
     * and height takes getMaxFrames. Otherwise width is getMaxFrames and height is getHeight.
     */
    public GLVideoRecorder(AudioParams params, GLSurfaceView glView, boolean isleft) {
        this.params = params;
        if(!params.isSuccess()) {
            width = params.getMaxFrames();
            height = params.getHeight();
        }else{
            if(isleft) {
                width = params.getHeight();
                height = params.getMaxFrames();
            }else{
                width = params.getMaxFrames();
                height = params.getHeight();
            }
        }
        this.glView = glView;
        // Starts from identity, then rotates about the z axis. That is 180 degrees for portrait
        // with isSuccess and not isleft, 90 for landscape with isSuccess and isleft, and 0
        // otherwise. drawFrameDefault draws with this matrix.
        Matrix.setIdentityM(matrix, 0);
        if(!params.isLandscape()) {
            if(!params.isSuccess()) {
                Matrix.rotateM(matrix, 0, 0, 0, 0, 1.0f);
            }else{
                if(!isleft) {
                    Matrix.rotateM(matrix, 0, 180, 0, 0, 1.0f);
                }else{
                    Matrix.rotateM(matrix, 0, 0, 0, 0, 1.0f);
                }
            }
        }else {
            if (!params.isSuccess()) {
                Matrix.rotateM(matrix, 0, 0, 0, 0, 1.0f);
            }else{
                if(!isleft) {
                    Matrix.rotateM(matrix, 0, 0, 0, 0, 1.0f);
                }else{
                    Matrix.rotateM(matrix, 0, 90, 0, 0, 1.0f);
                }
            }
        }

    }

    /**
     * Though declared after the constructor, this initializer runs before the constructor body, so
     * the array exists when the constructor writes it.
     */
    public final float[] matrix = new float[16];
    public void startRecording(Context context, int textureId) {
        this.textureId = textureId;
        try {
            muxer = new VideoMuxer(context, ".mp4");

            // The encoder is not kept here; it reaches the renderer field only through
            // encoderListener.onStarted.
            new FrameRenderer(muxer, encoderListener, width, height);
            muxer.prepare();
            muxer.start();
        } catch (IOException e) {
            // Clearing muxer makes resumeRecording and stopRecording no-ops after a failed setup.
            muxer = null;
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    public void prepareRecording(Context context, int textureId, String rootPath, float compress, String compressPath) {
        this.textureId = textureId;
        try {
            muxer = new VideoMuxer(context, rootPath, compressPath);
            // Scaling applies only for compress strictly between 0 and 1, rounding to an even
            // size. Width 721 at 0.5 gives round(360.5)=361, then 361/2*2=360. Writes into the
            // shared params object.
            if(compress>0 && compress<1) {
                params.setWidth(Math.round(width * compress) / 2 * 2);
                params.setHeight(Math.round(height * compress) / 2 * 2);
            }else{
                params.setWidth(width);
                params.setHeight(height);
            }
            new FrameRenderer(muxer, encoderListener, params);
            muxer.prepare();
            muxer.start();
        } catch (IOException e) {
            muxer = null;
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    public void drawFrame(float[] textureMatrix, float[] faceMatrix) {
        if (renderer != null) {
            renderer.drawFrame(textureMatrix, faceMatrix);
        }
    }


    public void drawFrameDefault(float[] textureMatrix) {
        if (renderer != null) {
            renderer.drawFrame(textureMatrix, matrix);
        }
    }
    /**
     * Pause goes to the renderer but resume goes to the muxer; pausing before the renderer is
     * bound does nothing.
     */
    public void pauseRecording() {
        if(renderer!=null) {
            renderer.pause();
        }
    }
    public void resumeRecording() {
        if(muxer!=null) {
            muxer.resume();
        }
    }
    /**
     * Returns null if recording never started, setup failed, or it was already stopped.
     */
    public String stopRecording() {
        if (muxer != null) {
            String path = muxer.stop();
            muxer = null;
            return path;
        }
        return null;
    }
    /**
     * Start and stop events from a FrameRenderer bind or clear the renderer field. Errors and
     * finish events from any encoder are forwarded to the RecordListener when one is set.
     */
    public final Encoder.Listener encoderListener = new Encoder.Listener() {
        @Override
        public void onStarted(Encoder encoder) {
            if (encoder instanceof FrameRenderer) {
                bindRenderer((FrameRenderer) encoder);
            }
        }

        @Override
        public void onStopped(Encoder encoder) {
            if (encoder instanceof FrameRenderer) {
                bindRenderer(null);
            }
        }

        @Override
        public void onError(Encoder encoder, Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }

        @Override
        public void onFinished(Encoder encoder) {
            if (listener != null) {
                listener.onFinished();
            }
        }
    };

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public interface RecordListener {
        void onFinished();

        void onError(Exception e);
    }

    /**
     * Queued onto the GL thread so init receives that thread's current EGL context along with
     * textureId. The field is assigned while holding the glView lock, and passing null only clears
     * it.
     */
    public final void bindRenderer(final FrameRenderer renderer) {
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (glView) {
                    if (renderer != null) {
                        renderer.init(EGL14.eglGetCurrentContext(), textureId);
                    }
                    GLVideoRecorder.this.renderer = renderer;
                }
            }
        });
    }
}
