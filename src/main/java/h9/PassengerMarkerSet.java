/*
 * Keeps the map markers that show one passenger: an avatar, a direction arrow, optional tip
 * markers, a background circle sized by distance and two pulsing rings. createMarkers must run
 * before updateMarkers or startMovingAnim, which use the markers without null checks, and
 * removeAllMarkers tears everything down. Each update stores the distance and sets inRange against
 * minDistance. It then either glides every marker to the new position through movingAnim or, when
 * the position is unchanged, rescales the circle at once. The rings pulse through shiningAnimSet
 * while the passenger is within minDistance and are stopped when it leaves.
 */
package h9;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.R;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import n8.RouteMarkerManager;

public class PassengerMarkerSet {
  /**
   * Read each time startShiningAnim builds its animators, so a change reaches the rings only at
   * their next restart.
   */
  public static int SHINING_ANIM_DURATION = 2800;

  /**
   * Start delay of the slow ring's animators, so with a 2800 ms cycle the two rings pulse 1300 ms
   * apart. A repeating ValueAnimator waits its start delay only before the first cycle, so the
   * offset holds across repeats.
   */
  public static int SHINING_SLOW_ANIM_DELAYTIME = 1300;

  public static TimeInterpolator SHINING_ANIM_TIME_INTERPOLATOR =
      new AccelerateDecelerateInterpolator();
  public static final String TAG = "PassengerMarkerSet";
  public final float minScale = 0.f;
  public final float maxScale = 1.0f;
  /**
   * The rings rest at this scale and grow to ANIM_CIRCLE_MAX_SCALE during each pulse.
   */
  public static final float ANIM_CIRCLE_MIN_SCALE = 0.8f;
  public static final float ANIM_CIRCLE_MAX_SCALE = 2.515f;
  public int colorIndex;
  /**
   * Last scale applied to moving_bg_circle. setMovingBgScale skips values equal to it, and
   * startMovingAnim animates from it.
   */
  public float curCircleScale = 1.f;
  public String id;
  public double curDistance = 0;
  public boolean isNight;
  public boolean inRange;
  public TimeInterpolator movingInterpolator = new LinearInterpolator();

  public final int movingDuration;

  /**
   * Wall-clock milliseconds of the last createMarkers or updateMarkers call; removeAllMarkers sets
   * it back to 0.
   */
  public long lastUpdateTime = 0;

  public Marker avatarMarker;

  /**
   * A distance at or below this counts as in range, and it is also the lower end of calcScale's
   * linear ramp.
   */
  public static int minDistance = 200;
  // 坐标锚点
  public LatLng lastLatLng;
  public Marker sharedPosTipMarker;
  public Marker arrowMarker;
  public Marker delayedPosTipMarker;

  /**
   * 最远视野范围内的背景圈
   */
  public Marker moving_bg_circle;

  public Marker shining_circle_fast;
  public Marker shining_circle_slow;

  /**
   * The four ring animators of the current set, kept so stopShiningAnim can strip their listeners.
   */
  public List<Animator> shiningAnims;
  public ValueAnimator movingAnim;
  public AnimatorSet shiningAnimSet;

  public PassengerMarkerSet(final String id, int movingDuration, int minDistance) {
    this.id = id;
    // Move duration in seconds: values above 2 lose one, 2 becomes 1, and smaller values stay, so
    // 5 gives 4, 2 gives 1 and 0 stays 0.
    if (movingDuration > 2) {
      this.movingDuration = movingDuration - 1;
    } else if (movingDuration > 1) {
      this.movingDuration = 1;
    } else {
      this.movingDuration = movingDuration;
    }

    // minDistance is static, so every instance shares the value from the most recently constructed
    // one. calcScale reads the current value on each call, while SCALE_SLOPE keeps the initial 200.
    this.minDistance = minDistance;
    MapRouterLog.logDebug(TAG, "create PassengerMarkerSet,id:" + id
        + ", MOVING_ANIM_DURATION:" + this.movingDuration + ", CIRCLE_MIN_DIS:" + this.minDistance);
  }

