/*
 * Carries the state of one camera bubble on top of BaseBubbleBitmapOpt, mostly as public fields
 * with matching getters and setters. Callers can use either the setters or the fields directly.
 * getResourcePaths turns a subset of these fields into a string key. Which fields go into the key
 * depends on the base class's isV2. Fields left out of the key, such as rank, visibility, sizes
 * and anchors, do not change it.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class SensorCollector extends BaseBubbleBitmapOpt {

    public SensorCollector(long id, String name) {
        // The base constructor takes the name first and then the id, the reverse of this
        // constructor's order.
        super(name, id);
    }

    @Override
    public String getResourcePaths() {
        // Two collectors with equal values in the chosen fields give the same string even if their
        // other fields differ. A null String field is appended as "null" under Java string
        // concatenation.
        if (isV2()) {
            // V2 key: variant, sequence, night, highlighted, dynamic
            return super.toString() + "camera" + variant + sequence
                    + isNight() + highlighted + dynamic + "|";
        }

        // V1 key: camera name, night
        return super.toString() + "camera" + cameraName + isNight() + "|";
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconName() {
        return iconName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    /**
     * The value passed as priority is stored in orderIndex.
     */
    public void setOrderIndex(int priority) {
        this.orderIndex = priority;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int[] getPixelSizes() {
        return pixelSizes;
    }

    /**
     * The given array is stored as is, so later changes to it by the caller show up here; the same
     * holds for anchors, imageNames and dimensions.
     */
    public void setPixelSizes(int[] pixelSizes) {
        this.pixelSizes = pixelSizes;
    }

    public int[] getAnchors() {
        return anchors;
    }

    public void setAnchors(int[] anchors) {
        this.anchors = anchors;
    }

    public String[] getImageNames() {
        return imageNames;
    }

    public void setImageNames(String[] imageNames) {
        this.imageNames = imageNames;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int[] getDimensions() {
        return dimensions;
    }

    public void setDimensions(int[] dimensions) {
        this.dimensions = dimensions;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getGroup() {
        return group;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public int getElevation() {
        return elevation;
    }

    public String getRiskTypeName() {
        return riskTypeName;
    }

    public void setRiskTypeName(String riskTypeName) {
        this.riskTypeName = riskTypeName;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * These fields are public, so code can change them without going through the setters.
     */
    public int type;
    public String group;
    public String iconName;
    public int orderIndex;

    public boolean highlighted = false;
    /**
     * visible and hidden are separate flags, and both start false.
     */
    public boolean visible = false;
    public int rank = 0;

    /**
     * Until it is set, variant appears as "null" in the V2 key.
     */
    public String variant;
    /**
     * A sequence of -1 is the starting value, and it appears as "-1" in the V2 key until set.
     */
    public int sequence = -1;
    public int[] pixelSizes;
    public int[] anchors;
    public String[] imageNames;
    public boolean clickable = false;
    public boolean dynamic = false;

    public String cameraName;
    public int[] dimensions;
    public int distance;
    public int category;
    public int level;
    public boolean hidden = false;
    public int elevation = 0;
    /**
     * riskTypeName starts as an empty string rather than null.
     */
    public String riskTypeName = "";
}
