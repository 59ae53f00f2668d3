/*
 * Holds the tuning values for an object tracker as public final fields, filled once from a mutable
 * nested builder. Callers create a Builder, chain any of its setters, then call build(), and the
 * private constructor copies every builder field across. Later setter calls on that builder
 * therefore do not change a config already built. A few setters clamp or reject their input, while
 * the rest store whatever they get. Values are read through the public fields or through getters,
 * and only some fields have a getter.
 */
package tracking;

public class TrackerConfig {

    /**
     * Every setter returns the same builder, so calls can be chained in any order, and a setter
     * called twice keeps only the last value.
     */
    public static final class Builder {
        private boolean useGpu;
        /**
         * minTrackLength starts at 0, not 1, so a config built without calling setMinTrackLength
         * carries 0.
         */
        private int maxTimeMillis = 3000, maxFrames = 1000, warmupFrames = 3, minTrackLength, maxMissed = 3, minHits = 2;// 最大跟踪时间
        private int videoLength;//视频长度
        /**
         * startScore, endScore and trackThreshold have no initializer and default to 0f.
         * maxDistance defaults to Float.MAX_VALUE.
         */
        private float matchThreshold = 0.5f,smoothFactor = 0.5f,startScore/*开始跟踪分数*/,endScore/*结束跟踪分数*/,trackThreshold /*跟踪阈值*/
                , maxDistance = Float.MAX_VALUE, iouThreshold = 0.3f, nmsThreshold = 0.3f, minOverlapRatio = 0.33333334f;
        private boolean enableNewDetect = false;
        private String modelPath;
        private float carExistThreshold = 0.5f;
        private float badFameRate = 0.5f;

        public Builder setVideoLength(int videoLength) {
            this.videoLength = videoLength;
            return this;
        }
        public Builder setBadFameRate(float badFameRate) {
            this.badFameRate = badFameRate;
            return this;
        }

        public Builder setModelPath(String modelPath) {
            this.modelPath = modelPath;
            return this;
        }

        public Builder setMinHits(int minHits) {
            this.minHits = minHits;
            return this;
        }

        public Builder setMaxDistance(float maxDistance) {
            this.maxDistance = maxDistance;
            return this;
        }

        public Builder setEnableNewDetect(boolean enableNewDetect) {
            this.enableNewDetect = enableNewDetect;
            return this;
        }

        public Builder setSmoothFactor(float smoothFactor) {
            this.smoothFactor = smoothFactor;
            return this;
        }

        public Builder setCarExistThreshold(float carExistThreshold) {
            this.carExistThreshold = carExistThreshold;
            return this;
        }

        public Builder setMatchThreshold(float matchThreshold) {
            this.matchThreshold = matchThreshold;
            return this;
        }

        // 设置最大处理帧数
        public Builder setMaxFrames(int m) {
            maxFrames = m;
            return this;
        }

        // 设置最小轨迹长度，不大于0时取1
        public Builder setMinTrackLength(int m) {
            // Clamps non-positive input to 1, so setMinTrackLength(-3) and setMinTrackLength(0)
            // both store 1, while 5 stays 5.
            minTrackLength = m <= 0 ? 1 : m;
            return this;
        }

        // 设置最小重叠比例
        public Builder setMinOverlapRatio(float m) {
            minOverlapRatio = m;
            return this;
        }

        // 设置最大时间间隔（毫秒），最小为1000
        public Builder setMaxTimeMillis(int m) {
            // Applies a floor of 1000, so 500 becomes 1000 while 2500 is stored unchanged.
            this.maxTimeMillis = m < 1000 ? 1000 : m;
            return this;
        }

        // 设置IOU阈值，只接受正值
        public Builder setIouThreshold(float m) {
            // Only a value that Float.compare ranks above 0f replaces the default 0.3f. Passing 0f
            // or -0.2f leaves the earlier value in place, and the setter still returns the builder
            // with no error.
            if (Float.compare(m,0f) == 1) {
                iouThreshold = m;
            }
            return this;
        }

