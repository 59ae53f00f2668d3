/*
 * Lazily decodes and caches the compass face, direction letters, locator icons and traffic-light
 * marker for the current combination of the day/night and land/normal flags. The two setters only
 * change the flags, and each getter first calls loadIcons so that the cache matches the flags at
 * that moment, then picks the field for that combination. Within one day or night branch, the
 * compass and locator fields of the other land variant are dropped, while the fields of the
 * opposite day/night set stay cached until release clears them all.
 */
package j3;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.common.MapAssets;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CompassDescriptor;
import com.didi.map.outer.model.DescriptorFactory;

import h3.BitmapUtils;

public final class CompassIconManager {

    /**
     * Stored as the application context, so the manager keeps no reference to the Context object
     * passed in.
     */
    public final Context context;

    /**
     * Read by loadIcons and every getter; a change takes effect on the next getter call, not when
     * it is set.
     */
    public boolean nightMode;
    public boolean landMode;

    public Bitmap compassDay;
    public Bitmap compassNight;
    public Bitmap compassLand;
    public Bitmap compassLandNight;

    /**
     * Holds the day north letter: it is filled from "hawaii_north.png" in the day branch and used
     * by the day CompassDescriptor.
     */
    public Bitmap northNightBitmap;
    public Bitmap northNight;

    public Bitmap southNight;
    public Bitmap southBitmap;

    /**
     * Holds the day east letter, loaded in the day branch; the night east letter is eastNightIcon.
     */
    public Bitmap eastNight;
    public Bitmap eastNightIcon;

    public Bitmap westBitmap;
    public Bitmap westNight;

    public Bitmap breathLocator;

    public BitmapDescriptor2 lightMarker;
    public BitmapDescriptor2 nightLightMarker;

    // day
    public BitmapDescriptor2 locator;
    public BitmapDescriptor2 greyLocator;

    // night
    public BitmapDescriptor2 nightLocator;
    public BitmapDescriptor2 nightGreyLocator;

    // land, day
    public BitmapDescriptor2 landLocator;
    public BitmapDescriptor2 landGreyLocator;

    // land, night
    public BitmapDescriptor2 landNightLocator;
    public BitmapDescriptor2 landNightGreyLocator;

    public CompassIconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null when the asset could not be loaded, otherwise a descriptor built from the
     * adapted bitmap.
     */
    public static BitmapDescriptor2 loadDescriptor(Context context, String fileName) {
        Bitmap bitmap = loadBitmap(context, fileName);
        if (bitmap != null) {
            return DescriptorFactory.fromBitmap(bitmap);
        }
        return null;
    }

    /**
     * Yields null when MapAssets returns no bitmap; a loaded bitmap is passed through
     * BitmapUtils.adapt before it is returned.
     */
    public static Bitmap loadBitmap(Context context, String fileName) {
        Bitmap bitmap = MapAssets.bitmap(context, fileName);
        if (bitmap != null) {
            return BitmapUtils.adapt(bitmap);
        }
        return null;
    }

    /**
     * breathLocator is loaded outside the day/night branches, so it is the same in every mode;
     * each call builds a new descriptor around it.
     */
    public BitmapDescriptor2 getBreathLocator() {
        loadIcons();
        return DescriptorFactory.fromBitmap(this.breathLocator, false);
    }

    /**
     * Arguments go in the order compass face, north, south, east, west. For example, nightMode
     * false and landMode true gives compassLand with the day letters, and nightMode true and
     * landMode false gives compassNight with the night letters.
     */
    public CompassDescriptor getCompassDescriptor() {
        loadIcons();
        if (!nightMode) {
            // day
            return new CompassDescriptor(
                    DescriptorFactory.fromBitmap(landMode ? compassLand : compassDay, false),
                    DescriptorFactory.fromBitmap(northNightBitmap, false),
                    DescriptorFactory.fromBitmap(southBitmap, false),
                    DescriptorFactory.fromBitmap(eastNight, false),
                    DescriptorFactory.fromBitmap(westBitmap, false));
        } else {
            // night
            return new CompassDescriptor(
                    DescriptorFactory.fromBitmap(landMode ? compassLandNight : compassNight, false),
                    DescriptorFactory.fromBitmap(northNight, false),
                    DescriptorFactory.fromBitmap(southNight, false),
                    DescriptorFactory.fromBitmap(eastNightIcon, false),
                    DescriptorFactory.fromBitmap(westNight, false));
        }
    }

