/*
 * Converts a CollisionGroupOption into a new hundredthirteenkgwxvmefm.hundredthirteenzmkrpemfe_2
 * core option. Only the screen padding is carried over.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;
import com.didi.hawaii.mapsdkv2.core.overlay.hundredthirteenkgwxvmefm;
import com.didi.map.outer.model.CollisionGroupOption;

public class CollisionGroupOptionConverter implements Converter<hundredthirteenkgwxvmefm.hundredthirteenzmkrpemfe_2, CollisionGroupOption> {

    @Override
    public @NonNull
    hundredthirteenkgwxvmefm.hundredthirteenzmkrpemfe_2 convert(CollisionGroupOption collisionGroupOption, hundredthirteenqeiccn_2 mapKernelContext) {
        hundredthirteenkgwxvmefm.hundredthirteenzmkrpemfe_2 glCollisionGroupOption = new hundredthirteenkgwxvmefm.hundredthirteenzmkrpemfe_2();
        // The padding is passed through as is, with no density scaling.
        glCollisionGroupOption.hundredthirteenydyux(collisionGroupOption.getScreenPadding());

        return glCollisionGroupOption;
    }
}
