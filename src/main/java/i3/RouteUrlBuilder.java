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

/**
 * Static helpers that each append one group of "&key=value" query parameters to a shared
 * StringBuffer. Callers own the buffer and the order of calls; nothing here adds "?" or removes a
 * leading "&".
 */
public class RouteUrlBuilder
{
  /**
   * These prefixes are public and non-final, so any caller can reassign them and change every URL
   * built afterwards.
   */
  public static String CITY = "&c=";
  public static String DEST = "&dest=";
  public static String DEST_DRAWLINE = "&dst=";
  public static String FEATURE = "&cond=";
  
  public static String START = "&start=";
  public static String START_DRAWLINE = "&src=";
  
  /**
   * The angle and the speed are both formatted to one decimal place, so 12.345 becomes "12.3". The
   * same values go out twice, in "&status" and in "&car_status", and the two use a different field
   * order.
   */
  public static void appendAngleStatus(StringBuffer paramStringBuffer, float paramFloat1, int paramInt, float paramFloat2)
  {
    NumberFormat localDecimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    paramStringBuffer.append("&angle=" + localDecimalFormat.format(paramFloat1));
    String str = NaviUtils.strNetType;
    // The network type is read from NaviUtils at call time, so it reflects whatever value was last
    // stored there.
    paramStringBuffer.append("&status=" + paramInt + ";;" + str + ";;" + localDecimalFormat.format(paramFloat2));
    paramStringBuffer.append("&car_status=" + localDecimalFormat.format(paramFloat2) + "," + localDecimalFormat.format(paramFloat1) + "," + paramInt);
  }
  
  public static void appendArgs(StringBuffer paramStringBuffer, String paramString)
  {
    if (!StringUtil.isEmpty(paramString)) {
      paramStringBuffer.append("&args=" + paramString);
    }
  }
  
  /**
   * Only the city is URL-encoded. The args and ddfp values are appended as given, so they must
   * already be URL-safe.
   */
  public static void appendCity(StringBuffer paramStringBuffer, String paramString)
  {
    if (!StringUtil.isEmpty(paramString)) {
      paramStringBuffer.append(CITY + StringUtil.encode(paramString));
    }
  }
  
  public static void appendDdfp(StringBuffer paramStringBuffer, String paramString)
  {
    if (!StringUtil.isEmpty(paramString)) {
      paramStringBuffer.append("&ddfp=" + paramString);
    }
  }
  
  /**
   * A request type of 20001 selects the "&dst=" form. A point of null falls back to type "2" with
   * only the name. The name always has "*" stripped and must not be null.
   */
  public static void appendDest(StringBuffer paramStringBuffer, PoiItem paramPoiItem, int paramInt)
  {
    // draw-line requests carry only the bare coordinates
    if (paramInt == 20001)
    {
      if (paramPoiItem.point == null)
      {
        paramStringBuffer.append(DEST_DRAWLINE + "2;;;;;;" + StringUtil.encode(paramPoiItem.name.replaceAll("\\*", "")));
        return;
      }
      Point localPoint = CoordUtil.toPoint(paramPoiItem.point);
      paramStringBuffer.append(DEST_DRAWLINE + localPoint.x + "," + localPoint.y);
      return;
    }
    if (paramPoiItem.point == null)
    {
      paramStringBuffer.append(DEST + "2;;;;;;" + StringUtil.encode(paramPoiItem.name.replaceAll("\\*", "")));
      return;
    }
    Point localPoint = CoordUtil.toPoint(paramPoiItem.point);
    // A point that is present uses type "1" with uid and x,y, and then the encoded name. For
    // example: "&dest=1;;uid;;x,y;;;;;;name".
    paramStringBuffer.append(DEST + "1;;" + paramPoiItem.uid + ";;" + localPoint.x + "," + localPoint.y);
    paramStringBuffer.append(";;;;;;" + StringUtil.encode(paramPoiItem.name.replaceAll("\\*", "")));
  }
  
  /**
   * "&traffic" is 0 when NaviConfig.isInGangaotai() is true and 1 otherwise. "&nohighway=1" and
   * "&notoll=1" are always sent.
   */
  public static void appendFeature(StringBuffer paramStringBuffer)
  {
    if (NaviConfig.isInGangaotai()) {
      paramStringBuffer.append(FEATURE + "0&traffic=0");
    } else {
      paramStringBuffer.append(FEATURE + "0&traffic=1");
    }
    paramStringBuffer.append("&nohighway=1");
    paramStringBuffer.append("&notoll=1");
  }
  
  /**
   * A positive radius gives mt=0 with the reason, the adsorb length and the given yawp. Zero or a
   * negative value gives mt=2 and forces yawp to -1, ignoring the second argument.
   */
  public static void appendFence(StringBuffer paramStringBuffer, int paramInt1, int paramInt2)
  {
    if (paramInt1 > 0)
    {
      paramStringBuffer.append("&mt=0");
      paramStringBuffer.append("&reason=ph");
      paramStringBuffer.append("&adsorb_len=" + paramInt1);
      paramStringBuffer.append("&yawp=" + paramInt2);
      return;
    }
    paramStringBuffer.append("&mt=2");
    paramStringBuffer.append("&yawp=-1");
  }
  
