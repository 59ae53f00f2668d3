/*
 * Drives camera-frame bank card recognition through an OCR engine wrapper and reports one
 * BankcardInfo per round to a ResultListener. begin sets READY and arms a delayed timeout message.
 * recognize runs only in READY: it processes a frame, tracks the highest-confidence card, then
 * passes the result through the config's detect filters, recognition filters and translators. The
 * first non-empty translated number posts a RECOGNIZED result; if the delayed message fires first,
 * a TIMEOUT result is posted instead. postBankcardInfo cancels the timer, records the state, may
 * prune cached images and notifies the listener.
 */
package b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.model.Result;
import com.didi.aoe.model.VisionImage;
import com.didi.aoe.ocr.BankcardInfo;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.log.Logger2;

import d4.EventTracker;

import jh0.FileUtils;

/**
 * 银行卡扫描识别
 */
public final class GlobalBankcardScanner {

    /**
     * Always built from defaultConfig, so only the timeout can differ from it.
     */
    public RecognitionConfig config;

    public final Logger2 logger = LoggerFactory.getLogger("GlobalBankcardScanner");
    public final static int STATE_READY = 0;
    public final static int STATE_INIT_FAILED = 1;
    public final static int STATE_TIMEOUT = 2;
    public final static int STATE_RECOGNIZED = 3;
    public final static int STATE_UNKNOWN = 4;
    public final static int MSG_SCAN = 11;
    /**
     * Starts as UNKNOWN, so recognize ignores frames until begin sets READY.
     */
    public AtomicInteger state = new AtomicInteger(STATE_UNKNOWN);
    // bestCard对应的图片
    public VisionImage lastImage;
    // 识别完成时置空，识别失败时为信息最好（置信度最高）的CardInfo
    public CardInfo bestCard;
    // 本轮扫描过的CardInfo，用于筛选需要保留的图片
    public List<CardInfo> scannedCards = new ArrayList<>();

    public Context context;
    public ResultListener resultListener;

    public final OcrEngine.Wrapper<VisionImage, CardInfo> wrapper;

