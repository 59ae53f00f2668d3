/*
 * Carries configuration values and a status as a mutable bean in which every field is public and
 * also has a plain getter and setter that store or return it unchanged. Field initialisers supply
 * the only defaults: autoClose and autoStart start true, frameCount starts at 20 and threshold at
 * 0.25. Every other flag starts false, every other number zero and every reference null. No method
 * validates fields or relates them to each other, so callers must keep the values consistent
 * themselves.
 */
package app.audio.listener;

public class Params {

    public int       mode;
    public String sessionToken;
    public String  title;
    public String   hint;
    public String locale;
    /**
     * Has no initialiser, so it is 0 until setTimeout is called or the field is written, and no
     * unit is fixed here.
     */
    public int  timeout;
    /**
     * Null until setMargins is called or the field is written, and getMargins then returns null,
     * so readers must check it before use.
     */
    public Margins margins;
    /**
     * The array reference is stored and returned as is, so changing an element of the array passed
     * to setTags, or of the one returned by getTags, changes what this object holds.
     */
    public String[]   tags;

    /**
     * Zero by default, so isSuccess already returns true on a fresh instance before any status is
     * recorded.
     */
    public int  status;
    /**
     * Zero by default, and setStartTime stores whatever value the caller supplies without reading
     * a clock.
     */
    public long startTime;

    public  float quality;
    public boolean recordVideo;
    public boolean uploadImage;

    public boolean autoRetry       = false;
    public boolean useLocalModel   = false;
    /**
     * autoClose and autoStart are the only boolean fields that start true, so turning either off
     * needs an explicit setter call or field write.
     */
    public boolean autoClose       = true;
    public boolean autoStart       = true;

    /**
     * Starts at 20 while minFrames and maxFrames start at 0. Nothing checks that frameCount falls
     * between them or that minFrames stays at or below maxFrames.
     */
    public int  frameCount = 20;
    public int  minFrames;
    public int  maxFrames;

    /**
     * Defaults to 0.25, and setThreshold accepts any float, including negatives.
     */
    public       float threshold      = .25f;
    public boolean lenient;

    public boolean playSound      = false;
    public boolean skipAgreement  = false;
    public boolean debugMode      = false;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Success means status is exactly 0; any nonzero value, positive or negative, makes this
     * false.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    public boolean isLenient() {
        return lenient;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public boolean isSkipAgreement() {
        return skipAgreement;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public int getMode() {
        return mode;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getMaxFrames() {
        return maxFrames;
    }

    public int getMinFrames() {
        return minFrames;
    }

    public int getStatus() {
        return status;
    }

    public String getLocale() {
        return locale;
    }

    public float getQuality() {
        return quality;
    }

    public float getThreshold() {
        return threshold;
    }

    public String[] getTags() {
        return tags;
    }

    public String getHint() {
        return hint;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public Margins getMargins() {
        return margins;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isUseLocalModel() {
        return useLocalModel;
    }

    public boolean isUploadImage() {
        return uploadImage;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMargins(Margins margins) {
        this.margins = margins;
    }

    public void setMaxFrames(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    public void setMinFrames(int minFrames) {
        this.minFrames = minFrames;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlaySound(boolean playSound) {
        this.playSound = playSound;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }

    public void setRecordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSkipAgreement(boolean skipAgreement) {
        this.skipAgreement = skipAgreement;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadImage(boolean uploadImage) {
        this.uploadImage = uploadImage;
    }

    public void setUseLocalModel(boolean useLocalModel) {
        this.useLocalModel = useLocalModel;
    }
}
