package com.didi.hawiinav.outer.navigation.bubble;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;
import com.didi.map.base.bubble.BubbleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmap option tagged with a camera type: the loader it names (its key), the asset files its
 * picture is made of in order, and its place among a bubble's rects. The type is the picture's
 * style: 1 for one file, 2 for a background with an icon.
 */
public class CameraBitmapOpt extends BaseBubbleBitmapOpt {
    /**
     * Width and height in that order; both stay 0 until setSize is called.
     */
    public int[] size = new int[2];
    public int padding;
    public final int type;
    public List<String> fileNames = new ArrayList<>();
    public int orderIndex;

    public CameraBitmapOpt(long id, String key, int type) {
        super(key, id);
        this.type = type;
    }

    @Override
    public String getResourcePaths() {
        // The base class string plus a camera marker.
        // The path string ends with "|" and adds the night state only when BubbleConfig.useNoting
        // is set, so the same data gives a different path per day/night in that mode.
        return super.toString() + "camera" + (BubbleConfig.useNoting ? isNight() : "") + "|";
    }

    public int[] getSize() {
        return size;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getType() {
        return type;
    }

    public void setSize(int w, int h) {
        size[0] = w;
        size[1] = h;
    }

    public int getStyle() {
        return type;
    }

    public void setFileNams(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public int getFileCount() {
        return fileNames.size();
    }

    @Override
    public String getFileName(int index) {
        return index >= 0 && index < fileNames.size() ? fileNames.get(index) : null;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
}
