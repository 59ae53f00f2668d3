/*
 * Holds the text, colors, image names and background asset for one accident bubble, as an option
 * object built on BaseBubbleBitmapOpt. Callers create it with an id, then fill the public fields
 * directly or through the setters. Nothing here draws, so these values matter only to code that
 * reads them. getResourcePaths supplies the key string that the base class asks subclasses for.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.graphics.Color;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class AccidentBubbleBitmapOpt extends BaseBubbleBitmapOpt {
    /**
     * Paths of nine-patch PNG assets, where the .9.png suffix marks an Android stretchable image,
     * in day and night forms for several bubble placements.
     */
    public static final String ACCIDENT_LEFT_3XBG = "map/accident_bubble_left_3x.9.png";
    public static final String ACCIDENT_NIGHT_LEFT_3XBG
            = "map/new_accident_bubble_night_left_3x.9.png";
    public static final String ACCIDENT_RIGHT_3XBG = "map/accident_bubble_right_3x.9.png";
    public static final String ACCIDENT_LEFT_BOTTOM_3XBG // left bottom
            = "map/accident_bubble_left_bottom_3x.9.png";
    public static final String ACCIDENT_NIGHT_LEFT_BOTTOM_3XBG // left bottom
            = "map/new_accident_bubble_night_left_bottom_3x.9.png";
    public static final String ACCIDENT_RIGHT_BOTTOM_3XBG // right bottom
            = "map/accident_bubble_right_bottom_3x.9.png";
    public static final String ACCIDENT_NIGHT_RIGHT_3XBG
            = "map/new_accident_bubble_night_right_3x.9.png";
    public static final String ACCIDENT_NIGHT_RIGHT_BOTTOM_3XBG = // right bottom
            "map/new_accident_bubble_night_right_bottom_3x.9.png";


    /**
     * These reuse the outer constant names, so only the qualified name, such as
     * DynamicStyle.ACCIDENT_LEFT_3XBG, selects one of these two assets.
     */
    public static class DynamicStyle {
        public static final String ACCIDENT_LEFT_3XBG
                = "dynamic/multi_bubble_day_3x.9.png";
        public static final String ACCIDENT_NIGHT_LEFT_3XBG
                = "dynamic/multi_bubble_night_3x.9.png";
    }

    /**
     * Defaults a caller gets without setting anything: text size 18, and two colors parsed from
     * hex strings when the object is created.
     */
    public int textSize = 18;
    public int accentColor = Color.parseColor("#F2514B");
    public int bgColor = Color.parseColor("#D5DDE2");
    /**
     * Title and subtitle start empty rather than null, while imageNames stays null until it is
     * set.
     */
    public String title = "";
    public String subtitle = "";
    public String[] imageNames;
    /** The accident's text lines (the loaders draw the first two). */
    public String[] contents;
    /** The bubble's id as its caller names it. */
    public String bubbleId;
    /** The asset of the bubble's stretchable background. */
    public String bgName;
    /** A picture of the accident, none unless the caller gives one. */
    public String iconUrl;

    /**
     * The id goes only to the base class, so the bubbleId field below stays null until setBubbleId
     * is called.
     */
    public AccidentBubbleBitmapOpt(String bubbleId) {
        super(bubbleId);
    }

    public AccidentBubbleBitmapOpt(String key, long mMarkerId) {
        super(key, mMarkerId);
    }

    /**
     * Built from the base class's string form, this object's hashCode and a trailing "|". Title,
     * colors and contents are not read here, so they change the key only if the inherited toString
     * or hashCode includes them.
     */
    @Override
    public String getResourcePaths() {
        return super.toString() + hashCode() + "|";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String[] getImageNames() {
        return imageNames;
    }

    public void setImageNames(String[] imageNames) {
        this.imageNames = imageNames;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public String[] getContents() {
        return contents;
    }

    public void setContents(String[] contents) {
        this.contents = contents;
    }

    public String getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }

    public String getBgName() {
        return bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
