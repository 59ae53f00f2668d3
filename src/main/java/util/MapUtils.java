/*
 * Static helpers for a navigation screen that turn minutes and metres into display text and units,
 * validate coordinates, and compute short flat-earth distances. They also build and round bitmaps,
 * cache screen dimensions, read the device location and debounce repeated actions. Value
 * formatters come in pairs with unit pickers, and each pair must get the same input so its
 * thresholds agree. Mutable static state is shared. Debounce timestamps are stored here, and
 * lastActionTime serves both isRapidClick and isRepeatedValue. screenWidth and screenHeight are
 * filled lazily by updateScreenWH and then read by isLongPhone, the scale helpers and the bitmap
 * sizing.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;

import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import s40.DeviceInfo;
import d8.VoiceMessage;
import n8.ApolloConfig;
import n8.MapRouterLog;
import n8.NaviOmegaReport;
import com.peltelin.driver.util.AppUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class MapUtils {
    public static final String TAG = "UtilsFunction";

    /**
     * Elapsed-realtime timestamp of the last request that isRapidRequest let through; starts at 0,
     * so the first call normally passes.
     */
    public static long lastRequestTime;
    /**
     * Shared by isRapidClick (2000 ms window) and isRepeatedValue (1000 ms window), so a call to
     * either one moves the other's window too.
     */
    public static long lastActionTime;
    /**
     * Key of the last value seen by isRepeatedValue; a new key restarts the repeat window.
     */
    public static long lastRepeatValue;

    /**
     * Cached screen size in pixels, kept with width as the shorter side; 0 means not yet measured
     * and triggers a refresh in the getters.
     */
    public static int screenWidth;

    public static int screenHeight;

    /**
     * Fallback unit texts, returned by the unit helpers when no Context is available to load
     * string resources.
     */
    public static final String meterUnit = "米";
    public static final String kilometerUnit = "公里";
    public static final String minuteSingleUnit = "分";
    public static final String minuteText = "分钟";
    public static final String hourText = "小时";

    /**
     * One formatter shared by every getETA call; it produces 24-hour hour:minute text.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static final double pi = 3.14159265358979323846;

    /**
     * Unit for a minute count, paired with formatMinuteOrHourValue. Up to 60 minutes it gives the
     * minute unit; above 60 it gives the hour unit, or the short single-character minute unit when
     * isDesTime is set.
     */
    public static String getMinuteOrHourTextSingle(Context context, int minutes, boolean isDesTime) {
        if (minutes > 60) {
            if (isDesTime) {
                return context == null ? minuteSingleUnit : context.getString(R.string.nav_common_minute_single);
            } else {
                return context == null ? hourText : context.getString(R.string.nav_common_hour);
            }
        } else {
            return context == null ? minuteText : context.getString(R.string.nav_common_minute);
        }
    }

    /**
     * Same thresholds as getMinuteOrHourTextSingle, but above 60 minutes with isDesTime it returns
     * the full minute unit, the same text as the 60-or-less case.
     */
    public static String getMinuteOrHourText(Context context, int minutes, boolean isDesTime) {
        if (minutes > 60) {
            if (isDesTime) {
                return context != null ? context.getString(R.string.nav_common_minute) : minuteText;
            } else {
                return context == null ? hourText : context.getString(R.string.nav_common_hour);
            }
        } else {
            return context != null ? context.getString(R.string.nav_common_minute) : minuteText;
        }
    }

    /**
     * Splits minutes into {hours, minutes}, for example 135 gives {2, 15}. Zero or negative input
     * gives {0, 1}, so at least one minute is always shown.
     */
    public static int[] splitTotalMinute(int num) {
        int[] time = new int[2];

        if (num <= 0) {
            time[1] = 1;
        } else {
            time[0] = num / 60;
            time[1] = num % 60;
        }

        return time;
    }

    /**
     * Uses the default prefix; see getETA(String, int) for how the day label is chosen.
     */
    public static String[] getETA(int time) {
        return getETA("预计", time);
    }

    /**
     * Renders the view at its current size, so a view not yet laid out has width or height 0 and
     * Bitmap.createBitmap throws. The background, or white if there is none, is drawn before the
     * view so the result has no transparent gaps.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(screenshot);

        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return screenshot;
    }


    /**
     * Compares local year, month and day of the timestamp with now through the deprecated Date
     * getters; the time of day is ignored.
     */
    public static boolean isTodayCalendar(long time) {
        Date tmpTime = new Date(time);
        Date now = new Date();
        return (tmpTime.getYear() == now.getYear()) &&
                (tmpTime.getMonth() == now.getMonth()) &&
                (tmpTime.getDate() == now.getDate());
    }

    /**
     * Scales by display density and truncates toward zero, for example 10 dp at density 2.75 gives
     * 27.5, which becomes 27.
     */
    public static int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale);
    }

    /**
     * Float overload with the same truncation.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dipValue);
    }

    /**
     * Returns false and restarts the 2-second window when more than 2000 ms have passed since the
     * last accepted click; otherwise returns true and leaves the window unchanged. Elapsed
     * realtime is used so wall-clock changes do not affect it.
     */
    public static boolean isRapidClick() {
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - lastActionTime > 2000) {
            lastActionTime = curTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same scheme as isRapidClick, with an 8-second window and its own timestamp.
     */
    public static boolean isRapidRequest() {
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - lastRequestTime > 8000) {
            lastRequestTime = curTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * getDistance takes longitude before latitude, so this reorders the LatLng fields to match.
     */
    public static double getDistanceByLatLng(LatLng vPointA, LatLng vPointB) {
        return getDistance(vPointA.longitude, vPointA.latitude, vPointB.longitude, vPointB.latitude);
    }


    /**
     * Equirectangular approximation for short distances. The longitude difference is scaled by the
     * cosine of the start latitude, and the result is the hypotenuse with the latitude difference,
     * in the units of the radius.
     */
    public static double getApproxDistance(final LatLng p1, final LatLng p2) {
        double myLatRad = Math.toRadians(p1.latitude);
        double myLngRad = Math.toRadians(p1.longitude);
        double goodLatRad = Math.toRadians(p2.latitude);
        double goodLngRad = Math.toRadians(p2.longitude);

        int PLOAR_R1 = 21412;
        int EQUA_RADIUS = 6356725;
        // 按起点纬度插值得到的近似地球半径
        double radius = EQUA_RADIUS + PLOAR_R1 * (90 - p1.latitude) / 90;

        double x = radius * Math.cos(myLatRad) * (goodLngRad - myLngRad);
        double y = radius * (goodLatRad - myLatRad);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 坐标有效性判断
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        // Exact (0, 0) is rejected as an unset location, even though it lies within range.
        boolean conditionA = (!AppUtils2.isEqual(latitude, 0.000000) || !AppUtils2.isEqual(longitude, 0.000000));
        boolean conditionB = (longitude > 180 || latitude > 90 || longitude < -180 || latitude < -90);
        if (!conditionA) {
            return false;
        }
        return !conditionB;
    }

    /**
     * Same rule as isValidCoordinate, but the zero test is an exact Double.compare instead of
     * AppUtils2.isEqual.
     */
    public static boolean isValidLatLng(LatLng latLng) {
        if (Double.compare(latLng.latitude, 0) != 0 || Double.compare(latLng.longitude, 0) != 0) {
            boolean outOfRange = latLng.longitude > 180 || latLng.latitude > 90 || latLng.longitude < -180 || latLng.latitude < -90;
            if (!outOfRange) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same formula as getApproxDistance in its own arithmetic, taking degrees with longitude
     * first; the radius is interpolated from the first point's latitude.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double x1 = (longitude1 * pi / 180);
        double y1 = (latitude1 * pi / 180);
        double x2 = (longitude2 * pi / 180);
        double y2 = (latitude2 * pi / 180);
        int b = 21412;
        int a = 6356725;
        double r = a + b * (90 - latitude1) / 90;
        double distance = r * Math.cos(y1) * (x2 - x1);
        distance *= distance;
        double tmp = r * (y2 - y1);
        distance += tmp * tmp;
        return Math.sqrt(distance);
    }


    /**
     * Wraps the given text in a VoiceMessage.
     */
    public static VoiceMessage getDestinationModel(String content){
        VoiceMessage voiceModel = new VoiceMessage(content);
        return voiceModel;
    }

    /**
     * Builds a VoiceMessage that carries the navigation start sound asset path and a single space
     * as text.
     */
    public static VoiceMessage getDestinationModel(){
        VoiceMessage voiceModel = new VoiceMessage(0, " ", "navi/nav_start.wav", "");
        return voiceModel;
    }

    public static String getTime(Date currentTime) {
        // A new formatter is created per call, so concurrent callers share no formatter state
        // here, unlike timeFormat.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss",
                Locale.CHINA);
        return formatter.format(currentTime);
    }

    /**
     * Item height equals the screen width minus 20 dp, divided by the aspect scale and rounded,
     * plus 56 dp. For example, with width 1080, a 20 dp margin of 60 px and a 56 dp margin of 168
     * px at scale 1.4, this gives (1020 / 1.4 + 0.5) = 729, and 729 + 168 = 897.
     */
    public static int getItemViewHeight(Context context, float scale) {
        int screenWidth = MapUtils.getScreenWidth(context);
        int itemHeight = (int) ((screenWidth - DisplayUtils.dip2px(context, 20.0f)) / scale + 0.5f);
        int extraHeight = DisplayUtils.dip2px(context, 56.0f);
        int itemViewHeight = itemHeight + extraHeight;
        return itemViewHeight;
    }

    /**
     * Long (narrow) screens get a smaller divisor, so the items come out taller relative to the
     * width.
     */
    public static float getSmallScale(Context context) {
        return isLongPhone(context) ? 1.2f : 1.4f;
    }

    public static float getLargeScale(Context context) {
        return isLongPhone(context) ? 1.4f : 1.6f;
    }

    /**
     * Takes the location manager's last fix with no age check. A fix at exactly (0, 0) or out of
     * range yields null, as does no fix at all.
     */
    public static LatLng getValidCurrentLatLng(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();

        if (location != null) {
            LatLng result = new LatLng(location.getLatitude(), location.getLongitude());
            if (!isNullOrInvalid(result)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Draws an opaque rounded rectangle on a transparent canvas, then draws the source with
     * SRC_IN. The source's pixels are kept only where the rectangle is opaque, so the corners
     * become transparent.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final int color = Color.BLACK;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The rounded rectangle acts as a mask; its colour never shows, because SRC_IN keeps the
        // source colour.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Like getRoundBitmap, but a strip of height pixels along the top edge is also filled in the
     * mask. That squares off the top corners, so only the bottom corners stay rounded.
     */
    public static Bitmap getRoundBitmapTop(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final int color = Color.BLACK;
        final Paint paint = new Paint();
        final RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), pixels), paint);

        final Rect rect1 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect1, rect1, paint);
        return output;
    }

    /**
     * Logs the last fix and converts it through toLatLng, so a fix the location library does not
     * mark as effective gives null.
     */
    public static LatLng getCurrentLocationOld(Context context) {
        DIDILocationManager mLocationManager = DIDILocationManager.getInstance(context);
        DIDILocation location = mLocationManager.getLastLocation();
        MapRouterLog.logInfo(TAG, "getCurrentLocationOld location:" + location);
        return toLatLng(location);
    }

    public static LatLng toLatLng(DIDILocation location) {
        if (location != null && location.isEffective()) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
        return null;
    }

    /**
     * A location is used only if its time lies within ApolloConfig.getLocationTimeout() seconds of
     * now. Otherwise null is returned, and the result is reported either way.
     */
    public static LatLng getCurrentLocationNew(Context context) {
        DIDILocation location = DIDILocBusinessHelper.getInstance().getLastLocation(0);
        if (location != null) {
            // Age is measured in milliseconds from the fix time to now. For example, a timeout of
            // 30 accepts fixes at most 30000 ms old.
            if (System.currentTimeMillis() - location.getTime() <= ApolloConfig.getLocationTimeout() * 1000) {
                NaviOmegaReport.reportLocationProvider(location.getProvider(), "true");
                MapRouterLog.logInfo(TAG, "getCurrentLocationNew location is effect:" + location);
                return new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                MapRouterLog.logInfo(TAG, "getCurrentLocationNew location is not effect:" + location);
                NaviOmegaReport.reportLocationProvider(location.getProvider(), "false");
            }
        }
        return null;
    }

    /**
     * A remote config flag chooses between the age-checked lookup and the effectiveness-checked
     * lookup; callers must handle null from either.
     */
    public static LatLng getCurrentLatLng(Context context) {
        if (ApolloConfig.isCurrentLocationNewEnabled()) {
            return getCurrentLocationNew(context);
        } else {
            return getCurrentLocationOld(context);
        }
    }

    /**
     * Null-safe wrapper around isValidLatLng, which uses an exact zero check.
     */
    public static boolean isNonNullValidLatLng(LatLng latLng) {
        return latLng != null && isValidLatLng(latLng);
    }

    /**
     * Uses isValidCoordinate, whose zero check goes through AppUtils2.isEqual, so it is not
     * written as the exact negation of isNonNullValidLatLng.
     */
    public static boolean isNullOrInvalid(LatLng latLng) {
        return latLng == null || !isValidCoordinate(latLng.latitude, latLng.longitude);
    }

    /**
     * Numeric part of a distance, paired with getDistanceUnit. Below 1000 it returns whole metres.
     * Otherwise it returns kilometres with one truncated decimal that is dropped when it is zero
     * or when the integer part has three or more digits. For example, 1234 gives 1.2, 100000 gives
     * 100, and 123456 gives 123.
     */
    public static String formatDistance(int meter) {
        // Negative values and the Integer.MAX_VALUE sentinel display as 0 metres.
        if (meter < 0 || meter == Integer.MAX_VALUE) {
            meter = 0;
        }
        String distance;
        if (meter < 1000) {
            return String.valueOf(meter);
        } else {
            int temp = meter / 100;
            int bit = temp % 10;
            if (bit == 0) {
                distance = "" + (temp / 10);
            } else {
                distance = "" + (temp / 10);
                if (distance.length() >= 3) {
                    distance = "" + (temp / 10);
                } else {
                    distance = "" + (temp / 10) + "." + bit;
                }
            }
        }
        return distance;
    }

    /**
     * Same 1000-metre threshold as formatDistance, but with no clamping. A negative input still
     * gets the metre unit, which matches the 0 that formatDistance shows.
     */
    public static String getDistanceUnit(int meter) {
        if (meter < 1000) {
            return meterUnit;
        }
        return kilometerUnit;
    }

    public static String formatTime(String pattern) {
        return formatTime(getCurrentTimeStamp(), pattern);
    }

    /**
     * An empty or null pattern gives an empty string instead of reaching SimpleDateFormat.
     */
    public static String formatTime(long time, String pattern) {
        if (!TextUtils.isEmpty(pattern)) {
            Date now = new Date(time);
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.format(now);
        }
        return "";
    }

    /**
     * A value below 100000000000 is taken as seconds and scaled by 1000, so the result is in
     * milliseconds either way.
     */
    public static long getCurrentTimeStamp() {
        long time = System.currentTimeMillis();
        if (time < 100000000000L) {
            return time * 1000;
        } else {
            return time;
        }
    }

    /**
     * Rounds seconds to the nearest minute, with half a minute rounding up: 89 gives 1 and 90
     * gives 2. Negative values and the Integer.MAX_VALUE sentinel become 0.
     */
    public static int distance2MinuteRound(long leftTime) {
        if (leftTime < 0 || leftTime == Integer.MAX_VALUE) {
            leftTime = 0;
        }
        // The cast applies to leftTime before the division, so a value beyond int range wraps
        // before it is divided.
        int time = (int) leftTime / 60;
        if (leftTime % 60 >= 30) {
            time ++;
        }
        return time;
    }

    /**
     * Number to show beside the unit from getMinuteOrHourText. Above 60 minutes the minute flag
     * picks the remainder; otherwise it picks whole hours, so 135 gives 15 or 2. At 60 or below
     * the minutes are shown with a floor of 1.
     */
    public static String formatMinuteOrHourValue(int timeInMinute, boolean minute) {
        if (timeInMinute > 60) {
            if (minute) {
                return String.valueOf(timeInMinute % 60);
            } else {
                return String.valueOf(timeInMinute / 60);
            }
        } else {
            if (timeInMinute >= 1) {
                return String.valueOf(timeInMinute);
            } else {
                return String.valueOf(1);
            }

        }
    }

    /**
     * True when width divided by height is below 0.54, with width as the shorter side. For
     * example, 1080x2340 gives about 0.46, which is long, and 1080x1920 gives 0.5625, which is
     * not. An unknown size of 0 counts as not long.
     */
    public static boolean isLongPhone(Context context) {
        int w = getScreenWidth(context);
        int h = getScreenHeight(context);
        if (w > 0 && h > 0) {
            float s = (1.0f * w) / (1.0f * h);
            MapRouterLog.logInfo(TAG, "isLongPhone:w:" + w + ", h:" + h + ", s:" + s + "|" + 0.54f);
            if (s < 0.54f) {
                return true;
            }
        }
        return false;
    }

    public static int getHighWayIcon(boolean isFast, boolean isEntrance) {
        if (isFast) {
            if (isEntrance) {
                return R.drawable.nav_high_way_entrance_icon_fast;
            }
            return R.drawable.nav_high_way_exit_icon_fast;
        }
        if (isEntrance) {
            return R.drawable.nav_high_way_entrance_icon;
        }
        return R.drawable.nav_high_way_exit_icon;
    }

    /**
     * Returns {label, arrival time as HH:mm}. The label is desc, plus a next-day marker if the
     * arrival falls after today's 23:59:59, or plus a weekday name if it also falls after
     * tomorrow's 23:59:59.
     */
    public static String[] getETA(String desc, int time) {

        String[] shere = new String[2];
        shere[0] = desc;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, time);
        shere[1] = timeFormat.format(calendar.getTime());
        Calendar calendar2 = Calendar.getInstance();
        // The boundary is set to 23:59:59 today; the milliseconds keep the current value from
        // getInstance.
        calendar2.set(Calendar.SECOND, 59);
        calendar2.set(Calendar.MINUTE, 59);
        calendar2.set(Calendar.HOUR_OF_DAY, 23);
        if (calendar.after(calendar2)) {
            // Moves the boundary to tomorrow's 23:59:59 to separate next-day arrivals from later
            // ones.
            calendar2.add(Calendar.DATE, 1);
            if (calendar.after(calendar2)) {
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.MONDAY:
                        shere[0] += "周一";
                        break;
                    case Calendar.TUESDAY:
                        shere[0] += "周二";
                        break;
                    case Calendar.WEDNESDAY:
                        shere[0] += "周三";
                        break;
                    case Calendar.THURSDAY:
                        shere[0] += "周四";
                        break;
                    case Calendar.FRIDAY:
                        shere[0] += "周五";
                        break;
                    case Calendar.SATURDAY:
                        shere[0] += "周六";
                        break;
                    case Calendar.SUNDAY:
                        shere[0] += "周日";
                        break;
                }
            } else {
                shere[0] += "明天";
            }
        }
        return shere;
    }

    /**
     * Renders the drawable at full screen width and a fixed 197 dp height, stretching it to those
     * bounds.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        int width = MapUtils.getScreenWidth(context);
        int height = MapUtils.dip2px(context, 197);
        Bitmap bitmap = Bitmap
                .createBitmap(width, height,
                        Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * ETA value, paired with getEtaUnit. Up to 120 minutes it gives whole minutes with a floor of
     * 1. Above that it adds 3 minutes and shows hours with one truncated decimal, which is dropped
     * when zero. For example, 150 becomes 153, then 2.55 hours, shown as 2.5; 177 becomes 180,
     * then 3.0, shown as 3.
     */
    public static String formatMinuteOrHour(int time) {
        if (time <= 120) {
            return String.valueOf(time <= 0 ? 1 : time);//120分以内显示xx分钟
        } else {
            time += 3;
            float tmp = (float) time / 60;
            float bit = (int) (tmp * 10);
            float bitMod = bit % 10;
            String result;
            if (bitMod > 0) {
                result = ((int) bit / 10) + "." + ((int) bitMod);
            } else {
                result = String.valueOf((int) bit / 10);
            }
            return result;
        }
    }

    /**
     * Uses the same 120-minute threshold as formatMinuteOrHour, so the value and unit agree.
     */
    public static String getEtaUnit(int time) {
        if (time <= 120) {
            return minuteText;
        } else {
            return hourText;
        }
    }

    /**
     * Uses key 0, the same key that isRepeatedView uses for a null view.
     */
    public static boolean isRepeatedCall() {
        return isRepeatedValue(0);
    }

    /**
     * A value that differs from the previous one is never a repeat and starts a fresh 1-second
     * window. The same value is a repeat only within 1000 ms of the last accepted call. Writing
     * lastActionTime also shifts the isRapidClick window.
     */
    public static boolean isRepeatedValue(int value) {
        if (lastRepeatValue != value) {
            lastRepeatValue = value;
            lastActionTime = SystemClock.elapsedRealtime();
            return false;
        }
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - lastActionTime > 1000) {
            lastActionTime = curTime;
            return false;
        } else {
            return true;
        }
    }


    /**
     * The hash code is the key, so different views can debounce each other if their hashes
     * collide.
     */
    public static boolean isRepeatedView(View view) {
        return isRepeatedValue(view != null ? view.hashCode() : 0);
    }

    /**
     * The background is detached before the bitmap is recycled, so the view does not try to draw a
     * recycled bitmap. Backgrounds that are not bitmaps are left alone.
     */
    public static void recycleBackBitmap(ImageView image) {
        if (image == null) {
            return;
        }
        Drawable drawable = image.getBackground();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            image.setBackgroundDrawable(null);
            Bitmap bm = bd.getBitmap();
            if (bm != null && bm.isRecycled() == false) {
                bm.recycle();
            }
        }
    }

    /**
     * Returns the background only when it is a BitmapDrawable; otherwise null.
     */
    public static BitmapDrawable getBackBitmap(ImageView image) {
        if (image == null) {
            return null;
        }
        Drawable drawable = image.getBackground();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return (BitmapDrawable)  drawable;
        }
        return null;
    }

    /**
     * On an Activity, API 31 and later reads the maximum window bounds, and older versions read
     * the display's real metrics. Any other context falls back to resource display metrics and
     * keeps the previous values if those are null.
     */
    public static void updateScreenWH(Context context) {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT  >= 31) {
                final WindowMetrics metrics = ((Activity) context).getWindowManager().getMaximumWindowMetrics();
                screenWidth = metrics.getBounds().width();
                screenHeight = metrics.getBounds().height();
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            }

        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm != null) {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            }
        }
        // Swapping makes the cached width the short side whatever the orientation, which
        // isLongPhone's ratio relies on.
        if (screenWidth > screenHeight) {// 宽始终取较短边
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
    }

    /**
     * For the brand named in the check the size is re-measured on every call. Otherwise it is
     * measured once and cached until the width is still 0, and a null context then returns the
     * cached value, possibly 0.
     */
    public static int getScreenWidth(Context context) {
        // 华为机型每次都重新获取屏幕尺寸
        if (DeviceInfo.getBrand().equals("huawei")) {
            updateScreenWH(context);
        } else {
            if (screenWidth == 0 && context != null) {
                updateScreenWH(context);
            }
        }
        return screenWidth;
    }

    /**
     * Mirrors getScreenWidth, keyed on height being 0; both fields are filled together by
     * updateScreenWH.
     */
    public static int getScreenHeight(Context context) {
        if (DeviceInfo.getBrand().equals("huawei")) {
            updateScreenWH(context);
        } else if (screenHeight == 0 && context != null) {
            updateScreenWH(context);
        }
        return screenHeight;
    }

    /**
     * Opens a web page through a custom-scheme VIEW intent that carries the page address as its
     * url parameter; startActivity needs a context able to launch activities.
     */
    public static void openPaymentCode(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "https://pay.example/qrcode/index.html?scene_id=S002&utmSource=driver_app&utmMedium=utmmedia_map&utmCampaign=paymentcode";
        intent.setData(Uri.parse("unidriver://web?url=" + url));
        context.startActivity(intent);
    }

    /**
     * Any earlier registration of the same listener is removed first, so it is registered once
     * with the new interval mode under the module key.
     */
    public static void startLocationUpdates(Context context, DIDILocationUpdateOption.IntervalMode intervalMode, DIDILocationListener locationListener) {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (locationManager != null) {
            DIDILocationUpdateOption didiOption = locationManager.newUpdateOption();
            didiOption.setModuleKey("mapRouter.sdk");
            didiOption.setInterval(intervalMode);
            locationManager.removeLocationUpdates(locationListener);
            locationManager.requestLocationUpdates(locationListener, didiOption);
        }
    }

    /**
     * Removes only this listener's updates; it is safe to call when the listener was never
     * registered, provided the manager accepts that.
     */
    public static void removeLocationListener(Context context, DIDILocationListener locationListener) {
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        if (locationManager != null) {
            locationManager.removeLocationUpdates(locationListener);
        }
    }

    /**
     * 开关打开时强制重新布局并重绘，配置了延迟时再延迟执行一次
     */
    public static void forceInvalidate(View view) {
        if (view != null) {
            // When the toggle is missing or not allowed, nothing is relaid or redrawn; only a log
            // line is written.
            IToggle fix = Apollo.getToggle("gray_map_navi_fix_view_not_show");
            boolean isApolloOpen = fix != null && fix.allow();
            long delayTimeInMills = 0;

            if (isApolloOpen) {
                // The experiment's delay parameter defaults to 0, which means there is no second
                // pass.
                delayTimeInMills = fix.getExperiment().getParam("delayTimeInMills", 0).intValue();
            }

            MapRouterLog.logInfo(TAG, "forceInvalidate " + "view=" + view + " isApolloOpen=" + isApolloOpen + " delayTimeInMills=" + delayTimeInMills);

            if (isApolloOpen) {
                view.requestLayout();
                view.invalidate();
                if (delayTimeInMills > 0) {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            if (view == null) {
                                MapRouterLog.logError(TAG, "forceInvalidate post delay VIEW IS NULL!!!");
                            } else if (view.isAttachedToWindow()) {
                                //要在UI线程
                                view.requestLayout();
                                view.invalidate();
                            } else {
                                MapRouterLog.logError(TAG, "forceInvalidate post delay but view is not attached");
                            }
                        }
                    };
                    // The delayed pass re-checks attachment, because the view may have left the
                    // window before the delay ends.
                    view.postDelayed(run, delayTimeInMills);
                }
            }
        } else {
            MapRouterLog.logError(TAG, "forceInvalidate BUT VIEW IS NULL!!!");
        }
    }

    /** How much the navigation's enlarged crossing picture is scaled (1.6 on every screen). */
    public static float getBigViewScale(Context context) {
        return 1.6f;
    }
}