  /**
   * Applies the value as the arrow's rotation and ignores negative values.
   */
  public void setArrowScale(float scale) {
    if (arrowMarker != null && scale >= 0) {
      arrowMarker.setRotation(scale);
    }
  }

  public final void removeArrowMarker() {
    if (arrowMarker != null) {
      arrowMarker.remove();
      arrowMarker = null;
    }
  }

  /**
   * Calls setVisible only when the visibility actually changes.
   */
  public void setArrowVisible(boolean visible) {
    if (arrowMarker != null) {
      if (visible && !arrowMarker.isVisible()) {
        arrowMarker.setVisible(true);
      }

      if (!visible && arrowMarker.isVisible()) {
        arrowMarker.setVisible(false);
      }
    }
  }

  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  /**
   * Listeners come off each animator before the set is cancelled, so no further frame reaches the
   * rings. Only the rings' scale is reset to 0.8; their alpha stays where the fade left it.
   */
  public final void stopShiningAnim() {
    if (shiningAnims != null) {
      for (Animator anim : shiningAnims) {
        anim.removeAllListeners();
        if (anim instanceof ValueAnimator) {
          ((ValueAnimator) anim).removeAllUpdateListeners();
        }
      }

      shiningAnims.clear();
      shiningAnims = null;
    }

    if (shiningAnimSet != null) {
      MapRouterLog.logDebug(TAG, "do stopShiningAnim");
      shiningAnimSet.removeAllListeners();
      shiningAnimSet.cancel();
      shiningAnimSet = null;
    }

    if (shining_circle_fast != null) {
      shining_circle_fast.setScale(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
    }

    if (shining_circle_slow != null) {
      shining_circle_slow.setScale(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
    }
  }

  public final void stopMovingAnim() {
    if (movingAnim != null) {
      MapRouterLog.logDebug(TAG, "do stopMovinggAnim");
      // cancel() runs while the listeners are still attached, so the move's listener still
      // receives the cancellation before it is detached.
      movingAnim.cancel();
      movingAnim.removeAllUpdateListeners();
      movingAnim.removeAllListeners();
      movingAnim = null;
    }
  }

  public void createDelayedPosTipMarker(@NonNull final RouteMarkerManager markerManager,
                                        int zIndex,
                                        @NonNull final LatLng position) {
    MapRouterLog.logDebug(TAG, "createDelayedPosTipMarker  id:" +
        id + ", delayedPosTipMarker:" + (delayedPosTipMarker != null)
        + ", latLng:" + position);
    // Reuses the existing tip marker by moving it and updating its z-index. A new marker is added
    // only on the first call or after removeDelayedPosTipMarker.
    if (delayedPosTipMarker != null) {
      delayedPosTipMarker.setPosition(position);
      delayedPosTipMarker.setZIndex(zIndex);
    } else {
      delayedPosTipMarker = markerManager.addMarker(
          R.drawable.maprouter_psger_loc_delayed,
          position, 0f, 0.5f, -11 * 0.1f, zIndex);
    }
  }

  public void createMarkers(@NonNull final RouteMarkerManager markerManager,
                            int avatarResid,
                            int arrowResId,
                            int zIndex,
                            @NonNull final LatLng position,
                            double dis) {
    MapRouterLog.logDebug(TAG, "createMarkers#id#" + id + ", latLng:" + position);

    lastUpdateTime = System.currentTimeMillis();

    curDistance = dis;
    lastLatLng = position;
    // inRange must be set before calcScale below, because calcScale reads this field rather than
    // its distance argument.
    inRange = dis <= minDistance;

    // The avatar sits at zIndex and every other marker at zIndex - 1, so the avatar draws above
    // the arrow and the circles.
    avatarMarker = markerManager.addMarker(avatarResid,
        position, 0f, 0.5f, 0.5f, zIndex);
    arrowMarker = markerManager.addMarker(arrowResId,
        position, 0f, 0.5f, 0.5f, zIndex - 1);

    moving_bg_circle = markerManager.addMarker(
        R.drawable.maprouter_passenger_bg_circle,
        position, 0f, 0.5f, 0.5f, zIndex - 1);

    shining_circle_fast = markerManager.addMarker(R.drawable.maprouter_passenger_anim_circle,
        position, 0f, 0.5f, 0.5f, zIndex - 1);
    // Both rings start at the rest scale 0.8, the same scale stopShiningAnim restores.
    shining_circle_fast.setScale(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));

    shining_circle_slow = markerManager.addMarker(R.drawable.maprouter_passenger_anim_circle,
        position, 0f, 0.5f, 0.5f, zIndex - 1);
    shining_circle_slow.setScale(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));

    setMovingBgScale(calcScale(dis));

    if (inRange) {
      startShiningAnim();
    }
  }


