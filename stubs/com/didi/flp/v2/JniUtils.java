package com.didi.flp.v2;

import com.didi.flp.data_structure.LinkBrief;

/*
 * Stand-in for the fused positioning's native model library (v2), whose .so is not here: the
 * GPS-quality predictor (predictQuality, over the 27 features of k1.GpsQualityEstimator), and the
 * map matching's observation model (predictObs) and link transition probabilities
 * (calcTransProbability). These are trained models. With no library each call fails as a missing
 * native method does (UnsatisfiedLinkError), which the callers catch; a run that has a model hands it
 * in through the fields below, and the call hands back what that model gives for the input.
 */
public final class JniUtils {

    public interface FeatureModel {
        float predict(float[] features);
    }

    public interface TransitionModel {
        int[][] calc(LinkBrief[] links, long[] preLinkIds, long[] curLinkIds);
    }

    public static volatile FeatureModel qualityModel;
    public static volatile FeatureModel observationModel;
    public static volatile TransitionModel transitionModel;

    private JniUtils() {
    }

    public static float predictQuality(float[] features) {
        FeatureModel model = qualityModel;
        if (model == null) {
            throw new UnsatisfiedLinkError("predictQuality: native model library not loaded");
        }
        return model.predict(features);
    }

    public static float predictObs(float[] features) {
        FeatureModel model = observationModel;
        if (model == null) {
            throw new UnsatisfiedLinkError("predictObs: native model library not loaded");
        }
        return model.predict(features);
    }

    public static int[][] calcTransProbability(LinkBrief[] links, long[] preLinkIds, long[] curLinkIds) {
        TransitionModel model = transitionModel;
        if (model == null) {
            throw new UnsatisfiedLinkError("calcTransProbability: native model library not loaded");
        }
        return model.calc(links, preLinkIds, curLinkIds);
    }
}
