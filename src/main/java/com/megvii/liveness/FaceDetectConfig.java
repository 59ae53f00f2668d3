/*
 * Keeps the settings and live status of one face detection and liveness session as public mutable
 * fields. Other code reads and writes them through plain accessors in any order. A few setters
 * clamp their input or replace null with a default. Every field is public, so a direct write skips
 * even those checks. getMaskBits turns the maskEnabled and maskString pair into an int bit mask,
 * and isFlag2Set tests one bit of stateFlags. The two policy methods at the end clear sensor
 * values, and they give a consistent result only when the device risk policy runs before the
 * sensor policy.
 */
package com.megvii.liveness;

// 配置类，包含人脸检测与活体检测配置项及状态标识
public class FaceDetectConfig {

    /**
     * Has no initializer, so it stays null until setRoiBounds runs or the field is assigned. The
     * setter keeps the caller's array reference and getRoiBounds returns that same array, so an
     * element written through any of these references shows up here.
     */
    public int[] roiBounds;
    /**
     * guideLayout, faces and trackedFaces start as null and no method in this class writes them,
     * so they change only by direct assignment from outside.
     */
    public GuideLayout guideLayout;
    public GuideItem[] faces;
    public GuideItem[] trackedFaces;
    /**
     * Starts at 0 because it has no initializer, so getDetectInterval returns 0 until
     * setDetectInterval runs.
     */
    public int detectInterval;
    /**
     * Starts at 0.0f. Only a value passed through setRatio is forced into [0, 1]; a direct write
     * to this public field is stored without that check.
     */
    public float ratio;
    /**
     * Null until setActions runs. It is a separate array from liveness_action_queue and
     * livenessActionSequence, so setting one leaves the other two unchanged.
     */
    public int[] actions;
    /**
     * Null until setLabels runs. getLabels returns this same array rather than a copy, so edits
     * made through the returned array change this config.
     */
    public String[][] labels;
    /**
     * rotation and frameWidth have no initializer and read as 0 until their setters run.
     * setRotation stores any int without checking its range.
     */
    public int rotation;
    public int frameWidth;
    /**
     * setMirrorMode keeps this at 0 or 1. There is no getter, so readers take the field directly,
     * and a direct write can still store any other int.
     */
    public int mirrorMode = 0;
    public int skipFrames = 4;
    public int levels = 3;
    public int minSize = 10;
    public int intervalMs = 60;
    /**
     * Starts false. It is read through isEnabled and written through setEnabled, and no other
     * method in this class checks it.
     */
    public boolean enabled = false;
    public int maxSize = 120;
    public int stride = 4;
    public int blockSize = 4;
    public int channels = 2;
    /**
     * Read through getToken and replaced whole by setToken, which stores null as given. Code that
     * calls getToken must therefore handle null once any caller has passed null.
     */
    public String token = "521";
    public float matchThreshold = 0.8f;
    public float exposure = 11.0f;
    public float gain = 8.0f;
    public int fps = 120;
    public int orientation = 1;
    public int sampleMode = 0;
    /**
     * Starts as an empty string. setCachePath stores null unchanged, unlike setModelPath and
     * setLicenseKey, which turn null into an empty string.
     */
    public String cachePath = "";
    public int retryCount = 0;
    public int cropSize = 120;
    public float blurRadius = 40.0f;
    public boolean debug = false;
    public float lowThreshold = 0.15f;
    public float highThreshold = 0.1f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float scoreThreshold = 0.5f;
    public float iouThreshold = 0.3f;
    public float minConfidence = 0.2f;
    public float nmsThreshold = 0.3f;
    public float frameWidthMax = 200.0f;
    public float frameHeightMax = 70.0f;
    public float frameWidthMin = 200.0f;
    public float frameHeightMin = 70.0f;
    public float angleThreshold = 0.45f;
    public float blinkThreshold = 0.8f;
    public float edgeThreshold = 0.2f;
    public float contrastThreshold = 0.15f;
    public float smoothFactor = 0.5f;
    public float sharpness = 0.4f;
    public float offsetZ = 0.0f;
    public float offsetRoll = 0.0f;
    public float pitchThreshold = 0.57f;
    public float yawThreshold = 0.3f;
    public boolean useTracking = false;
    public float velocityLimit = 0.2f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float motionThreshold = 0.4f;
    public float smoothWindow = 0.25f;
    public float mouthThreshold = 0.4f;
    public float brightnessMax = 220.0f;
    public float brightnessMin = 30.0f;
    public float contrastMax = 240.0f;
    public float contrastMin = 10.0f;
    public float eyeThreshold = 0.35f;
    public float headPoseWeight = 0.8f;
    public float noseThreshold = 0.2f;
    public float chinThreshold = 0.15f;
    public float confidenceWeight = 0.5f;
    public float earThreshold = 0.4f;
    public float offsetTop = 0.0f;
    public float offsetBottom = 0.0f;
    public float roundness = 0.57f;
    public float stillnessThreshold = 0.3f;
    public boolean flipHorizontal = false;
    public float sideThreshold = 0.2f;
    public float widthScale = 1.0f;
    public float heightScale = 1.0f;
    public float driftThreshold = 0.4f;
    public float jitterThreshold = 0.25f;
    public float pupilThreshold = 0.4f;
    public float lightMax = 220.0f;
    public float lightMin = 30.0f;
    public float exposureMax = 240.0f;
    public float exposureMin = 10.0f;
    public float jawThreshold = 0.35f;
    public float smileThreshold = 0.8f;
    public float browThreshold = 0.37f;
    public float lipThreshold = 0.15f;
    public float cropMargin = 0.5f;
    public float cropPadding = 0.5f;
    public int poseMode = 2;
    public int trackMode = 0;
    /**
     * Defaults to 0. Nothing in this class checks it against the length of faces or trackedFaces,
     * so it can name a slot that does not exist, or any slot when those arrays are null.
     */
    public int selectedIndex = 0;
    public float rotationMin = 30.0f;
    public float rotationMax = 220.0f;
    public float translationMin = 10.0f;
    public float translationMax = 240.0f;
    public float depthThreshold = 0.5f;
    public float faceScale = 0.5f;
    public float sizeThreshold = 0.2f;
    public float alignThreshold = 0.5f;
    public float yawWeight = 0.4f;
    public float pitchWeight = 0.4f;
    public float rollWeight = 0.4f;
    public float gazeThreshold = 0.25f;
    public float visibilityThreshold = 0.9f;
    public float biasX = 0.0f;
    public float biasY = 0.0f;
    public float motionWeight = 0.8f;
    public float redThreshold = 0.37f;
    public float greenThreshold = 0.37f;
    public int motionLevel = 2;
    public float shiftX = 0.0f;
    public float shiftY = 0.0f;
    public float stabilityThreshold = 0.57f;
    public float stabilityWindow = 0.3f;
    public boolean strictMode = false;
    public boolean autoRotate = true;
    public int actionCount = 3;
    public int timeoutFrames = 60;
    public int phase = 0;
    public int maxRetries = 10;
    public float eyeOpenMin = 30.0f;
    public float eyeOpenMax = 220.0f;
    public float mouthOpenMin = 10.0f;
    public float mouthOpenMax = 240.0f;
    public float headTurnThreshold = 0.5f;
    public float headNodThreshold = 0.5f;
    public float smileMin = 0.2f;
    public float smileMax = 0.8f;
    public float livenessThreshold = 0.7f;
    public float textureThreshold = 0.4f;
    public float depthMinScore = 0.4f;
    public float reflectionThreshold = 0.25f;
    public float spoofThreshold = 0.9f;
    public float replayThreshold = 0.8f;
    public float printThreshold = 0.37f;
    public float maskThreshold = 0.37f;
    public int gestureCount = 2;
    public float gestureThreshold = 0.2f;
    public float gestureScaleX = 1.0f;
    public float gestureScaleY = 1.0f;
    public float gestureHoldRatio = 0.4f;
    public float gestureJitter = 0.25f;
    public float gestureSpeed = 0.4f;
    public float gestureMax = 220.0f;
    public float gestureMin = 30.0f;
    public float gestureRangeMax = 240.0f;
    public float gestureRangeMin = 10.0f;
    public float gestureAngle = 0.35f;
    public float gestureConfidence = 0.85f;
    public float gestureDist = 0.37f;
    public float gestureTolerance = 0.37f;
    public float gestureStart = 0.5f;
    public float gestureEnd = 0.5f;
    /**
     * Starts at 100 and stays within 0 to 100 only while callers write it through
     * setProgressPercent. This class has no getter for it.
     */
    public int progressPercent = 100;
    public int retryLimit = 3;
    public boolean showOverlay = true;
    public boolean drawBoxes = true;
    public boolean saveFrames = true;
    public boolean logEvents = true;
    public boolean useGpu = true;
    public boolean useCache = true;
    public boolean useNativeDetector = true;
    public boolean checkBlink = true;
    /**
     * useFrontCamera, cameraId and cameraFacing are independent fields. Setting one of them leaves
     * the other two as they were.
     */
    public boolean useFrontCamera = false;
    public boolean useAudio = false;
    public boolean verbose = false;
    public boolean useHdr = false;
    public boolean mirrorPreview = false;
    public boolean skipAudio = false;
    public boolean useFallback = false;
    public int cameraId = 0;
    public boolean useCrop = true;
    public int cameraFacing = 0;
    public int jpegQuality = 70;
    public float zoom = 1.0f;
    public boolean sendFrames = false;
    public int sampleStep = 1;
    /**
     * maskEnabled starts true and maskString starts null, so a fresh config's getMaskBits takes
     * the null branch and returns -1 until a mask string is set.
     */
    public boolean maskEnabled = true;
    public String maskString = null;
    /**
     * Each new instance gets its own {640, 480} array, because field initializers run once per
     * construction. getPreviewSize hands out that array itself, so an element written through the
     * returned array changes this config.
     */
    public int[] previewSize = new int[]{640, 480};
    /**
     * Works the same way as previewSize: it is a per-instance {640, 480} array, and getCaptureSize
     * returns the stored array rather than a copy.
     */
    public int[] captureSize = new int[]{640, 480};
    public int logLevel = 3;
    public boolean useLegacy = false;
    /**
     * Starts as an empty string. setModelPath maps null to an empty string, so a value set through
     * the setter is never null, although a direct field write can still store null.
     */
    public String modelPath = "";
    public int orientationMode = 0;
    public boolean useRecord = false;
    public boolean useSmoothing = false;
    /**
     * cropRange and trackCropRange both start pointing at the same CropRange.DEFAULT object, and
     * each setter replaces only its own reference.
     */
    public CropRange cropRange = CropRange.DEFAULT;
    public boolean useOverlay = false;
    public boolean useWarmup = false;
    public CropRange trackCropRange = CropRange.DEFAULT;
    public boolean useDetector = false;
    public String modelName = "";
    public String modelVersion = "";
    public boolean useLandmarks = false;
    /**
     * setLicenseKey maps null to an empty string, the same way setModelPath does. This class has
     * no getter for the key, so readers take the field directly.
     */
    public String licenseKey = "";
    public boolean useHeadPose = false;
    public int guideStep = 0;
    public String guideText = "";
    public boolean useGuide = false;
    public String guideTextEn = "";
    public String guideTextZh = "";
    public String guideTextJa = "";
    public String guideTextKo = "";
    public String message = "";
    public String footer = "";
    public int preset = 2;
    public int cropMode = 1;
    public boolean useMultiPass = false;
    public boolean useAntiSpoof = false;
    public boolean detecting = false;
    public int scaleLevel = 1;
    public boolean useMouth = false;
    public boolean useFaceMesh = false;
    public int warmupFrames = 50;
    public int frameSkip = 3;
    public boolean useSecondary = false;
    public boolean useBlink = false;
    public boolean useDualCamera = false;
    public boolean useTrack = false;
    public boolean useDebugView = false;
    public boolean live = false;
    /**
     * The int state here and the live boolean are separate fields with separate setters. Changing
     * one never updates the other.
     */
    public int livenessState = 0;
    public boolean useNativeCrop = false;
    public boolean useStabilizer = true;
    public boolean useTimestamp = true;
    public boolean useAutoExposure = true;
    /**
     * Starts at DetectMode.Detect. setDetectMode stores whatever it receives, null included, so
     * getDetectMode can return null after such a call.
     */
    public DetectMode detectMode = DetectMode.Detect;
    public int detectState = 0;
    public boolean useCpuFallback = false;
    public int timeoutMs = 1500;
    public int maxTrackers = 10;
    public int maxAttempts = 3;
    public boolean calibrated = false;
    public float faceConfidence = 0.53f;
    public float faceBias = 0.0f;
    public boolean paused = false;
    public boolean ready = false;
    public int featureCount = 7;
    public int featureLimit = 100;
    public int minFaces = 1;
    public int maxFaces = 1;
    public float gammaValue = 1.0f;
    public float contrastGain = 1.0f;
    public float sharpenGain = 1.0f;
    public float denoiseGain = 1.0f;
    public int kernelSize = 7;
    public int kernelLimit = 100;
    public int histBins = 8;
    public int gridSize = 7;
    public int gridLimit = 100;
    public int gridBins = 8;
    public int sessionId = 0;
    /**
     * Starts null. It is independent of token and biz_token, so setting any one of the three
     * leaves the others unchanged.
     */
    public String sessionToken = null;
    public int trackedCount = 0;
    /**
     * Starts at 0, so isFlag2Set returns false until a value with bit 1 set, such as 2 or 3, is
     * stored through setStateFlags.
     */
    public int stateFlags = 0;
    public int idleTimeoutMs = 5000;

