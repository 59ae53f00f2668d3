/*
 * Holds the settings for a recognition run: a timeout, a retry count, and three callback lists for
 * detection results, recognition results and string-pair extra parameters. Instances come only
 * from the nested Builder, which starts from a five-minute timeout and zero retries and can be
 * seeded from an existing config with from(). The config has no setters, but its lists are the
 * same objects the builder held, not copies.
 */
package b;

import androidx.annotation.IntRange;

import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.ArrayList;
import java.util.List;

public final class RecognitionConfig {

    /**
     * 1000 * 60 * 5 = 300000 ms, five minutes, computed in int arithmetic well within range before
     * widening to long.
     */
    public static final long DEFAULT_TIMEOUT_IN_MILLS = 1000 * 60 * 5;

    private long timeoutInMills;
    private int retryCount;
    private List<SingleCallback.Callback<DetectInfo>> detectCallbacks;
    private List<SingleCallback.Callback<RecongnitionInfo>> recognitionCallbacks;
    /**
     * Each list stays null unless set or added to, so these getters may return null.
     */
    private List<DoubleCallback.Callback<String, String>> extraParams;

    private RecognitionConfig(long timeoutInMills, int retryCount,
                              List<SingleCallback.Callback<DetectInfo>> detectCallbacks,
                              List<SingleCallback.Callback<RecongnitionInfo>> recognitionCallbacks,
                              List<DoubleCallback.Callback<String, String>> extraParams) {
        this.timeoutInMills = timeoutInMills;
        this.retryCount = retryCount;
        this.detectCallbacks = detectCallbacks;
        this.recognitionCallbacks = recognitionCallbacks;
        this.extraParams = extraParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List<DoubleCallback.Callback<String, String>> getExtraParams() {
        return extraParams;
    }

    public List<SingleCallback.Callback<DetectInfo>> getDetectCallbacks() {
        return detectCallbacks;
    }

    public List<SingleCallback.Callback<RecongnitionInfo>> getRecognitionCallbacks() {
        return recognitionCallbacks;
    }

    public long getTimeoutInMills() {
        return timeoutInMills;
    }

    public static class Builder {
        private long timeoutInMills = DEFAULT_TIMEOUT_IN_MILLS;
        private int retryCount;
        private List<SingleCallback.Callback<DetectInfo>> detectCallbacks;
        private List<SingleCallback.Callback<RecongnitionInfo>> recognitionCallbacks;
        private List<DoubleCallback.Callback<String, String>> extraParams;

        /**
         * Copies list references, not contents, so a later add call on this builder also appends
         * to the source config's list.
         */
        public Builder from(RecognitionConfig config) {
            setTimeoutInMills(config.timeoutInMills);
            setRetryCount(config.retryCount);
            setDetectCallbacks(config.detectCallbacks);
            setRecognitionCallbacks(config.recognitionCallbacks);
            setExtraParams(config.extraParams);
            return this;
        }

        public Builder() {
        }

        /**
         * Creates the list on first add; a list supplied through a setter or from() is appended to
         * in place, so passing an unmodifiable list makes this throw.
         */
        public Builder addRecognitionCallback(SingleCallback.Callback<RecongnitionInfo> recognitionCallback) {
            if (recognitionCallbacks == null) {
                recognitionCallbacks = new ArrayList<>();
            }
            recognitionCallbacks.add(recognitionCallback);
            return this;
        }

        public Builder setDetectCallbacks(List<SingleCallback.Callback<DetectInfo>> detectCallbacks) {
            this.detectCallbacks = detectCallbacks;
            return this;
        }

        public Builder addDetectCallback(SingleCallback.Callback<DetectInfo> detectCallback) {
            if (detectCallbacks == null) {
                detectCallbacks = new ArrayList<>();
            }
            detectCallbacks.add(detectCallback);
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * The built config shares this builder's lists, so adding callbacks after build() also
         * changes that config.
         */
        public RecognitionConfig build() {
            return new RecognitionConfig(timeoutInMills, retryCount, detectCallbacks,
                    recognitionCallbacks, extraParams);
        }


        public Builder setRecognitionCallbacks(List<SingleCallback.Callback<RecongnitionInfo>> recognitionCallbacks) {
            this.recognitionCallbacks = recognitionCallbacks;
            return this;
        }

        /**
         * @param timeoutInMills 以毫秒为单位的超时时间
         */
        public Builder setTimeoutInMills(@IntRange(from = 100) long timeoutInMills) {
            // @IntRange is only an annotation hint and nothing here checks it, so values below 100
            // are stored as given.
            this.timeoutInMills = timeoutInMills;
            return this;
        }

        public Builder addExtraParam(DoubleCallback.Callback<String, String> extraParam) {
            if (extraParams == null) {
                extraParams = new ArrayList<>();
            }
            extraParams.add(extraParam);
            return this;
        }

        public Builder setExtraParams(List<DoubleCallback.Callback<String, String>> extraParams) {
            this.extraParams = extraParams;
            return this;
        }
    }
}
