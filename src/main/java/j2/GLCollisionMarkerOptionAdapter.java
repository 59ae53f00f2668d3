/*
 * Translates a CollisionMarkerOption into a new GLCollisionMarker.Option. convert copies the
 * scalar settings one by one and skips position, scale and offset when they are null. It builds
 * one BitmapTexture per anchor bitmap through the host's texture manager, copies an optional route
 * section, and maps an optional AnimationSetting's integer codes to engine enums. The texture list
 * is attached last. The adapter keeps no fields, so the shared static instance can serve every
 * conversion.
 */
package j2;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.BitmapTexture;
import com.didi.hawaii.mapsdkv2.core.MapHost;
import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.hawaii.mapsdkv2.core.overlay.GLCollisionMarker;
import com.didi.hawaii.mapsdkv2.jni.DiAnimationType;
import com.didi.hawaii.mapsdkv2.jni.DiInterpolatorType;
import com.didi.hawaii.mapsdkv2.jni.MapVisibleChangeAnimateAttrs;
import com.didi.map.base.bubble.AnimationSetting;
import com.didi.map.outer.model.AnchorBitmapDescriptor;
import com.didi.map.outer.model.CollisionMarkerOption;

import java.util.ArrayList;
import java.util.List;

public class GLCollisionMarkerOptionAdapter implements Converter<GLCollisionMarker.Option, CollisionMarkerOption> {

    /**
     * Shared instance; the class holds no state, so one object serves all callers.
     */
    public static final GLCollisionMarkerOptionAdapter GL_COLLISION_MARKER_OPTION_ADAPTER = new GLCollisionMarkerOptionAdapter();

