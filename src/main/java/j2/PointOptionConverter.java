/*
 * Converts a hundredthirteenogckr_2 model option into a new
 * hundredthirteencjtqtfcj_2.hundredthirteenjwxtmua_2 core option by copying two values straight
 * across.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;
import com.didi.hawaii.mapsdkv2.core.overlay.hundredthirteencjtqtfcj_2;
import com.didi.map.outer.model.hundredthirteenogckr_2;

public final class PointOptionConverter implements Converter<hundredthirteencjtqtfcj_2.hundredthirteenjwxtmua_2, hundredthirteenogckr_2> {

    @Override
    public @NonNull
    hundredthirteencjtqtfcj_2.hundredthirteenjwxtmua_2 convert(hundredthirteenogckr_2 pointOption, hundredthirteenqeiccn_2 mapKernelContext) {
        // Neither copied value is scaled or checked for null. A new object is returned on every
        // call.
        hundredthirteencjtqtfcj_2.hundredthirteenjwxtmua_2 glPointOption = new hundredthirteencjtqtfcj_2.hundredthirteenjwxtmua_2();
        glPointOption.hundredthirteenydyux(pointOption.hundredthirteenpcuaoppbf());
        glPointOption.hundredthirteenpkuiepyax(pointOption.hundredthirteenzmkrpemfe());
        return glPointOption;
    }
}
