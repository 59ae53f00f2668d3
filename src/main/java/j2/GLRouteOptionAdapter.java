/*
 * Converts a road PolylineOptions into a GLRoute.Option; it is the counterpart of
 * GLPolylineOptionAdapter, which refuses road lines. convert copies styling and both point lists
 * and remaps two line type codes. It then picks a texture: one built from the single color for
 * line type 5, otherwise the supplied color texture or a rainbow default. The color index sections
 * come from getColorIndexes or, failing that, from one section derived from getColor. Route id and
 * tag are set only for positive ids, and road-name sections are copied into RouteName objects in
 * order.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.MapHost;
import com.didi.hawaii.mapsdkv2.core.RouteName;
import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.hawaii.mapsdkv2.core.Textures;
import com.didi.hawaii.mapsdkv2.core.overlay.GLRoute;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.PolylineOptions;

import java.util.HashSet;
import java.util.List;

public final class GLRouteOptionAdapter implements Converter<GLRoute.Option, PolylineOptions>{

    /**
     * Color values accepted as a route color index when no explicit color indexes are given;
     * convert replaces any other value with 6.
     */
    public static final HashSet<Integer> SUPPORTED_TYPES = new HashSet<>(8);

    static {
        SUPPORTED_TYPES.add(0);
        SUPPORTED_TYPES.add(1);
        SUPPORTED_TYPES.add(2);
        SUPPORTED_TYPES.add(3);
        SUPPORTED_TYPES.add(4);
        SUPPORTED_TYPES.add(6);
        SUPPORTED_TYPES.add(33);
    }

    @NonNull
    @Override
    public GLRoute.Option convert(PolylineOptions polylineOptions, MapHost context) {
        if (!polylineOptions.isRoad()) {
            throw new IllegalArgumentException("PolylineOptions.isRoad() can't be false, use GLPolylineOptionAdapter instead.");
        }
        GLRoute.Option polyline = new GLRoute.Option();
        polyline.setAlpha(polylineOptions.getAlpha());
        polyline.setBorderWidth(polylineOptions.getBorderWidth());
        polyline.setBorderColor(polylineOptions.getBorderColor());
        polyline.setVisible(polylineOptions.isVisible());
        polyline.setZIndex((int) polylineOptions.getZIndex());
        polyline.setClickable(polylineOptions.isClickable());
        // Both the original and the current point lists are converted and sent.
        polyline.setOriginalPoints(util.PointConverter.convertPoints(polylineOptions.getOriginalPoints()));
        polyline.setPoints(util.PointConverter.convertPoints(polylineOptions.getPoints()));
        polyline.setWidth(polylineOptions.getWidth());
        polyline.setLevel(polylineOptions.getLevel());
        polyline.setArrowSpacing(polylineOptions.getArrowSpacing());
        polyline.setCapStyle(polylineOptions.getCapStyle());

        // line types 6 and 9 are passed on as 5 and 6
        if (polylineOptions.getLineType() == 6) {
            polyline.setLineType(5);
        } else if (polylineOptions.getLineType() == 9) {
            polyline.setLineType(6);
        } else {
            polyline.setLineType(polylineOptions.getLineType());
        }
        polyline.setAvoidAnnotation(polylineOptions.isAvoidAnnotation());

        int[][] naviIndex = polylineOptions.getColorIndexes();

        Texture glTexture;
        // This tests the caller's line type, not the remapped one, so an input of 6 that was sent
        // on as 5 still takes the texture branch below.
        if (polylineOptions.getLineType() == 5) {
            Texture texture = Texture.fromColor(polylineOptions.getColor());
            glTexture = texture;
            polyline.setColors(new int[]{0}, new int[]{0}, glTexture);
        } else {
            if (polylineOptions.getColorTexture() == null) {
                glTexture = Textures.POLYLINE_RAINBOW_TEXTURE;
            } else {
                glTexture = Texture.fromColorTexture(polylineOptions.getColorTexture(), polylineOptions.getTextureColorCount(), polylineOptions.getTextureColorCount());
            }
            if (naviIndex != null) {
                // getColorIndexes must hold at least two rows; row 1 is passed as the first array
                // and row 0 as the second.
                polyline.setColors(naviIndex[1], naviIndex[0], glTexture);
            } else {
                // one section for the whole route; unsupported colors fall back to 6, clamped to the texture's colors
                int naviColorEndIndex = polylineOptions.getTextureColorCount();
                int curRouteType = polylineOptions.getColor();
                if (false == SUPPORTED_TYPES.contains(curRouteType)) {
                    curRouteType = 6;
                }
                // For example, with a texture color count of 8, color 33 is supported but clamped
                // to 7, color 5 is unsupported and becomes 6, and color 2 stays 2; with a count of
                // 0 no clamping happens.
                if (naviColorEndIndex > 0 && curRouteType >= naviColorEndIndex) {
                    curRouteType = naviColorEndIndex - 1;
                }
                polyline.setColors(new int[]{0}, new int[]{curRouteType}, glTexture);
            }
        }

        // An id of 0 or below leaves both route id and route tag unset.
        if (polylineOptions.getRouteId() > 0) {
            polyline.setRouteId(polylineOptions.getRouteId());
            polyline.setRouteTag(polylineOptions.getRouteTag());
        }

        List<RouteSectionWithName> roadNames = polylineOptions.mRoadNames;
        if (roadNames != null) {
            // Each road-name section becomes a RouteName with the same start, end, color and name,
            // in list order; an empty list gives an empty array, while a null list sets no names.
            RouteName[] names = new RouteName[roadNames.size()];
            for (int i = 0; i < roadNames.size(); i++) {
                RouteSectionWithName sectionWithName = roadNames.get(i);
                names[i] = new RouteName(sectionWithName.startNum, sectionWithName.endNum, sectionWithName.color, sectionWithName.roadName);
            }
            polyline.setRouteNames(names);
        }
        return polyline;
    }
}
