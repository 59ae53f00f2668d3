package j30;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.net.URL;

/**
 *
 * Wrapper API around Glide.
 * This image load handler will try loading images using {@link GlideDataLoader} first.
 * If it fails, it will fallback to using {@link GlideSourceLoader}. The fallback api that
 * succeeds will be used first thereafter.
 *
 */
public final class ImageLoader {

  /**
   * Whether {@link GlideDataLoader} is tried before {@link GlideSourceLoader}.
   * Switches to whichever loader succeeded as the fallback.
   */
  public static boolean preferDataLoader = true;

  public Context context = null;
  public ImageView target = null;

  public Object source = null;
  public Object placeholder = null;
  public Object error = null;

  /**
   *
   * @param context
   * @return a new ImageLoader for the given context
   *
   */
  public static ImageLoader with(Context context) {
    return new ImageLoader(context);
  }

  public ImageLoader(Context context) {
    this.context = context;
  }

  public ImageLoader setSource(int resId) {
    this.source = resId;
    return this;
  }

  public ImageLoader setSource(String url) {
    this.source = url;
    return this;
  }

  public ImageLoader setSource(File file) {
    this.source = file;
    return this;
  }

  public ImageLoader setSource(Uri uri) {
    this.source = uri;
    return this;
  }

  public ImageLoader setSource(Bitmap bitmap) {
    this.source = bitmap;
    return this;
  }

  public ImageLoader setSource(Drawable drawable) {
    this.source = drawable;
    return this;
  }

  public ImageLoader setSource(URL url) {
    this.source = url;
    return this;
  }

  /**
   *
   * @param object One of several objects listed here:
   *               1) a resource id.
   *               2) a String.
   *               3) a Uri.
   *               4) a java URL.
   *               5) a java File.
   *               6) a Bitmap.
   *               7) an android Drawable.
   *               8) byte array
   * @return the instance of ImageLoader class
   */
  @Deprecated
  public ImageLoader setSource(Object object) {
    this.source = object;
    return this;
  }

  public ImageLoader setPlaceholder(int resId) {
    this.placeholder = resId;
    return this;
  }

  public ImageLoader setPlaceholder(Drawable drawable) {
    this.placeholder = drawable;
    return this;
  }

  public ImageLoader setError(int resId) {
    this.error = resId;
    return this;
  }

  public ImageLoader setError(Drawable drawable) {
    this.error = drawable;
    return this;
  }

  /**
   * The preferred loader is tried first. If it throws, the other is tried, and on success the
   * static preference flips so later loads, from any instance, start with the one that worked. The
   * second failure is caught and dropped, so into() never throws and the view may stay unchanged.
   */
  public void into(ImageView target) {
    this.target = target;
    Throwable throwable;
    if (ImageLoader.preferDataLoader) {
      try {
        loadWithDataLoader();
      } catch (Throwable firstError) {
        try {
          loadWithSourceLoader();
          // The flag is set only after the fallback returned without throwing; a failed fallback
          // leaves the preference as it was.
          ImageLoader.preferDataLoader = false;
        } catch (Throwable secondError) {
          throwable = secondError;
        }
      }
    } else {
      try {
        loadWithSourceLoader();
      } catch (Throwable firstError) {
        try {
          loadWithDataLoader();
          ImageLoader.preferDataLoader = true;
        } catch (Throwable secondError) {
          throwable = secondError;
        }
      }
    }
  }

  /**
   * Each attempt builds a fresh loader from this instance's fields, so both loaders see the same
   * source, placeholder and error.
   */
  public final void loadWithDataLoader() {
    GlideDataLoader
            .of(context)
            .setSource(source)
            .setPlaceholder(placeholder)
            .setError(error)
            .into(target);
  }

  public final void loadWithSourceLoader() {
    GlideSourceLoader
            .of(context)
            .setSource(source)
            .setPlaceholder(placeholder)
            .setError(error)
            .into(target);
  }
}