  /**
   * Hides only the three circles and stops the rings. The avatar, the arrow and any running move
   * are left alone, and the next updateMarkers shows the circles again.
   */
  public void hideMarkers() {
    stopShiningAnim();
    if (moving_bg_circle != null) {
      moving_bg_circle.setVisible(false);
    }

    if (shining_circle_fast != null) {
      shining_circle_fast.setVisible(false);
    }
    if (shining_circle_slow != null) {
      shining_circle_slow.setVisible(false);
    }
  }

  public static final int MAX_DISTANCE = 1000;
  public static final int SCALE_OFFSET = 33;
  public static final int SCALE_DIVISOR = 250;
  public static final float CLOSE_SCALE = 0.1056f;

  public static final double SCALE_SLOPE =
      (SCALE_DIVISOR - SCALE_OFFSET) * 1.0 / (MAX_DISTANCE - minDistance);

  /**
   * 根据距离计算背景圈缩放比例，保留三位小数
   */
  public final float calcScale(double dis) {
    // Maps distance linearly from 33/250 just above minDistance to 1.0 at MAX_DISTANCE, rounded to
    // three decimals, with a fixed 0.1056 when inRange. With minDistance 200 and dis 600: 217 /
    // 800 * 400 = 108.5, plus 33 is 141.5, and / 250 gives 0.566.
    return inRange ? CLOSE_SCALE :
        (dis >= MAX_DISTANCE ? 1.0f :
            Math.round((float) (((SCALE_DIVISOR - SCALE_OFFSET) * 1.0 / (MAX_DISTANCE - minDistance)
                * (dis - minDistance) + SCALE_OFFSET)
                / SCALE_DIVISOR * 1.0) * 1000.0f) / 1000.0f);
  }

  public final void setMovingBgScale(float scale) {
    // curCircleScale starts at 1.0, so a first scale of 1.0 (dis at or beyond MAX_DISTANCE) issues
    // no setScale call.
    if ((this.moving_bg_circle != null) && (scale != curCircleScale)) {
      curCircleScale = scale;
      this.moving_bg_circle.setScale(new PointF(curCircleScale, curCircleScale));
    }
  }

  public LatLng getLastLatLng() {
    return lastLatLng;
  }

  public void removeDelayedPosTipMarker() {
    MapRouterLog.logDebug(TAG, "removeDelayedPosTipMarker id:" + id);
    if (delayedPosTipMarker != null) {
      delayedPosTipMarker.remove();
      delayedPosTipMarker = null;
    }
  }

