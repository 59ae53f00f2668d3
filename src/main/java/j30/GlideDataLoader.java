/*
 * Builds and starts one Glide request per load call, filling an ImageView from a source held as a
 * plain Object. Callers set the source, placeholder and error through the fluent setters, then
 * call into, which stores the target and runs load at once. load picks the Glide load overload by
 * the source's runtime type, sets disk caching to DATA, adds a placeholder and an error image when
 * either is a resource id or a Drawable, and hands the request to the target.
 */
package j30;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.URL;

public class GlideDataLoader {

  public Context context = null;
  public ImageView target = null;

  public Object source = null;
  public Object placeholder = null;
  public Object error = null;

  public static GlideDataLoader of(Context context) {
    return new GlideDataLoader(context);
  }

  public GlideDataLoader(Context context) {
    this.context = context;
  }

  public GlideDataLoader setSource(Object source) {
    this.source = source;
    return this;
  }

  /**
   * Setters must be called before this, since load runs immediately; values set afterwards only
   * affect a later explicit load call.
   */
  public void into(ImageView target) {
    this.target = target;
    load();
  }

  public final void load() {
    RequestBuilder requestBuilder = null;
    // Each instanceof test routes to the matching typed overload, so an Integer is loaded as a
    // resource id; any other type falls through to the Object overload.
    if (source instanceof String) {
      requestBuilder = Glide.with(context).load(((String) source));
    } else if (source instanceof Integer) {
      requestBuilder = Glide.with(context).load(((Integer) source));
    } else if (source instanceof Drawable) {
      requestBuilder = Glide.with(context).load(((Drawable) source));
    } else if (source instanceof Bitmap) {
      requestBuilder = Glide.with(context).load(((Bitmap) source));
    } else if (source instanceof Uri) {
      requestBuilder = Glide.with(context).load(((Uri) source));
    } else if (source instanceof URL) {
      requestBuilder = Glide.with(context).load(((URL) source));
    } else if (source instanceof File) {
      requestBuilder = Glide.with(context).load(((File) source));
    } else if (source instanceof byte[]) {
      requestBuilder = Glide.with(context).load(((byte[]) source));
    } else {
      requestBuilder = Glide.with(context).load(source);
    }
    // DATA keeps the fetched source data on disk rather than the decoded, resized result.
    if (requestBuilder != null) {
      requestBuilder = (RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
    }
    if (requestBuilder != null) {
      // Only an Integer, unboxed here as a resource id, or a Drawable is used; any other
      // placeholder type, including null, leaves the request without one, and error follows the
      // same rule.
      if (placeholder instanceof Integer) {
        requestBuilder = (RequestBuilder) requestBuilder.placeholder((int) placeholder);
      } else if (placeholder instanceof Drawable) {
        requestBuilder = (RequestBuilder) requestBuilder.placeholder((Drawable) placeholder);
      }
    }
    if (requestBuilder != null) {
      if (error instanceof Integer) {
        requestBuilder = (RequestBuilder) requestBuilder.error((int) error);
      } else if (error instanceof Drawable) {
        requestBuilder = (RequestBuilder) requestBuilder.error((Drawable) error);
      }
    }
    if (requestBuilder != null) {
      requestBuilder.into(target);
    }
  }

  public GlideDataLoader setError(Object error) {
    this.error = error;
    return this;
  }

  public GlideDataLoader setPlaceholder(Object placeholder) {
    this.placeholder = placeholder;
    return this;
  }
}