    @NonNull
    @Override
    public GLCollisionMarker.Option convert(CollisionMarkerOption collisionMarkerOption, MapHost context) {
        GLCollisionMarker.Option collisionMarker = new GLCollisionMarker.Option();
        collisionMarker.setAlpha(collisionMarkerOption.getAlpha());
        collisionMarker.setVisible(collisionMarkerOption.isVisible());
        // The z-index is narrowed to int by the cast.
        collisionMarker.setZIndex((int) collisionMarkerOption.getZIndex());
        collisionMarker.setAvoidAnnotation(collisionMarkerOption.isAvoidAnnocation());
        collisionMarker.setClockwise(collisionMarkerOption.isClockwise());
        collisionMarker.setClickable(collisionMarkerOption.isClickable());
        // A marker flagged either flat or 3D is sent as flat, so both cases take the same path.
        collisionMarker.setFlat(collisionMarkerOption.isFlat() || collisionMarkerOption.is3D());
        collisionMarker.setGeoAngle(collisionMarkerOption.isGeoAngle());
        if (collisionMarkerOption.getPosition() != null) {
            // Position is passed longitude first, then latitude; with no position the setter is
            // simply not called.
            collisionMarker.setPosition(collisionMarkerOption.getPosition().longitude, collisionMarkerOption.getPosition().latitude);
        }
        collisionMarker.setRotateAngle(collisionMarkerOption.getRotateAngle());
        PointF scaleXY = collisionMarkerOption.getScaleXY();
        if (scaleXY != null) {
            collisionMarker.setScale(scaleXY.x, scaleXY.y);
        }
        PointF offset = collisionMarkerOption.getOffset();
        if (offset != null) {
            collisionMarker.setOffset(offset.x, offset.y);
        }
        collisionMarker.setNoDistanceScale(collisionMarkerOption.isNoDistanceScale());
        collisionMarker.setType(collisionMarkerOption.getType());
        collisionMarker.setCollisionType(collisionMarkerOption.getCollisionType());
        collisionMarker.setGroupId(collisionMarkerOption.getGroupId());
        collisionMarker.setPriority(collisionMarkerOption.getPriority());
        collisionMarker.setInfoWindowCollided(collisionMarkerOption.isInfoWindowCollied());

        // One texture per anchor bitmap, in the source's order; with no anchor bitmaps the marker
        // gets an empty texture list.
        List<BitmapTexture> bitmaps = new ArrayList<>();
        for (AnchorBitmapDescriptor anchorBitmap : collisionMarkerOption.getAllAnchorBitmap()) {
            // Bitmaps are resolved against the Android context of the host's map context, and
            // their textures are created through that same host's texture manager.
            Bitmap bitmap = anchorBitmap.getBitmap(context.getMapContext().getAndroidContext());
            // a width or height of -1 means the bitmap's own size
            BitmapTexture glBitmapTexture = Texture.fromBitmap(context.getMapContext().getTextureManager(),
                    bitmap, anchorBitmap.getWidth() == -1 ? bitmap.getWidth() : anchorBitmap.getWidth(),
                            anchorBitmap.getHeight() == -1 ? bitmap.getHeight() : anchorBitmap.getHeight(), anchorBitmap.getAnchorX(),
                                    anchorBitmap.getAnchorY());
            bitmaps.add(glBitmapTexture);
        }

        CollisionMarkerOption.Section routeSection = collisionMarkerOption.getSection();
        // A section is built only when route points exist; startNums and endNums must then be
        // non-null, since their lengths are read directly.
        if (routeSection != null && routeSection.routePoints != null) {
            GLCollisionMarker.Option.Section section = new GLCollisionMarker.Option.Section();
            // The points are shared by reference, while the two index arrays are copied, so later
            // changes to the source's arrays do not reach this option.
            section.points = routeSection.routePoints;
            section.startNums = new int[routeSection.startNums.length];
            System.arraycopy(routeSection.startNums, 0, section.startNums, 0, routeSection.startNums.length);
            section.endNums = new int[routeSection.endNums.length];
            System.arraycopy(routeSection.endNums, 0, section.endNums, 0, routeSection.endNums.length);
            section.routeID = routeSection.routeID;
            // The section count comes from endNums alone; for example, an endNums of length 3
            // gives sectionCount 3 whatever the length of startNums.
            section.sectionCount = routeSection.endNums.length;
            collisionMarker.setSection(section);
        }

        AnimationSetting setting = collisionMarkerOption.getAnimationSetting();
        if (setting != null) {
            MapVisibleChangeAnimateAttrs animateAttrs = new MapVisibleChangeAnimateAttrs();
            animateAttrs.setNeedAnimate(setting.needAnimation);
            // Duration is narrowed to int by the cast.
            animateAttrs.setDuration((int) setting.duration);
            // Type code 0 selects alpha and 1 selects scale; any other code falls back to alpha.
            switch (setting.type) {
                case 0:
                    animateAttrs.setAnimationType(DiAnimationType.DiAlpha);
                    break;
                case 1:
                    animateAttrs.setAnimationType(DiAnimationType.DiScale);
                    break;
                default:
                    animateAttrs.setAnimationType(DiAnimationType.DiAlpha);
                    break;
            }
            // Interpolator codes 0 to 3 map to linear, decelerate, fast-out-slow and
            // linear-out-slow; an unknown code such as 7 falls back to linear.
            switch (setting.interpolatorType) {
                case 0:
                    animateAttrs.setInterpolatorType(DiInterpolatorType.DiLinear);
                    break;
                case 1:
                    animateAttrs.setInterpolatorType(DiInterpolatorType.DiDecelerate);
                    break;
                case 2:
                    animateAttrs.setInterpolatorType(DiInterpolatorType.DiFastOutSlow);
                    break;
                case 3:
                    animateAttrs.setInterpolatorType(DiInterpolatorType.DiLinearOutSlow);
                    break;
                default:
                    animateAttrs.setInterpolatorType(DiInterpolatorType.DiLinear);
                    break;
            }
            collisionMarker.setAnimateAttrs(animateAttrs);
        }
        // The texture list built above is attached here even when it is empty.
        collisionMarker.setTextures(bitmaps);
        return collisionMarker;
    }
}
