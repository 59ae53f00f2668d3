/*
 * Decides whether it is night at a location by comparing the current hour of day with cached
 * sunrise and sunset hours. These are kept in shared static fields. isNight first sets lastDate
 * and then, when isCityChanged says the cache is stale, has updateSunTimes recompute the times for
 * lastDate's day. The recomputed times go through DiSunriseSunset, get configured offsets added,
 * and are stored by saveSunTimes.
 */
package e8;

import android.content.Context;

import com.didi.map.common.DiSunriseSunset;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.daynight.DayNightPlace;

import java.util.Date;

import n8.ApolloConfig;
import n8.MapRouterLog;

public class SunTimeHelper {
   /**
    * Double.MIN_VALUE marks "not yet computed"; isCityChanged tests for it by equality.
    */
   public static double sunrise = Double.MIN_VALUE;

   public static String cityName = "";

   public static double sunset = Double.MIN_VALUE;

   public static final int MAX_DISTANCE_METERS = 50000;

   /**
    * Set by isNight on each valid call; updateSunTimes computes the times for this date, not for
    * the real current date.
    */
   public static Date lastDate = new Date();

   public static LatLng lastLocation = null;

   /**
    * The lastDay() key from the last recomputation, or -1 before any.
    */
   private static int sunDay = -1;

   private static int lastDay() {
      // Packs the date into one integer: year-since-1900 times 10000, plus the 0-based month times
      // 100, plus the day of month. Month (below 12) and day (at most 31) each fit in two digits,
      // so each calendar day gets its own key.
      return lastDate.getYear() * 10000 + lastDate.getMonth() * 100 + lastDate.getDate();
   }

   public static boolean isNight(LatLng latLng) {
      if (!isValidLocation(latLng)) {
         return false;
      }

      lastDate = new Date();
      // Fractional hour, for example 18:30 gives 18.5.
      double hour = lastDate.getHours() + lastDate.getMinutes() / 60.0;
      if (isCityChanged(latLng)) {
         updateSunTimes(latLng);
         lastLocation = latLng;
      }
      // Strict bounds, so the exact sunrise or sunset hour counts as night. With sunrise 6.2 and
      // sunset 18.7, the hour 18.5 is day and returns false.
      if (hour > sunrise && hour < sunset) {
         return false;
      } else {
         return true;
      }
   }

   public static boolean isOverDistance(LatLng from, LatLng to) {
      if (from != null && to != null) {
         double distance = j4.GeoUtils.distanceBetween(from, to);
         // Same threshold as MAX_DISTANCE_METERS. A null point on either side gives false.
         return distance > 50000.0;
      } else {
         return false;
      }
   }

   public static double calcSunset(double latitude, double longitude, int year, int month, int dayOfMonth) {
      double sunset = DiSunriseSunset.getSunset(latitude, longitude, year, month, dayOfMonth);
      return sunset;
   }

   public static double calcSunrise(double latitude, double longitude, int year, int month, int dayOfMonth) {
      double sunrise = DiSunriseSunset.getSunrise(latitude, longitude, year, month, dayOfMonth);
      return sunrise;
   }

   public static boolean isValidLocation(LatLng latLng) {
      // Rejects null and only the point where both coordinates are -1.0; (-1.0, 5.0) passes.
      if (latLng != null && (latLng.latitude != -1.0 || latLng.longitude != -1.0)) {
         return true;
      } else {
         return false;
      }

   }

   public static boolean pushLocation(LatLng latLng) {
      // When the day/night switch is off in config, the location is not forwarded.
      if (!ApolloConfig.isDayNightChangeEnabled()) {
         return false;
      }
      DayNightPlace.setLocation(latLng);
      return true;
   }

   public static boolean isCityChanged(LatLng latLng) {
      // Stale when either time was never computed or the cached times belong to an earlier day.
      if (sunrise == Double.MIN_VALUE || sunset == Double.MIN_VALUE
            || sunDay != lastDay()) {
         return true;
      }
      // Also stale when the city reported by DayNightPlace differs from the one recorded at the
      // last save.
      if (cityName.equals(DayNightPlace.getCityName())) {
         return false;
      } else {
         return true;
      }
   }

   public static boolean updateSunTimes(LatLng latLng) {
      if (!isValidLocation(latLng)) {
         return false;
      }
      // Date.getYear is years since 1900 and getMonth is 0-based, hence the +1900 and +1.
      double sunset =
            calcSunset(latLng.latitude, latLng.longitude, lastDate.getYear() + 1900,
                  lastDate.getMonth() + 1, lastDate.getDate());
      double rise =
            calcSunrise(latLng.latitude, latLng.longitude, lastDate.getYear() + 1900,
                  lastDate.getMonth() + 1, lastDate.getDate());
      // apply the configured offsets (minutes, converted to hours)
      if (ApolloConfig.isDayNightChangeEnabled()) {
         double riseExtra = 0;
         double setExtra = 0;
         try {
            // Config values are minutes, turned into hours (30 becomes 0.5). If the sunset value
            // fails to parse after the sunrise value did, only the sunrise offset is applied.
            riseExtra = Double.valueOf(ApolloConfig.getSunriseTime()) / 60d;
            setExtra = Double.valueOf(ApolloConfig.getSunsetTime()) / 60d;
            MapRouterLog.logInfo("daynight", "FromNative--setExtra:" + setExtra + " riseExtra:" + riseExtra);
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
         sunset += setExtra;
         rise += riseExtra;
      }
      // Recorded before saving, so the next isCityChanged call sees today's key and skips
      // recomputing.
      sunDay = lastDay();
      saveSunTimes(rise, sunset, latLng);
      MapRouterLog.logInfo("daynight", "FromNative sRise : " + sunrise + " sSunset : " + SunTimeHelper.sunset);
      return true;
   }

   public static void saveSunTimes(double sunriseTime, double sunsetTime, LatLng latLng) {
      // The city name is captured at save time and is what isCityChanged later compares against.
      cityName = DayNightPlace.getCityName();
      sunrise = sunriseTime;
      sunset = sunsetTime;
      // A null location leaves the previous lastLocation in place.
      if (latLng != null) {
         lastLocation = latLng;
      }
   }

   public static void init(Context context) {
      // The application context is used rather than the caller's context.
      DayNightPlace.init(context.getApplicationContext());
   }
}