    /**
     * Like most getters in this class, it returns the field as stored without computing or
     * checking anything. The clear exceptions are getMaskBits and isFlag2Set.
     */
    public int getBlockSize(){
        return this.blockSize;
    }

    /**
     * Like most setters here, it stores the argument with no range check. A negative, NaN or
     * infinite threshold is kept exactly as given.
     */
    public void setMouthThreshold(float value){
        this.mouthThreshold=value;
    }

    /**
     * Returns 0 on a fresh instance, because frameWidth has no initializer.
     */
    public int getFrameWidth(){
        return this.frameWidth;
    }

    public void setRoundness(float value){
        this.roundness=value;
    }

    public int getChannels(){
        return this.channels;
    }

    public void setSmoothWindow(float value){
        this.smoothWindow=value;
    }

    public int getFps(){
        return this.fps;
    }

    public void setMotionThreshold(float value){
        this.motionThreshold=value;
    }

    public int getCameraFacing(){
        return this.cameraFacing;
    }

    public void setOffsetTop(float value){
        this.offsetTop=value;
    }

    public int getCameraId(){
        return this.cameraId;
    }

    public void setOffsetBottom(float value){
        this.offsetBottom=value;
    }

    public int getOrientation(){
        return this.orientation;
    }

    public void setFaceBias(float value){
        this.faceBias=value;
    }

    /**
     * Can return null after setToken(null), because that setter does not replace null with a
     * default.
     */
    public String getToken(){
        return this.token;
    }

    public void setYawThreshold(float value){
        this.yawThreshold=value;
    }

    public float getMatchThreshold() {
        return this.matchThreshold;
    }

    public void setFrameWidthMin(float value){
        this.frameWidthMin=value;
    }

    public int getMinSize(){
        return this.minSize;
    }

    public void setFrameHeightMin(float value){
        this.frameHeightMin=value;
    }

    /**
     * Reads only timeoutMs, which defaults to 1500. The time_out, liveness_timeout,
     * flash_liveness_timeout and distance_liveness_timeout fields are separate, so setting any of
     * them does not change this result.
     */
    public int getTimeoutMs(){
        return this.timeoutMs;
    }

    public void setSmoothFactor(float value){
        this.smoothFactor=value;
    }

    public void setSharpenGain(float value){
        this.sharpenGain=value;
    }

    public void setSharpness(float value){
        this.sharpness=value;
    }

    public int getSkipFrames(){
        return this.skipFrames;
    }

    public void setHighThreshold(float value){
        this.highThreshold=value;
    }

    public float getLivenessThreshold(){
        return this.livenessThreshold;
    }

    public void setContrastThreshold(float value){
        this.contrastThreshold=value;
    }

    /**
     * minFaces and maxFaces both default to 1. Their setters do not keep min at or below max, so a
     * caller can store min 3 with max 1, and readers get exactly those values.
     */
    public int getMinFaces() {
        return this.minFaces;
    }

    public void setOffsetX(float value){
        this.offsetX=value;
    }

    public int getMaxFaces() {
        return this.maxFaces;
    }

    public void setFrameWidthMax(float value){
        this.frameWidthMax=value;
    }

    public int getFeatureCount(){
        return this.featureCount;
    }

    public void setLowThreshold(float value){
        this.lowThreshold=value;
    }

    public int getFeatureLimit(){
        return this.featureLimit;
    }

    public void setBlinkThreshold(float value){
        this.blinkThreshold=value;
    }

    public void setFaceScale(float value){
        this.faceScale=value;
    }

    public void setFrameHeightMax(float value){
        this.frameHeightMax=value;
    }

    /**
     * Defaults to 5000 and is stored unchecked by setIdleTimeoutMs, so zero or negative values are
     * returned as given.
     */
    public int getIdleTimeoutMs(){
        return this.idleTimeoutMs;
    }

    public void setAngleThreshold(float value){
        this.angleThreshold=value;
    }

    /**
     * Returns the int state only. isLive reads the separate live boolean, and neither setter
     * touches the other field.
     */
    public int getLivenessState() {
        return this.livenessState;
    }

    public void setEdgeThreshold(float value){
        this.edgeThreshold=value;
    }

    /**
     * The count is written only by setTrackedCount and is not derived from trackedFaces, so the
     * two can disagree.
     */
    public int getTrackedCount() {
        return this.trackedCount;
    }

    public void setScoreThreshold(float value){
        this.scoreThreshold=value;
    }

    public int getIntervalMs(){
        return this.intervalMs;
    }

    public void setNmsThreshold(float value){
        this.nmsThreshold=value;
    }

    public int getFrameSkip() {
        return this.frameSkip;
    }

    public void setPitchThreshold(float value){
        this.pitchThreshold=value;
    }

    public void setAlignThreshold(float value){
        this.alignThreshold=value;
    }

    public void setOffsetY(float value){
        this.offsetY=value;
    }

    public void setRotationMin(float value){
        this.rotationMin=value;
    }

    public void setMinConfidence(float value){
        this.minConfidence=value;
    }

    public int getSessionId(){
        return this.sessionId;
    }

    public void setYawWeight(float value){
        this.yawWeight=value;
    }

    public void setIouThreshold(float value){
        this.iouThreshold=value;
    }

    /**
     * Returns whatever was last stored; there is no bounds check against any face array.
     */
    public int getSelectedIndex(){
        return this.selectedIndex;
    }

    public void setGreenThreshold(float value){
        this.greenThreshold=value;
    }

    public void setOffsetZ(float value){
        this.offsetZ=value;
    }

    public int getStride(){
        return this.stride;
    }

    public void setMotionWeight(float value){
        this.motionWeight=value;
    }

    public void setOffsetRoll(float value){
        this.offsetRoll=value;
    }

    public int getMaxSize(){
        return this.maxSize;
    }

    public void setRollWeight(float value){
        this.rollWeight=value;
    }

    public void setMouthOpenMax(float value){
        this.mouthOpenMax=value;
    }

    public int getDetectInterval(){
        return this.detectInterval;
    }

    public void setStabilityThreshold(float value){
        this.stabilityThreshold=value;
    }

    public void setMouthOpenMin(float value){
        this.mouthOpenMin=value;
    }

    /**
     * Defaults to 1. setCropMode accepts any int, unlike setOrientationMode, which limits its
     * field to 0 through 2.
     */
    public int getCropMode(){
        return this.cropMode;
    }

    public void setBiasY(float value){
        this.biasY=value;
    }

    public void setHeadTurnThreshold(float value){
        this.headTurnThreshold=value;
    }

    public int getRetryCount(){
        return this.retryCount;
    }

    public void setGazeThreshold(float value){
        this.gazeThreshold=value;
    }

    public void setHeadNodThreshold(float value){
        this.headNodThreshold=value;
    }

    /**
     * Defaults to 70. setJpegQuality does not clamp, so a value such as 150 or -1 is returned
     * unchanged.
     */
    public int getJpegQuality(){
        return this.jpegQuality;
    }

    public void setPitchWeight(float value){
        this.pitchWeight=value;
    }

    public void setSpoofThreshold(float value){
        this.spoofThreshold=value;
    }

    /**
     * Returns all bits at once, whereas isFlag2Set tests only the bit with value 2.
     */
    public int getStateFlags(){
        return this.stateFlags;
    }

    public void setShiftX(float value){
        this.shiftX=value;
    }

    public void setPrintThreshold(float value){
        this.printThreshold=value;
    }

    /**
     * Defaults to 3 and is independent of liveness_action_count and of the actions array length.
     * The code never reconciles these values.
     */
    public int getActionCount(){
        return this.actionCount;
    }

    public void setShiftY(float value){
        this.shiftY=value;
    }

    public void setEyeOpenMax(float value){
        this.eyeOpenMax=value;
    }

    public int getLogLevel(){
        return this.logLevel;
    }

    public void setZoom(float value){
        this.zoom=value;
    }

    public void setSmileMin(float value){
        this.smileMin=value;
    }

    public void setJawThreshold(float value){
        this.jawThreshold=value;
    }

    /**
     * Pairs with getMatchThreshold above. The value is stored as given, so any float, NaN
     * included, is kept.
     */
    public void setMatchThreshold(float value){
        this.matchThreshold=value;
    }

    public void setSmileMax(float value){
        this.smileMax=value;
    }

    public int getPhase(){
        return this.phase;
    }

    public void setStillnessThreshold(float value){
        this.stillnessThreshold=value;
    }

