/*
 * Turns per-lane character codes into a single strip bitmap for lane guidance. configLaneBitmap
 * checks the lane and flag strings. getLaneBitmaps maps each lane's direction, flag and type to an
 * asset name through getLaneFileName and loads that picture, with fallbacks. mergePics then draws
 * the pictures left to right with a divider between them. configLaneBitmap resets defaultLaneCount
 * and getLaneBitmaps increments it, so getDefaultLaneCount reflects the most recent build. height
 * starts at 44dp and is replaced by the first lane picture's height on each merge.
 */
package j3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;

import ca.NavSettings;
import h3.BitmapUtils;
import o3.NaviUtils;

public class LaneBitmapBuilder implements navigation.DataSource {

    public final Context context;

    public int height;

    /**
     * Adapted divider picture, or null when the asset fails to load; in that case dividerWidth is
     * 0 and no gap is left between lanes.
     */
    public final Bitmap dividerBitmap;

    public final int dividerWidth;

    /* Number of lanes drawn with the plain "lane_d.png" picture. */
    public int defaultLaneCount;

    public LaneBitmapBuilder(@NonNull Context context) {
        this.defaultLaneCount = 0;
        this.context = context;
        // 44dp rounded to pixels; mergePics later overwrites it.
        this.height = dpToPx(context, 44.0f);
        Bitmap bitmap = NaviUtils.loadAssetBitmap(this.context, "lane_dividingline_hard.png", false);
        if (bitmap != null) {
            this.dividerBitmap = BitmapUtils.adapt(bitmap);
            this.dividerWidth = this.dividerBitmap.getWidth();
            return;
        }
        this.dividerBitmap = null;
        this.dividerWidth = 0;
    }

    /* Builds the asset file name of a lane from its direction, flag and lane type. */
    public final String getLaneFileName(char direction, char flag, char type) {
        StringBuilder sb = new StringBuilder("lane_");
        // Examples: direction 'A', flag '0', type '0' give lane_a.png; flag 'B' gives
        // lane_a_b.png; type '1' with flag '0' gives lane_a_bus.png. Types '2' to '5' ignore the
        // direction, so type '2' with flag '1' gives lane_1_hov.png.
        switch (type) {
            case '1':
                sb.append(String.valueOf(direction).toLowerCase());
                if (flag == '0') {
                    sb.append("_bus.png");
                    break;
                } else {
                    sb.append("_");
                    sb.append(String.valueOf(flag).toLowerCase());
                    sb.append("_bus.png");
                    break;
                }
            case '2':
                sb.append(String.valueOf(flag).toLowerCase());
                sb.append("_hov.png");
                break;
            case '3':
                sb.append(String.valueOf(flag).toLowerCase());
                sb.append("_tide.png");
                break;
            case '4':
                sb.append(String.valueOf(flag).toLowerCase());
                sb.append("_variable.png");
                break;
            case '5':
                sb.append(String.valueOf(flag).toLowerCase());
                sb.append("_bicycle.png");
                break;
            // Any type outside '1' to '5', including '0', uses the direction plus an optional
            // flag.
            default:
                sb.append(String.valueOf(direction).toLowerCase());
                if (flag == '0') {
                    sb.append(".png");
                    break;
                } else {
                    sb.append("_");
                    sb.append(String.valueOf(flag).toLowerCase());
                    sb.append(".png");
                    break;
                }
        }
        return sb.toString();
    }

