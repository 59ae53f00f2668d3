/*
 * Fills an ImageView from a source held as a plain Object, using Glide for every source type
 * except Drawable. Values go in through the fluent setters, and into stores the target and calls
 * load straight away, so the setters must come first. A Drawable is set on the view directly;
 * other sources pick a typed Glide load overload, with a Bitmap first re-encoded to bytes. Each
 * Glide request then gets DATA disk caching, an optional placeholder and error image, and is sent
 * into the target.
 */
package j30;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

public class GlideSourceLoader {

  public Context context = null;
  public ImageView target = null;

  public Object source = null;
  public Object placeholder = null;
  public Object error = null;

  public static GlideSourceLoader of(Context context) {
    return new GlideSourceLoader(context);
  }

  public GlideSourceLoader(Context context) {
    this.context = context;
  }

  public GlideSourceLoader setSource(Object source) {
    this.source = source;
    return this;
  }

  public void into(ImageView target) {
    this.target = target;
    load();
  }

  public final void load() {
    // A Drawable skips Glide entirely, so the placeholder, error and disk cache settings never
    // apply to it.
    if (source instanceof Drawable) {
      target.setImageDrawable((Drawable) source);
    } else {
      RequestBuilder<Drawable> drawableRequestBuilder = null;
      if (source instanceof String) {
        drawableRequestBuilder = Glide.with(context).load(((String) source));
      } else if (source instanceof Integer) {
        // An Integer goes to the resource id overload rather than being treated as a generic
        // model.
        drawableRequestBuilder = Glide.with(context).load(((Integer) source));
      } else if (source instanceof Uri) {
        drawableRequestBuilder = Glide.with(context).load(((Uri) source));
      } else if (source instanceof URL) {
        drawableRequestBuilder = Glide.with(context).load(((URL) source));
      } else if (source instanceof Bitmap) {
        // Bitmaps are handed to Glide as PNG-encoded bytes
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) source).compress(Bitmap.CompressFormat.PNG, 100, stream);
        // PNG is lossless, so the quality of 100 has no effect; the whole bitmap is encoded into
        // memory before Glide decodes these bytes again.
        byte[] byteArray = stream.toByteArray();
        drawableRequestBuilder = Glide.with(context).load(byteArray);
      } else if (source instanceof File) {
        drawableRequestBuilder = Glide.with(context).load((File) source);
      } else if (source instanceof byte[]) {
        drawableRequestBuilder = Glide.with(context).load((byte[]) source);
      } else {
        drawableRequestBuilder = Glide.with(context).load(source);
      }
      if (drawableRequestBuilder != null) {
        // DATA caches the original fetched data rather than the resized result.
        drawableRequestBuilder = drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
      }
      if (drawableRequestBuilder != null) {
        // Only an Integer resource id or a Drawable is applied; any other type, null included, is
        // ignored, and the same rule holds for error below.
        if (placeholder instanceof Integer) {
          drawableRequestBuilder = drawableRequestBuilder.placeholder((int) placeholder);
        } else if (placeholder instanceof Drawable) {
          drawableRequestBuilder = drawableRequestBuilder.placeholder((Drawable) placeholder);
        }
      }
      if (drawableRequestBuilder != null) {
        if (error instanceof Integer) {
          drawableRequestBuilder = drawableRequestBuilder.error((int) error);
        } else if (error instanceof Drawable) {
          drawableRequestBuilder = drawableRequestBuilder.error((Drawable) error);
        }
      }
      if (drawableRequestBuilder != null) {
        drawableRequestBuilder.into(target);
      }
    }
  }

  public GlideSourceLoader setError(Object error) {
    this.error = error;
    return this;
  }

  public GlideSourceLoader setPlaceholder(Object placeholder) {
    this.placeholder = placeholder;
    return this;
  }

}
