package com.didi.hawiinav.outer.navigation.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

import java.util.Arrays;

/**
 * The picture options of a camera (speed limit and distance) bubble, drawn by
 * LimitSpeedBitmapLoader or CameraDistanceBubbleBitmapLoader (the key names which). The camera
 * bubble layer sets them and the loader reads them under other names; each value is kept once:
 * <ul>
 * <li>the text (setCameraName / getCameraName) and its colour (setType / getMainColor),</li>
 * <li>the three background pictures, left, middle (stretching) and right (setImageNames /
 * getImageNames), the text's padding (setPixelSizes / getAnchors) and top padding (setDistance /
 * getDistance),</li>
 * <li>the speed icon (setText / getSpeedIconName), its margins (setPadding / getPixelSizes) and
 * gravity (setGravity / getGravity), the group's second icon (setIconName /
 * getSubSpeedIconName),</li>
 * <li>the sub title (setSpecialText / getGroup), its colour (setTextColor / getTitleColor) and
 * padding (setShadowPadding / getTitlePadding), the expanded layout (setLevel / getExtraValue),</li>
 * <li>the V2 layout's state: high risk (setHighRisk / isHighlighted, which in the legacy layout
 * shows the sub title), a risk that only snaps (setPhotoOnly / isDimmed), the risk's name, a speed
 * section (setClickable / isSection), a group of two cameras (setDynamic / isGroup), a crossing
 * without lights (setVisible / isHidden), the distance left (setRiskDistance /
 * getDistanceMeters) and the side, 100 for right (setNotingDirection).</li>
 * </ul>
 */
public class CameraBubbleOpt extends BaseBubbleBitmapOpt {
    public String cameraName;
    public int mainColor;
    public String[] imageNames;
    public int[] textPadding;
    public int titleTopPadding;
    public String speedIconName;
    public int[] iconMargin;
    public int iconGravity;
    public String subSpeedIconName;
    public String subTitle;
    public int subTitleColor;
    public int[] subTitlePadding;
    public int expandedMode;
    public boolean highRisk;
    public boolean photoOnly;
    public boolean section;
    public boolean group;
    public boolean noLightCrossing;
    public int distanceMeters;
    public int notingDirection;
    public int riskType;
    public int riskLevel;
    public String riskTypeName;

    public CameraBubbleOpt(long id, String key) {
        super(key, id);
    }

    @Override
    public String getResourcePaths() {
        return super.toString() + "camera|" + isNight() + "|" + isV2() + "|" + cameraName + "|" + speedIconName + "|"
                + subSpeedIconName + "|" + Arrays.toString(imageNames) + "|" + subTitle + "|" + distanceMeters + "|"
                + notingDirection + "|" + highRisk + photoOnly + section + group + noLightCrossing + "|" + riskTypeName;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getMainColor() {
        return mainColor;
    }

    public void setType(int mainColor) {
        this.mainColor = mainColor;
    }

    public String[] getImageNames() {
        return imageNames;
    }

    public void setImageNames(String[] imageNames) {
        this.imageNames = imageNames;
    }

    public int[] getAnchors() {
        return textPadding;
    }

    public void setPixelSizes(int[] textPadding) {
        this.textPadding = textPadding;
    }

    public int getDistance() {
        return titleTopPadding;
    }

    public void setDistance(int titleTopPadding) {
        this.titleTopPadding = titleTopPadding;
    }

    public String getSpeedIconName() {
        return speedIconName;
    }

    public void setText(String speedIconName) {
        this.speedIconName = speedIconName;
    }

    public int[] getPixelSizes() {
        return iconMargin;
    }

    public void setPadding(int[] iconMargin) {
        this.iconMargin = iconMargin;
    }

    public int getGravity() {
        return iconGravity;
    }

    public void setGravity(int iconGravity) {
        this.iconGravity = iconGravity;
    }

    public String getSubSpeedIconName() {
        return subSpeedIconName;
    }

    public void setIconName(String subSpeedIconName) {
        this.subSpeedIconName = subSpeedIconName;
    }

    public String getGroup() {
        return subTitle;
    }

    public void setSpecialText(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getTitleColor() {
        return subTitleColor;
    }

    public void setTextColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public int[] getTitlePadding() {
        return subTitlePadding;
    }

    public void setShadowPadding(int[] subTitlePadding) {
        this.subTitlePadding = subTitlePadding;
    }

    public int getExtraValue() {
        return expandedMode;
    }

    public void setLevel(int expandedMode) {
        this.expandedMode = expandedMode;
    }

    public boolean isHighlighted() {
        return highRisk;
    }

    public void setHighRisk(boolean highRisk) {
        this.highRisk = highRisk;
    }

    public boolean isDimmed() {
        return photoOnly;
    }

    public void setPhotoOnly(boolean photoOnly) {
        this.photoOnly = photoOnly;
    }

    public boolean isSection() {
        return section;
    }

    public void setClickable(boolean section) {
        this.section = section;
    }

    public boolean isGroup() {
        return group;
    }

    public void setDynamic(boolean group) {
        this.group = group;
    }

    public boolean isHidden() {
        return noLightCrossing;
    }

    public void setVisible(boolean noLightCrossing) {
        this.noLightCrossing = noLightCrossing;
    }

    public int getDistanceMeters() {
        return distanceMeters;
    }

    public void setRiskDistance(int distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    public int getNotingDirection() {
        return notingDirection;
    }

    public void setNotingDirection(int notingDirection) {
        this.notingDirection = notingDirection;
    }

    public void setRiskType(int riskType) {
        this.riskType = riskType;
    }

    public void setElevation(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getRiskTypeName() {
        return riskTypeName;
    }

    public void setRiskTypeName(String riskTypeName) {
        this.riskTypeName = riskTypeName;
    }
}
