/*
 * Stand-in for the liveness SDK's GL preview renderer (a renderer): the GLSurfaceView.Renderer
 * that the liveness page's camera view (CameraGLSurfaceViewNew) draws the preview with. It makes
 * the preview's SurfaceTexture and hands it to the page (Listener.onSurfaceAvailable), which
 * opens the camera onto it; it keeps the frames the page feeds it (processFrame) and draws
 * nothing. The texture is handed over on the main thread as soon as the renderer is made, since
 * no GL thread draws under a test.
 */
package com.megvii.liveness;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.evvemex.csg.lv5.sdk.view.CameraGLSurfaceViewNew;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer {

    /** What the renderer tells the page: its preview surface, or a failure. */
    public interface Listener {
        void onSurfaceAvailable(SurfaceTexture surfaceTexture);

        void onError(Throwable throwable);
    }

    /** Set by the page once a detection step has taken its frame. */
    public static volatile boolean frameDone;

    public final Listener listener;
    public final LivenessCallback frameCallback;
    public CameraGLSurfaceViewNew.RenderCallback callback;
    public final AtomicBoolean frameAvailable = new AtomicBoolean(false);
    public byte[] frameBuffer;
    public int frameCount;
    /** The renderer's state, which the older camera view checks before it hands a frame on (below 2 it does); it stays 0 here. */
    public int state;
    public int frameWidth;
    public int frameHeight;
    public float scaleX;
    public float scaleY;
    public int surfaceWidth;
    public int surfaceHeight;
    public SurfaceTexture surfaceTexture;
    public TextureRenderer textureRenderer;
    public int textureId = -1;

    public GlRenderer(Object context, Object config, Listener listener, LivenessCallback frameCallback) {
        this.listener = listener;
        this.frameCallback = frameCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (surfaceTexture == null) {
                    surfaceTexture = new SurfaceTexture(0);
                    GlRenderer.this.listener.onSurfaceAvailable(surfaceTexture);
                }
            }
        });
    }

    /** Keeps a preview frame (NV21) for the next draw. */
    public void processFrame(byte[] frame, int width, int height, Object unused) {
        if (frame == null) {
            return;
        }
        if (frameBuffer == null || frameBuffer.length < frame.length) {
            frameBuffer = new byte[frame.length];
        }
        System.arraycopy(frame, 0, frameBuffer, 0, frame.length);
        frameWidth = width;
        frameHeight = height;
        frameCount++;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (frameCallback != null) {
            frameCallback.onSizeChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        frameAvailable.set(false);
    }
}
