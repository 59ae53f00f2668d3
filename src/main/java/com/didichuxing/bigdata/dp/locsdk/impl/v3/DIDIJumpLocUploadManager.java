/*
 * Detects sudden position jumps between consecutive GPS fixes and reports each one to a remote
 * collection endpoint. checkJump compares each new fix with the previous one kept in the static
 * sLastDIDILocation. A jump is reported only when the distance exceeds the configured distance
 * threshold and the implied speed exceeds the speed threshold. uploadJumpLoc then builds a JSON
 * body with user info, satellite count, the previous (base) and new (jump) fix. It gzips the body,
 * passes it through Const.encrypt and posts it on a ThreadDispatcher thread.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.telvevan.common.tracesdk.UidHelper;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.UnsupportedEncodingException;

import s40.DeviceInfo;

public class DIDIJumpLocUploadManager {

  /**
   * Previous fix that checkJump compares against; null until the first call made while detection
   * is enabled, then replaced after every comparison.
   */
  public static DIDILocation sLastDIDILocation;


  /**
   * Both fixes must be non-null; when no application context is cached the call returns without
   * sending anything.
   */
  public static void uploadJumpLoc(DIDILocation jumpLoc, DIDILocation baseLoc){
    Context context = DAppContextCache.INSTANCE.getContext();
    if (context == null) {
      return;
    }

    location_user_info_t user = new location_user_info_t();
    user.timestamp = System.currentTimeMillis();
    // Joins device model and SDK level with a slash, e.g. "X/30".
    user.modellevel = DeviceInfo.getDeviceModel(context) + "/" + android.os.Build.VERSION.SDK_INT;
    user.app_id = DIDILocationManagerImpl.bizTag;
    user.uid = UidHelper.getUid(context);
    user.user_id = DeviceInfo.getUserId(context);
    user.app_version = DeviceInfo.getAppVersion(context);

    gps_info_t baseGps = new gps_info_t();
    baseGps.ts = baseLoc.getTime();
    baseGps.lon = baseLoc.getLongitude();
    baseGps.lat = baseLoc.getLatitude();
    baseGps.acy = baseLoc.getAccuracy();
    baseGps.dir = baseLoc.getBearing();
    baseGps.coordinate = baseLoc.getCoordinateType();
    baseGps.spd = baseLoc.getSpeed();

    gps_info_t jumpGps = new gps_info_t();
    jumpGps.ts = jumpLoc.getTime();
    jumpGps.lon = jumpLoc.getLongitude();
    jumpGps.lat = jumpLoc.getLatitude();
    jumpGps.acy = jumpLoc.getAccuracy();
    jumpGps.dir = jumpLoc.getBearing();
    jumpGps.coordinate = jumpLoc.getCoordinateType();
    jumpGps.spd = jumpLoc.getSpeed();

    // The satellite count is sampled when the upload is built, not when either fix was taken.
    int satelliteNum = GpsManager.getInstance().getSatelliteCount();


    // The JSON is assembled by hand in the order user_info, satellite_num, base_gps, jump_gps,
    // embedding each toJson result as a nested object.
    StringBuilder body = new StringBuilder();
    body.append("{");
    body.append("\"user_info\"").append(":").append(user.toJson()).append(",");
    body.append("\"satellite_num\"").append(":").append(satelliteNum).append(",");
    body.append("\"base_gps\"").append(":").append(baseGps.toJson()).append(",");
    body.append("\"jump_gps\"").append(":").append(jumpGps.toJson());
    body.append("}");
    LogHelper.logInfo("uploadJumpLoc requestJson:" + body.toString());

    byte[] bytes = null;
    try {
      bytes = body.toString().getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      LogHelper.logError(e);
    }

    try {
      // A failed encoding leaves bytes null, so nothing is sent.
      if (bytes == null || bytes.length <= 0) {
        return;
      }
      final byte[] encryptedBytes = Const.encrypt(Const.gzip(bytes), false);
      if (encryptedBytes == null || encryptedBytes.length <= 0) {
        return;
      }
      // The post runs off the caller's thread; only a 200 response is logged as success, and
      // failures are logged without retry.
      ThreadDispatcher.getInstance().execute(new Runnable() {
        @Override
        public void run() {
          try {
            NetUtils.HttpResponse response = NetUtils.post(
                "https://map.example/v1/drift_collect",
                encryptedBytes);
            if (response != null
                && response.httpRespCode == 200) {
              LogHelper.logInfo("jumpLocServer upload success");
            }
          } catch (Exception e) {
            LogHelper.logError(e);
          }
        }
      });
    } catch (OutOfMemoryError oom) {
      LogHelper.logInfo("-DIDILocBusinessHelperImpl- sendRequest:" + oom.getClass().getSimpleName()
          + ": " + oom.getMessage());
    }
  }

  public static void checkJump(Location location){
    if (!ApolloProxy.isJumpDetectEnabled()){
      return;
    }

    if (location == null){
      return;
    }

    // Wraps the raw fix as a "gps" DIDILocation stamped with the current wall-clock time.
    DIDILocation didiLocation = DIDILocation
        .create(location, "gps", 1,
            System.currentTimeMillis());

    // The first fix only seeds the state; no comparison is possible yet.
    if (sLastDIDILocation == null){
      sLastDIDILocation = didiLocation;
      return;
    }

    double distance = EvilTransform
        .calcDistance(sLastDIDILocation.getLongitude(), sLastDIDILocation.getLatitude(),
            location.getLongitude(), location.getLatitude());
    if (distance > ApolloProxy.getDriftConfig().distDriftThreshold){
      // Whole seconds from the fixes' own times, e.g. 2500 ms gives 2. Under 1000 ms gives 0,
      // which skips the speed check. Example: distance 300 over 2 s gives speed 150, which is then
      // compared with speedDriftThreshold.
      long timeGap = (location.getTime() - sLastDIDILocation.getTime()) / 1000;
      if (timeGap > 0){
        double speed = distance / timeGap;
        if (speed > ApolloProxy.getDriftConfig().speedDriftThreshold){
          uploadJumpLoc(didiLocation, sLastDIDILocation);
        }
      }
    }
    // Replaced in every case past the seeding step, including when a jump was uploaded or the gap
    // was too small.
    sLastDIDILocation = didiLocation;


  }
}
