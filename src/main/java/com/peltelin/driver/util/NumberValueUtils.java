/*
 * String and double helpers for decimal values. The string checks count characters after the first
 * dot and treat a string with no dot as if it ended in one. formatWithScale pads or cuts to a
 * given number of decimals without rounding. The arithmetic runs through BigDecimal built from
 * Double.toString, so results follow the printed decimal digits.
 */
package com.peltelin.driver.util;

import java.math.BigDecimal;

/**
 * 描述： 数值工具类
 */
public final class NumberValueUtils {
  public static final String TAG = "NumberValueUtils";
  public static final int DEFAULT_SCALE = 10;

  public static boolean hasExactDecimals(String valueStr, int scale) {
    int dotIdx = valueStr.indexOf(".");
    if (dotIdx == -1) {
      valueStr += ".";
      dotIdx = valueStr.indexOf(".");
    }
    // "12.34" with scale 2 has its dot at 2, and 2+1+2 = 5 equals the length. "12" with scale 0 is
    // checked as "12." and also matches.
    return dotIdx + 1 + scale == valueStr.length();
  }

  public static boolean hasMoreDecimalsThan(String valueStr, int scale) {
    int dotIdx = valueStr.indexOf(".");
    if (dotIdx == -1) {
      valueStr += ".";
      dotIdx = valueStr.indexOf(".");
    }
    return dotIdx + 1 + scale < valueStr.length();
  }

  public static String formatWithScale(String valueStr, int scale) {
    // An exact match returns the caller's string untouched, so "7" with scale 0 stays "7", while
    // "7.5" with scale 0 is cut to "7.".
    if (hasExactDecimals(valueStr, scale)) {
      return valueStr;
    }

    int dotIdx = valueStr.indexOf(".");
    if (dotIdx == -1) {
      valueStr += ".";
      dotIdx = valueStr.indexOf(".");
    }

    //如果小数位数不够,补齐小数位数
    if (dotIdx + 1 + scale > valueStr.length()) {
      // "1.5" with scale 3 needs 1+1+3-3 = 2 zeros, giving "1.500".
      int count = dotIdx + 1 + scale - valueStr.length();
      StringBuilder sb = new StringBuilder(valueStr);
      for (int i = 0; i < count; i++) {
        sb.append("0");
      }
      valueStr = sb.toString();
    } else {
      // Extra digits are cut, not rounded: "1.2345" with scale 2 gives "1.23".
      valueStr = valueStr.substring(0, dotIdx + scale + 1);
    }
    return valueStr;
  }

  public static double parseDoubleSafe(String valueString) {
    try {
      if (StringUtil.isEmpty(valueString)) {
        valueString = "0";
      }
      return Double.parseDouble(valueString);
    } catch (Exception e) {
      // ignore
    }
    // Null, empty or unparsable input all end here with 0.
    return 0;
  }

  public static double add(double d1, double d2) {
    // Double.toString keeps the short decimal form, so add(0.1, 0.2) returns 0.3. NaN or infinite
    // input makes the BigDecimal constructor throw NumberFormatException.
    BigDecimal b1 = new BigDecimal(Double.toString(d1));
    BigDecimal b2 = new BigDecimal(Double.toString(d2));
    return b1.add(b2).doubleValue();
  }

  public static double subtract2(double d1, double d2) {
    BigDecimal b1 = new BigDecimal(Double.toString(d1));
    BigDecimal b2 = new BigDecimal(Double.toString(d2));
    return b1.subtract(b2).doubleValue();
  }

  public static double multiply2(double d1, double d2) {
    BigDecimal b1 = new BigDecimal(Double.toString(d1));
    BigDecimal b2 = new BigDecimal(Double.toString(d2));
    return b1.multiply(b2).doubleValue();
  }

  public static double divide(double d1, double d2) {
    return divideWithScale(d1, d2, DEFAULT_SCALE);
  }

  public static double divideWithScale(double d1, double d2, int scale) {
    if (scale < 0) {
      throw new IllegalArgumentException("参数scale必须为整数为零!");
    }
    BigDecimal b1 = new BigDecimal(Double.toString(d1));
    BigDecimal b2 = new BigDecimal(Double.toString(d2));
    // Rounds half-up to scale digits, so divide(1, 3) gives 0.3333333333. A zero divisor throws
    // ArithmeticException.
    return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  public static String stripTrailingZeros(String valueStr) {
    if (!StringUtil.isEmpty(valueStr)) {
      // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
      // "12.500" becomes "12.5" and "12.00" becomes "12".
      if (valueStr.indexOf(".") > 0) {
        valueStr = valueStr.replaceAll("0+?$", "");//去掉多余的0
        valueStr = valueStr.replaceAll("[.]$", "");//如最后一位是.则去掉
      }
    }
    return valueStr;
  }

  public static double toScale(double d, int scale) {
    if (scale < 0) {
      throw new IllegalArgumentException("参数scale必须为整数为零!");
    }
    BigDecimal b1 = new BigDecimal(Double.toString(d));
    BigDecimal b2 = new BigDecimal("1");
    // Dividing by one only applies the half-up rounding: 2.345 with scale 2 gives 2.35.
    return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }
}
