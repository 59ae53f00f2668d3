/*
 * Converts a hundredthirteenqqemtdfe_2 model option into a new
 * hundredthirteenpkuiepyax_2.hundredthirteengomzpfq_2 core option. It copies some values
 * unchanged, maps one through ModelConverter.convertBoundsParam, and divides two values by the
 * display density taken from the map context.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;
import com.didi.hawaii.mapsdkv2.core.overlay.hundredthirteenpkuiepyax_2;
import com.didi.map.outer.model.hundredthirteenqqemtdfe_2;

import convert.ModelConverter;
import util.DisplayUtils;

public final class BoundsOptionConverter implements Converter<hundredthirteenpkuiepyax_2.hundredthirteengomzpfq_2, hundredthirteenqqemtdfe_2> {
    @Override
    public @NonNull
    hundredthirteenpkuiepyax_2.hundredthirteengomzpfq_2 convert(hundredthirteenqqemtdfe_2 boundsOption, hundredthirteenqeiccn_2 mapKernelContext) {
        hundredthirteenpkuiepyax_2.hundredthirteengomzpfq_2 glPolygonOption = new hundredthirteenpkuiepyax_2.hundredthirteengomzpfq_2();
        float density = DisplayUtils.getDensityScale(mapKernelContext.getMapContext().hundredthirteengomzpfq());
        // A zero or negative density is replaced by 1, so the division below can neither divide by
        // zero nor flip the sign.
        if (density <= 0) {
            density = 1f;
        }
        glPolygonOption.hundredthirteenwkrukt(boundsOption.hundredthirteengwpxe());
        glPolygonOption.hundredthirteencrelsxy(ModelConverter.convertBoundsParam(boundsOption.hundredthirteengomzpfq()));
        glPolygonOption.hundredthirteensegco(boundsOption.hundredthirteenwmoimkg(), boundsOption.hundredthirteenpcuaoppbf());
        // Both values are scaled down by density, so 30 at density 2.0 becomes 15.
        glPolygonOption.hundredthirteenbndoas(boundsOption.hundredthirteenjwxtmua() / density, boundsOption.hundredthirteenzmkrpemfe() / density);
        return glPolygonOption;
    }
}
