/*
 * Stands in for the AlphaFace SDK's GL camera renderer (a renderer): it makes the preview's
 * SurfaceTexture and hands it to its owner (onSurfaceCreated with the texture), keeps the
 * recording settings it is configured with and whether it is recording, and draws nothing. The
 * texture is handed over on the main thread once the renderer is made, since no GL thread draws
 * under a test.
 */
package com.didichuxing.sdk.alphaface.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class CameraRenderer implements GLSurfaceView.Renderer {

    public final Context context;
    public final GLSurfaceView view;
    public SurfaceTexture surfaceTexture;
    public boolean recordEnabled;
    public int width;
    public int height;
    public boolean front;
    public float bpp;
    public int fps;
    public volatile File recording;

    public CameraRenderer(Context context, GLSurfaceView view) {
        this.context = context;
        this.view = view;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (surfaceTexture == null) {
                    surfaceTexture = new SurfaceTexture(0);
                    onSurfaceCreated(null, null, surfaceTexture);
                }
            }
        });
    }

    public abstract void onSurfaceCreated(GL10 gl, EGLConfig config, SurfaceTexture surfaceTexture);

    public void configure(boolean recordEnabled, int width, int height, boolean front, float bpp, int fps) {
        this.recordEnabled = recordEnabled;
        this.width = width;
        this.height = height;
        this.front = front;
        this.bpp = bpp;
        this.fps = fps;
    }

    /** Starts recording the preview into the file (no encoder runs: the file stays empty). */
    public void startRecording(File file) {
        if (recordEnabled) {
            recording = file;
        }
    }

    /** Stops the recording; gives its file (null when none ran). */
    public File stopRecording() {
        File file = recording;
        recording = null;
        return file;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
