/*
 * Stands in for the native route-guidance engine's RGAccidentConfig_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

/**
 * The setters only keep their values in Java fields that nothing in this stub reads, while the
 * SWIG proxy writes each one into the native record.
 */
public class RGAccidentConfig_t {
    private boolean showRadar = false;
    private int showRadarDistance = 0;
    private int singleBubbleShowDistance = 0;
    private int fusionBubbleShowDistance = 0;
    private int dialogShowDistance = 0;
    private boolean isAutoShowJamDialog = false;
    private int jamDialogImgPreloadDistance = 0;
    private int jamDialogShowDistance = 0;

    public void setShowRadar(boolean value) {
        this.showRadar = value;
    }

    public void setShowRadarDistance(int value) {
        this.showRadarDistance = value;
    }

    public void setSingleBubbleShowDistance(int value) {
        this.singleBubbleShowDistance = value;
    }

    public void setFusionBubbleShowDistance(int value) {
        this.fusionBubbleShowDistance = value;
    }

    public void setDialogShowDistance(int value) {
        this.dialogShowDistance = value;
    }

    public void setIsAutoShowJamDialog(boolean value) {
        this.isAutoShowJamDialog = value;
    }

    public void setJamDialogImgPreloadDistance(int value) {
        this.jamDialogImgPreloadDistance = value;
    }

    public void setJamDialogShowDistance(int value) {
        this.jamDialogShowDistance = value;
    }
}
