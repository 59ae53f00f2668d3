/*
 * Declares a marker that has a String id, can be given a bitmap icon with an anchor, and can be
 * removed.
 */
package map.api;

import android.graphics.Bitmap;

import com.didi.common.map.model.IconAnchor;

public interface Marker{

   String getId();

   void setIcon(Bitmap bitmap, IconAnchor anchor);

   void remove();

}
