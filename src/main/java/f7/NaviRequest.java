/*
 * Declares a contract to prepare, report NaviState, reset, and build a downloader from a start,
 * destination, way points and NaviParams.
 */
package f7;

import ca.LocationInfo2;
import navicore.NaviState;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public interface NaviRequest {
  
  void prepareNavi();
  
  NaviState getState();
  
  void reset();
  
  com.didi.navi.outer.json.hundredthirteengomzpfq_2 createDownloader(LocationInfo2 startInfo, LatLng destination,
      List<LatLng> wayPoints, NaviParams naviParams);
}
