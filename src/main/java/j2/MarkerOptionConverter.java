/*
 * Builds a new GLMarker.hundredthirteensegco_2 core option from MarkerOptions. It copies flags and
 * numbers and turns the icon into a Bitmap through the map context. It only sets the scale, offset
 * and hundredthirteensegco() values when they are present, and falls back to RenderOrder.Default
 * when no render order is given.
 */
package j2;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.c_2;
import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;
import com.didi.hawaii.mapsdkv2.core.overlay.GLMarker;
import com.didi.hawaii.mapsdkv2.core.overlay.hundredthirteenydyux_2;
import com.didi.map.outer.model.RenderOrder;
import com.didi.map.outer.model.MarkerOptions;

public final class MarkerOptionConverter implements Converter<GLMarker.hundredthirteensegco_2, MarkerOptions> {

    @Override
    public @NonNull
    GLMarker.hundredthirteensegco_2 convert(MarkerOptions markerOption, hundredthirteenqeiccn_2 mapKernelContext) {
        GLMarker.hundredthirteensegco_2 glMarkerOption = new GLMarker.hundredthirteensegco_2();
        glMarkerOption.hundredthirteenkgwxvmefm(markerOption.getAlpha());
        glMarkerOption.hundredthirteenfhsyc(markerOption.isVisible());
        // The z-index is truncated to int, so 3.9 becomes 3.
        glMarkerOption.hundredthirteenpkuiepyax((int) markerOption.getZIndex());
        glMarkerOption.hundredthirteenbefbav(markerOption.isAvoidAnnocation());
        glMarkerOption.hundredthirteenklkvqnl(markerOption.isClockwise());
        glMarkerOption.hundredthirteenjqfrksopq(markerOption.isClickable());
        // This flag is set when the marker is flat, 3D, or both.
        glMarkerOption.hundredthirteenuacrgdnxj(markerOption.isFlat() || markerOption.is3D());
        // getIcon() must not be null, or this call throws a NullPointerException. If no Bitmap
        // comes back, the icon setter is skipped.
        Bitmap bitmap = markerOption.getIcon().hundredthirteenwmoimkg(mapKernelContext.getMapContext().hundredthirteengomzpfq());
        if (bitmap != null) {
            glMarkerOption.hundredthirteenvuvfnbqfh(c_2.hundredthirteenjwxtmua(mapKernelContext.getMapContext().hundredthirteenwmoimkg(), bitmap));
        }

        // Both values are read from the hundredthirteensegco() result only when it is non-null.
        // Otherwise the output keeps its own defaults.
        if (markerOption.hundredthirteensegco() != null) {
            glMarkerOption.hundredthirteendzdaw(markerOption.hundredthirteensegco().bestViewInclude);
            glMarkerOption.a(markerOption.hundredthirteensegco().infoWindowZindex);
        }

        // Longitude is passed before latitude. getPosition() must not be null.
        glMarkerOption.hundredthirteenviqiqwg(markerOption.getPosition().longitude, markerOption.getPosition().latitude);
        glMarkerOption.hundredthirteenvmeeowib(markerOption.getAnchorU(), markerOption.getAnchorV());
        glMarkerOption.hundredthirteengjigpuez(markerOption.getRotateAngle());
        glMarkerOption.hundredthirteenjwxtmua(markerOption.hundredthirteenbndoas());
        PointF point = markerOption.getScaleXY();
        // Scale is applied only when given. The same rule holds for the offset below.
        if (point != null) {
            glMarkerOption.hundredthirteenpkbnlthiq(point.x, point.y);
        }
        PointF offset = markerOption.getOffset();
        if (offset != null) {
            glMarkerOption.hundredthirteengxsclhqrb(offset.x, offset.y);
        }
        glMarkerOption.hundredthirteenrspen(markerOption.isNoDistanceScale());
        glMarkerOption.priberix(markerOption.hundredthirteencjtqtfcj());
        glMarkerOption.hundredthirteenzpptd(markerOption.hundredthirteenqeiccn());
        glMarkerOption.hundredthirteencmihg(markerOption.hundredthirteenfmwxzjpv());
        RenderOrder renderOrder = markerOption.hundredthirteenwkrukt();
        // A missing render order becomes RenderOrder.Default, so the setter never receives null.
        renderOrder = renderOrder == null ? RenderOrder.Default : renderOrder;
        glMarkerOption.hundredthirteenklawg(renderOrder);

        return glMarkerOption;
    }
}