    public final int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: density 2.625 times 44dp is
        // 115.5, and 116.0 truncates to 116.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public Bitmap[] getLaneBitmaps(char[] lanes, char[] flags, char[] types) {
        boolean busFallback;
        // types is not length-checked; a null or shorter types array throws inside the per-lane
        // try, so that lane is treated as type '0' with no bus fallback.
        if (lanes == null || flags == null || flags.length != lanes.length) {
            return null;
        }
        Bitmap[] bitmapArr = new Bitmap[lanes.length];
        for (int i = 0; i < lanes.length; i++) {
            char laneType = '0';
            // flags is rewritten in place, so the caller's array changes.
            try {
                char type = types[i];
                laneType = type;
                if (type != '1') {
                    if (type != '2') {
                        // Tide and variable lanes collapse any nonzero flag to '1'.
                        if ((type == '3' || type == '4') && flags[i] != '0') {
                            flags[i] = '1';
                        }
                    } else if (!NavSettings.isHovLaneOpen()) {
                        flags[i] = '1';
                    } else {
                        flags[i] = '0';
                    }
                    busFallback = false;
                } else {
                    // Bus lanes fall back to lane_d_bus.png when their own picture is missing.
                    busFallback = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                busFallback = false;
            }
            String fileName = getLaneFileName(lanes[i], flags[i], laneType);
            // Counts lanes whose computed name is the plain picture; lanes that fall back to it
            // are counted below.
            if (fileName.equals("lane_d.png")) {
                this.defaultLaneCount++;
            }
            Bitmap bitmap = NaviUtils.loadAssetBitmap(this.context, fileName, false);
            bitmapArr[i] = bitmap;
            if (bitmap != null) {
                bitmapArr[i] = BitmapUtils.adapt(bitmapArr[i]);
            } else {
                // The fallback picture can also be null. mergePics skips such slots, except the
                // first slot, which aborts the merge.
                if (busFallback) {
                    bitmapArr[i] = NaviUtils.loadAssetBitmap(this.context, "lane_d_bus.png", false);
                } else {
                    bitmapArr[i] = NaviUtils.loadAssetBitmap(this.context, "lane_d.png", false);
                    this.defaultLaneCount++;
                }
                if (bitmapArr[i] != null) {
                    bitmapArr[i] = BitmapUtils.adapt(bitmapArr[i]);
                }
            }
        }
        return bitmapArr;
    }

    public Bitmap configLaneBitmap(b3.LaneInfo laneInfo) {
        char[] flagChars;
        this.defaultLaneCount = 0;
        // Requires non-empty lane and newFlag strings of equal length. property must also be
        // non-null, because it is read without a guard below.
        if (laneInfo == null || laneInfo.lane == null || laneInfo.lane.length() == 0 || laneInfo.newFlag == null || laneInfo.newFlag.length() == 0) {
            HWLog.log("nv", "configLaneBitmap return null");
            return null;
        }
        int length = laneInfo.lane.length();
        if (laneInfo.newFlag.length() != length) {
            HWLog.log("nv", "configLaneBitmap return null, !=length ");
            return null;
        }
        char[] laneChars = laneInfo.lane.toCharArray();
        if (laneInfo.newFlag == null || laneInfo.newFlag.length() <= 0) {
            flagChars = "".toCharArray();
        } else {
            flagChars = laneInfo.newFlag.toCharArray();
        }
        Bitmap[] bitmaps = getLaneBitmaps(laneChars, flagChars, laneInfo.property.toCharArray());
        // Any exception thrown while merging is logged and turned into a null result.
        try {
            return mergePics(bitmaps);
        } catch (Exception e) {
            HWLog.log("nv", "configLaneBitmap return null, Exception:" + e.getMessage());
            return null;
        }
    }

    /* Places the lane pictures side by side, separated by the divider picture. */
    public final Bitmap mergePics(Bitmap[] bitmaps) {
        // A null first picture aborts the whole strip, while later nulls are simply left out.
        if (bitmaps == null || bitmaps.length < 1 || bitmaps[0] == null) {
            HWLog.log("nv", "mergePics return null");
            return null;
        }
        int length = bitmaps.length;
        // Every lane is drawn at the first picture's height, so taller pictures are clipped and
        // shorter ones leave transparent space.
        this.height = bitmaps[0].getHeight();
        // Reserves length-1 dividers even when null lanes are skipped. Example: three 60px lanes
        // with a 4px divider give 4*2 + 180 = 188.
        int width = this.dividerWidth * (length - 1);
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                width += bitmap.getWidth();
            }
        }
        Bitmap merged = Bitmap.createBitmap(width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        int left = 0;
        for (int i = 0; i < length; i++) {
            Bitmap bitmap = bitmaps[i];
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, (float) left, 0.0f, null);
                left += bitmaps[i].getWidth();
                // No divider is drawn after the last lane.
                if (!(i == length - 1 || this.dividerBitmap == null)) {
                    canvas.drawBitmap(this.dividerBitmap, (float) left, 0.0f, null);
                }
                left += this.dividerWidth;
            }
        }
        canvas.save();
        canvas.restore();
        return merged;
    }

    /**
     * Meaningful after configLaneBitmap: the number of lanes drawn with the plain picture,
     * directly or as a fallback.
     */
    public int getDefaultLaneCount() {
        return this.defaultLaneCount;
    }
}
