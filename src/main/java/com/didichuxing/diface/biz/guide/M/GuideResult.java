/*
 * Holds the guide answer as plain public fields, nested as data.result, with every nested type
 * Serializable so the whole tree can travel in an intent. Field initialisers supply defaults
 * whenever the answer leaves a field out: antiAttack true, capture at 0.25 bpp and 20 fps, three
 * detector actions, and non-null detector, liveness and capture parameter objects inside a model
 * param. Only the uiConfig getter adds a fallback; the other getters return the field as it is.
 */
package com.didichuxing.diface.biz.guide.M;

import java.io.Serializable;

/**
 * The face server's guide for a self-liveness check (its answer's data.result): the session, the
 * texts of the page, the liveness engine's model settings, the actions to ask for, and whether the
 * check is recorded. Handed to the liveness page in its intent.
 */
public class GuideResult implements Serializable {

    /**
     * The guide itself sits at data.result; either level is null when the answer leaves it out.
     */
    public Data data;

    public static class Data implements Serializable {
        public Result result;
    }

    public static class Result implements Serializable {
        public String sessionId;
        public UiConfig uiConfig;
        public CaptureInfo captureInfo;
        public ModelParam modelParam;
        /**
         * Keeps the answer's own snake_case name, as does face_plus_action inside it.
         */
        public PlanContent plan_content;
        /**
         * True unless the answer sets it to false.
         */
        public boolean antiAttack = true;
        /** "1" records the check. */
        public String videoCapture;

        public String getSessionId() {
            return sessionId;
        }

        public UiConfig getUiConfig() {
            // Never returns null: a missing uiConfig yields a fresh empty one, so livingPageTxt
            // reads as null instead of failing.
            return uiConfig == null ? new UiConfig() : uiConfig;
        }

        public ModelParam getModelParam() {
            // Unlike getUiConfig, this returns null when the answer has no modelParam, so callers
            // must check before reading its parts.
            return modelParam;
        }

        public static class CaptureInfo implements Serializable {
            public int captureDetectActionType;
            /**
             * Defaults used when the answer omits them; maxTime and the two size thresholds
             * default to 0.
             */
            public float bpp = 0.25f;
            public int fps = 20;
            public int maxTime;
            public long threshold4G;
            public long thresholdWifi;
        }
    }

    public static class UiConfig implements Serializable {
        public String livingPageTxt;
    }

    public static class PlanContent implements Serializable {
        public int[] face_plus_action;
    }

    public static class ModelParam implements Serializable {
        /**
         * These start non-null, so a model param whose answer omits these parts still gives
         * default objects from the getters.
         */
        public Detector detector = new Detector();
        public Liveness liveness = new Liveness();
        public CaptureParam captureParam = new CaptureParam();

        public Detector getDetector() {
            return detector;
        }

        public Liveness getLiveness() {
            return liveness;
        }

        public CaptureParam getCaptureParam() {
            return captureParam;
        }
    }

    public static class Detector implements Serializable {
        /**
         * Three actions when the answer gives no count.
         */
        public int actionCount = 3;
        public String modelPath;
        public String license;
        public double distanceWeight;
        public double minFaceSize;
        public double maxFaceSize;
        public double maxBrightness;

        public int getActionCount() {
            return actionCount;
        }

        public String getModelPath() {
            return modelPath;
        }

        public String getLicense() {
            return license;
        }

        public double getDistanceWeight() {
            return distanceWeight;
        }

        public double getMinFaceSize() {
            return minFaceSize;
        }

        public double getMaxFaceSize() {
            return maxFaceSize;
        }

        public double getMaxBrightness() {
            return maxBrightness;
        }
    }

    public static class Liveness implements Serializable {
        public double threshold;
        public double minScore;
        public int mode;
        public double smoothing;
        public int flag;
        public float scoreWeight;

        public double getThreshold() {
            return threshold;
        }

        public double getMinScore() {
            return minScore;
        }

        public int getMode() {
            return mode;
        }

        public double getSmoothing() {
            return smoothing;
        }

        public int getFlag() {
            return flag;
        }

        public float getScoreWeight() {
            return scoreWeight;
        }
    }

    public static class CaptureParam implements Serializable {
        public int cropX;
        public int cropY;
        public int cropSize;

        public int getCropX() {
            return cropX;
        }

        public int getCropY() {
            return cropY;
        }

        public int getCropSize() {
            return cropSize;
        }
    }
}
