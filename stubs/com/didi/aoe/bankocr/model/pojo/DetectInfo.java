package com.didi.aoe.bankocr.model.pojo;

/**
 * Stand-in for the bank card OCR model's detection box (AoE bank OCR): its label (1 the card, 2 the
 * number, 3 the expiry date), confidence and corners in frame pixels.
 */
public class DetectInfo {
    private int label;
    private float conf;
    private int xmin;
    private int ymin;
    private int xmax;
    private int ymax;

    public DetectInfo() {
    }

    public DetectInfo(int label, float conf, int xmin, int ymin, int xmax, int ymax) {
        this.label = label;
        this.conf = conf;
        this.xmin = xmin;
        this.ymin = ymin;
        this.xmax = xmax;
        this.ymax = ymax;
    }

    /** A box with an area. */
    public boolean sizeVaild() {
        return xmax > xmin && ymax > ymin;
    }

    public int getLabel() {
        return label;
    }

    public float getConf() {
        return conf;
    }

    public int getXmin() {
        return xmin;
    }

    public int getYmin() {
        return ymin;
    }

    public int getXmax() {
        return xmax;
    }

    public int getYmax() {
        return ymax;
    }
}
