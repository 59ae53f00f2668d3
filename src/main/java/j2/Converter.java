package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.hundredthirteenagvtnveg_2;
import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;

/**
 * This is an Adapter used for Model Option to Interact with core-map Option
 */
public interface Converter<GLViewOption extends hundredthirteenagvtnveg_2.hundredthirteenzmkrpemfe_2, ModelOption> {

    /**
     * Implementations must return a non-null option; every converter here builds a fresh one per
     * call.
     */
    @NonNull
    GLViewOption convert(ModelOption modelOption, hundredthirteenqeiccn_2 mapKernelContext);

}