    public interface ResultListener {
        void onResult(@NonNull BankcardInfo info);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the scanner.
     * MSG_SCAN arriving here means the round's timeout has elapsed.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_SCAN == msg.what) {
                GlobalBankcardScanner.dispatchTimeout(GlobalBankcardScanner.this);
            }
        }
    };

    /**
     * Field initializers, including defaultConfig, run before this body, so defaultConfig is
     * already built when setConfig is called.
     */
    public GlobalBankcardScanner(@NonNull final Context context) {
        this.context = context;
        // Creates the engine wrapper with its detect and recognition stage identifiers.
        wrapper = new OcrEngine.Wrapper<>(context, "bank_ocr_detect", "bank_ocr_recognition");

        setConfig(defaultConfig);
    }

    public static void dispatchTimeout(GlobalBankcardScanner scanner) {
        scanner.postTimeout();
    }

    /**
     * 传入自定义配置，仅超时时间（大于100ms时）生效，其余使用默认配置
     */
    public void setConfig(@NonNull RecognitionConfig config) {
        this.config = buildConfig(config);
    }

    public final boolean isToggleOn(String name) {
        IToggle toggle = Apollo.getToggle(name);
        // Returns false when Apollo has no toggle by that name.
        return toggle != null && toggle.allow();
    }

    public final RecognitionConfig buildConfig(@NonNull RecognitionConfig config) {

        RecognitionConfig.Builder builder = new RecognitionConfig.Builder()
                .from(defaultConfig);
        // The caller's filters and translators are dropped. For example, a timeout of 50 or
        // exactly 100 keeps the default, while 3000 replaces it.
        if (config.getTimeoutInMills() > 100) {
            builder.setTimeoutInMills(config.getTimeoutInMills());
        }
        return builder.build();
    }

    /**
     * 释放资源
     */
    public void stop() {
        cancel();
        if (wrapper != null) {
            wrapper.release();
        }
    }

    public void setCallback(boolean inner, OcrEngine.Wrapper.Callback callback) {
        wrapper.setCallback(inner, callback);
    }

    public final void updateBestCard(@NonNull VisionImage image, @NonNull CardInfo info) {
        // A card counts only when its number detection exists and has a valid size. It replaces
        // bestCard only with strictly higher confidence, so an equal score keeps the earlier card.
        // The image is stored with it so the two stay paired.
        if (info.getCardNumberDetectInfo() != null && info.getCardNumberDetectInfo().sizeVaild()) {
            if (bestCard == null || bestCard.getCardNumberDetectInfo() == null
                    || bestCard.getCardNumberDetectInfo().getConf() < info.getCardNumberDetectInfo().getConf()) {
                bestCard = info;
                lastImage = image;
            }
        }
    }

    public boolean isEngineReady() {
        return wrapper.isReady();
    }

    /**
     * 开始扫描
     */
    public boolean startScan() {
        // Returns false without starting when the engine is not ready or is already running.
        if (wrapper == null || !wrapper.isReady() || wrapper.isRunning()) {
            return false;
        }
        wrapper.start();
        return true;
    }

    /**
     * 执行扫描超时
     */
    public final void postTimeout() {
        state.set(STATE_TIMEOUT);
        BankcardInfo info = new BankcardInfo();
        info.setState(STATE_TIMEOUT);
        postBankcardInfo(info, null);
    }

    /**
     * 回调扫描结果，并清理缓存的图片
     * @param info 扫描结果
     * @param cardInfo 原始的cardinfo，仅在扫描成功时需要
     */
    public final void postBankcardInfo(@NonNull BankcardInfo info, CardInfo cardInfo) {
        logger.debug("postBankcardInfo: " + scannedCards);

        // Removing the pending timeout stops a second result from being posted for the same round.
        handler.removeMessages(MSG_SCAN);
        // The posted state blocks recognize from accepting frames until begin runs again.
        state.set(info.getState());

        //可上传图片功能清理文件
        if (isToggleOn("aoe_biz_bank_card_china_image_upload")) {
            List<CardInfo> shouldUpload = new ArrayList<>();
            if (STATE_RECOGNIZED == info.getState()) {
                //识别成功，直接取BestCard的URI
                if (cardInfo != null) {
                    shouldUpload.add(cardInfo);
                }
            } else {
                //识别失败时，保留识别过程中抽样的图片
                if (!scannedCards.isEmpty()) {
                    // The step is 1 + size/10, which keeps roughly ten images. For example, 25
                    // cards give a step of 3 and indices 0, 3, ..., 24, which is nine images.
                    int every = (1 + scannedCards.size() / 10);
                    for (int i = 0; i < scannedCards.size(); i += every) {
                        shouldUpload.add(scannedCards.get(i));
                    }
                }
            }
            try {
                List<String> cachePath = new ArrayList<>();
                for (CardInfo cardInfo1 : shouldUpload) {
                    if (!TextUtils.isEmpty(cardInfo1.getImageUri())) {
                        cachePath.add(cardInfo1.getImageUri());
                    }
                }
                // Any file in this directory whose Uri path string is not exactly equal to a kept
                // card's getImageUri is deleted. If nothing is kept, as with a RECOGNIZED result
                // and a null cardInfo, every file goes.
                String path = FileUtils.getDirPath(context, "bank_ocr_china_images");
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File file1 : files) {
                            Uri uri = Uri.fromFile(file1);
                            String uriPath = uri.getPath();
                            if (!cachePath.contains(uriPath)) {
                                //删除无效文件
                                file1.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while pruning is logged only, and the listener is still notified.
                logger.error("postBankcardInfo", e);
            }
        }
        // Cleared on every post, whether or not the toggle is on, so the next round samples only
        // its own frames.
        scannedCards.clear();
        //返回结果
        if (resultListener != null) {
            resultListener.onResult(info);
        }
    }

    /**
     * 开始新一轮扫描，并启动超时计时
     */
    public void begin() {
        state.set(STATE_READY);
        // A repeated begin while a timeout is pending keeps the original deadline rather than
        // extending it.
        if (!handler.hasMessages(MSG_SCAN)) {
            ensureConfig();
            handler.sendEmptyMessageDelayed(MSG_SCAN, config.getTimeoutInMills());
        }
    }

    public final void ensureConfig() {
        if (config == null) {
            config = defaultConfig;
        }
    }

    /**
     * Detect filter, recognition filter and translator that every config inherits through
     * buildConfig.
     */
    public final RecognitionConfig defaultConfig = new RecognitionConfig.Builder()
            .addDetectCallback(new LowConfidenceDetectFilter())
            .addRecognitionCallback(new CardNumberLengthFilter())
            .addExtraParam(new VotingCardNumberTranslator())
            .build();

    /**
     * 取消
     */
    public void cancel() {
        // UNKNOWN makes recognize drop frames until begin is called again.
        state.set(STATE_UNKNOWN);
        handler.removeMessages(MSG_SCAN);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 识别扫描
     */
    public void recognize(@NonNull byte[] data, int width, int height, int frameRotation) {
        // Only STATE_READY passes. After a result, a timeout or a cancel, the else branch resets
        // the cached best card and the frame is ignored.
        if (STATE_INIT_FAILED != state.get() &&
                STATE_TIMEOUT != state.get() &&
                STATE_RECOGNIZED != state.get() &&
                STATE_UNKNOWN != state.get()) {
            VisionImage image = new VisionImage(data, width, height, frameRotation);

            Result cardInfoResult = wrapper.process(image);

            ensureConfig();

            // A frame without data adds nothing to bestCard or scannedCards.
            if (cardInfoResult == null || cardInfoResult.getData() == null) {
                // 没有识别结果
                return;
            }

            // bestCard is updated and the frame is recorded before any filtering, so a frame that
            // is later filtered out can still supply the posted image.
            CardInfo cardInfo = (CardInfo) cardInfoResult.getData();

            // 收集bestCard
            updateBestCard(image, cardInfo);

            // 埋点
            EventTracker.trackEvent(BankcardOcrKeys.EVENT_PROCESS, CardInfoParams.buildParams(cardInfo, null));

            // 收集扫描图片
            scannedCards.add(cardInfo);

            CardInfo ri = (CardInfo) cardInfoResult.getData();
            // Such frames stay in scannedCards for image sampling, but they cannot produce a
            // result.
            if (ri.getRecognitionInfo() == null || ri.getCardNumberDetectInfo() == null) {
                return;
            }

            logger.debug("Scan [1] 检测过滤");
            // Any detect filter that returns true drops the frame without resetting bestCard.
            if (config.getDetectCallbacks() != null) {
                for (SingleCallback.Callback<DetectInfo> callback : config.getDetectCallbacks()) {
                    if (callback.shouldFilter(ri.getCardNumberDetectInfo())) {
                        return;
                    }
                }
            }
            logger.debug("Scan [2] 识别过滤");
            if (config.getRecognitionCallbacks() != null) {
                for (SingleCallback.Callback<RecongnitionInfo> callback : config.getRecognitionCallbacks()) {
                    if (callback.shouldFilter(ri.getRecognitionInfo())) {
                        return;
                    }
                }
            }

            logger.debug("Scan [3] 识别结果处理");
            if (config.getExtraParams() == null) {
                return;
            }
            String result = null;
            // Translators are tried in order until one returns a non-empty string. With
            // VotingCardNumberTranslator the result is null until two equal numbers arrive in a
            // row or nine candidates have been collected.
            for (DoubleCallback.Callback<String, String> trans : config.getExtraParams()) {
                result = trans.translate(ri.getRecognitionInfo().getCardNumber());
                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
            if (result == null || TextUtils.isEmpty(result)) {
                return;
            }
            logger.debug("Scan [4] 返回结果:" + cardInfoResult);

            // The posted number and expiry date come from this frame, but the image, detection
            // boxes and URI come from bestCard, which may be an earlier frame.
            if (lastImage != null && bestCard != null) {
                BankcardInfo bankcardInfo = new BankcardInfo();
                bankcardInfo.setState(STATE_RECOGNIZED);
                bankcardInfo.setCardNumber(result);
                bankcardInfo.setExpiryDate(ri.getRecognitionInfo().getExpiryDate());
                bankcardInfo.setImage(lastImage);
                bankcardInfo.setCardNumberDetectInfo(bestCard.getCardNumberDetectInfo());
                bankcardInfo.setCardExpiryDateDetectInfo(bestCard.getExpiryDateDetectInfo());
                bankcardInfo.setImageUri(bestCard.getImageUri());
                postBankcardInfo(bankcardInfo, bestCard);
            }
            //发现了最终结果~
            lastImage = null;
            bestCard = null;
        } else {
            lastImage = null;
            bestCard = null;
        }

    }

    /**
     * 识别扫描一次
     */
    public void recognizeOnce() {
        // Unlike startScan, this does not check whether the wrapper is ready or already running.
        wrapper.runOnce();
    }
}
