/*
 * Static helpers for the map POI flow: position equality over RpcPoi and ZalraRa lists, device and
 * map-center location lookup, screen-scaled sensing distance tests, and two-line label wrapping.
 * Location matching compares base_info latitude and longitude with exact double equality, so
 * coordinates that differ in any digit never match; name matching also requires equal, non-empty
 * displaynames. Label wrapping reads the current language from LanguageManager and splits English
 * text near 20 characters and other languages at a fixed 10, reporting the line count through a
 * one-element int array. The only field, debugEnabled, is read only by logDebug.
 */
package is;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.util.DisplayUtil2;
import com.didi.sdk.util.TextUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import address.AddressInfo;
import address.LocationInfo;
import collection.CollectionUtil;
import s40.DeviceInfo;
import language.LanguageManager;
import maplog.PoiLog;
import gs.ZalraRa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiUtils {
    /**
     * Public and mutable; when true, logDebug builds its message string, and when false it returns
     * at once.
     */
    public static boolean debugEnabled;

    /**
     * 检查推荐标记列表中是否存在与指定 poi 信息匹配的项，判断依据为 base_info 中经纬度信息。
     *
     * @param recommends Marker 列表，为空时返回 false
     * @param poi       目标 poi 对象，含有具体的位置信息
     * @return 列表中存在位置相同的标记返回 true，否则返回 false
     */
    public static boolean containsSamePoiMarker(List<ZalraRa> recommends, RpcPoi poi) {
        if (CollectionUtil.isEmpty(recommends) || poi == null) {
            return false;
        }
        for (ZalraRa rm : recommends) {
            // Null entries are skipped, and the first entry whose poi has the same coordinates
            // ends the search, so later duplicates are never examined.
            if (rm != null && isSameLocation(rm.getPoi(), poi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断列表中是否存在与指定 poi 经纬度和名称都相同的 poi。
     *
     * @param list 待检测的 RpcPoi 列表
     * @param poi  目标 poi 对象
     * @return 存在位置和名称都相同的 poi 返回 true，否则返回 false
     */
    public static boolean containsSamePoi(List<RpcPoi> list, RpcPoi poi) {
        if (CollectionUtil.isEmpty(list) || poi == null) {
            return false;
        }
        for (RpcPoi item : list) {
            // A null item is safe here because isSameLocation returns false for it, and the
            // short-circuit keeps isSameNamedPoi from running.
            if (isSameLocation(item, poi) && isSameNamedPoi(item, poi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断两个 poi 对象的经纬度信息是否相同，若经纬度完全相同则认为来自同一地点
     *
     * @param p1 第一个 poi 对象，含有经纬度信息
     * @param p2 第二个 poi 对象，用于比较经纬度
     * @return 返回两个 poi 对象的地理位置是否一致，任一为 null 时返回 false
     */
    public static boolean isSameLocation(RpcPoi p1, RpcPoi p2) {
        // Only the poi references are null-checked, so both arguments must have a non-null
        // base_info; the == comparison means 39.9 and 39.90000001 count as different places.
        return !(p1 == null || p2 == null)
                && p1.base_info.lat == p2.base_info.lat
                && p1.base_info.lng == p2.base_info.lng;
    }

    /**
     * 获取当前设备最新的位置坐标。
     *
     * @param context 上下文，用于获取位置信息
     * @return 返回包含纬度和经度的 LatLng 对象，如果无法获取位置信息，则返回 null
     */
    public static LatLng getCurrentLatLng(Context context) {
        if (context == null) {
            return null;
        }
        LatLng latLng = null;
        DIDILocationManager locationManager = DIDILocationManager.getInstance(context);
        // Uses the last known fix without starting a new request; when it is null, latLng stays
        // null and null is returned.
        DIDILocation location = locationManager.getLastKnownLocation();
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        return latLng;
    }

    /**
     * 根据 RpcPoi 对象的经纬度信息在 ZalraRa 列表中查找匹配的标记。
     *
     * @param recommends   推荐 Marker 列表，每个 Marker 包含关联的 poi 数据
     * @param poi          用于匹配的基准 poi 对象，含有经纬度等位置信息
     * @return 返回与指定 poi 经纬度信息完全匹配的 ZalraRa，如果未找到则返回 null
     */
    public static ZalraRa findMarkerByPoi(List<ZalraRa> recommends, RpcPoi poi) {
        if (CollectionUtil.isEmpty(recommends) || poi == null) {
            return null;
        }

        for (ZalraRa rm : recommends) {

            // Returns the first matching marker, so when several markers share a position the one
            // earliest in the list wins.
            if (rm != null && isSameLocation(rm.getPoi(), poi)) {

                return rm;
            }
        }
        return null;
    }

    /**
     * 获取地图中心位置的地址信息，坐标类型为 gcj02。
     *
     * @param map 地图对象，为空时经纬度为 null
     * @return 返回包含地图中心经纬度和坐标类型的地址信息
     */
    public static AddressInfo getMapCenterInfo(Map map) {
        LatLng latLng = null;
        // Both the map and its camera position are checked, so either being null still returns a
        // non-null AddressInfo whose LatLng is null.
        if (map != null && map.getCameraPosition() != null) {
            latLng = map.getCameraPosition().target;
        }
        return new AddressInfo(latLng, "gcj02");
    }

    /**
     * 根据地图缩放级别获取感应距离阈值。
     *
     * @param mapLevel 当前地图的缩放级别
     * @return 返回感应距离阈值
     */
    public static float getSensingDistance(int mapLevel) {
        // Thresholds come from SensingDistanceConfig by map level; SensingUtils reads the same
        // value for destination and untyped sensing.
        return SensingDistanceConfig.getSensingDistance(mapLevel);
    }

    /**
     * 判断目标地点与中心位置之间的距离换算到屏幕后是否处于感应范围内
     *
     * @param poiLocDis 目标地点与中心位置的距离，为负时返回 false
     * @param mapLevel 当前地图的缩放级别，决定了感应距离阈值
     * @param context  上下文，为 null 时返回 false
     * @return 返回目标地点是否在感应范围内
     */
    public static boolean isDistanceWithin(double poiLocDis, int mapLevel, Context context) {
        if (context == null) {
            return false;
        }
        if (poiLocDis < 0) {
            return false;
        }
        // The distance is divided by the DisplayUtil2 scale and compared inclusively; e.g. 90 at
        // scale 3.0 gives 30, which passes a threshold of 30.
        double destToCenterPx = poiLocDis / DisplayUtil2.getScale(context);
        float distance = getSensingDistance(mapLevel);

        return destToCenterPx <= distance;
    }

    /**
     * 返回空字符串
     *
     * @return 返回一个空字符串
     */
    public static String emptyString() {
        return "";
    }

    /**
     * 判断两个 poi 对象的名称是否相同。
     * p1 和 p2 都非空且对应的 base_info 不为空，并且两个 poi 的 displayname 都不为空且相等，则返回 true
     *
     * @param p1 第一个 poi 对象，其中包含名称信息
     * @param p2 第二个 poi 对象，用于比较，其中包含名称信息
     * @return 如果两个 poi 的 displayname 相同则返回 true，否则返回 false
     */
    public static boolean isSameNamedPoi(RpcPoi p1, RpcPoi p2) {
        if (p1 == null || p1.base_info == null || p2 == null || p2.base_info == null) {
            return false;
        }
        // Comparison is case-sensitive String.equals, and two pois whose names are both empty or
        // null are never treated as the same.
        if (!TextUtils.isEmpty(p1.base_info.displayname)
                && !TextUtils.isEmpty(p2.base_info.displayname)
                && p1.base_info.displayname.equals(p2.base_info.displayname)) {
            return true;
        }
        return false;
    }

    /**
     * 判断 RpcPoi 列表中是否存在与指定地理位置相同的点，位置匹配使用经纬度信息。
     *
     * @param list 待检测的 RpcPoi 列表，该列表中的每个 poi 点含有经纬度信息
     * @param rpc  目标 poi 对象，用于比较其地理位置是否与列表中的任一 poi 重合
     * @return 如果列表中存在与 rpc 地理位置相同的 poi，则返回 true；否则返回 false
     */
    public static boolean containsSameLocation(List<RpcPoi> list, RpcPoi rpc) {
        if (CollectionUtil.isEmpty(list) || rpc == null) {
            return false;
        }

        for (RpcPoi poi : list) {
            if (PoiUtils.isSameLocation(poi, rpc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在给定的 poi 列表中根据位置信息查找位于指定经纬度处的 poi 点。
     * 逐一对比 poi 的经纬度，发现与指定位置相同的 poi 时立即返回，未找到则返回 null。
     *
     * @param pointList 包含候选 poi 点的列表，每个 poi 点持有经纬度信息
     * @param latLng    指定的地理经纬度位置，用于比较 poi 是否处于同一位置
     * @return 如果找到与指定经纬度匹配的 poi，则返回该 poi 对象，否则返回 null
     */
    public static RpcPoi findPoiAtLocation(List<RpcPoi> pointList, LatLng latLng) {
        // Entries are dereferenced without null checks, so every element must be non-null and
        // carry a base_info.
        if (latLng == null || pointList == null || pointList.isEmpty()) {
            return null;
        }
        for (RpcPoi poi : pointList) {
            LatLng poiLatLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            // Matching here goes through LatLngUtil.isSameLatLng rather than the == comparison
            // used by isSameLocation.
            if (LatLngUtil.isSameLatLng(poiLatLng, latLng)) {
                return poi;
            }
        }
        return null;
    }

    /**
     * 将 Wifi 信息转换为 JSON 字符串
     *
     * @param wifiInfo Wifi 信息对象，包含 mac、ssid、level 和 time_diff 属性
     * @return Wifi 信息的 JSON 字符串
     */
    public static String wifiInfoToJson(LocDataDef.LocWifiInfo wifiInfo) {
        // A JSONException from put is caught and ignored, so the result holds whatever fields were
        // added before the failure; the mac value is written under the key bssid.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bssid", wifiInfo.mac);
            jsonObject.put("ssid", wifiInfo.ssid);
            jsonObject.put("level", wifiInfo.level);
            jsonObject.put("time_diff", wifiInfo.time_diff);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * Chooses the wrapper by current language: only an exact en-US match selects English rules,
     * and every other language uses the 10-character rules. For empty input it sets lineCnt[0] to
     * 0 and returns the input as given, possibly null. lineCnt must have at least one element; the
     * wrappers leave it unset on their short-text and no-space paths.
     */
    public static String breakLine(String content, int[] lineCnt) {
        if (TextUtil.isEmpty(content)) {
            lineCnt[0] = 0;
            return content;
        }
        String language = LanguageManager.getInstance().getLanguage();
        if (language.equals(MapConstants.LANG_EN_US)) {
            return breakLineEnglish(content, lineCnt);
        } else {
            return breakLineChinese(content, lineCnt);
        }
    }

    /**
     * 根据屏幕像素密度将 dp 单位转换为像素单位
     *
     * @return 转换为像素的值
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest; e.g. 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 在英文环境下对文本在前 20 个字符内的最后一个空格处换行。
     * 内容为空时返回空字符串；无空格时截取前 20 个字符并加上省略号；出现异常时返回原文本
     *
     * @param content 待处理的文本内容
     * @param lineCnt 接收行数输出结果的数组
     * @return 换行处理后的文本
     */
    public static String breakLineEnglish(String content, int[] lineCnt) {
        String emptyString = "";
        try {
            if (TextUtil.isEmpty(content)) {
                return emptyString;
            }

            int contentLength = content.length();
            // Text of 20 characters or fewer comes back unchanged, and lineCnt is not written, so
            // callers that read it must preset it.
            if (contentLength <= 20) {
                return content;
            }

            // Only the first 20 characters are searched for a space, and the space stays at the
            // end of line one; e.g. "Beijing Capital International Airport" (37 chars) has its
            // last space at index 15, giving "Beijing Capital " and "International Airport".
            int pos = content.substring(0, 20).lastIndexOf(" ");
            List<String> splitList = new ArrayList<>();
            if (pos != -1) {
                splitList.add(content.substring(0, pos + 1));
                splitList.add(content.substring(pos + 1));
                String part1 = splitList.get(0);
                String part2 = splitList.get(1);
                StringBuilder newContent = new StringBuilder();
                char lastChar = part1.charAt(part1.length() - 1);
                if ('(' == lastChar) {
                    part1 = part1.substring(0, part1.length() - 1);
                    part2 = "(" + part2;
                } else {
                    // A ')' and then a '-' at the start of line two are each moved to the end of
                    // line one, so a line never starts with either.
                    if (')' == part2.charAt(0)) {
                        part1 += ")";
                        if (part2.length() > 1) {
                            part2 = part2.substring(1);
                        } else {
                            part2 = emptyString;
                        }
                    }
                    if (!TextUtils.isEmpty(part2) && '-' == part2.charAt(0)) {
                        part1 += "-";
                        if (part2.length() > 1) {
                            part2 = part2.substring(1);
                        } else {
                            part2 = emptyString;
                        }
                    }
                }
                newContent.append(part1);
                int part2Len = part2.length();
                if (part2Len > 0) {
                    newContent.append("\n");
                    String textTemp = part2;
                    // A second line of 20 or more characters is cut to 17 plus "..." (the example
                    // above gives "International Air..."), except that at total length 40 a
                    // 21-character remainder that starts with '(' and contains ')' is kept whole.
                    if (part2Len >= 20) {
                        if (contentLength == 40 && part2Len == 21 && part2.startsWith("(") && part2.contains(")")) {
                            textTemp = part2;
                        } else if (contentLength == 41 && part2Len == 20) {
                            textTemp = part2.substring(0, 17) + "...";
                        } else {
                            textTemp = part2.substring(0, 17) + "...";
                        }
                    }
                    newContent.append(textTemp);
                    // Two lines are reported only when something remains after the moves; if
                    // moving ')' or '-' emptied line two, the count is 1 and no newline is added.
                    lineCnt[0] = 2;
                } else {
                    lineCnt[0] = 1;
                }
                return newContent.toString();
            }
            // No space within the first 20 characters: a single line of those 20 plus "..." is
            // returned and lineCnt is not set.
            return content.substring(0, 20) + "...";
        } catch (Exception e) {
            PoiLog.error("CommonSolmeLioBubble", "breakLineEnglish exception content= " + content);
            return content;
        }
    }

    /**
     * 在中文环境下对给定文本进行换行处理，并根据换行后的文本内容判断行数结果。
     * 当输入文本为空时直接返回空字符串；当文本长度不超过 10 字符时，直接返回原内容
     *
     * @param content 待处理的文本内容
     * @param lines   接收行数输出结果的数组，调用后存储实际行数
     * @return 经过换行处理后的文本，适用于对文本进行换行预处理
     */
    public static String breakLineChinese(String content, int[] lines) {
        String emptyString = "";
        if (TextUtil.isEmpty(content)) {
            return emptyString;
        }

        int contentLength = content.length();
        // Ten characters or fewer are returned as-is, and lines is not written.
        if (contentLength <= 10) {
            return content;
        }

        List<String> splitList = new ArrayList<>();
        // The cut is at a fixed index of 10 characters with no word boundary, so a 15-character
        // name becomes 10 characters plus 5.
        splitList.add(content.substring(0, 10));
        splitList.add(content.substring(10));
        String content1 = splitList.get(0);
        StringBuilder newContent = new StringBuilder();
        char lastChar = content1.charAt(content1.length() - 1);
        String content2 = splitList.get(1);
        if ('(' == lastChar) {
            // 最后一个字符是(，把(移到下一行的内容前面
            content1 = content1.substring(0, content1.length() - 1);
            content2 = "(" + content2;
        } else {
            if (')' == content2.charAt(0)) {
                // 限制下一行的第一个字符是)，把)放到上一行的内容后面
                content1 += ")";
                if (content2.length() > 1) {
                    content2 = content2.substring(1);
                } else {
                    content2 = emptyString;
                }
            }
            if (!TextUtils.isEmpty(content2) && '-' == content2.charAt(0)) {
                // 限制下一行的第一个字符是-，把-放到上一行的内容后面
                content1 += "-";
                if (content2.length() > 1) {
                    content2 = content2.substring(1);
                } else {
                    content2 = emptyString;
                }
            }
        }
        newContent.append(content1);
        int len2 = content2.length();
        if (len2 > 0) {
            newContent.append("\n");
            String textTemp = content2;
            // Line two normally keeps its first 10 characters plus "..."; e.g. 25 characters with
            // no moves leaves 15, shown as 10 + "...". At total length 21 a 10-character
            // remainder, which arises after a ')' or '-' moved up, keeps only 9. At total length
            // 20 an 11-character remainder starting with '(' (from a line that ended with '(') and
            // containing ')' is kept whole.
            if (len2 >= 10) {
                if (contentLength == 20 && len2 == 11 && content2.startsWith("(") && content2.contains(")")) {
                    textTemp = content2;
                } else if (contentLength == 21 && len2 == 10) {
                    textTemp = content2.substring(0, 9) + "...";
                } else {
                    textTemp = content2.substring(0, 10) + "...";
                }
            }
            newContent.append(textTemp);
            lines[0] = 2;
        } else {
            lines[0] = 1;
        }
        return newContent.toString();
    }

    /**
     * 根据 MapVendor 枚举值获取对应的地图标识字符串。
     *
     * @param vendor 地图供应商枚举，可为 GOOGLE、DIDI、TENCENT、AMAP，其他类型则返回空字符串
     * @return 地图标识字符串，如 "gmap"、"dmap"、"tmap"、"amap"，不支持的类型返回空字符串
     */
    public static String getVendorTag(MapVendor vendor) {
        String from = "";
        // vendor must be non-null, because a switch on a null enum throws NullPointerException;
        // any vendor not listed returns the empty string.
        switch (vendor) {
            case GOOGLE:
                from = "gmap";
                break;
            case DIDI:
                from = "dmap";
                break;
            case TENCENT:
                from = "tmap";
                break;
            case AMAP:
                from = "amap";
                break;
        }
        return from;
    }

    /**
     * 调试模式下拼接调试信息，不做实际输出。
     *
     * @param TAG 日志的标识标签
     * @param message 日志的内容
     */
    public static void logDebug(String TAG, String message) {
        if (debugEnabled) {
            new StringBuilder().append("---xyz2019---").append(message);
        }
    }

    /**
     * 返回系统的屏幕密度。
     *
     * @param context 上下文，用于获取资源信息
     * @return 返回屏幕密度值，用于转换 dp 和像素
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Maps the application's package name to a type code: two specific packages give "2" and "3",
     * and every other package gives "1". The package name must be non-null, since a switch on a
     * null String throws NullPointerException.
     */
    public static String getAppType(Context context) {
        String packageName = DeviceInfo.getPackageName(context.getApplicationContext());
        String appType = "1";
        switch (packageName) {
            case "com.sdu.didi.gsui":
                appType = "2";
                break;
            case "com.didi.es.psngr":
                appType = "3";
                break;
        }
        return appType;
    }

    public static boolean isLanguage(String language) {
        // Exact, case-sensitive match against the current language; a null argument gives false
        // because equals(null) is false.
        if (LanguageManager.getInstance().getLanguage().equals(language)) {
            return true;
        }
        return false;
    }

    /**
     * 判断给定字符串是否为色彩的 Hex 编码格式
     *
     * @param tagColor 需要判断的色彩编码字符
     * @return 如果输入符合 #6位 或 #8位 的 Hex 格式则返回 true，否则返回 false
     */
    public static boolean isHexColor(String tagColor) {
        if (TextUtils.isEmpty(tagColor)) {
            return false;
        }
        // Both patterns are anchored: "#" followed by exactly 6 or exactly 8 hex digits, so
        // "#1A2B3C" and "#FF1A2B3C" pass while "#FFF" and "1A2B3C" fail.
        if (tagColor.matches("^#([0-9a-fA-F]{6})$") || tagColor.matches("^#([0-9a-fA-F]{8})$")) {
            return true;
        }
        return false;
    }

    /**
     * 将 RpcPoi 对象列表字符串化。对非空 poi 对象调用 toString 并用换行符分隔。
     *
     * @param poiList poi 对象列表
     * @return 每个 poi 对象的字符串表示后加上换行符；若 poi 列表为空，则返回空字符串
     */
    public static String poisToString(List<RpcPoi> poiList) {
        String result = "";
        // A null or empty list returns "", null entries are skipped, and every appended entry,
        // including the last, ends with a newline.
        if (!CollectionUtil.isEmpty(poiList)) {
            StringBuilder builder = new StringBuilder();
            for (RpcPoi poi : poiList) {
                if (poi != null) {
                    builder.append(poi.toString());
                    builder.append("\n");
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at the
     * origin and returns its drawing cache. It replaces the view's layout params with WRAP_CONTENT
     * RelativeLayout params and leaves drawing cache enabled on the view afterward.
     */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }

        view.setDrawingCacheEnabled(true);

        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    /**
     * Copies latitude, the longtitude field and altitude into a three-argument LatLng; a null
     * location gives null.
     */
    public static LatLng toLatLng(LocationInfo location) {
        if (location == null) {
            return null;
        }
        return new LatLng(
                location.latitude,
                location.longtitude,
                location.altitude
        );
    }

    /**
     * 生成感应区域的内边距（左、上、右、下）。
     * context 为空时使用固定像素值，否则按 dp 换算。
     *
     * @param context 上下文，用于 dp 到像素的换算
     * @return 内边距对象
     */
    public static Padding getPadding(Context context) {
        if (context == null) {
            // Without a context, fixed raw pixel values for left, top, right and bottom are used,
            // with no density scaling.
            return new Padding(30, 100, 30, 500);
        }

        // With a context, 10/25/10/170 dp is converted; e.g. at density 3.0 that is 30/75/30/510
        // px.
        int[] sensingAimPadding = {
                dpToPx(context, 10.0f),
                dpToPx(context, 25),
                dpToPx(context, 10.0f),
                dpToPx(context, 170)
        };
        Padding padding = new Padding(sensingAimPadding[0],
                sensingAimPadding[1], sensingAimPadding[2], sensingAimPadding[3]);
        return padding;
    }
}