    public void setEyeOpenMin(float value){
        this.eyeOpenMin=value;
    }

    public int getTimeoutFrames(){
        return this.timeoutFrames;
    }

    public void setContrastMax(float value){
        this.contrastMax=value;
    }

    public void setLivenessThreshold(float value){
        this.livenessThreshold=value;
    }

    public int getMaxRetries(){
        return this.maxRetries;
    }

    public void setContrastMin(float value){
        this.contrastMin=value;
    }

    public void setMaskThreshold(float value){
        this.maskThreshold=value;
    }

    /**
     * Returns exposure alone. exposureMin and exposureMax are separate fields that no method here
     * uses to bound this value.
     */
    public float getExposure(){
        return this.exposure;
    }

    public void setConfidenceWeight(float value){
        this.confidenceWeight=value;
    }

    public void setReplayThreshold(float value){
        this.replayThreshold=value;
    }

    public float getGain(){
        return this.gain;
    }

    public void setEarThreshold(float value){
        this.earThreshold=value;
    }

    public void setDepthMinScore(float value){
        this.depthMinScore=value;
    }

    public float getDenoiseGain(){
        return this.denoiseGain;
    }

    public void setScaleX(float value){
        this.scaleX=value;
    }

    public void setReflectionThreshold(float value){
        this.reflectionThreshold=value;
    }

    public float getGammaValue(){
        return this.gammaValue;
    }

    public void setChinThreshold(float value){
        this.chinThreshold=value;
    }

    public void setTextureThreshold(float value){
        this.textureThreshold=value;
    }

    public float getSharpenGain(){
        return this.sharpenGain;
    }

    public void setBrightnessMax(float value){
        this.brightnessMax=value;
    }

    public void setFaceConfidence(float value){
        this.faceConfidence=value;
    }

    public float getContrastGain(){
        return this.contrastGain;
    }

    public void setVelocityLimit(float value){
        this.velocityLimit=value;
    }

    public int getMaxTrackers(){
        return this.maxTrackers;
    }

    public void setHeadPoseWeight(float value){
        this.headPoseWeight=value;
    }

    /**
     * Can return null if setDetectMode was called with null.
     */
    public DetectMode getDetectMode(){
        return this.detectMode;
    }

    public void setBrightnessMin(float value){
        this.brightnessMin=value;
    }

    public int getMaxAttempts(){
        return this.maxAttempts;
    }

    public void setEyeThreshold(float value){
        this.eyeThreshold=value;
    }

    public int getDetectState(){
        return this.detectState;
    }

    public void setNoseThreshold(float value){
        this.noseThreshold=value;
    }

    public void setGestureConfidence(float value){
        this.gestureConfidence=value;
    }

    public void setScaleY(float value){
        this.scaleY=value;
    }

    public void setGestureMin(float value){
        this.gestureMin=value;
    }

    public void setGestureAngle(float value){
        this.gestureAngle=value;
    }

    public void setGestureDist(float value){
        this.gestureDist=value;
    }

    public void setGestureScaleY(float value){
        this.gestureScaleY=value;
    }

    public void setGestureSpeed(float value){
        this.gestureSpeed=value;
    }

    public void setGestureJitter(float value){
        this.gestureJitter=value;
    }

    public void setGestureHoldRatio(float value){
        this.gestureHoldRatio=value;
    }

    public void setExposure(float value){
        this.exposure=value;
    }

    public void setGain(float value){
        this.gain=value;
    }

    public void setDenoiseGain(float value){
        this.denoiseGain=value;
    }

    public void setGammaValue(float value){
        this.gammaValue=value;
    }

    /**
     * trackMode has no getter in this class, so readers use the public field directly.
     */
    public void setTrackMode(int value){
        this.trackMode=value;
    }

    public void setContrastGain(float value){
        this.contrastGain=value;
    }

    public void setBlurRadius(float value){
        this.blurRadius=value;
    }

    public void setStabilityWindow(float value){
        this.stabilityWindow=value;
    }

    public void setTranslationMax(float value){
        this.translationMax=value;
    }

    public void setTranslationMin(float value){
        this.translationMin=value;
    }

    public void setDepthThreshold(float value){
        this.depthThreshold=value;
    }

    public void setMinFaces(int value) {
        this.minFaces=value;
    }

    public void setVisibilityThreshold(float value){
        this.visibilityThreshold=value;
    }

    public void setRedThreshold(float value){
        this.redThreshold=value;
    }

    public void setBiasX(float value){
        this.biasX=value;
    }

    public void setRotationMax(float value){
        this.rotationMax=value;
    }

    public void setSizeThreshold(float value){
        this.sizeThreshold=value;
    }

    public void setLivenessState(int value) {
        this.livenessState=value;
    }

    public void setGuideStep(int value) {
        this.guideStep=value;
    }

    /**
     * Values outside [0, 1] become 1.0 rather than the nearest bound. For example, 1.5 gives 1.0
     * and -0.2 also gives 1.0, while 0.0, 0.4 and 1.0 pass through unchanged. NaN fails both
     * comparisons and is stored as NaN.
     */
    public void setRatio(float value) {
        this.ratio= (value > 1.0f || value < 0.0f) ? 1.0f : value;
    }

    public void setTrackedCount(int value) {
        this.trackedCount=value;
    }

    /**
     * Unlike the other setters, this one returns the config itself, so calls can be chained, as in
     * cfg.setSelectedIndex(2).getSelectedIndex(), which yields 2.
     */
    public FaceDetectConfig setSelectedIndex(int value) {
        this.selectedIndex=value;
        return this;
    }

    public void setWarmupFrames(int value) {
        this.warmupFrames=value;
    }

    public void setExposureMin(float value) {
        this.exposureMin=value;
    }

    public void setIntervalMs(int value) {
        this.intervalMs=value;
    }

    public void setCropMargin(float value) {
        this.cropMargin=value;
    }

    /**
     * Only 1 survives; every other int, including 2 and -1, is stored as 0.
     */
    public void setMirrorMode(int value) {
        this.mirrorMode= value != 1 ? 0 : 1;
    }

    public void setCropPadding(float value) {
        this.cropPadding=value;
    }

    public void setScaleLevel(int value) {
        this.scaleLevel=value;
    }

    public void setWidthScale(float value) {
        this.widthScale=value;
    }

    public void setFrameSkip(int value) {
        this.frameSkip=value;
    }

    public void setLipThreshold(float value) {
        this.lipThreshold=value;
    }

    public void setOrientationMode(int value) {
        // The range 0 to 2 is inclusive at both ends, so 0, 1 and 2 are kept as given.
        if(value >= 0 && value <= 2){
            this.orientationMode= value;
            return;
        }
        // Any out-of-range input falls back to 0. For example, 3 gives 0 and -1 gives 0.
        this.orientationMode= 0;
    }

    public void setLightMax(float value) {
        this.lightMax=value;
    }

    /**
     * Defaults to true and pairs with setUseCrop. useNativeCrop is a separate flag and is not read
     * here.
     */
    public boolean isUseCrop() {
        return this.useCrop;
    }

    public void setSideThreshold(float value) {
        this.sideThreshold=value;
    }

    public boolean isUseStabilizer() {
        return this.useStabilizer;
    }

    public void setSmileThreshold(float value) {
        this.smileThreshold=value;
    }

    public boolean isUseDebugView() {
        return this.useDebugView;
    }

    public void setLightMin(float value) {
        this.lightMin=value;
    }

    /**
     * Starts false. setDetecting is the only method here that changes it, and no method in this
     * class checks it before acting.
     */
    public boolean isDetecting(){
        return this.detecting;
    }

    public void setPhase(int value) {
        this.phase=value;
    }

    public boolean isFlipHorizontal(){
        return this.flipHorizontal;
    }

    public void setBrowThreshold(float value) {
        this.browThreshold=value;
    }

    public boolean isUseTimestamp(){
        return this.useTimestamp;
    }

    public void setHeightScale(float value) {
        this.heightScale=value;
    }

    public boolean isUseTracking(){
        return this.useTracking;
    }

    public void setPupilThreshold(float value) {
        this.pupilThreshold=value;
    }

    public boolean isUseAntiSpoof(){
        return this.useAntiSpoof;
    }

    public void setJitterThreshold(float value) {
        this.jitterThreshold=value;
    }

    public boolean isPaused(){
        return this.paused;
    }