  /**
   * Nodes that are null, have a null pass, or fail isValidPosition are skipped entirely. If none
   * remain, no "&pass" or "&passtag" is written at all.
   */
  public static void appendPasses(StringBuffer paramStringBuffer, List<PassNode> paramList, int paramInt)
  {
    if ((paramList == null) || (paramList.size() == 0))
    {
      HWLog.log("passNodeBug", "pass nodes == null");
      return;
    }
    StringBuffer localStringBuffer1 = new StringBuffer();
    StringBuffer localStringBuffer2 = new StringBuffer();
    String str1 = "";
    for (int i = 0; i < paramList.size(); i++)
    {
      PassNode localPassNode = paramList.get(i);
      if (localPassNode == null) {
        continue;
      }
      PoiItem localPoiItem = localPassNode.pass;
      if ((localPoiItem == null) || (!MathBaseUtil.isValidPosition(localPoiItem.point))) {
        continue;
      }
      PoiItem localPoiItem1 = localPassNode.pass;
      // Entries are joined with "||". Testing the buffer length, rather than the index, keeps
      // skipped nodes from leaving an empty slot.
      if (localStringBuffer1.length() != 0) {
        localStringBuffer1.append("||");
      }
      Point localPoint;
      // Type 20001 sends only the positions. passtag, bound and scale are built only for the other
      // request types.
      if (paramInt == 20001) {
        if (localPoiItem1.point == null) {
          localStringBuffer1.append("2;;;;;;" + StringUtil.encode(localPoiItem1.name.replaceAll("\\*", "")));
        } else {
          localPoint = CoordUtil.toPoint(localPoiItem1.point);
          localStringBuffer1.append(localPoint.x + "," + localPoint.y);
        }
      } else {
        if (localPoiItem1.point == null)
        {
          localStringBuffer1.append("2;;;;;;" + StringUtil.encode(localPoiItem1.name.replaceAll("\\*", "")));
        }
        else
        {
          localPoint = CoordUtil.toPoint(localPoiItem1.point);
          localStringBuffer1.append("1;;" + localPoiItem1.uid + ";;" + localPoint.x + "," + localPoint.y);
          localStringBuffer1.append(";;;;;;" + StringUtil.encode(localPoiItem1.name.replaceAll("\\*", "")));
        }
        // Tags are joined with ";" so they line up one to one with the "||" pass entries.
        if (localStringBuffer2.length() == 0) {
          localStringBuffer2.append(localPassNode.passTag);
        } else {
          localStringBuffer2.append(";" + (int) localPassNode.passTag);
        }
        // Only nodes tagged 1 add bound and scale. A later tag-1 node replaces the earlier bound,
        // and it keeps the earlier value only when its own tl or br is null, in which case its
        // scale is appended after that kept value.
        if (localPassNode.passTag == 1)
        {
          if ((localPassNode.tl != null) && (localPassNode.br != null))
          {
            localPoint = GeoUtils.toScreenPoint(localPassNode.tl);
            Point localPoint2 = GeoUtils.toScreenPoint(localPassNode.br);
            str1 = "&bound=" + localPoint.x + "," + localPoint.y + ";" + localPoint2.x + "," + localPoint2.y;
          }
          if (StringUtil.isEmpty(str1)) {
            str1 = "&scale=" + localPassNode.scaleLevel;
          } else {
            str1 = str1 + "&scale=" + localPassNode.scaleLevel;
          }
        }
      }
    }
    if (localStringBuffer1.length() > 0)
    {
      paramStringBuffer.append("&pass=" + localStringBuffer1.toString());
      paramStringBuffer.append("&passtag=" + localStringBuffer2.toString());
      if (!StringUtil.isEmpty(str1)) {
        paramStringBuffer.append(str1);
      }
    }
  }
  
  /**
   * This always writes mt=0. The reason and adsorb_len are added only for a positive length.
   */
  public static void appendReason(StringBuffer paramStringBuffer, int paramInt)
  {
    paramStringBuffer.append("&mt=0");
    if (paramInt > 0)
    {
      paramStringBuffer.append("&reason=ph");
      paramStringBuffer.append("&adsorb_len=" + paramInt);
    }
  }
  
  /**
   * This mirrors appendDest, using "&src=" for type 20001 and "&start=" otherwise, with the same
   * null-point fallback to the name.
   */
  public static void appendStart(StringBuffer paramStringBuffer, PoiItem paramPoiItem, int paramInt)
  {
    // draw-line requests carry only the bare coordinates
    if (paramInt == 20001)
    {
      if (paramPoiItem.point == null)
      {
        paramStringBuffer.append(START_DRAWLINE + "2;;;;;;" + StringUtil.encode(paramPoiItem.name.replaceAll("\\*", "")));
        return;
      }
      Point localPoint = CoordUtil.toPoint(paramPoiItem.point);
      paramStringBuffer.append(START_DRAWLINE + localPoint.x + "," + localPoint.y);
      return;
    }
    if (paramPoiItem.point == null)
    {
      paramStringBuffer.append(START + "2;;;;;;" + StringUtil.encode(paramPoiItem.name.replaceAll("\\*", "")));
      return;
    }
    Point localPoint = CoordUtil.toPoint(paramPoiItem.point);
    paramStringBuffer.append(START + "1;;" + paramPoiItem.uid + ";;" + localPoint.x + "," + localPoint.y);
    paramStringBuffer.append(";;;;;;" + StringUtil.encode(paramPoiItem.name.replaceAll("\\*", "")));
  }
}
