/*
 * Declares offline-map control: global switches for offline mode and tiles, per-city add, enable,
 * query and removal, and per-tile visibility, presence, adding and removal. Every method may throw
 * MapNotExistApiException. Many mutators return a boolean result, while others return nothing.
 */
package map.api;

import com.didi.common.map.model.OfflineOptions;
import com.didi.common.map.model.OfflineTile;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

public interface OfflineManager extends MapElement{
   void setOfflineEnabled(boolean enabled) throws MapNotExistApiException;

   void setTilesEnabled(boolean enabled) throws MapNotExistApiException;

   /**
    * Returns a boolean outcome, unlike the void setOfflineEnabled and setTilesEnabled switches.
    */
   boolean setCityEnabled(String city, boolean enabled) throws MapNotExistApiException;

   boolean addCity(String city, OfflineOptions options) throws MapNotExistApiException;

   List<String> getCityList() throws MapNotExistApiException;

   boolean hasCity(String city) throws MapNotExistApiException;

   boolean isTileVisible(OfflineTile tile) throws MapNotExistApiException;

   boolean setTileVisible(OfflineTile tile, boolean visible) throws MapNotExistApiException;

   boolean hasTile(OfflineTile tile) throws MapNotExistApiException;

   void removeTile(OfflineTile tile) throws MapNotExistApiException;

   /**
    * Two city removals exist. deleteCity returns nothing, while removeCity returns a boolean.
    */
   void deleteCity(String city) throws MapNotExistApiException;

   boolean removeCity(String city) throws MapNotExistApiException;

   void addTiles(List<OfflineTile> tiles) throws MapNotExistApiException;

   boolean addTileOverlay(OfflineTile tile, OfflineOptions options) throws MapNotExistApiException;

}
