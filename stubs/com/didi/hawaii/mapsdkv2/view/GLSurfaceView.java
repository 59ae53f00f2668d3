/*
 * Stands in for the map renderer's own GL surface view (com.didi.hawaii.mapsdkv2.view.GLSurfaceView), which
 * runs the renderer on a GL thread. The renderer is not rebuilt: this plain surface view keeps the settings and
 * the renderer it is given and runs no GL thread.
 */
package com.didi.hawaii.mapsdkv2.view;

import android.content.Context;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceView extends SurfaceView {

    /** What draws on the surface; a frame tells whether it drew anything. */
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        boolean onDrawFrame(GL10 gl);
    }

    /** Makes and ends the GL context of the surface. */
    public interface EGLContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    public int clientVersion;
    public boolean preserveContextOnPause;
    public int[] configSpec;
    public EGLContextFactory contextFactory;
    public Renderer renderer;
    public int renderMode;
    public int defaultColor;
    public boolean paused;

    public GLSurfaceView(Context context) {
        super(context);
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        preserveContextOnPause = preserve;
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        configSpec = new int[] {red, green, blue, alpha, depth, stencil};
    }

    public void setEGLContextFactory(EGLContextFactory factory) {
        contextFactory = factory;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /** The colour the surface shows where nothing is drawn. */
    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    /** Lets go of the GL thread (none runs here). */
    public void onDetachedGLThread(boolean wait) {
        renderer = null;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
