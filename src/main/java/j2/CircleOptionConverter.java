/*
 * Builds a new hundredthirteengomzpfq_2.hundredthirteenwmoimkg_2 core option from a
 * hundredthirteenydyux_2 model option. It sets one field to a fixed 1, copies several values,
 * narrows two numbers to int and float, divides one value by display density, and substitutes a
 * default center when none is given.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;
import com.didi.hawaii.mapsdkv2.core.overlay.hundredthirteengomzpfq_2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.hundredthirteenydyux_2;

import util.DisplayUtils;

public final class CircleOptionConverter implements Converter<hundredthirteengomzpfq_2.hundredthirteenwmoimkg_2, hundredthirteenydyux_2> {

    @Override
    public @NonNull
    hundredthirteengomzpfq_2.hundredthirteenwmoimkg_2 convert(hundredthirteenydyux_2 circleOption, hundredthirteenqeiccn_2 mapKernelContext) {
        hundredthirteengomzpfq_2.hundredthirteenwmoimkg_2 glCircleOption = new hundredthirteengomzpfq_2.hundredthirteenwmoimkg_2();
        // This is always 1 whatever the model option holds, so no input value reaches this setter.
        glCircleOption.hundredthirteenkgwxvmefm(1.f);
        glCircleOption.hundredthirteenfhsyc(circleOption.hundredthirteentfkejwpi());
        // The (int) cast truncates toward zero, so a value of 2.7 is passed on as 2.
        glCircleOption.hundredthirteenpkuiepyax((int) circleOption.hundredthirteenfhsyc());
        glCircleOption.hundredthirteenbndoas(circleOption.hundredthirteenpcuaoppbf());
        glCircleOption.hundredthirteensegco(circleOption.hundredthirteengwpxe());
        glCircleOption.hundredthirteenagvtnveg(circleOption.hundredthirteenydyux());

        float density = DisplayUtils.getDensityScale(mapKernelContext.getMapContext().hundredthirteengomzpfq());
        // The value is divided by the density read just above, so 10 at density 2.5 becomes 4.
        glCircleOption.hundredthirteencrelsxy(circleOption.hundredthirteenkgwxvmefm() / density);
        // fall back to (0, 0) when no center is given
        LatLng center = circleOption.hundredthirteengomzpfq();
        glCircleOption.hundredthirteenwkrukt(center == null ? new LatLng(0, 0) : center);
        // The source value is narrowed to float before it is stored.
        glCircleOption.hundredthirteenfmwxzjpv((float) circleOption.hundredthirteenzmkrpemfe());
        return glCircleOption;
    }
}
