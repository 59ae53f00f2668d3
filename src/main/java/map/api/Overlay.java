/*
 * Declares an overlay that has a String id, takes a replacement list of OverlayItem data, and can
 * be removed.
 */
package map.api;

import com.didi.common.map.model.OverlayItem;

import java.util.List;

public interface Overlay{

   String getId();

   void updateData(List<OverlayItem> data);

   void remove();

}