    public void setDriftThreshold(float value) {
        this.driftThreshold=value;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setGestureRangeMax(float value) {
        this.gestureRangeMax=value;
    }

    public boolean isUseBlink() {
        return this.useBlink;
    }

    public void setGestureRangeMin(float value) {
        this.gestureRangeMin=value;
    }

    public boolean isCalibrated() {
        return this.calibrated;
    }

    public void setGestureStart(float value) {
        this.gestureStart=value;
    }

    public boolean isUseCpuFallback() {
        return this.useCpuFallback;
    }

    public void setGestureEnd(float value) {
        this.gestureEnd=value;
    }

    /**
     * Tests only the bit with value 2 in stateFlags. For example, stateFlags 2 or 3 gives true,
     * while 1 or 4 gives false.
     */
    public boolean isFlag2Set() {
        return (this.stateFlags & 2) != 0;
    }

    public void setGestureScaleX(float value) {
        this.gestureScaleX=value;
    }

    public void setGestureTolerance(float value) {
        this.gestureTolerance=value;
    }

    public void setGestureMax(float value) {
        this.gestureMax=value;
    }

    public void setGestureThreshold(float value) {
        this.gestureThreshold=value;
    }

    /**
     * Stored unchecked over the default of 2, so 0 or a negative count is kept.
     */
    public void setChannels(int value) {
        this.channels=value;
    }

    public void setFps(int value) {
        this.fps=value;
    }

    public void setCameraFacing(int value) {
        this.cameraFacing=value;
    }

    public void setCameraId(int value) {
        this.cameraId=value;
    }

    public void setSampleStep(int value) {
        this.sampleStep=value;
    }

    public void setSampleMode(int value){
        this.sampleMode=value;
    }

    /**
     * Writes orientation, which is a different field from orientationMode. This setter accepts any
     * int, for example 7, with no clamp.
     */
    public void setOrientation(int value) {
        this.orientation=value;
    }

    public void setLevels(int value) {
        this.levels=value;
    }

    public void setMinSize(int value) {
        this.minSize=value;
    }

    public void setTimeoutMs(int value) {
        this.timeoutMs=value;
    }

    public void setPreset(int value) {
        this.preset=value;
    }

    public void setSkipFrames(int value) {
        this.skipFrames=value;
    }

    /**
     * isReady reads this flag back. No method here sets ready from other state, so it changes only
     * through this setter or a direct write.
     */
    public void setReady(boolean value) {
        this.ready=value;
    }

    public void setProgressPercent(int value) {
        // Out-of-range input is clamped to the nearer bound. For example, -5 becomes 0 and 150
        // becomes 100, while 0 and 100 are kept.
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        // Stores the clamped value, so progressPercent stays within 0 to 100 whenever it is
        // written through this setter.
        this.progressPercent=value;
    }

    public void setHistBins(int value) {
        this.histBins=value;
    }

    public void setKernelSize(int value) {
        this.kernelSize=value;
    }

    public void setKernelLimit(int value) {
        this.kernelLimit=value;
    }

    public void setGestureCount(int value) {
        this.gestureCount=value;
    }

    public void setPoseMode(int value) {
        this.poseMode=value;
    }

    /**
     * useHeadPose has no getter in this class, so readers take the field directly.
     */
    public void setUseHeadPose(boolean value) {
        this.useHeadPose=value;
    }

    public void setMaxFaces(int value) {
        this.maxFaces=value;
    }

    public void setFeatureCount(int value) {
        this.featureCount=value;
    }

    public void setFeatureLimit(int value) {
        this.featureLimit=value;
    }

    public void setIdleTimeoutMs(int value) {
        this.idleTimeoutMs=value;
    }

    public void setRetryLimit(int value) {
        this.retryLimit=value;
    }

    public void setUseRecord(boolean value) {
        this.useRecord= value;
    }

    public void setUseCpuFallback(boolean value) {
        this.useCpuFallback=value;
    }

    public void setSessionId(int value) {
        this.sessionId=value;
    }

    /**
     * Reads enabled, which defaults to false.
     */
    public boolean isEnabled(){
        return this.enabled;
    }

    public void setExposureMax(float value) {
        this.exposureMax=value;
    }

    public boolean isUseAutoExposure(){
        return this.useAutoExposure;
    }

    public void setStride(int value){
        this.stride=value;
    }

    /**
     * The getter name differs from its field, autoRotate, which defaults to true. The matching
     * writer is setAutoRotate.
     */
    public boolean isUseAutoRotate(){
        return this.autoRotate;
    }

    public void setMaxSize(int value){
        this.maxSize=value;
    }

    public boolean isSendFrames(){
        return this.sendFrames;
    }

    public void setDetectInterval(int value){
        this.detectInterval=value;
    }

    public boolean isMaskEnabled(){
        return this.maskEnabled;
    }

    public void setCropMode(int value){
        this.cropMode=value;
    }

    public boolean isUseMultiPass(){
        return this.useMultiPass;
    }

    public void setRetryCount(int value){
        this.retryCount=value;
    }

    /**
     * Reads strictMode, whose setter is named setUseStrictMode rather than setStrictMode.
     */
    public boolean isStrictMode(){
        return this.strictMode;
    }

    public void setJpegQuality(int value){
        this.jpegQuality=value;
    }

    /**
     * Replaces every bit at once. To change only the bit that isFlag2Set tests, a caller reads
     * getStateFlags, adjusts that bit, and writes the result back.
     */
    public void setStateFlags(int value){
        this.stateFlags=value;
    }

    public void setActionCount(int value){
        this.actionCount=value;
    }

    public void setLogLevel(int value){
        this.logLevel=value;
    }

    public void setMessage(String value){
        this.message=value;
    }

    public void setTimeoutFrames(int value){
        this.timeoutFrames=value;
    }

    public void setMaxRetries(int value){
        this.maxRetries=value;
    }

    public void setMaxTrackers(int value){
        this.maxTrackers=value;
    }

    public void setMaxAttempts(int value){
        this.maxAttempts=value;
    }

    public void setDetectState(int value){
        this.detectState=value;
    }

    public void setCropSize(int value){
        this.cropSize=value;
    }

    public void setGridBins(int value){
        this.gridBins=value;
    }

    public void setGridSize(int value){
        this.gridSize=value;
    }

    public void setGridLimit(int value){
        this.gridLimit=value;
    }

    public void setMotionLevel(int value){
        this.motionLevel=value;
    }

    public void setRotation(int value){
        this.rotation=value;
    }

    public void setBlockSize(int value){
        this.blockSize=value;
    }

    public void setFrameWidth(int value){
        this.frameWidth=value;
    }

    public void setDetecting(boolean value){
        this.detecting=value;
    }

    public void setFlipHorizontal(boolean value){
        this.flipHorizontal=value;
    }

    public void setUseGpu(boolean value) {
        this.useGpu=value;
    }

    public void setMirrorPreview(boolean value) {
        this.mirrorPreview=value;
    }

    public void setUseTimestamp(boolean value) {
        this.useTimestamp=value;
    }

    public void setUseTracking(boolean value) {
        this.useTracking=value;
    }

    public void setUseAntiSpoof(boolean value) {
        this.useAntiSpoof=value;
    }

    public void setUseNativeDetector(boolean value) {
        this.useNativeDetector=value;
    }

    public void setSaveFrames(boolean value) {
        this.saveFrames=value;
    }

    public void setVerbose(boolean value) {
        this.verbose=value;
    }

    public void setUseMouth(boolean value) {
        this.useMouth=value;
    }

    public void setPaused(boolean value) {
        this.paused= value;
    }

    /**
     * Returns the stored array reference, so it is null on a fresh config and not a copy once set.
     */
    public int[] getRoiBounds() {
        return this.roiBounds;
    }

    public void setShowOverlay(boolean value) {
        this.showOverlay=value;
    }

    public void setUseFrontCamera(boolean value) {
        this.useFrontCamera=value;
    }

    public void setUseBlink(boolean value) {
        this.useBlink=value;
    }

    public void setCalibrated(boolean value) {
        this.calibrated=value;
    }

    public void setUseTrack(boolean value) {
        this.useTrack=value;
    }

    public void setUseNativeCrop(boolean value) {
        this.useNativeCrop=value;
    }

    /**
     * Returns the live array, so writing getPreviewSize()[0] changes the width stored in this
     * config.
     */
    public int[] getPreviewSize() {
        return this.previewSize;
    }

    public void setUseDetector(boolean value) {
        this.useDetector=value;
    }

    public void setUseSecondary(boolean value) {
        this.useSecondary=value;
    }

    public void setUseLandmarks(boolean value) {
        this.useLandmarks=value;
    }

    public void setUseLegacy(boolean value) {
        this.useLegacy=value;
    }

    public void setUseSmoothing(boolean value) {
        this.useSmoothing= value;
    }

    /**
     * Returns the live array, the same as getPreviewSize does for previewSize.
     */
    public int[] getCaptureSize() {
        return this.captureSize;
    }

    public boolean isLive() {
        return this.live;
    }

    /**
     * Replaces only trackCropRange. cropRange, hd_image_720p_crop_range and video_720p_crop_range
     * are separate references, and this setter leaves them unchanged.
     */
    public void setTrackCropRange(CropRange cropRange) {
        this.trackCropRange= cropRange;
    }

    public void setCropRange(CropRange cropRange) {
        this.cropRange= cropRange;
    }

    public void setModelVersion(String value) {
        this.modelVersion= value;
    }

    public void setGuideText(String value) {
        this.guideText= value;
    }

    /**
     * Stores the string untrimmed, null included. getMaskBits trims it when it is read and treats
     * null, empty or all-whitespace text as unset.
     */
    public void setMaskString(String value) {
        this.maskString= value;
    }

    /**
     * Stores null as given, so getToken can then return null.
     */
    public void setToken(String value) {
        this.token= value;
    }

    public void setGuideTextJa(String value) {
        this.guideTextJa=value;
    }

    public void setGuideTextKo(String value) {
        this.guideTextKo= value;
    }

    public void setGuideTextEn(String value) {
        this.guideTextEn=value;
    }

    public void setGuideTextZh(String value) {
        this.guideTextZh=value;
    }

    public void setFooter(String value) {
        this.footer=value;
    }

    public void setUseGuide(boolean value) {
        this.useGuide=value;
    }

    public void setModelName(String value) {
        this.modelName=value;
    }

    /**
     * Maps null to an empty string, so the field stays non-null as long as callers go through this
     * setter.
     */
    public void setModelPath(String value) {
        this.modelPath= value == null ? "" : value;
    }

    public void setSkipAudio(boolean value) {
        this.skipAudio=value;
    }

    public void setCheckBlink(boolean value) {
        this.checkBlink=value;
    }

    public void setUseFallback(boolean value) {
        this.useFallback=value;
    }

    /**
     * Writes strictMode, which isStrictMode reads back.
     */
    public void setUseStrictMode(boolean value) {
        this.strictMode=value;
    }

    public void setUseCrop(boolean value) {
        this.useCrop=value;
    }

    public void setUseStabilizer(boolean value) {
        this.useStabilizer=value;
    }

    public void setUseDebugView(boolean value) {
        this.useDebugView=value;
    }

    public void setUseWarmup(boolean value) {
        this.useWarmup=value;
    }

    public void setUseOverlay(boolean value) {
        this.useOverlay=value;
    }

    public void setDrawBoxes(boolean value) {
        this.drawBoxes=value;
    }

    public void setUseAudio(boolean value) {
        this.useAudio=value;
    }

    public String[][] getLabels() {
        return this.labels;
    }

    public void setDetectMode(DetectMode detectMode) {
        this.detectMode=detectMode;
    }

    /**
     * Unlike setModelPath, it keeps null as null.
     */
    public void setCachePath(String value) {
        this.cachePath= value;
    }

    public void setUseHdr(boolean value) {
        this.useHdr=value;
    }

    public void setEnabled(boolean value){
        this.enabled=value;
    }

    public void setUseAutoExposure(boolean value) {
        this.useAutoExposure=value;
    }

    public void setUseFaceMesh(boolean value) {
        this.useFaceMesh=value;
    }

    public void setUseDualCamera(boolean value) {
        this.useDualCamera=value;
    }

    public void setAutoRotate(boolean value) {
        this.autoRotate=value;
    }

    public void setDebug(boolean value) {
        this.debug=value;
    }

    public void setSendFrames(boolean value) {
        this.sendFrames=value;
    }

    /**
     * When set to false, getMaskBits returns -1 whatever maskString holds.
     */
    public void setMaskEnabled(boolean value) {
        this.maskEnabled=value;
    }

    // Returns -1 when disabled or unparsable; a string of up to 32 '0'/'1' chars sets bit i for char i,
    // anything else is read as a decimal number.
    public int getMaskBits() {
        // Reads the current flag into a local before the check below.
        boolean maskEnabled = this.maskEnabled;
        // The fallback result: it stays -1 for null, empty or blank text and for text that does
        // not parse as a decimal int.
        int result = -1;
        if (!maskEnabled) {
            // When masking is off, the method returns at once and never reads maskString.
            return -1;
        }
        String maskString = this.maskString;
        // Checks for null before calling trim, so a null mask string returns -1 instead of
        // throwing.
        if (maskString != null && !maskString.isEmpty()) {
            String trimmed = maskString.trim();
            // All-whitespace text trims to length 0 and skips both parsing paths, so it returns
            // -1.
            if (trimmed.length() != 0) {
                // Only text of up to 32 characters can take the bit path, one character for each
                // bit of an int. Longer text goes straight to decimal parsing, where a value
                // beyond int range throws and leaves -1.
                if (trimmed.length() <= 32) {
                    int bit = 0;
                    int pos = 0;
                    // First validates the whole string: the loop leaves through break at the first
                    // character that is neither '0' nor '1', or builds the mask once pos passes
                    // the end.
                    while (true) {
                        if (pos >= trimmed.length()) {
                            // Resets the result from -1 to 0 so that the ORs below start from an
                            // empty mask.
                            result = 0;
                            // Character index i maps to bit i, so the leftmost character is the
                            // least significant bit. For example, "101" gives 1 + 4 = 5, and "10"
                            // gives 1, not 2 and not ten.
                            for (; bit < trimmed.length(); bit++) {
                                if (trimmed.charAt(bit) == '1') {
                                    // Shifting to index 31 sets the sign bit, so 32 characters
                                    // ending in '1' give a negative mask. Thirty-two '1'
                                    // characters give -1, the same value as the disabled result.
                                    result |= 1 << bit;
                                }
                            }
                            // Returns without trying decimal parsing, so any all-'0'/'1' text is
                            // always read as bits.
                            return result;
                        }
                        char c = trimmed.charAt(pos);
                        // A space, sign or other digit sends the text to decimal parsing. For
                        // example, "1 0" breaks on the space and then fails to parse, giving -1.
                        if (c != '0' && c != '1') {
                            break;
                        }
                        pos++;
                    }
                }
                try {
                    // Parses in base 10. For example, "12" gives 12, "-3" gives -3 and "+7" gives
                    // 7, while "0x1F" or "2147483648" throws and leaves -1.
                    result = Integer.parseInt(trimmed, 10);
                } catch (NumberFormatException e) {
                    // not a number: keep -1
                }
            }
        }
        // Reached for null, empty or blank text, for text that fails the bit path, and for text
        // that failed parsing. In each of these cases the result is either the parsed decimal
        // value or -1.
        return result;
    }

    public void setUseMultiPass(boolean value) {
        this.useMultiPass=value;
    }

    public void setUseCache(boolean value) {
        this.useCache=value;
    }

    /**
     * Maps null to an empty string, the same way setModelPath does.
     */
    public void setLicenseKey(String str) {
        this.licenseKey= str == null ? "" : str;
    }

    public void setLogEvents(boolean value) {
        this.logEvents= value;
    }

    /**
     * Keeps the caller's array, so a later write to that array by the caller also changes this
     * config.
     */
    public void setPreviewSize(int[] value) {
        this.previewSize=value;
    }

    public void setCaptureSize(int[] value) {
        this.captureSize=value;
    }

    public void setLive(boolean value) {
        this.live=value;
    }

    public void setRoiBounds(int[] value) {
        this.roiBounds=value;
    }

    /**
     * Stores the reference only. liveness_action_queue and livenessActionSequence are unaffected.
     */
    public void setActions(int[] value) {
        this.actions=value;
    }

    public void setLabels(String[][] value) {
        this.labels= value;
    }

    // The settings as the server config names them (AgreementPrefs.getLivenessConfig sets them, one
    // setter a key) and as the liveness pages and the SDK read them: where a reader's name and a
    // key are one setting the setter fills the reader's field (liveness_type is livenessType,
    // maximum_brightness maximumBrightness and its value maximumBrightnessValue, the screen capture
    // switch screenCaptureIsNotAllowed, the mirror offset and its x/y offsetDefault
    // and previewScaleX/Y, the interface prompt promptMode/promptText, ...).
    public float all_frame_video_compression_ratio;
    /**
     * chooseMinSize (a float), detectMinSize (an int) and the earlier minSize are three
     * independent fields, and setting one does not update the others.
     */
    public float chooseMinSize;
    public int collectFailPhase;
    public String collect_fail_events;
    public int detectMinSize;
    public int distance_data_upload;
    public float distance_liveness_env_max_brightness;
    public float distance_liveness_env_min_brightness;
    public float distance_liveness_face_center_rect_x;
    public float distance_liveness_face_center_rect_y;
    public float distance_liveness_face_eye_occlusion;
    public float distance_liveness_face_gaussian_blur;
    public float distance_liveness_face_max_brightness;
    public float distance_liveness_face_max_offset_scale;
    public float distance_liveness_face_max_size_ratio;
    public float distance_liveness_face_min_brightness;
    public float distance_liveness_face_min_size_ratio;
    public float distance_liveness_face_motion_blur;
    public float distance_liveness_face_mouth_occlusion;
    public float distance_liveness_face_pitch;
    public float distance_liveness_face_row;
    public float distance_liveness_face_yaw;
    public int distance_liveness_timeout;
    public int distance_video_frame;
    public float ev_threshold_high;
    public float ev_threshold_low;
    public float far_mirror_env_max_brightness;
    public float far_mirror_env_min_brightness;
    public float far_mirror_face_center_rect_x;
    public float far_mirror_face_center_rect_y;
    public float far_mirror_face_eye_occlusion;
    public float far_mirror_face_gaussian_blur;
    public float far_mirror_face_left_eye_close_ratio;
    public float far_mirror_face_max_brightness;
    public float far_mirror_face_max_offset_scale;
    public float far_mirror_face_max_size_ratio;
    public float far_mirror_face_min_brightness;
    public float far_mirror_face_min_size_ratio;
    public float far_mirror_face_motion_blur;
    public float far_mirror_face_mouth_occlusion;
    public float far_mirror_face_pitch;
    public float far_mirror_face_right_eye_close_ratio;
    public float far_mirror_face_row;
    public float far_mirror_face_yaw;
    public int far_mirror_noise_frames;
    public int far_mirror_noise_threshold;
    public int far_mirror_noise_threshold2;
    public int far_need_holding;
    public int flash_color_count;
    public int flash_frame_count;
    public int flash_image_frame;
    public int flash_lack_frame_count;
    public boolean flash_light;
    public int flash_liveness_timeout;
    /**
     * Null until the flash_sequence setter runs. It is a separate array from labels even though
     * both are String[][].
     */
    public String[][] flash_sequence;
    public boolean hd_image_720p;
    public boolean hd_image_720p_crop;
    /**
     * Starts null, unlike cropRange and trackCropRange, which start at CropRange.DEFAULT. Readers
     * must therefore handle null until the setter runs.
     */
    public CropRange hd_image_720p_crop_range;
    public float hd_image_compression_ratio;
    public int[] hd_image_resolution;
    public int hd_write_type;
    /**
     * This int is separate from the useAutoExposure boolean, and no method here copies one into
     * the other.
     */
    public int isAutoExposure;
    /**
     * Written by the isUploadProgressDisplay method, which is a setter despite its is-prefix.
     */
    public boolean uploadProgressDisplay;
    public int is_check_ev;
    public boolean is_check_face;
    public int is_check_face_frame;
    public boolean is_multiple_faces_enable;
    public boolean is_track_verify;
    public String light_detection_colors;
    public float light_detection_threshold;
    public int liveness_action_count;
    /**
     * Keeps the caller's array reference, as the other array setters here do.
     */
    public int[] liveness_action_queue;
    public float liveness_buffer_env_max_brightness;
    public float liveness_buffer_env_min_brightness;
    public float liveness_buffer_face_center_rect_x;
    public float liveness_buffer_face_center_rect_y;
    public float liveness_buffer_face_eye_occlusion;
    public float liveness_buffer_face_gaussian_blur;
    public float liveness_buffer_face_max_brightness;
    public float liveness_buffer_face_max_offset_scale;
    public float liveness_buffer_face_max_size_ratio;
    public float liveness_buffer_face_min_brightness;
    public float liveness_buffer_face_min_size_ratio;
    public float liveness_buffer_face_motion_blur;
    public float liveness_buffer_face_mouth_occlusion;
    public float liveness_buffer_face_pitch;
    public float liveness_buffer_face_row;
    public float liveness_buffer_face_yaw;
    public float liveness_env_max_brightness;
    public float liveness_env_min_brightness;
    public float liveness_face_center_rect_x;
    public float liveness_face_center_rect_y;
    public float liveness_face_eye_occlusion;
    public float liveness_face_gaussian_blur;
    public float liveness_face_max_brightness;
    public float liveness_face_max_offset_scale;
    public float liveness_face_max_size_ratio;
    public float liveness_face_min_brightness;
    public float liveness_face_min_size_ratio;
    public float liveness_face_motion_blur;
    public float liveness_face_mouth_occlusion;
    public float liveness_face_pitch;
    public float liveness_face_row;
    public float liveness_face_yaw;
    public int liveness_timeout;
    public int livenessType;
    /**
     * biz_token, token and sessionToken are three separate fields, and setting one leaves the
     * others as they were.
     */
    public String biz_token;
    public float local_video_compression_ratio_android;
    public int maximumBrightness;
    public int maximumBrightnessValue;
    public float mirror_env_max_brightness;
    public float mirror_env_min_brightness;
    public float mirror_face_center_rect_x;
    public float mirror_face_center_rect_y;
    public float mirror_face_eye_occlusion;
    public float mirror_face_gaussian_blur;
    public float mirror_face_left_eye_close_ratio;
    public float mirror_face_max_brightness;
    public float mirror_face_max_offset_scale;
    public float mirror_face_max_size_ratio;
    public float mirror_face_min_brightness;
    public float mirror_face_min_size_ratio;
    public float mirror_face_motion_blur;
    public float mirror_face_mouth_occlusion;
    public float mirror_face_pitch;
    public float mirror_face_right_eye_close_ratio;
    public float mirror_face_row;
    public float mirror_face_yaw;
    public int mirror_noise_frames;
    public int mirror_noise_threshold;
    public int mirror_noise_threshold2;
    public float near_mirror_env_max_brightness;
    public float near_mirror_env_min_brightness;
    public float near_mirror_face_center_rect_x;
    public float near_mirror_face_center_rect_y;
    public float near_mirror_face_eye_occlusion;
    public float near_mirror_face_gaussian_blur;
    public float near_mirror_face_max_brightness;
    public float near_mirror_face_max_offset_scale;
    public float near_mirror_face_max_size_ratio;
    public float near_mirror_face_min_brightness;
    public float near_mirror_face_min_size_ratio;
    public float near_mirror_face_motion_blur;
    public float near_mirror_face_mouth_occlusion;
    public float near_mirror_face_pitch;
    public float near_mirror_face_row;
    public float near_mirror_face_yaw;
    public int near_need_holding;
    public int need_holding;
    public boolean openLandscape;
    public int actionDetectLogLevel;
    public int actionKeepTime;
    public boolean actionTooFast;
    public int actionVideoFrames;
    public int actionVideoModel;
    public int activeLevelTimeout;
    public String agreementConfig;
    public String blinkGuideText;
    public boolean changeVoiceToVideo;
    public int collectImageWithAction;
    public String promptText;
    public String creditUrl;
    /**
     * applySensorPolicy sets this to null whenever hasSensor is false, which overrides any value a
     * caller stored with setEncryptData.
     */
    public String encryptData;
    public boolean evEnable;
    public boolean eyeOccOldOpen;
    public int faceDetectFrameInterval;
    public boolean faceLost;
    public boolean faceOcclusion;
    public boolean farIsOpenOffset;
    public int flashActionErrorModel;
    public String flashHintMessage;
    public boolean flashdataUpload;
    /**
     * The accelerometer and gyroscope flags are stored independently of hasSensor. Neither policy
     * method reads or clears them.
     */
    public boolean hasAccelerometerSensor;
    public boolean hasDeviceRisk;
    public boolean hasGyroscopeSensor;
    /**
     * Cleared by applyDeviceRiskPolicy when hasDeviceRisk is false, and read by applySensorPolicy.
     */
    public boolean hasSensor;
    public int imageBestQuality;
    public boolean incontinuousImage;
    /**
     * Written by setIsActionVideoUpload, whose name does not match this field.
     */
    public boolean videoEnabled;
    public int[] livenessActionSequence;
    public int livenessHint;
    public boolean livenessOffset;
    public int livenessPageDelay;
    public boolean logoShow;
    /**
     * This boolean is unrelated to maskEnabled and maskString, so setMask has no effect on
     * getMaskBits.
     */
    public boolean mask;
    public boolean megliveDataUpload;
    public String megliveHintMessage;
    public String mouthGuideText;
    public boolean mouthOccOldOpen;
    public int noActionFrame;
    public boolean noFaceFound;
    public boolean noFaceSometimes;
    public boolean noSwitHideBack;
    public boolean noVoice;
    public String nodGuideText;
    public boolean noiseDetect;
    public boolean offsetDefault;
    public boolean openSpeedActionMode;
    public boolean otherAction;
    public String protocolUrl;
    public boolean reMirrorActionTooFast;
    public boolean reMirrorFaceLost;
    public boolean reMirrorFaceOcclusion;
    public boolean reMirrorIncontinuousImage;
    public boolean reMirrorMask;
    public boolean reMirrorNoFaceFound;
    public boolean reMirrorNoFaceSometimes;
    public boolean reMirrorOtherAction;
    public int readFrontPinholeTimeOut;
    public boolean screenCaptureIsNotAllowed;
    public boolean sdkQualityCheck;
    public int sensorDataCollectionFrequency;
    public String shakeGuideText;
    public boolean showAgreement;
    /**
     * Written by setShowCloseIconEnable.
     */
    public boolean showCloseButton;
    public int promptMode;
    /**
     * Written by setShowProtocolPage.
     */
    public boolean creditOpen;
    /**
     * A separate field from timeoutMs and the other timeouts, with its own setter, setTime_out.
     */
    public int time_out;
    /**
     * Written by setUpLoadLogLevel, so the field name and the setter name differ.
     */
    public int dataUploadSwitch;
    public int verticalCustomIcon;
    public int voiceLowest;
    public float dis_eye_ratio;
    public float face_ratio;
    public float far_dis_eye_ratio;
    public float far_face_ratio;
    public float far_offset_x;
    public float far_offset_y;
    public boolean hd_picture;
    public float liveness_dis_eye_ratio;
    public float liveness_face_ratio;
    public float liveness_offset_x;
    public float liveness_offset_y;
    public int no_face_lost_frame;
    public int no_face_occ_frame;
    public float noise_capture_high_ratio;
    public float noise_capture_low1_ratio;
    public float noise_capture_low2_ratio;
    public float noise_capture_middle_ratio;
    public int noise_capture_type;
    public int noise_frames;
    public int noise_threshold;
    public int noise_threshold2;
    public boolean noise_upload_mode;
    public float previewScaleX;
    public float previewScaleY;
    /**
     * Written by set_privacy_switch.
     */
    public boolean plainToken;
    public int storage_video_mode;
    public String upload_host;
    public int upload_max_retries;
    public boolean use_720p;
    public boolean video_720p_crop;
    /**
     * Starts null, the same as hd_image_720p_crop_range, rather than CropRange.DEFAULT.
     */
    public CropRange video_720p_crop_range;
    public int video_frame_save;
    public float video_quality_threshold_android;
    public int[] video_resolution;
    public int weak_network_upload;
    public int white_light_image_best;
    /**
     * Fields from stayStillMode through detectFileInfo have no setter in this class, so they
     * change only through direct assignment.
     */
    public boolean stayStillMode;
    public boolean hideEggOffset;
    public boolean skipCameraCheck;
    /**
     * Within this block only the three egg fields carry initializers, so each starts at the value
     * written here. Every other field in the block starts at 0, false or null.
     */
    public float eggSmallPercent = 0.45f;
    public float eggBigPercentStart = 0.7f;
    public float eggBigPercentEnd = 0.6f;
    public boolean fixedEggLayout;
    public boolean closeOnStop;
    public boolean imageEnabled;
    public boolean actionReport;
    public int checkFrequency;
    public boolean g1;
    public boolean j3;
    public boolean tipsAtBottom;
    public int promptVolume;
    /**
     * Null until assigned directly, because no method in this class writes it.
     */
    public ActionSequence frameSource;
    public String detectFileInfo;

    /**
     * Each setter named after a key stores its argument unchanged, with no range check or null
     * default. Most write a field of the same name; the exceptions are listed in the field
     * comments above.
     */
    public void all_frame_video_compression_ratio(float value) {
        this.all_frame_video_compression_ratio = value;
    }

    public void chooseMinSize(float value) {
        this.chooseMinSize = value;
    }

    public void collectFailPhase(int value) {
        this.collectFailPhase = value;
    }

    public void collect_fail_events(String value) {
        this.collect_fail_events = value;
    }

    public void detectMinSize(int value) {
        this.detectMinSize = value;
    }

    public void distance_data_upload(int value) {
        this.distance_data_upload = value;
    }

    public void distance_liveness_env_max_brightness(float value) {
        this.distance_liveness_env_max_brightness = value;
    }

    public void distance_liveness_env_min_brightness(float value) {
        this.distance_liveness_env_min_brightness = value;
    }

    public void distance_liveness_face_center_rect_x(float value) {
        this.distance_liveness_face_center_rect_x = value;
    }

    public void distance_liveness_face_center_rect_y(float value) {
        this.distance_liveness_face_center_rect_y = value;
    }

    public void distance_liveness_face_eye_occlusion(float value) {
        this.distance_liveness_face_eye_occlusion = value;
    }

    public void distance_liveness_face_gaussian_blur(float value) {
        this.distance_liveness_face_gaussian_blur = value;
    }

    public void distance_liveness_face_max_brightness(float value) {
        this.distance_liveness_face_max_brightness = value;
    }

    public void distance_liveness_face_max_offset_scale(float value) {
        this.distance_liveness_face_max_offset_scale = value;
    }

    public void distance_liveness_face_max_size_ratio(float value) {
        this.distance_liveness_face_max_size_ratio = value;
    }

    public void distance_liveness_face_min_brightness(float value) {
        this.distance_liveness_face_min_brightness = value;
    }

    public void distance_liveness_face_min_size_ratio(float value) {
        this.distance_liveness_face_min_size_ratio = value;
    }

    public void distance_liveness_face_motion_blur(float value) {
        this.distance_liveness_face_motion_blur = value;
    }

    public void distance_liveness_face_mouth_occlusion(float value) {
        this.distance_liveness_face_mouth_occlusion = value;
    }

    public void distance_liveness_face_pitch(float value) {
        this.distance_liveness_face_pitch = value;
    }

    public void distance_liveness_face_row(float value) {
        this.distance_liveness_face_row = value;
    }

    public void distance_liveness_face_yaw(float value) {
        this.distance_liveness_face_yaw = value;
    }

    public void distance_liveness_timeout(int value) {
        this.distance_liveness_timeout = value;
    }

    public void distance_video_frame(int value) {
        this.distance_video_frame = value;
    }

    public void ev_threshold_high(float value) {
        this.ev_threshold_high = value;
    }

    public void ev_threshold_low(float value) {
        this.ev_threshold_low = value;
    }

    public void far_mirror_env_max_brightness(float value) {
        this.far_mirror_env_max_brightness = value;
    }

    public void far_mirror_env_min_brightness(float value) {
        this.far_mirror_env_min_brightness = value;
    }

    public void far_mirror_face_center_rect_x(float value) {
        this.far_mirror_face_center_rect_x = value;
    }

    public void far_mirror_face_center_rect_y(float value) {
        this.far_mirror_face_center_rect_y = value;
    }

    public void far_mirror_face_eye_occlusion(float value) {
        this.far_mirror_face_eye_occlusion = value;
    }

    public void far_mirror_face_gaussian_blur(float value) {
        this.far_mirror_face_gaussian_blur = value;
    }

    public void far_mirror_face_left_eye_close_ratio(float value) {
        this.far_mirror_face_left_eye_close_ratio = value;
    }

    public void far_mirror_face_max_brightness(float value) {
        this.far_mirror_face_max_brightness = value;
    }

    public void far_mirror_face_max_offset_scale(float value) {
        this.far_mirror_face_max_offset_scale = value;
    }

    public void far_mirror_face_max_size_ratio(float value) {
        this.far_mirror_face_max_size_ratio = value;
    }

    public void far_mirror_face_min_brightness(float value) {
        this.far_mirror_face_min_brightness = value;
    }

    public void far_mirror_face_min_size_ratio(float value) {
        this.far_mirror_face_min_size_ratio = value;
    }

    public void far_mirror_face_motion_blur(float value) {
        this.far_mirror_face_motion_blur = value;
    }

    public void far_mirror_face_mouth_occlusion(float value) {
        this.far_mirror_face_mouth_occlusion = value;
    }

    public void far_mirror_face_pitch(float value) {
        this.far_mirror_face_pitch = value;
    }

    public void far_mirror_face_right_eye_close_ratio(float value) {
        this.far_mirror_face_right_eye_close_ratio = value;
    }

    public void far_mirror_face_row(float value) {
        this.far_mirror_face_row = value;
    }

    public void far_mirror_face_yaw(float value) {
        this.far_mirror_face_yaw = value;
    }

    public void far_mirror_noise_frames(int value) {
        this.far_mirror_noise_frames = value;
    }

    public void far_mirror_noise_threshold(int value) {
        this.far_mirror_noise_threshold = value;
    }

    public void far_mirror_noise_threshold2(int value) {
        this.far_mirror_noise_threshold2 = value;
    }

    public void far_need_holding(int value) {
        this.far_need_holding = value;
    }

    public void flash_color_count(int value) {
        this.flash_color_count = value;
    }

    public void flash_frame_count(int value) {
        this.flash_frame_count = value;
    }

    public void flash_image_frame(int value) {
        this.flash_image_frame = value;
    }

    public void flash_lack_frame_count(int value) {
        this.flash_lack_frame_count = value;
    }

    public void flash_light(boolean value) {
        this.flash_light = value;
    }

    public void flash_liveness_timeout(int value) {
        this.flash_liveness_timeout = value;
    }

    /**
     * Keeps the caller's String[][] reference rather than a copy.
     */
    public void flash_sequence(String[][] value) {
        this.flash_sequence = value;
    }

    public void hd_image_720p(boolean value) {
        this.hd_image_720p = value;
    }

    public void hd_image_720p_crop(boolean value) {
        this.hd_image_720p_crop = value;
    }

    public void hd_image_720p_crop_range(CropRange value) {
        this.hd_image_720p_crop_range = value;
    }

    public void hd_image_compression_ratio(float value) {
        this.hd_image_compression_ratio = value;
    }

    /**
     * Keeps the caller's int[] reference, so later writes by the caller to that array change this
     * config.
     */
    public void hd_image_resolution(int[] value) {
        this.hd_image_resolution = value;
    }

    public void hd_write_type(int value) {
        this.hd_write_type = value;
    }

    /**
     * A setter despite its is-prefix. It writes the int isAutoExposure field, not useAutoExposure.
     */
    public void isAutoExposure(int value) {
        this.isAutoExposure = value;
    }

    /**
     * A setter despite its is-prefix. It writes uploadProgressDisplay.
     */
    public void isUploadProgressDisplay(boolean value) {
        this.uploadProgressDisplay = value;
    }

    public void is_check_ev(int value) {
        this.is_check_ev = value;
    }

    public void is_check_face(boolean value) {
        this.is_check_face = value;
    }

    public void is_check_face_frame(int value) {
        this.is_check_face_frame = value;
    }

    public void is_multiple_faces_enable(boolean value) {
        this.is_multiple_faces_enable = value;
    }

    public void is_track_verify(boolean value) {
        this.is_track_verify = value;
    }

    public void light_detection_colors(String value) {
        this.light_detection_colors = value;
    }

    public void light_detection_threshold(float value) {
        this.light_detection_threshold = value;
    }

    public void liveness_action_count(int value) {
        this.liveness_action_count = value;
    }

    public void liveness_action_queue(int[] value) {
        this.liveness_action_queue = value;
    }

    public void liveness_buffer_env_max_brightness(float value) {
        this.liveness_buffer_env_max_brightness = value;
    }

    public void liveness_buffer_env_min_brightness(float value) {
        this.liveness_buffer_env_min_brightness = value;
    }

    public void liveness_buffer_face_center_rect_x(float value) {
        this.liveness_buffer_face_center_rect_x = value;
    }

    public void liveness_buffer_face_center_rect_y(float value) {
        this.liveness_buffer_face_center_rect_y = value;
    }

    public void liveness_buffer_face_eye_occlusion(float value) {
        this.liveness_buffer_face_eye_occlusion = value;
    }

    public void liveness_buffer_face_gaussian_blur(float value) {
        this.liveness_buffer_face_gaussian_blur = value;
    }

    public void liveness_buffer_face_max_brightness(float value) {
        this.liveness_buffer_face_max_brightness = value;
    }

    public void liveness_buffer_face_max_offset_scale(float value) {
        this.liveness_buffer_face_max_offset_scale = value;
    }

    public void liveness_buffer_face_max_size_ratio(float value) {
        this.liveness_buffer_face_max_size_ratio = value;
    }

    public void liveness_buffer_face_min_brightness(float value) {
        this.liveness_buffer_face_min_brightness = value;
    }

    public void liveness_buffer_face_min_size_ratio(float value) {
        this.liveness_buffer_face_min_size_ratio = value;
    }

    public void liveness_buffer_face_motion_blur(float value) {
        this.liveness_buffer_face_motion_blur = value;
    }

    public void liveness_buffer_face_mouth_occlusion(float value) {
        this.liveness_buffer_face_mouth_occlusion = value;
    }

    public void liveness_buffer_face_pitch(float value) {
        this.liveness_buffer_face_pitch = value;
    }

    public void liveness_buffer_face_row(float value) {
        this.liveness_buffer_face_row = value;
    }

    public void liveness_buffer_face_yaw(float value) {
        this.liveness_buffer_face_yaw = value;
    }

    public void liveness_env_max_brightness(float value) {
        this.liveness_env_max_brightness = value;
    }

    public void liveness_env_min_brightness(float value) {
        this.liveness_env_min_brightness = value;
    }

    public void liveness_face_center_rect_x(float value) {
        this.liveness_face_center_rect_x = value;
    }

    public void liveness_face_center_rect_y(float value) {
        this.liveness_face_center_rect_y = value;
    }

    public void liveness_face_eye_occlusion(float value) {
        this.liveness_face_eye_occlusion = value;
    }

    public void liveness_face_gaussian_blur(float value) {
        this.liveness_face_gaussian_blur = value;
    }

    public void liveness_face_max_brightness(float value) {
        this.liveness_face_max_brightness = value;
    }

    public void liveness_face_max_offset_scale(float value) {
        this.liveness_face_max_offset_scale = value;
    }

    public void liveness_face_max_size_ratio(float value) {
        this.liveness_face_max_size_ratio = value;
    }

    public void liveness_face_min_brightness(float value) {
        this.liveness_face_min_brightness = value;
    }

    public void liveness_face_min_size_ratio(float value) {
        this.liveness_face_min_size_ratio = value;
    }

    public void liveness_face_motion_blur(float value) {
        this.liveness_face_motion_blur = value;
    }

    public void liveness_face_mouth_occlusion(float value) {
        this.liveness_face_mouth_occlusion = value;
    }

    public void liveness_face_pitch(float value) {
        this.liveness_face_pitch = value;
    }

    public void liveness_face_row(float value) {
        this.liveness_face_row = value;
    }

    public void liveness_face_yaw(float value) {
        this.liveness_face_yaw = value;
    }

    public void liveness_timeout(int value) {
        this.liveness_timeout = value;
    }

    public void liveness_type(int value) {
        this.livenessType = value;
    }

    public void biz_token(String value) {
        this.biz_token = value;
    }

    public void local_video_compression_ratio_android(float value) {
        this.local_video_compression_ratio_android = value;
    }

    public void maximum_brightness(int value) {
        this.maximumBrightness = value;
    }

    public void maximum_brightness_value(int value) {
        this.maximumBrightnessValue = value;
    }

    public void mirror_env_max_brightness(float value) {
        this.mirror_env_max_brightness = value;
    }

    public void mirror_env_min_brightness(float value) {
        this.mirror_env_min_brightness = value;
    }

    public void mirror_face_center_rect_x(float value) {
        this.mirror_face_center_rect_x = value;
    }

    public void mirror_face_center_rect_y(float value) {
        this.mirror_face_center_rect_y = value;
    }

    public void mirror_face_eye_occlusion(float value) {
        this.mirror_face_eye_occlusion = value;
    }

    public void mirror_face_gaussian_blur(float value) {
        this.mirror_face_gaussian_blur = value;
    }

    public void mirror_face_left_eye_close_ratio(float value) {
        this.mirror_face_left_eye_close_ratio = value;
    }

    public void mirror_face_max_brightness(float value) {
        this.mirror_face_max_brightness = value;
    }

    public void mirror_face_max_offset_scale(float value) {
        this.mirror_face_max_offset_scale = value;
    }

    public void mirror_face_max_size_ratio(float value) {
        this.mirror_face_max_size_ratio = value;
    }

    public void mirror_face_min_brightness(float value) {
        this.mirror_face_min_brightness = value;
    }

    public void mirror_face_min_size_ratio(float value) {
        this.mirror_face_min_size_ratio = value;
    }

    public void mirror_face_motion_blur(float value) {
        this.mirror_face_motion_blur = value;
    }

    public void mirror_face_mouth_occlusion(float value) {
        this.mirror_face_mouth_occlusion = value;
    }

    public void mirror_face_pitch(float value) {
        this.mirror_face_pitch = value;
    }

    public void mirror_face_right_eye_close_ratio(float value) {
        this.mirror_face_right_eye_close_ratio = value;
    }

    public void mirror_face_row(float value) {
        this.mirror_face_row = value;
    }

    public void mirror_face_yaw(float value) {
        this.mirror_face_yaw = value;
    }

    public void mirror_noise_frames(int value) {
        this.mirror_noise_frames = value;
    }

    public void mirror_noise_threshold(int value) {
        this.mirror_noise_threshold = value;
    }

    public void mirror_noise_threshold2(int value) {
        this.mirror_noise_threshold2 = value;
    }

    public void near_mirror_env_max_brightness(float value) {
        this.near_mirror_env_max_brightness = value;
    }

    public void near_mirror_env_min_brightness(float value) {
        this.near_mirror_env_min_brightness = value;
    }

    public void near_mirror_face_center_rect_x(float value) {
        this.near_mirror_face_center_rect_x = value;
    }

    public void near_mirror_face_center_rect_y(float value) {
        this.near_mirror_face_center_rect_y = value;
    }

    public void near_mirror_face_eye_occlusion(float value) {
        this.near_mirror_face_eye_occlusion = value;
    }

    public void near_mirror_face_gaussian_blur(float value) {
        this.near_mirror_face_gaussian_blur = value;
    }

    public void near_mirror_face_max_brightness(float value) {
        this.near_mirror_face_max_brightness = value;
    }

    public void near_mirror_face_max_offset_scale(float value) {
        this.near_mirror_face_max_offset_scale = value;
    }

    public void near_mirror_face_max_size_ratio(float value) {
        this.near_mirror_face_max_size_ratio = value;
    }

    public void near_mirror_face_min_brightness(float value) {
        this.near_mirror_face_min_brightness = value;
    }

    public void near_mirror_face_min_size_ratio(float value) {
        this.near_mirror_face_min_size_ratio = value;
    }

    public void near_mirror_face_motion_blur(float value) {
        this.near_mirror_face_motion_blur = value;
    }

    public void near_mirror_face_mouth_occlusion(float value) {
        this.near_mirror_face_mouth_occlusion = value;
    }

    public void near_mirror_face_pitch(float value) {
        this.near_mirror_face_pitch = value;
    }

    public void near_mirror_face_row(float value) {
        this.near_mirror_face_row = value;
    }

    public void near_mirror_face_yaw(float value) {
        this.near_mirror_face_yaw = value;
    }

    public void near_need_holding(int value) {
        this.near_need_holding = value;
    }

    public void need_holding(int value) {
        this.need_holding = value;
    }

    /**
     * The key name differs from the field: this setter writes openLandscape.
     */
    public void open_landscape(boolean value) {
        this.openLandscape = value;
    }

    public void setActionDetectLogLevel(int value) {
        this.actionDetectLogLevel = value;
    }

    public void setActionKeepTime(int value) {
        this.actionKeepTime = value;
    }

    public void setActionTooFast(boolean value) {
        this.actionTooFast = value;
    }

    public void setActionVideoFrames(int value) {
        this.actionVideoFrames = value;
    }

    public void setActionVideoModel(int value) {
        this.actionVideoModel = value;
    }

    public void setActiveLevelTimeout(int value) {
        this.activeLevelTimeout = value;
    }

    public void setAgreementConfig(String value) {
        this.agreementConfig = value;
    }

    public void setBlinkGuideText(String value) {
        this.blinkGuideText = value;
    }

    public void setChangeVoiceToVideo(boolean value) {
        this.changeVoiceToVideo = value;
    }

    public void setCollectImageWithAction(int value) {
        this.collectImageWithAction = value;
    }

    public void setCreditText(String value) {
        this.promptText = value;
    }

    public void setCreditUrl(String value) {
        this.creditUrl = value;
    }

    /**
     * Any value stored here is replaced by null once applySensorPolicy runs while hasSensor is
     * false.
     */
    public void setEncryptData(String value) {
        this.encryptData = value;
    }

    public void setEvEnable(boolean value) {
        this.evEnable = value;
    }

    public void setEyeOccOldOpen(boolean value) {
        this.eyeOccOldOpen = value;
    }

    public void setFaceDetectFrameInterval(int value) {
        this.faceDetectFrameInterval = value;
    }

    public void setFaceLost(boolean value) {
        this.faceLost = value;
    }

    public void setFaceOcclusion(boolean value) {
        this.faceOcclusion = value;
    }

    public void setFarIsOpenOffset(boolean value) {
        this.farIsOpenOffset = value;
    }

    public void setFlashActionErrorModel(int value) {
        this.flashActionErrorModel = value;
    }

    public void setFlashHintMessage(String value) {
        this.flashHintMessage = value;
    }

    public void setFlashdataUpload(boolean value) {
        this.flashdataUpload = value;
    }

    public void setHasAccelerometerSensor(boolean value) {
        this.hasAccelerometerSensor = value;
    }

    /**
     * Setting this to false has no effect on hasSensor until applyDeviceRiskPolicy runs.
     */
    public void setHasDeviceRisk(boolean value) {
        this.hasDeviceRisk = value;
    }

    public void setHasGyroscopeSensor(boolean value) {
        this.hasGyroscopeSensor = value;
    }

    /**
     * A true value written after applyDeviceRiskPolicy has run stays in place, so the policy must
     * be applied again after any later sensor update.
     */
    public void setHasSensor(boolean value) {
        this.hasSensor = value;
    }

    public void setImageBestQuality(int value) {
        this.imageBestQuality = value;
    }

    public void setIncontinuousImage(boolean value) {
        this.incontinuousImage = value;
    }

    /**
     * The setter name differs from the field: it writes videoEnabled.
     */
    public void setIsActionVideoUpload(boolean value) {
        this.videoEnabled = value;
    }

    public void setLivenessActionSequence(int[] value) {
        this.livenessActionSequence = value;
    }

    public void setLivenessHint(int value) {
        this.livenessHint = value;
    }

    public void setLivenessOffset(boolean value) {
        this.livenessOffset = value;
    }

    public void setLivenessPageDelay(int value) {
        this.livenessPageDelay = value;
    }

    public void setLogoShow(boolean value) {
        this.logoShow = value;
    }

    /**
     * Writes only the mask boolean; maskEnabled and maskString are untouched.
     */
    public void setMask(boolean value) {
        this.mask = value;
    }

    public void setMegliveDataUpload(boolean value) {
        this.megliveDataUpload = value;
    }

    public void setMegliveHintMessage(String value) {
        this.megliveHintMessage = value;
    }

    public void setMouthGuideText(String value) {
        this.mouthGuideText = value;
    }

    public void setMouthOccOldOpen(boolean value) {
        this.mouthOccOldOpen = value;
    }

    public void setNoActionFrame(int value) {
        this.noActionFrame = value;
    }

    public void setNoFaceFound(boolean value) {
        this.noFaceFound = value;
    }

    public void setNoFaceSometimes(boolean value) {
        this.noFaceSometimes = value;
    }

    public void setNoSwitHideBack(boolean value) {
        this.noSwitHideBack = value;
    }

    public void setNoVoice(boolean value) {
        this.noVoice = value;
    }

    public void setNodGuideText(String value) {
        this.nodGuideText = value;
    }

    public void setNoiseDetect(boolean value) {
        this.noiseDetect = value;
    }

    public void setOpenOffset(boolean value) {
        this.offsetDefault = value;
    }

    public void setOpenSpeedActionMode(boolean value) {
        this.openSpeedActionMode = value;
    }

    public void setOtherAction(boolean value) {
        this.otherAction = value;
    }

    public void setProtocolUrl(String value) {
        this.protocolUrl = value;
    }

    public void setReMirrorActionTooFast(boolean value) {
        this.reMirrorActionTooFast = value;
    }

    public void setReMirrorFaceLost(boolean value) {
        this.reMirrorFaceLost = value;
    }

    public void setReMirrorFaceOcclusion(boolean value) {
        this.reMirrorFaceOcclusion = value;
    }

    public void setReMirrorIncontinuousImage(boolean value) {
        this.reMirrorIncontinuousImage = value;
    }

    public void setReMirrorMask(boolean value) {
        this.reMirrorMask = value;
    }

    public void setReMirrorNoFaceFound(boolean value) {
        this.reMirrorNoFaceFound = value;
    }

    public void setReMirrorNoFaceSometimes(boolean value) {
        this.reMirrorNoFaceSometimes = value;
    }

    public void setReMirrorOtherAction(boolean value) {
        this.reMirrorOtherAction = value;
    }

    public void setReadFrontPinholeTimeOut(int value) {
        this.readFrontPinholeTimeOut = value;
    }

    public void setScreenCaptureIsNotAllowed(boolean value) {
        this.screenCaptureIsNotAllowed = value;
    }

    public void setSdkQualityCheck(boolean value) {
        this.sdkQualityCheck = value;
    }

    public void setSensorDataCollectionFrequency(int value) {
        this.sensorDataCollectionFrequency = value;
    }

    public void setShakeGuideText(String value) {
        this.shakeGuideText = value;
    }

    public void setShowAgreement(boolean value) {
        this.showAgreement = value;
    }

    /**
     * Writes showCloseButton.
     */
    public void setShowCloseIconEnable(boolean value) {
        this.showCloseButton = value;
    }

    public void setShowInterfacePrompt(int value) {
        this.promptMode = value;
    }

    /**
     * Writes creditOpen.
     */
    public void setShowProtocolPage(boolean value) {
        this.creditOpen = value;
    }

    /**
     * Writes time_out only; timeoutMs and liveness_timeout keep their values.
     */
    public void setTime_out(int value) {
        this.time_out = value;
    }

    /**
     * Writes dataUploadSwitch.
     */
    public void setUpLoadLogLevel(int value) {
        this.dataUploadSwitch = value;
    }

    public void setVerticalCustomIcon(int value) {
        this.verticalCustomIcon = value;
    }

    public void setVoiceLowest(int value) {
        this.voiceLowest = value;
    }

    public void set_dis_eye_ratio(float value) {
        this.dis_eye_ratio = value;
    }

    public void set_face_ratio(float value) {
        this.face_ratio = value;
    }

    public void set_far_dis_eye_ratio(float value) {
        this.far_dis_eye_ratio = value;
    }

    public void set_far_face_ratio(float value) {
        this.far_face_ratio = value;
    }

    public void set_far_offset_x(float value) {
        this.far_offset_x = value;
    }

    public void set_far_offset_y(float value) {
        this.far_offset_y = value;
    }

    public void set_hd_picture(boolean value) {
        this.hd_picture = value;
    }

    public void set_liveness_dis_eye_ratio(float value) {
        this.liveness_dis_eye_ratio = value;
    }

    public void set_liveness_face_ratio(float value) {
        this.liveness_face_ratio = value;
    }

    public void set_liveness_offset_x(float value) {
        this.liveness_offset_x = value;
    }

    public void set_liveness_offset_y(float value) {
        this.liveness_offset_y = value;
    }

    public void set_no_face_lost_frame(int value) {
        this.no_face_lost_frame = value;
    }

    public void set_no_face_occ_frame(int value) {
        this.no_face_occ_frame = value;
    }

    public void set_noise_capture_high_ratio(float value) {
        this.noise_capture_high_ratio = value;
    }

    public void set_noise_capture_low1_ratio(float value) {
        this.noise_capture_low1_ratio = value;
    }

    public void set_noise_capture_low2_ratio(float value) {
        this.noise_capture_low2_ratio = value;
    }

    public void set_noise_capture_middle_ratio(float value) {
        this.noise_capture_middle_ratio = value;
    }

    public void set_noise_capture_type(int value) {
        this.noise_capture_type = value;
    }

    public void set_noise_frames(int value) {
        this.noise_frames = value;
    }

    public void set_noise_threshold(int value) {
        this.noise_threshold = value;
    }

    public void set_noise_threshold2(int value) {
        this.noise_threshold2 = value;
    }

    public void set_noise_upload_mode(boolean value) {
        this.noise_upload_mode = value;
    }

    public void set_offset_x(float value) {
        this.previewScaleX = value;
    }

    public void set_offset_y(float value) {
        this.previewScaleY = value;
    }

    /**
     * Writes plainToken.
     */
    public void set_privacy_switch(boolean value) {
        this.plainToken = value;
    }

    public void storage_video_mode(int value) {
        this.storage_video_mode = value;
    }

    public void upload_host(String value) {
        this.upload_host = value;
    }

    public void upload_max_retries(int value) {
        this.upload_max_retries = value;
    }

    public void use_720p(boolean value) {
        this.use_720p = value;
    }

    public void video_720p_crop(boolean value) {
        this.video_720p_crop = value;
    }

    public void video_720p_crop_range(CropRange value) {
        this.video_720p_crop_range = value;
    }

    public void video_frame_save(int value) {
        this.video_frame_save = value;
    }

    public void video_quality_threshold_android(float value) {
        this.video_quality_threshold_android = value;
    }

    /**
     * Keeps the caller's array reference, as hd_image_resolution does.
     */
    public void video_resolution(int[] value) {
        this.video_resolution = value;
    }

    public void weak_network_upload(int value) {
        this.weak_network_upload = value;
    }

    public void white_light_image_best(int value) {
        this.white_light_image_best = value;
    }

    /** Without the device risk switch no sensor data is collected. */
    public void applyDeviceRiskPolicy() {
        // Run this method before applySensorPolicy. In the other order, a config with
        // hasDeviceRisk false and hasSensor true keeps encryptData, because the sensor check sees
        // true before this line clears it.
        if (!hasDeviceRisk) {
            // This step only ever clears the flag. When hasDeviceRisk is true, hasSensor keeps
            // whatever value it already had, and this method never sets it to true.
            hasSensor = false;
        }
    }

    /** Without sensor collection there is no sensor data key. */
    public void applySensorPolicy() {
        if (!hasSensor) {
            // The key becomes null, not an empty string, so readers must handle null. When
            // hasSensor is true, the stored value is left as it was.
            encryptData = null;
        }
    }

    /** The config's extra JSON for the environment check library (none: it gets nothing). */
    public String extraJson;
    /** Whether the environment check library is asked (ReflectiveSdkBridge). */
    public boolean safeDataEnabled;

    /**
     * Returns safeDataEnabled, which starts false. This class has no setter for it, so it becomes
     * true only through a direct write to the public field.
     */
    public boolean isSafeCheckEnabled() {
        return safeDataEnabled;
    }
}
