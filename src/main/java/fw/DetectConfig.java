/*
 * Holds tuning values for a detection run, which are filled in through the nested Builder. When
 * build is called, it validates the timing fields and derives two values scaled by the effective
 * frame rate. Each setter writes straight into one DetectConfig owned by the builder, and build
 * returns that same object, so setter calls made after build still change the returned config.
 * Fields that have no setter and are not derived keep their Java defaults, zero or null, after
 * build.
 */
package fw;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 检测配置
 */
public class DetectConfig {
    /** 是否启用 */
    public boolean enabled = false;

    public float gain = 0;

    public float maxScore = 0;
    /**
     * Derived in build() as the effective frame rate times maxScore; any value assigned before
     * build is overwritten.
     */
    public int scaledScore = 0;

    public int minFrames = 0;
    /**
     * Derived in build() as the effective frame rate times gain; every build call overwrites it.
     */
    public int margin = 0;

    public double weight;

    public int frameLimit;
    public int threshold;

    public int width;
    public double scale;
    public int segmentCount;
    public int pauseCount;
    public int fps = 0;
    /**
     * Number of frames per counted step; build() turns 0 into 1 and rejects a value above fps.
     */
    public int frameSkip = 0;
    public float tolerance;

    /** 检测时间(ms)，不能小于1秒 */
    public long detectTime = 0;

    public long startTime = 0;

    public AtomicInteger counter;

    public int sequence = 0;
    public int revision = 0;
    public int frameCount;

    public DetectConfig() {
    }

    /**
     * Builder构建配置
     */
    public static class Builder {
        public DetectConfig config;

        public Builder() {
            // Each builder owns exactly one config instance, and all setters and build act on it.
            this.config = new DetectConfig();
        }

        /**
         * 是否启用
         */
        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        /**
         * 设置暂停次数
         */
        public Builder setPauseCount(int pauseCnt) {
            config.pauseCount = pauseCnt;
            return this;
        }

        /**
         * 设置缩小比例
         */
        public Builder setScale(double scale) {
            config.scale = scale;
            return this;
        }

        /**
         * 设置分值上限
         */
        public Builder setMaxScore(float maxScore) {
            config.maxScore = maxScore;
            return this;
        }

        /**
         * 设置存储容量
         */
        public Builder setFrameLimit(int frameLimit) {
            config.frameLimit = frameLimit;
            return this;
        }

        /**
         * 设置增益
         */
        public Builder setGain(float gain) {
            config.gain = gain;
            return this;
        }

        /**
         * 设置阈值
         */
        public Builder setThreshold(int threshold) {
            config.threshold = threshold;
            return this;
        }

        /**
         * 设置权重
         */
        public Builder setWeight(double weight) {
            config.weight = weight;
            return this;
        }

        /**
         * 设置缩放宽
         */
        public Builder setWidth(int width) {
            config.width = width;
            return this;
        }

        /**
         * 设置容差
         */
        public Builder setTolerance(float percent) {
            config.tolerance = percent;
            return this;
        }

        /**
         * 设置最少帧数
         */
        public Builder setMinFrames(int minFrames) {
            config.minFrames = minFrames;
            return this;
        }

        /**
         * 设置检测时间(ms)
         */
        public Builder setDetectTime(int costTime) {
            // The int argument widens to the long field; build() rejects anything under 1000.
            config.detectTime = costTime;
            return this;
        }

        /**
         * 设置跳帧数
         */
        public Builder setFrameSkip(int frameSkip) {
            config.frameSkip = frameSkip;
            return this;
        }

        /**
         * 设置fps（帧率）
         */
        public Builder setFps(int fps) {
            config.fps = fps;
            return this;
        }

        /**
         * Build an instance of <code>DetectConfig</code>
         * @return instance of <code>DetectConfig</code>
         */
        public DetectConfig build() {
            // Order matters: detectTime, then fps, then frameSkip are checked before the derived
            // scores, so a zero fps is rejected here. A zero frameSkip (never set) counts as 1,
            // every frame.
            if (config.detectTime < 1000)
                throw new RuntimeException("detect time less than 1000ms");

            if (config.fps <= 0)
                throw new RuntimeException("fps is 0 or less than 0");

            if (config.frameSkip == 0)
                config.frameSkip = 1;

            // With a positive frameSkip no larger than fps, the fps / frameSkip quotient below is
            // at least 1.
            if (config.frameSkip > config.fps)
                throw new RuntimeException("frameSkip is larger than fps");

            // 按 fps / frameSkip 换算
            config.scaledScore = (int) ((long) (config.fps / config.frameSkip) * config.maxScore);
            // Same scaling for gain: fps 30 and frameSkip 2 give 15, then gain 0.5 gives 7.5, so
            // margin is 7.
            config.margin = (int) ((long) (config.fps / config.frameSkip) * config.gain);
            // Returns the builder's own instance, not a copy.
            return config;
        }
    }
}
