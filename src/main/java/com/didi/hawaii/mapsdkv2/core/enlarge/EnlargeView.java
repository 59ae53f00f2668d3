/*
 * An OpenGL view that is its own renderer and forwards every surface, frame and lifecycle callback
 * to one EnlargeViewRoot, which does the drawing. Data is added under a string key, shown or
 * hidden per key, and removed by key, and checkDataValid lets a caller test a byte array first.
 * onDestroy detaches the GL thread before the root is destroyed and then released.
 */
package com.didi.hawaii.mapsdkv2.core.enlarge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.RenderContext;
import com.didi.hawaii.mapsdkv2.view.GLSurfaceView;
import com.didi.map.outer.map.EnlargeOption;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import enlarge.EnlargeContextFactory;
import enlarge.EnlargeViewRoot;

@Keep
public class EnlargeView extends GLSurfaceView implements GLSurfaceView.Renderer,
        MapRender {
    /**
     * Built as a field initializer, which runs before the constructor body, so the factory already
     * exists when init() installs it.
     */
    @NonNull private final GLSurfaceView.EGLContextFactory mEGLContextFactory =
            new EnlargeContextFactory();
    @NonNull private final EnlargeViewRoot enlargeViewRoot;
    public EnlargeView(Context context,EnlargeOption option) {
        super(context);
        // init() runs before the root is created, so the GL settings and this renderer are in
        // place first. The root then receives this view and a new RenderContext.
        init();
        enlargeViewRoot = new EnlargeViewRoot(this,
                new RenderContext() ,option );
        // The default colour follows the option: black when dark, white otherwise. Later setDark
        // calls reach only the root and leave this colour as it is.
        if (option.isDark()){
            setDefaultColor(Color.BLACK);
        }else{
            setDefaultColor(Color.WHITE);
        }
    }
    public static boolean checkDataValid(byte [] data){
        return EnlargeViewRoot.checkDataValid(data);
    }

    private void init() {
        setEGLContextClientVersion(3);
        // Keeps the EGL context across onPause, so GL objects made by the root can survive a pause
        // and resume.
        setPreserveEGLContextOnPause(true);
        setEGLConfigChooser(8, 8, 8, 8, 24, 8);
        setEGLContextFactory(mEGLContextFactory);
        setRenderer(this);
        setRenderMode(0);
        // The transparent pixel format together with media-overlay z-order lets content behind the
        // surface show through wherever nothing is drawn.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setZOrderMediaOverlay(true);
    }

    public boolean addData(String key ,byte [] data){
        return enlargeViewRoot.addData(key , data);
    }

    public void onDestroy() {
        super.onDetachedGLThread(true);
        enlargeViewRoot. destroy();
        enlargeViewRoot.release();
    }
    @Override
    public boolean onDrawFrame(GL10 gl) {
        return enlargeViewRoot.onDrawFrame();
    }
    @Override
    public void onPause() {
        super.onPause();
        enlargeViewRoot. onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        enlargeViewRoot. onResume();
    }
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        enlargeViewRoot.onSurfaceChanged(width, height);
    }
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        enlargeViewRoot. onSurfaceCreated();
    }

    public void removeData(String key ){
        enlargeViewRoot.removeData(key);
    }
    public void setDark(boolean dark) {
       enlargeViewRoot.setDark(dark);
    }
    public void show(String key,boolean show){
        enlargeViewRoot.show(key,show);
    }
}
