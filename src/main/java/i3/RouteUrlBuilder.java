/*
 * Static helpers, each appending one group of query parameters to a caller-owned StringBuffer,
 * with every group starting with &. For searchType 20001, start, destination and via points are
 * written as bare projected coordinates. For any other searchType they are written as a typed
 * record with uid, coordinates and name. All of them fall back to the encoded name when a point is
 * absent. The class holds no state apart from its public parameter-name prefixes, which are
 * mutable statics, so reassigning one changes every later URL.
 */
package i3;

import android.graphics.Point;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.CoordUtil;
import com.didi.map.common.utils.MathBaseUtil;

import routepass.PassNode;
import navicore.NaviConfig;
import j4.GeoUtils;
import o3.NaviUtils;
import p3.PoiItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class RouteUrlBuilder
{
  public static String CITY = "&c=";
  public static String DEST = "&dest=";
  public static String DEST_DRAWLINE = "&dst=";
  public static String FEATURE = "&cond=";
  
  public static String START = "&start=";
  public static String START_DRAWLINE = "&src=";
  
  public static void appendAngleStatus(StringBuffer url, float angle, int status, float speed)
  {
    // A US-locale DecimalFormat with pattern 0.0 keeps a dot as separator whatever the device
    // locale, so angle 12.34 gives 12.3 and speed 0 gives 0.0.
    NumberFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    url.append("&angle=" + decimalFormat.format(angle));
    // Status, NaviUtils.strNetType and speed are joined with ;; separators, and car_status repeats
    // speed, angle and status separated by commas.
    url.append("&status=" + status + ";;" + NaviUtils.strNetType + ";;" + decimalFormat.format(speed));
    url.append("&car_status=" + decimalFormat.format(speed) + "," + decimalFormat.format(angle) + "," + status);
  }
  
  public static void appendArgs(StringBuffer url, String args)
  {
    if (!StringUtil.isEmpty(args)) {
      // args is appended as given, without the encoding applied to city and names.
      url.append("&args=" + args);
    }
  }
  
  public static void appendCity(StringBuffer url, String city)
  {
    if (!StringUtil.isEmpty(city)) {
      url.append(CITY + StringUtil.encode(city));
    }
  }
  
  public static void appendDdfp(StringBuffer url, String ddfp)
  {
    if (!StringUtil.isEmpty(ddfp)) {
      url.append("&ddfp=" + ddfp);
    }
  }
  
  public static void appendDest(StringBuffer url, PoiItem dest, int searchType)
  {
    // draw-line requests carry only the bare coordinates
    if (searchType == 20001)
    {
      if (dest.point == null)
      {
        // With no point, the name is sent URL-encoded after record type 2 with all asterisks
        // removed; name must not be null here.
        url.append(DEST_DRAWLINE + "2;;;;;;" + StringUtil.encode(dest.name.replaceAll("\\*", "")));
        return;
      }
      Point point = CoordUtil.toPoint(dest.point);
      url.append(DEST_DRAWLINE + point.x + "," + point.y);
      return;
    }
    if (dest.point == null)
    {
      url.append(DEST + "2;;;;;;" + StringUtil.encode(dest.name.replaceAll("\\*", "")));
      return;
    }
    Point point = CoordUtil.toPoint(dest.point);
    // Record type 1 carries the uid, the projected x,y and then the cleaned name, as in
    // 1;;uid;;x,y;;;;;;name.
    url.append(DEST + "1;;" + dest.uid + ";;" + point.x + "," + point.y);
    url.append(";;;;;;" + StringUtil.encode(dest.name.replaceAll("\\*", "")));
  }
  
  /**
   * "&traffic" is 0 when NaviConfig.isInGangaotai() is true and 1 otherwise. "&nohighway=1" and
   * "&notoll=1" are always sent.
   */
  public static void appendFeature(StringBuffer url)
  {
    if (NaviConfig.isInGangaotai()) {
      url.append(FEATURE + "0&traffic=0");
    } else {
      url.append(FEATURE + "0&traffic=1");
    }
    url.append("&nohighway=1");
    url.append("&notoll=1");
  }
  
  public static void appendFence(StringBuffer url, int fenceRadius, int wayOutIndex)
  {
    // A positive fenceRadius sends mt=0, the radius as adsorb_len and wayOutIndex as yawp. Zero or
    // a negative value sends mt=2 and yawp=-1, ignoring wayOutIndex.
    if (fenceRadius > 0)
    {
      url.append("&mt=0");
      url.append("&reason=ph");
      url.append("&adsorb_len=" + fenceRadius);
      url.append("&yawp=" + wayOutIndex);
      return;
    }
    url.append("&mt=2");
    url.append("&yawp=-1");
  }
  
  public static void appendPasses(StringBuffer url, List<PassNode> passNodes, int searchType)
  {
    // Null or empty lists add nothing. Null nodes and nodes whose pass point fails isValidPosition
    // are skipped, and || is inserted only between entries actually written.
    if ((passNodes == null) || (passNodes.size() == 0))
    {
      HWLog.log("passNodeBug", "pass nodes == null");
      return;
    }
    StringBuffer passes = new StringBuffer();
    StringBuffer passTags = new StringBuffer();
    String boundAndScale = "";
    for (int i = 0; i < passNodes.size(); i++)
    {
      PassNode passNode = passNodes.get(i);
      if (passNode == null) {
        continue;
      }
      PoiItem pass = passNode.pass;
      if ((pass == null) || (!MathBaseUtil.isValidPosition(pass.point))) {
        continue;
      }
      if (passes.length() != 0) {
        passes.append("||");
      }
      Point point;
      if (searchType == 20001) {
        if (pass.point == null) {
          passes.append("2;;;;;;" + StringUtil.encode(pass.name.replaceAll("\\*", "")));
        } else {
          point = CoordUtil.toPoint(pass.point);
          passes.append(point.x + "," + point.y);
        }
      } else {
        if (pass.point == null)
        {
          passes.append("2;;;;;;" + StringUtil.encode(pass.name.replaceAll("\\*", "")));
        }
        else
        {
          point = CoordUtil.toPoint(pass.point);
          passes.append("1;;" + pass.uid + ";;" + point.x + "," + point.y);
          passes.append(";;;;;;" + StringUtil.encode(pass.name.replaceAll("\\*", "")));
        }
        // Tags are collected only outside searchType 20001, separated by semicolons in the same
        // order as the written passes.
        if (passTags.length() == 0) {
          passTags.append(passNode.passTag);
        } else {
          passTags.append(";" + (int) passNode.passTag);
        }
        // For tag 1, a bound from the tl and br screen points is set when both exist, followed by
        // that node's scaleLevel.
        if (passNode.passTag == 1)
        {
          if ((passNode.tl != null) && (passNode.br != null))
          {
            point = GeoUtils.toScreenPoint(passNode.tl);
            Point bottomRight = GeoUtils.toScreenPoint(passNode.br);
            boundAndScale = "&bound=" + point.x + "," + point.y + ";" + bottomRight.x + "," + bottomRight.y;
          }
          if (StringUtil.isEmpty(boundAndScale)) {
            boundAndScale = "&scale=" + passNode.scaleLevel;
          } else {
            boundAndScale = boundAndScale + "&scale=" + passNode.scaleLevel;
          }
        }
      }
    }
    // pass and passtag are emitted together only if at least one pass was written, and bound and
    // scale follow them.
    if (passes.length() > 0)
    {
      url.append("&pass=" + passes.toString());
      url.append("&passtag=" + passTags.toString());
      if (!StringUtil.isEmpty(boundAndScale)) {
        url.append(boundAndScale);
      }
    }
  }
  
  /**
   * Always sends mt=0; unlike appendFence, reason and adsorb_len are added only for a positive
   * adsorbLength.
   */
  public static void appendReason(StringBuffer url, int adsorbLength)
  {
    url.append("&mt=0");
    if (adsorbLength > 0)
    {
      url.append("&reason=ph");
      url.append("&adsorb_len=" + adsorbLength);
    }
  }
  
  /**
   * Mirrors appendDest with the start prefixes: src for searchType 20001 and start otherwise.
   */
  public static void appendStart(StringBuffer url, PoiItem start, int searchType)
  {
    // draw-line requests carry only the bare coordinates
    if (searchType == 20001)
    {
      if (start.point == null)
      {
        url.append(START_DRAWLINE + "2;;;;;;" + StringUtil.encode(start.name.replaceAll("\\*", "")));
        return;
      }
      Point point = CoordUtil.toPoint(start.point);
      url.append(START_DRAWLINE + point.x + "," + point.y);
      return;
    }
    if (start.point == null)
    {
      url.append(START + "2;;;;;;" + StringUtil.encode(start.name.replaceAll("\\*", "")));
      return;
    }
    Point point = CoordUtil.toPoint(start.point);
    url.append(START + "1;;" + start.uid + ";;" + point.x + "," + point.y);
    url.append(";;;;;;" + StringUtil.encode(start.name.replaceAll("\\*", "")));
  }
}