    /**
     * Each field is decoded only while it is null, so repeated calls are cheap. An asset that
     * fails to load leaves its field null and is tried again on the next call.
     */
    public final void loadIcons() {
        // compass & locator
        if (nightMode) {
            // Only the compass face and the two locators differ between land and normal mode; the
            // letters and the light marker below are shared by both.
            if (landMode) {
                if (compassLandNight == null) {
                    compassLandNight = loadBitmap(context, "hawaii_compass_land_night.png");
                }
                if (landNightLocator == null) {
                    landNightLocator =
                            loadDescriptor(context, "hawaii_locator_land_night.png");
                }
                if (landNightGreyLocator == null) {
                    landNightGreyLocator = loadDescriptor(context, "hawaii_locator_land_night_grey.png");
                }

                // clear unused icons
                compassNight = null;
                nightLocator = null;
                nightGreyLocator = null;
            } else {
                if (compassNight == null) {
                    compassNight = loadBitmap(context, "hawaii_compass_night.png");
                }
                if (nightLocator == null) {
                    nightLocator = loadDescriptor(context, "hawaii_locator_night.png");
                }

                if (nightGreyLocator == null) {
                    nightGreyLocator = loadDescriptor(context, "hawaii_locator_night_grey.png");
                }

                // clear unused icons
                compassLandNight = null;
                landNightLocator = null;
                landNightGreyLocator = null;
            }

            // The night letters are loaded for both land and normal night mode and are not cleared
            // on a land switch.
            if (northNight == null) {
                northNight = loadBitmap(context, "hawaii_north_night.png");
            }
            if (southNight == null) {
                southNight = loadBitmap(context, "hawaii_south_night.png");
            }
            if (eastNightIcon == null) {
                eastNightIcon = loadBitmap(context, "hawaii_east_night.png");
            }
            if (westNight == null) {
                westNight = loadBitmap(context, "hawaii_west_night.png");
            }

            if (nightLightMarker == null) {
                // The flag is read only when the marker is first loaded, so a later change of
                // BubbleConfig.useNoting does not swap the image until release nulls the field.
                if (BubbleConfig.useNoting) {
                    nightLightMarker =
                            DescriptorFactory.fromBitmap(
                                    loadBitmap(context, "navi/red_green_light_night_v2.png"));
                } else {
                    nightLightMarker =
                            DescriptorFactory.fromBitmap(
                                    loadBitmap(context, "navi/red_green_light_night.png"));
                }
            }
        } else {
            // day
            if (landMode) {
                if (compassLand == null) {
                    compassLand = loadBitmap(context, "hawaii_compass_land.png");
                }
                if (landLocator == null) {
                    landLocator = loadDescriptor(context, "hawaii_locator_land.png");
                }
                if (landGreyLocator == null) {
                    landGreyLocator = loadDescriptor(context, "hawaii_locator_land_grey.png");
                }

                // clear unused icons
                compassDay = null;
                locator = null;
                greyLocator = null;
            } else {
                if (compassDay == null) {
                    compassDay = loadBitmap(context, "hawaii_compass.png");
                }
                if (locator == null) {
                    locator = loadDescriptor(context, "hawaii_locator.png");
                }
                if (greyLocator == null) {
                    greyLocator = loadDescriptor(context, "hawaii_locator_grey.png");
                }

                // clear unused icons
                compassLand = null;
                landLocator = null;
                landGreyLocator = null;
            }

            // The day letters stay cached when night mode is on, so switching back to day does not
            // decode them again.
            if (northNightBitmap == null) {
                northNightBitmap = loadBitmap(context, "hawaii_north.png");
            }
            if (southBitmap == null) {
                southBitmap = loadBitmap(context, "hawaii_south.png");
            }
            if (eastNight == null) {
                eastNight = loadBitmap(context, "hawaii_east.png");
            }
            if (westBitmap == null) {
                westBitmap = loadBitmap(context, "hawaii_west.png");
            }


            if (lightMarker == null) {
                if (BubbleConfig.useNoting) {
                    lightMarker =
                            DescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light_v2.png"));
                } else {
                    lightMarker =
                            DescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light.png"));
                }
            }

        }

        // Loaded last in every mode, after the mode-specific branch.
        if (breathLocator == null) {
            breathLocator = loadBitmap(context, "hawaii_locator_breath.png");
        }

    }

    /**
     * The result is null when the marker for the current mode could not be loaded.
     */
    public BitmapDescriptor2 getLightMarker() {
        loadIcons();
        if (nightMode) {
            return nightLightMarker;
        } else {
            return lightMarker;
        }
    }

    /**
     * Selection works as in getCompassDescriptor: for example, night plus land returns
     * landNightLocator, and day plus normal returns locator.
     */
    public BitmapDescriptor2 getLocatorIcon() {
        loadIcons();
        if (nightMode) {
            // night
            return landMode ? landNightLocator : nightLocator;
        } else {
            // day
            return landMode ? landLocator : locator;
        }
    }

    /**
     * Only the flag changes here; no icons are loaded or cleared until a getter calls loadIcons.
     */
    public void setNight(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
        }
    }

    /**
     * Nulls every cached bitmap and descriptor but keeps both flags, so the next getter reloads
     * just the set for the current mode.
     */
    public void release() {
        compassDay = null;
        northNightBitmap = null;
        southBitmap = null;
        eastNight = null;
        westBitmap = null;

        compassNight = null;
        northNight = null;
        southNight = null;
        eastNightIcon = null;
        westNight = null;

        breathLocator = null;

        nightLightMarker = null;
        lightMarker = null;

        locator = null;
        greyLocator = null;
        nightLocator = null;
        nightGreyLocator = null;

        landLocator = null;
        landGreyLocator = null;
        landNightLocator = null;
        landNightGreyLocator = null;
    }

    /**
     * Like setNight, this only records the flag; the other land variant's icons are dropped on the
     * next loadIcons call.
     */
    public void setLandMode(boolean landMode) {
        this.landMode = landMode;
    }

    /**
     * Uses the same four-way selection as getLocatorIcon, but for the grey variants.
     */
    public  BitmapDescriptor2 getGreyLocator(){
        loadIcons();
        if (this.nightMode) {
            return landMode ?landNightGreyLocator:nightGreyLocator ;
        } else {
            return landMode?landGreyLocator:greyLocator ;
        }
    }
}
