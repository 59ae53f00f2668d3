/*
 * Builds route download requests for a driver and turns the protobuf route response into a
 * RouteResult. buildDownloader stores its inputs in fields and returns one RouteDownloader whose
 * doParamGet reads those fields when called. parseResponse decodes the bytes with Wire and hands
 * them to parseRouteResponse, which rebuilds the coordinates and publishes routeResult.
 * prepareNavi clears the result before a new download, and reset drops the downloader and driver
 * so the next build creates a new downloader.
 */
package y4;

import android.content.Context;

import ca.LocationInfo2;
import route.OrderContext;
import route.RouteResult;

import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.proto.driver.DiffGeoPoints;
import com.didi.map.sdk.proto.driver.DriverOrderRouteRes;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.squareup.wire.Wire;

import navi.DriverInfo;
import f7.NaviRequest;

import java.util.ArrayList;
import java.util.List;

public class RouteRequest
  implements NaviRequest
{
  public Context context;
  /**
   * Created lazily by buildDownloader and kept until reset sets it back to null.
   */
  public RouteDownloader routeRequest = null;
  public DriverInfo driverInfo;
  public RouteResult routeResult = null;
  public LocationInfo2 origin;
  public LatLng destination;
  public List<LatLng> passPoints;

  public RouteRequest()
  {
  }
  
  /**
   * A non-null context initialises RpcClient from its application context; a null context leaves
   * RpcClient as it was.
   */
  public RouteRequest(Context context) {
    this.context = context;
    if (context != null)
      RpcClient.init(context.getApplicationContext());
  }
  
  @Override
  public void prepareNavi()
  {
    this.routeResult = null;
  }

  @Override
  public RouteResult getRouteResult()
  {
    return this.routeResult;
  }

  /**
   * Clears only the driver and the downloader; origin, destination, pass points and routeResult
   * stay.
   */
  @Override
  public void reset()
  {
    this.driverInfo = null;
    this.routeRequest = null;
  }

  public int getClientType()
  {
    return 2;
  }

  /**
   * Each call overwrites the stored inputs even when the existing downloader is returned, so the
   * next doParamGet sends the new values; passPoints is stored but not read when building the
   * request.
   */
  @Override
  public RouteDownloader buildDownloader(LocationInfo2 origin, LatLng destination, List<LatLng> passPoints, DriverInfo driverInfo)
  {
    this.origin = origin;
    this.destination = destination;
    this.passPoints = passPoints;
    this.driverInfo = driverInfo;
    if (this.routeRequest == null)
      this.routeRequest = new RouteDownloader()
      {
        @Override
        public DriverRouteParamReq doParamGet()
        {
          // Only latitude and longitude are copied into fresh LocationInfo2 objects; a null origin
          // or destination becomes a null field in the request.
          LocationInfo2 originInfo = null;
          LocationInfo2 destinationInfo = null;
          if (RouteRequest.this.origin != null) {
            originInfo = new LocationInfo2();
            originInfo.latitude = RouteRequest.this.origin.latitude;
            originInfo.longitude = RouteRequest.this.origin.longitude;
          }

          if (RouteRequest.this.destination != null) {
            destinationInfo = new LocationInfo2();
            destinationInfo.latitude = RouteRequest.this.destination.latitude;
            destinationInfo.longitude = RouteRequest.this.destination.longitude;
          }

          // A missing driverInfo turns phone, traverId, ticket and id into empty strings, and a
          // null order id from OrderContext becomes an empty string.
          DriverRouteParamReq request = new DriverRouteParamReq.Builder().driverPhone(RouteRequest.this.driverInfo != null ? RouteRequest.this.driverInfo.driverPhoneNumber : "").traverId(RouteRequest.this.driverInfo != null ? RouteRequest.this.driverInfo.traverId : "").driverTicket(RouteRequest.this.driverInfo != null ? RouteRequest.this.driverInfo.driverTicket : "").driverId(RouteRequest.this.driverInfo != null ? String.valueOf(RouteRequest.this.driverInfo.driverId) : "").origin(originInfo).destination(destinationInfo).orderId(OrderContext.getOrderId() != null ? OrderContext.getOrderId() : "").clientType(RouteRequest.this.getClientType()).build();

          return request;
        }

        @Override
        public void parseResponse(byte[] data) throws Exception {
          DriverOrderRouteRes response = null;
          // A payload that fails to parse is reported to the caller and leaves routeResult as it was.
          try {
            response = (DriverOrderRouteRes)new Wire().parseFrom(data, DriverOrderRouteRes.class);
          } catch (Exception e) {
            new StringBuilder().append("driver-mDownloader-doRouteGet-Exception2, ").append(e.toString());
            throw e;
          }
          if (response == null) {
            return;
          }
          RouteRequest.this.parseRouteResponse(response);
        }
      };

    return this.routeRequest;
  }

  /**
   * Accepts only responses with exactly one route geometry; with zero or several it returns
   * without touching routeResult.
   */
  public final void parseRouteResponse(DriverOrderRouteRes response)
  {
    double lat = 0;
    double lng = 0;
    if (response.routeGeos.size() != 1)
      return;

    DiffGeoPoints geoPoints = (DiffGeoPoints)response.routeGeos.get(0);
    if (geoPoints == null) {
      return;
    }

    // 由基点坐标加逐点差分增量还原路线坐标
    final List routePoints = new ArrayList();
    if (geoPoints.base != null) {
      // Coordinates are in units of 1e-5 degrees, so a base lat of 3990000 gives 39.9; without a
      // base, accumulation starts from 0.
      lat = geoPoints.base.lat.floatValue();
      lng = geoPoints.base.lng.floatValue();
      routePoints.add(new LatLng(lat / 100000.0D, lng / 100000.0D));
    }

    int i;
    if ((geoPoints.dlats != null) && (geoPoints.dlngs != null) && (geoPoints.dlats.size() == geoPoints.dlngs.size())) {
      for (i = 0; i < geoPoints.dlats.size(); i++) {
        // Each delta is a hundredth of a 1e-5 unit: a dlat of 150 adds 1.5, turning 3990000 into
        // 3990001.5, or 39.900015 degrees. If the two delta lists differ in length, all deltas are
        // skipped and only the base point remains.
        lat += ((Integer)geoPoints.dlats.get(i)).intValue() / 100.0D;
        lng += ((Integer)geoPoints.dlngs.get(i)).intValue() / 100.0D;
        routePoints.add(new LatLng(lat / 100000.0D, lng / 100000.0D));
      }

    }

    final List wayPoints = new ArrayList();
    NavigationNodeDescriptor descriptor = new NavigationNodeDescriptor();
    // The single way point marks the current destination by its index into routePoints; an
    // out-of-range index leaves targetPoint unset, but the descriptor is still added.
    descriptor.coorIndex = response.curDstRouteGeoIndex.intValue();
    if ((descriptor.coorIndex >= 0) && (descriptor.coorIndex < routePoints.size()))
      descriptor.targetPoint = ((LatLng)routePoints.get(descriptor.coorIndex));

    wayPoints.add(descriptor);
    this.routeResult = new RouteResult()
    {
      @Override
      public List<LatLng> getRoutePoints() {
        return routePoints;
      }

      @Override
      public List<NavigationNodeDescriptor> getWayPoints() {
        return wayPoints;
      }
    };
  }
}