  /**
   * Repeats forever, taking the marker's alpha from 1 to 0. The marker is reached through
   * WeakMarkerListener, and a frame is skipped when getMarker returns null.
   */
  public final ValueAnimator createFadeOutAnim(int delayTime, Marker marker) {
    ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
    fadeOut.setDuration(SHINING_ANIM_DURATION);
    fadeOut.setStartDelay(delayTime);
    fadeOut.setInterpolator(SHINING_ANIM_TIME_INTERPOLATOR);
    fadeOut.addUpdateListener(new WeakMarkerListener(marker) {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Marker m = getMarker();
        if (m != null) {
          float alpha = (float) valueAnimator.getAnimatedValue();
          m.setAlpha(alpha);
        }
      }
    });
    fadeOut.setRepeatCount(ValueAnimator.INFINITE);
    return fadeOut;
  }

  /**
   * Repeats forever, scaling the marker from 0.8 to 2.515. Paired with createFadeOutAnim on the
   * same marker, it makes a ring that grows while it fades.
   */
  public final ValueAnimator createFadeInAnim(int delayTime, Marker marker) {
    ValueAnimator fadeIn =
        ValueAnimator.ofFloat(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MAX_SCALE);
    fadeIn.setDuration(SHINING_ANIM_DURATION);
    fadeIn.setStartDelay(delayTime);
    fadeIn.setInterpolator(SHINING_ANIM_TIME_INTERPOLATOR);
    fadeIn.addUpdateListener(new WeakMarkerListener(marker) {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Marker m = getMarker();
        if (m != null) {
          float scale = (float) valueAnimator.getAnimatedValue();
          m.setScale(new PointF(scale, scale));
        }
      }
    });
    fadeIn.setRepeatCount(ValueAnimator.INFINITE);
    return fadeIn;
  }


  public void resetUpdateTime() {
    lastUpdateTime = 0;
  }

  /**
   * createMarkers must have run, with no removeAllMarkers since, because avatarMarker and the
   * three circles are used here without null checks.
   */
  public void updateMarkers(int zIndex, @NonNull final LatLng position, double dis) {
    lastUpdateTime = System.currentTimeMillis();
    curDistance = dis;
    // Set before calcScale below, which reads it.
    inRange = (dis <= minDistance);
    avatarMarker.setZIndex(zIndex);

    if (sharedPosTipMarker != null) {
      sharedPosTipMarker.setZIndex(zIndex);
    }

    if (arrowMarker != null) {
      arrowMarker.setZIndex(zIndex - 1);
    }

    // Shows again the circles that hideMarkers hid.
    if (!moving_bg_circle.isVisible()) {
      moving_bg_circle.setVisible(true);
    }

    if (!shining_circle_fast.isVisible()) {
      shining_circle_fast.setVisible(true);
    }

    if (!shining_circle_slow.isVisible()) {
      shining_circle_slow.setVisible(true);
    }

    moving_bg_circle.setZIndex(zIndex - 1);
    shining_circle_fast.setZIndex(zIndex - 1);
    shining_circle_slow.setZIndex(zIndex - 1);

    // When the position is unchanged, no move starts; shining and the background scale follow the
    // distance at once.
    if (!position.equals(lastLatLng)) {
      MapRouterLog.logDebug(TAG, "updateMarkers#id#" + id + ", 和之前的不一样则更新 latLng:" + position);
      lastLatLng = position;
      // Out of range, the rings stop before the move. In range they keep pulsing, and the move's
      // finish or cancel handler calls startShiningAnim, which returns early while the set is
      // still running.
      if (!inRange) {
        stopShiningAnim();
      }
      // The circle animates from its current scale to the new distance's scale over the same move.
      startMovingAnim(position, curCircleScale, calcScale(dis));
    } else {
      MapRouterLog.logDebug(TAG, "updateMarkers#id#" + id + ", 和之前的一样则不更新 latLng:" + position);
      if (inRange) {
        startShiningAnim();
      } else {
        stopShiningAnim();
      }
      setMovingBgScale(calcScale(dis));
    }
  }

  public void removeAllMarkers() {
    MapRouterLog.logDebug(TAG, "removeAllMarkers-id:" + id);
    resetUpdateTime();

    // Both animations are stopped and their listeners detached before the markers they drive are
    // removed.
    stopMovingAnim();
    stopShiningAnim();

    if (avatarMarker != null) {
      avatarMarker.remove();
      avatarMarker = null;
    }

    if (sharedPosTipMarker != null) {
      sharedPosTipMarker.remove();
      sharedPosTipMarker = null;
    }

    removeArrowMarker();
    removeDelayedPosTipMarker();

    if (moving_bg_circle != null) {
      moving_bg_circle.remove();
      moving_bg_circle = null;
    }

    if (shining_circle_fast != null) {
      shining_circle_fast.remove();
      shining_circle_fast = null;
    }

    if (shining_circle_slow != null) {
      shining_circle_slow.remove();
      shining_circle_slow = null;
    }
  }

  public final LatLng interpolate(@NonNull LatLng startLatLng, @NonNull LatLng endLatLng,
                                  float progress) {
    LatLng resultLatLng = new LatLng(0, 0);
    // Blends each coordinate linearly: from (10, 20) to (11, 22) at progress 0.25 this gives
    // (10.25, 20.5).
    resultLatLng.latitude = startLatLng.latitude
        + (endLatLng.latitude - startLatLng.latitude) * progress;
    resultLatLng.longitude = startLatLng.longitude
        + (endLatLng.longitude - startLatLng.longitude) * progress;
    return resultLatLng;
  }

  /**
   * 移动动画
   */
  public final void startMovingAnim(LatLng toLocaton, float fromScale, float toScale) {
    // Cancelling a running move first means the new move starts from wherever the avatar is now,
    // not from the old target.
    stopMovingAnim();
    MapRouterLog.logDebug(TAG, "startMovingAnim, to:" + toLocaton
        + ", fs:" + fromScale + ", ts:" + toScale);

    // Captured once, so every frame interpolates from this fixed start point.
    final LatLng sposition = avatarMarker.getPosition();

    movingAnim = ValueAnimator.ofFloat(0f, 1.0f);
    // movingDuration is in seconds, so 0 gives a zero-length move straight to the target.
    movingAnim.setDuration(movingDuration * 1000);
    movingAnim.setInterpolator(this.movingInterpolator);
    CancellableAnimatorListener listener = new CancellableAnimatorListener() {
      @Override
      public void onFinished() {
        if (PassengerMarkerSet.this.inRange) {
          PassengerMarkerSet.this.startShiningAnim();
        }
      }

      @Override
      public void onCancelled() {
        if (PassengerMarkerSet.this.inRange) {
          PassengerMarkerSet.this.startShiningAnim();
        }
      }

      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        // Clamped because movingInterpolator is public, and a replacement interpolator may
        // overshoot the range 0 to 1.
        progress = progress < 0 ? 0 : progress;
        progress = progress > 1 ? 1 : progress;
        // Frames are skipped once removeAllMarkers has nulled the markers.
        if ((avatarMarker != null) && (moving_bg_circle != null)
            && (shining_circle_fast != null) && (shining_circle_slow != null)) {
          LatLng position = interpolate(sposition, toLocaton, progress);
          avatarMarker.setPosition(position);
          if (sharedPosTipMarker != null) {
            sharedPosTipMarker.setPosition(position);
          }

          if (arrowMarker != null) {
            arrowMarker.setPosition(position);
          }

          moving_bg_circle.setPosition(position);
          shining_circle_fast.setPosition(position);
          shining_circle_slow.setPosition(position);

          // Tracked on every frame so that a later move or setMovingBgScale starts from the scale
          // actually shown.
          curCircleScale = fromScale + (toScale - fromScale) * progress;
          moving_bg_circle.setScale(new PointF(curCircleScale, curCircleScale));
        }
      }
    };

    movingAnim.addUpdateListener(listener);
    movingAnim.addListener(listener);

    movingAnim.start();
  }

  /**
   * 发光闪烁动画
   */
  public final void startShiningAnim() {
    // A running set is left as it is, so repeated calls from updateMarkers and the move listener
    // do not restart the pulse.
    if (shiningAnimSet != null && shiningAnimSet.isRunning()) {
      return;
    }

    // Detaches and clears any stopped set before a new one is built.
    stopShiningAnim();
    MapRouterLog.logDebug(TAG, "startShiningAnim");

    shiningAnims = new ArrayList();
    shiningAnims.add(createFadeOutAnim(0, shining_circle_fast));
    shiningAnims.add(createFadeInAnim(0, shining_circle_fast));
    shiningAnims.add(createFadeOutAnim(SHINING_SLOW_ANIM_DELAYTIME, shining_circle_slow));
    shiningAnims.add(createFadeInAnim(SHINING_SLOW_ANIM_DELAYTIME, shining_circle_slow));

    shiningAnimSet = new AnimatorSet();
    shiningAnimSet.playTogether(shiningAnims);

    shiningAnimSet.start();
  }
}
