/*
 * Holds a capture step's camera settings as plain mutable fields: the caller fills them through
 * the setters before the step starts, and readers take them back through the getters and
 * isRotated. Nothing is checked when a value is set, and a field that is never set keeps Java's
 * default of 0, false or null.
 */
package config;

import app.audio.listener.Margins;

/**
 * What a capture step asks of the OneSdk camera engine: the preview's size, orientation and
 * margins, the flash, the models to detect with, whether it records video (and audio) and
 * uploads the picture, and the run's ids that the upload carries.
 */
public class CameraConfig {
    private boolean skipAgreement;
    /**
     * Compared with 0 in isRotated, where 0 is the orientation treated as portrait, the one for
     * which a nonzero rotation means turned frames.
     */
    private int orientation;
    private int flashMode;
    private boolean algo;
    private boolean autoClose;
    private boolean flashSupported;
    private boolean recordVideo;
    private boolean uploadImage;
    private String[] modelNames;
    private String pageTag;
    private int previewWidth;
    private int previewHeight;
    private String uploadId;
    /**
     * Any nonzero value counts as turned frames when orientation is 0; no range, such as multiples
     * of 90, is enforced here.
     */
    private int rotation;
    private int quality;
    private boolean recordAudio;
    private boolean lowQualityPic;
    private String oneId;
    private String bizCode;
    private long startTime;
    private boolean needsCamera;
    private int frameCount;
    private float threshold;
    private Margins margins;

    public void setSkipAgreement(boolean skipAgreement) { this.skipAgreement = skipAgreement; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public void setFlashMode(int flashMode) { this.flashMode = flashMode; }
    public void setAlgo(boolean algo) { this.algo = algo; }
    public void setAutoClose(boolean autoClose) { this.autoClose = autoClose; }
    public void setFlashSupported(boolean flashSupported) { this.flashSupported = flashSupported; }
    public void setRecordVideo(boolean recordVideo) { this.recordVideo = recordVideo; }
    public void setUploadImage(boolean uploadImage) { this.uploadImage = uploadImage; }
    /**
     * The array is stored and later returned as the same reference, so a caller that changes it
     * afterwards changes what this config reports.
     */
    public void setModelNames(String[] modelNames) { this.modelNames = modelNames; }
    public void setPageTag(String pageTag) { this.pageTag = pageTag; }
    public void setPreviewWidth(int previewWidth) { this.previewWidth = previewWidth; }
    public void setPreviewHeight(int previewHeight) { this.previewHeight = previewHeight; }
    public void setUploadId(String uploadId) { this.uploadId = uploadId; }
    public void setRotation(int rotation) { this.rotation = rotation; }
    /**
     * Stored as given with no bound checked, so a reader must cope with any int.
     */
    public void setQuality(int quality) { this.quality = quality; }
    public void setRecordAudio(boolean recordAudio) { this.recordAudio = recordAudio; }
    public void setLowQualityPic(boolean lowQualityPic) { this.lowQualityPic = lowQualityPic; }
    public void setOneId(String oneId) { this.oneId = oneId; }
    public void setBizCode(String bizCode) { this.bizCode = bizCode; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setNeedsCamera(boolean needsCamera) { this.needsCamera = needsCamera; }
    public void setFrameCount(int frameCount) { this.frameCount = frameCount; }
    public void setThreshold(float threshold) { this.threshold = threshold; }
    public void setMargins(Margins margins) { this.margins = margins; }

    public int getOrientation() { return orientation; }
    public boolean isAlgo() { return algo; }
    public boolean isRecordVideo() { return recordVideo; }
    public boolean isUploadImage() { return uploadImage; }
    public String[] getModelNames() { return modelNames; }
    public int getPreviewWidth() { return previewWidth; }
    public int getPreviewHeight() { return previewHeight; }
    public String getUploadId() { return uploadId; }
    public int getRotation() { return rotation; }
    public int getQuality() { return quality; }
    public boolean isLowQualityPic() { return lowQualityPic; }
    public String getOneId() { return oneId; }
    public String getBizCode() { return bizCode; }
    public boolean isNeedsCamera() { return needsCamera; }
    public int getFrameCount() { return frameCount; }

    /** A portrait card's frames come turned (the camera's landscape frame shown upright). */
    public boolean isRotated() {
        // For example, orientation 0 with rotation 90 gives true; orientation 0 with rotation 0,
        // or orientation 1 with rotation 90, gives false.
        return orientation == 0 && rotation != 0;
    }
}
