/*
 * Encodes latitude/longitude as base-32 geohash strings and decodes them back to bounding boxes.
 * Encoding splits the longitude and latitude ranges in turn, one bit each, and packs every five
 * bits into one character of BASE32. decodeBounds replays the same splits, and the neighbour
 * methods decode a cell, move half a cell past one edge and re-encode at the same length. The two
 * directions agree because both start on longitude and use the same bitMasks order.
 */
package ad0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Geohash {

    public static final char[][] GEOHASH_ENDINGS = new char[][]{{'0', '2', '8', 'b'},
            {'1', '3', '9', 'c'},
            {'4', '6', 'd', 'f'},
            {'5', '7', 'e', 'g'},
            {'h', 'k', 's', 'u'},
            {'j', 'm', 't', 'v'},
            {'n', 'q', 'w', 'y'},
            {'p', 'r', 'x', 'z'}};

    public static final Map<Character, Integer> CHAR_INDEX = new HashMap<>();
    /**
     * Masks go from the most to the least significant bit of a five-bit character; bit_count and j
     * index into them.
     */
    public static int[] bitMasks = new int[]{0b10000, 0b01000, 0b00100, 0b00010, 0b00001};
    public static char[] BASE32 = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b'
            , 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v'
            , 'w', 'x', 'y', 'z'};

    /**
     * 默认十二位精度
     */
    public static int PRECISION = 12;

    static {
        // Builds the reverse lookup from character to its five-bit value. It relies on BASE32
        // being initialised earlier in textual order; placed above BASE32, this block would see
        // null.
        for (int i = 0; i < BASE32.length; i++) CHAR_INDEX.put(BASE32[i], i);
    }

    /**
     * 空几何hash
     */
    public static String blankHash = "000000000000";

    public static String encodeDefault(double latitude, double longitude) {
        return encode(latitude, longitude, PRECISION);
    }

    /**
     * Each character holds five bits and starts with longitude, so the next character starts with
     * latitude. Ties at a midpoint fall into the lower half.
     */
    public static String encode(double latitude, double longitude, int length) {
        if (length < 1 || length > 12)
            throw new IllegalArgumentException("length must be between 1 and 12");

        double[] latRange = new double[]{-90, 90};
        double[] longRange = new double[]{-180, 180};
        StringBuilder hash = new StringBuilder();

        boolean even = true;

        char c = 0;
        int bit_count = 0;

        // Example for (0, 0): lon 0 is not above 0, giving 0 and [-180,0]; lat gives 0 and
        // [-90,0]; lon 0 > -90 gives 1; lat 0 > -45 gives 1; lon 0 > -45 gives 1. That is 0b00111
        // = 7, so the first character is '7'.
        while (hash.length() < length) {
            if (even) {
                double longMid = (longRange[0] + longRange[1]) / 2;
                if (longitude > longMid) {
                    c |= bitMasks[bit_count];
                    longRange[0] = longMid;
                } else longRange[1] = longMid;
            } else {
                double latMid = (latRange[0] + latRange[1]) / 2;
                if (latitude > latMid) {
                    c |= bitMasks[bit_count];
                    latRange[0] = latMid;
                } else latRange[1] = latMid;
            }

            even = !even;
            // The fifth bit (bit_count 4) completes a character, so it is appended and both the
            // bit count and the accumulator restart.
            if (bit_count >= 4) {
                hash.append(BASE32[c]);
                bit_count = 0;
                c = 0;
            } else bit_count++;
        }
        return hash.toString();
    }

    /**
     * Returns {latMin, latMax, lonMin, lonMax}. An empty string leaves the whole-world ranges.
     */
    public static double[] decodeBounds(String geo) {
        double[] latRange = new double[]{-90, 90};
        double[] longRange = new double[]{-180, 180};

        boolean even = true;

        for (int i = 0; i < geo.length(); i++) {
            char c = geo.charAt(i);
            // A character outside BASE32, such as 'a' or an uppercase letter, gives null here, and
            // unboxing it throws NullPointerException.
            int cd = CHAR_INDEX.get(c);
            for (int j = 0; j < bitMasks.length; j++) {
                int mask = bitMasks[j];
                if (even) {
                    if ((cd & mask) != 0) longRange[0] = (longRange[0] + longRange[1]) / 2;
                    else longRange[1] = (longRange[0] + longRange[1]) / 2;
                } else {
                    if ((cd & mask) != 0) latRange[0] = (latRange[0] + latRange[1]) / 2;
                    else latRange[1] = (latRange[0] + latRange[1]) / 2;
                }
                even = !even;
            }
        }
        return new double[]{latRange[0], latRange[1], longRange[0], longRange[1]};
    }

    /**
     * lonLat 为 {经度, 纬度}
     */
    public static String encodeBounds(double[] lonLat) {
        return encode(lonLat[1], lonLat[0], PRECISION);
    }

    public static String north(String geo) {
        double[] bounds = decodeBounds(geo);
        double latErr = (bounds[1] - bounds[0]) / 2;
        // Going half a cell beyond the top edge lands on the centre of the adjacent cell. In the
        // top row the latitude exceeds 90, which exceeds every midpoint, so the same cell comes
        // back.
        double latitude = bounds[1] + latErr;
        double longtude = (bounds[3] + bounds[2]) / 2;
        return encode(latitude, longtude, geo.length());
    }

    public static String south(String geo) {
        double[] bounds = decodeBounds(geo);
        double latErr = (bounds[1] - bounds[0]) / 2;
        // Mirror of north: in the bottom row the latitude drops below -90, no midpoint is passed,
        // and the result is the cell itself.
        double latitude = bounds[0] - latErr;
        double longtude = (bounds[3] + bounds[2]) / 2;
        return encode(latitude, longtude, geo.length());
    }

    public static double[] center(String geo) {
        double[] bounds = decodeBounds(geo);
        double latitude = (bounds[1] + bounds[0]) / 2;
        double longtude = (bounds[3] + bounds[2]) / 2;
        // The order here is longitude first, the opposite of decodeBounds.
        return new double[]{longtude, latitude};
    }

    public static String west(String geo) {
        double[] bounds = decodeBounds(geo);
        double lonErr = (bounds[3] - bounds[2]) / 2;
        double latitude = (bounds[1] + bounds[0]) / 2;
        double longtude = bounds[2] - lonErr;
        // Wraps across the antimeridian. For a cell of width w whose west edge is -180, the
        // longitude -180 - w/2 becomes 180 + w/2. The clamp below then makes it 180, which encode
        // places in the easternmost column.
        if (longtude < -180) longtude = 180 - (longtude + 180);
        if (longtude > 180) longtude = 180;
        return encode(latitude, longtude, geo.length());
    }

    public static String east(String geo) {
        double[] bounds = decodeBounds(geo);
        double lonErr = (bounds[3] - bounds[2]) / 2;
        double latitude = (bounds[1] + bounds[0]) / 2;
        double longtude = bounds[3] + lonErr;
        // A cell of width w whose east edge is 180 gives 180 + w/2, mapped to -180 + w/2: the
        // centre of the westernmost column.
        if (longtude > 180) longtude = -180 + (longtude - 180);
        if (longtude < -180) longtude = -180;
        return encode(latitude, longtude, geo.length());
    }

    /**
     * Appending each of the 32 characters to a prefix yields every child cell one level deeper.
     */
    public static String[] appendAll(String prefix) {
        List<String> result = new ArrayList<>();
        for (char c : BASE32) {
            result.add(prefix + c);
        }
        return result.toArray(new String[0]);
    }

    /**
     * These filters compare chars, and digits sort below letters in BASE32 order. h–z keeps 16
     * characters, h–r and s–z keep 8 each, 0–g keeps 16, and 8–g and 0–7 keep 8 each.
     */
    public static String[] appendHToZ(String prefix) {
        List<String> result = new ArrayList<>();
        for (char c : BASE32) {
            if (c >= 'h' && c <= 'z') result.add(prefix + c);
        }
        return result.toArray(new String[0]);
    }

    public static String[] appendHToR(String prefix) {
        List<String> result = new ArrayList<>();
        for (char c : BASE32) {
            if (c >= 'h' && c <= 'r') result.add(prefix + c);
        }
        return result.toArray(new String[0]);
    }

    public static String[] appendSToZ(String prefix) {
        List<String> result = new ArrayList<>();
        for (char c : BASE32) {
            if (c >= 's' && c <= 'z') result.add(prefix + c);
        }
        return result.toArray(new String[0]);
    }

    public static String[] append0ToG(String prefix) {
        List<String> result = new ArrayList<>();
        for (char c : BASE32) {
            if (c >= '0' && c <= 'g') result.add(prefix + c);
        }
        return result.toArray(new String[0]);
    }

    public static String[] append8ToG(String prefix) {
        List<String> result = new ArrayList<>();
        for (char c : BASE32) {
            if (c >= '8' && c <= 'g') result.add(prefix + c);
        }
        return result.toArray(new String[0]);
    }

    public static String[] append0To7(String prefix) {
        List<String> result = new ArrayList<>();
        for (char c : BASE32) {
            if (c >= '0' && c <= '7') result.add(prefix + c);
        }
        return result.toArray(new String[0]);
    }
}
