/*
 * Converts a hundredthirteenwkrukt_2 model option into a new
 * hundredthirteenrhgysb_2.hundredthirteengwpxe_2 core option. It copies three values directly, and
 * rebuilds the point list element by element through convertPoints.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;
import com.didi.hawaii.mapsdkv2.core.overlay.hundredthirteenrhgysb_2;
import com.didi.map.outer.model.hundredthirteenngqmsqts_2;
import com.didi.map.outer.model.hundredthirteenwkrukt_2;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptionConverter implements Converter<hundredthirteenrhgysb_2.hundredthirteengwpxe_2, hundredthirteenwkrukt_2> {

    @Override
    public @NonNull
    hundredthirteenrhgysb_2.hundredthirteengwpxe_2 convert(hundredthirteenwkrukt_2 option, hundredthirteenqeiccn_2 mapkernelContext) {
        hundredthirteenrhgysb_2.hundredthirteengwpxe_2 polylineOption = new hundredthirteenrhgysb_2.hundredthirteengwpxe_2();
        polylineOption.hundredthirteenfmwxzjpv(option.hundredthirteengwpxe());
        // The point list is rebuilt here rather than passed through, because the core option uses
        // its own point type.
        polylineOption.hundredthirteenbndoas(convertPoints(option.hundredthirteenpcuaoppbf()));
        polylineOption.hundredthirteenagvtnveg(option.hundredthirteengomzpfq());
        polylineOption.hundredthirteenwkrukt(option.hundredthirteenjwxtmua());
        return polylineOption;
    }

    /**
     * Builds a new ArrayList with one core point per input point, in the same order. An empty
     * input gives an empty list, and a null input throws a NullPointerException from the loop.
     * Each core point is built from the source point's two values.
     */
    public List<hundredthirteenrhgysb_2.hundredthirteenjwxtmua_2> convertPoints(List<hundredthirteenngqmsqts_2> given) {
        List<hundredthirteenrhgysb_2.hundredthirteenjwxtmua_2> result = new ArrayList<>();
        for (hundredthirteenngqmsqts_2 point : given) {
            result.add(new hundredthirteenrhgysb_2.hundredthirteenjwxtmua_2(point.hundredthirteenwmoimkg(), point.hundredthirteenjwxtmua()));
        }
        return result;
    }
}
