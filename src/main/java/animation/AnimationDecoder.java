/*
 * Wraps a frame animation whose frames come from an ApngDecoder, with static factories that choose
 * the Loader by source: an app asset by file name, a resource id, or a filesystem path. All three
 * factories go through the single constructor.
 */
package animation;

import android.content.Context;

import com.huaxiaozhu.bucket.animation.decode.FrameSeqDecoder;
import com.huaxiaozhu.bucket.apng.decode.ApngDecoder;

import loaders.AssetLoader;
import loaders.DeviceWrapper;
import loaders.Loader;
import loaders.ResourceLoader;

public class AnimationDecoder extends frameanimation.FrameAnimation {

    public AnimationDecoder(Loader loader) {
        super(loader);
    }

    public static AnimationDecoder fromAssets(Context context, String fileName) {
        return new AnimationDecoder(new AssetLoader(context, fileName));
    }

    public static AnimationDecoder fromResource(Context context, int resId) {
        return new AnimationDecoder(new ResourceLoader(context, resId));
    }

    public static AnimationDecoder fromPath(String path) {
        return new AnimationDecoder(new DeviceWrapper(path));
    }

    /**
     * Overrides the base hook so every instance, whatever its loader, is decoded as APNG with the
     * given callback.
     */
    @Override
    public FrameSeqDecoder createDecoder(Loader loader, FrameSeqDecoder.Callback callback) {
        return new ApngDecoder(loader, callback);
    }
}
