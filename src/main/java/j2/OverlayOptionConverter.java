/*
 * Builds a new hundredthirteenzmkrpemfe_2.hundredthirteenwmoimkg_2 core option from
 * PolygonOptions. It sets one field to a fixed 1, copies several values, narrows one to int, maps
 * one through ModelConverter.convertGroundOverlayParam, and divides one value by the display
 * density of the map context.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;
import com.didi.hawaii.mapsdkv2.core.overlay.hundredthirteenzmkrpemfe_2;
import com.didi.map.outer.model.PolygonOptions;

import convert.ModelConverter;
import util.DisplayUtils;

public final class OverlayOptionConverter implements Converter<hundredthirteenzmkrpemfe_2.hundredthirteenwmoimkg_2, PolygonOptions> {
    @Override
    public @NonNull
    hundredthirteenzmkrpemfe_2.hundredthirteenwmoimkg_2 convert(PolygonOptions groundOption, hundredthirteenqeiccn_2 mapKernelContext) {
        hundredthirteenzmkrpemfe_2.hundredthirteenwmoimkg_2 glGeoGroundOption = new hundredthirteenzmkrpemfe_2.hundredthirteenwmoimkg_2();
        // This is always 1 whatever the source option holds.
        glGeoGroundOption.hundredthirteenkgwxvmefm(1.f);
        glGeoGroundOption.hundredthirteenagvtnveg(groundOption.hundredthirteenrhgysb());
        glGeoGroundOption.hundredthirteenfhsyc(groundOption.hundredthirteenbsjun());
        // The (int) cast truncates toward zero, so 4.8 becomes 4.
        glGeoGroundOption.hundredthirteenpkuiepyax((int) groundOption.hundredthirteenagvtnveg());
        glGeoGroundOption.hundredthirteenfmwxzjpv(ModelConverter.convertGroundOverlayParam(groundOption.hundredthirteencjtqtfcj()));
        glGeoGroundOption.hundredthirteenbndoas(groundOption.hundredthirteenfhsyc());
        glGeoGroundOption.hundredthirteensegco(groundOption.hundredthirteenpkuiepyax());
        float density = DisplayUtils.getDensityScale(mapKernelContext.getMapContext().hundredthirteengomzpfq());
        // The value is divided by density, so 12 at density 3.0 becomes 4. No guard is applied to
        // the density here.
        glGeoGroundOption.hundredthirteenwkrukt(groundOption.hundredthirteenngqmsqts() / density);
        glGeoGroundOption.hundredthirteencrelsxy(groundOption.hundredthirteenqqemtdfe());
        return glGeoGroundOption;
    }
}