        // 设置开始追踪分数
        public Builder setStartScore(float m) {
            startScore = m;
            return this;
        }

        // 设置最大丢失帧
        public Builder setMaxMissed(int m) {
            maxMissed = m;
            return this;
        }

        // 设置NMS阈值，只接受正值
        public Builder setNmsThreshold(float m) {
            // Follows the same rule as setIouThreshold: zero or a negative value is ignored and
            // the previous nmsThreshold, 0.3f by default, is kept.
            if (Float.compare(m,0f) == 1)
                this.nmsThreshold = m;
            return this;
        }

        // 设置是否使用GPU
        public Builder setUseGpu(boolean m) {
            this.useGpu = m;
            return this;
        }

        // 设置预热帧数
        public Builder setWarmupFrames(int m) {
            warmupFrames = m;
            return this;
        }

        // 设置结束分数
        public Builder setEndScore(float m) {
            endScore = m;
            return this;
        }

        // 设置跟踪阈值
        public Builder setTrackThreshold(float m) {
            trackThreshold = m;
            return this;
        }

        /**
         * The builder is not reset by this call, so it can be reused to build further configs that
         * start from the same values.
         */
        public TrackerConfig build() {
            return new TrackerConfig(this);
        }
    }

    public int getMaxMissed() {
        return maxMissed;
    }
    
    public boolean isEnableNewDetect() {
        return enableNewDetect;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public float getIouThreshold() {
        return iouThreshold;
    }

    public float getSmoothFactor() {
        return smoothFactor;
    }

    public float getStartScore() {
        return startScore;
    }

    public boolean getUseGpu() {
        return useGpu;
    }


    public float getCarExistThreshold() {
        return carExistThreshold;
    }
    
    public float getTrackThreshold() {
        return trackThreshold;
    }
    
    public int getMinTrackLength() {
        return minTrackLength;
    }

    public float getBadFameRate() {
        return badFameRate;
    }
    
    public float getEndScore() {
        return endScore;
    }
    
    public float getNmsThreshold() {
        return nmsThreshold;
    }
    
    public String getModelPath() {
        return modelPath;
    }

    public int getVideoLength() {
        return videoLength;
    }

    /**
     * These fields are public and final, so they can be read directly without the getters.
     * matchThreshold, maxTimeMillis, maxFrames, warmupFrames, minHits and minOverlapRatio are
     * reachable only this way.
     */
    public final float maxDistance,startScore,endScore,trackThreshold, iouThreshold, nmsThreshold,matchThreshold,smoothFactor;
    public final int maxTimeMillis, maxFrames, warmupFrames,maxMissed,minHits,videoLength;
    public final float minOverlapRatio;
    public final String modelPath;
    public final int minTrackLength;
    public final boolean useGpu;
    public final float carExistThreshold, badFameRate;
    /**
     * enableNewDetect is the only field declared without final, so code holding a config can still
     * reassign it after build.
     */
    public boolean enableNewDetect;

    /**
     * The constructor copies each builder field one to one with no further checks, so any range
     * rules exist only in the setters above.
     */
    private TrackerConfig(Builder builder) {
        maxDistance = builder.maxDistance;
        startScore = builder.startScore;
        endScore = builder.endScore;
        trackThreshold = builder.trackThreshold;
        iouThreshold = builder.iouThreshold;
        nmsThreshold = builder.nmsThreshold;
        maxFrames = builder.maxFrames;
        maxTimeMillis = builder.maxTimeMillis;
        modelPath = builder.modelPath;
        minTrackLength = builder.minTrackLength;
        useGpu = builder.useGpu;
        warmupFrames = builder.warmupFrames;
        matchThreshold = builder.matchThreshold;
        minHits = builder.minHits;
        smoothFactor = builder.smoothFactor;
        maxMissed = builder.maxMissed;
        minOverlapRatio = builder.minOverlapRatio;
        carExistThreshold = builder.carExistThreshold;
        badFameRate = builder.badFameRate;
        videoLength = builder.videoLength;
        enableNewDetect = builder.enableNewDetect;
    }
}
