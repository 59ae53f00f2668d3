/*
 * Moves a map marker from its current position to a matched route point, rotating it at the same
 * time, and reports every animation frame to a BindListener. If the last bound route index is
 * known and behind the new one, the move is split into one timed leg per route segment, played in
 * sequence. Otherwise it is a single straight animation. Each call cancels the running set, and a
 * change of route id resets lastBindIndex to -1, so the next call animates directly.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.location.Location;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;

import m2.AngleEvaluator;
import m2.LatLngEvaluator;

import match.MatchPoint;
import p3.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹Animator
 */
public class RouteAnimator {
    public static final String TAG = "NavRouteAnimation";
    public final Marker marker;
    public final BindListener listener;
    public AnimatorSet animatorSet;
    /**
     * Route index the marker was last animated to; -1 means none and forces the single-animation
     * branch.
     */
    public int lastBindIndex;
    public Route currentRoute;

    public RouteAnimator(Marker marker, int lastBindIndex, BindListener listener) {
        this.marker = marker;
        this.listener = listener;
        this.lastBindIndex = lastBindIndex;
    }

    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
    //这里确定下lastID是否一致。

    public final void updateCurrentRoute(Route newRoute) {
        if (currentRoute == null) {
            currentRoute = newRoute;
        } else {
            if (!currentRoute.getRouteId().equals(newRoute.getRouteId())) {
                currentRoute = newRoute;
                lastBindIndex = -1;
            }
        }
    }


    public final boolean isSameCoordinate(double a, double b) {
        return (Math.abs(a - b) < 1e-05);
    }

    /**
     * duration is in seconds, since it is multiplied by 1000 for the animator's milliseconds.
     * matchPoint must be non-null.
     */
    public void animateAlongRoute(MatchPoint matchPoint, Route route, int duration) {
        if (route == null) {
            return;
        }
        updateCurrentRoute(route);
        // 先取消之前的动画
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        int currentIndex = matchPoint.prePointIndex;
        LatLng startLatLng = marker.getPosition();//当前位置
        float startAngle = marker.getRotateAngle();//当前角度
        LatLng endLatLng = matchPoint.attached;
        float endAngle = matchPoint.direction;//吸附点角度
        HWLog.info(TAG, "startPoint=" + startLatLng + ",angle=" + startAngle + ", endPoint=" + endLatLng + ",endAngle=" + endAngle + ", index=" + currentIndex);
        HWLog.info(TAG, "sctxAnimator, current = " + currentIndex + "，lastBindIndex=" + lastBindIndex);
        if (lastBindIndex != -1 && lastBindIndex < currentIndex) {
            List<LatLng> mPointList = route.points;
            List<Animator> animators = new ArrayList<>();
            // Leg i runs from route point i to point i+1, but the first leg starts at the marker's
            // current position. For example, lastBindIndex 2 and currentIndex 4 give marker to p3,
            // p3 to p4, then p4 to the matched point.
            for (int i = lastBindIndex; i <= currentIndex; i++) {
                // Stops the whole update without starting any animation when the index runs past
                // the route; the leg at currentIndex ends at the matched point.
                if (i > mPointList.size() - 1) {
                    return;
                }
                LatLng iStart = mPointList.get(i);
                if (i == lastBindIndex) {
                    iStart = startLatLng;
                }
                LatLng iEnd = i == currentIndex ? endLatLng : mPointList.get(i + 1);
                float[] tempOut = new float[2];
                Location.distanceBetween(iStart.latitude, iStart.longitude, iEnd.latitude, iEnd.longitude, tempOut);

                // distanceBetween writes the initial bearing in degrees at index 1, and this
                // becomes the leg's target heading; the last leg takes the matched point's
                // direction instead.
                float eA = tempOut[1];
                if (i == currentIndex) {
                    iEnd = endLatLng;
                    eA = endAngle;
                }
                float animatedTime = duration;

                if (currentIndex != lastBindIndex) {
                    // The duration is split evenly across the legs, e.g. 3 seconds over indexes 5
                    // to 7 gives 1 second per leg; the loop runs one leg per index.
                    animatedTime = 1f * duration / (currentIndex - lastBindIndex + 1);
                }

                // Only a negative duration reaches this, giving each leg 1 second.
                if (animatedTime < 0) {
                    animatedTime = 1;
                }
                HWLog.info("sctxAnimator", "index=" + i + "iStart=" + iStart + ",iEnd=" + iEnd + ",sA=" + startAngle + ",eA=" + eA);
                // A leg with identical ends, or ends within tolerance and a heading of exactly 0,
                // gets no animator and does not advance startAngle.
                if (iStart.equals(iEnd) || (isSameCoordinate(iStart.latitude, iEnd.latitude) && isSameCoordinate(iStart.longitude, iEnd.longitude) && eA == 0.0)) {
                    HWLog.info("sctxAnimator", "filter it currentIndex=" + i);
                } else {
                    LatLngEvaluator latLngEvaluator = new LatLngEvaluator();
                    PropertyValuesHolder latLngProp = PropertyValuesHolder.ofObject("position", latLngEvaluator, iStart, iEnd);
                    PropertyValuesHolder angleProp = PropertyValuesHolder.ofObject("angle", AngleEvaluator.INSTANCE, startAngle, eA);

                    ValueAnimator animator = new ValueAnimator();
                    animator.setValues(angleProp, latLngProp);
                    animator.setDuration((long) (animatedTime * 1000));

                    // A final copy of the loop index lets each leg report its own route index on
                    // every frame.
                    final int pointIndex = i;
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            LatLng newPos = (LatLng) animation.getAnimatedValue("position");
                            float newAngle = (float) animation.getAnimatedValue("angle");

                            marker.setPosition(newPos);
                            marker.setRotateAngle(newAngle);
                            listener.onPointBind(newPos, pointIndex);
                        }
                    });
                    animators.add(animator);
                    // Chaining the heading makes the next leg rotate from where this one ends.
                    startAngle = eA;
                }
            }
            animatorSet.playSequentially(animators);
        } else {
            //起始点与结束点索引可能是相同的
            LatLngEvaluator latLngEvaluator = new LatLngEvaluator();
            // Also taken on the first call after a reset or when the index moved backwards: the
            // marker goes straight to the matched point over the full duration.
            PropertyValuesHolder latLngProp = PropertyValuesHolder.ofObject("position", latLngEvaluator, startLatLng, endLatLng);
            PropertyValuesHolder angleProp = PropertyValuesHolder.ofObject("angle", AngleEvaluator.INSTANCE, startAngle, endAngle);
            ValueAnimator animator = new ValueAnimator();
            animator.setValues(angleProp, latLngProp);
            animator.setDuration(duration * 1000);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LatLng newPos = (LatLng) animation.getAnimatedValue("position");
                    float newAngle = (float) animation.getAnimatedValue("angle");
                    marker.setPosition(newPos);
                    marker.setRotateAngle(newAngle);
                    listener.onPointBind(newPos, currentIndex);
                }
            });
            animatorSet.playSequentially(animator);
        }
        animatorSet.start();
        // Set only after the set starts. The early return in the loop skips it, so the next call
        // still begins from the old index.
        lastBindIndex = currentIndex;
    }


    /**
     * Called on every animation frame with the marker's interpolated position and the route index
     * of the leg being played.
     */
    public interface BindListener {
        void onPointBind(LatLng link, int matchPointIndex);
    }

}
