/*
 * Converts a CollisionStubOption into a new hundredthirteenfhsyc_2.hundredthirteenwmoimkg_2 core
 * option. It copies the collision type, priority, type and screen bound one to one, without
 * scaling or null handling.
 */
package j2;

import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.core.hundredthirteenqeiccn_2;
import com.didi.hawaii.mapsdkv2.core.overlay.hundredthirteenfhsyc_2;
import com.didi.map.outer.model.CollisionStubOption;

public class CollisionStubOptionConverter implements Converter<hundredthirteenfhsyc_2.hundredthirteenwmoimkg_2, CollisionStubOption> {

    /**
     * The class has no fields, so callers can share this single instance. Each convert call still
     * returns a new output object.
     */
    public static final CollisionStubOptionConverter GL_COLLISION_STUB_OPTION_ADAPTER = new CollisionStubOptionConverter();

    @Override
    public @NonNull
    hundredthirteenfhsyc_2.hundredthirteenwmoimkg_2 convert(CollisionStubOption collisionStubOption, hundredthirteenqeiccn_2 mapKernelContext) {
        hundredthirteenfhsyc_2.hundredthirteenwmoimkg_2 glCollisionStubOption = new hundredthirteenfhsyc_2.hundredthirteenwmoimkg_2();
        glCollisionStubOption.hundredthirteentfkejwpi(collisionStubOption.getCollisionType());
        glCollisionStubOption.hundredthirteencjtqtfcj(collisionStubOption.getPriority());
        glCollisionStubOption.hundredthirteenqqemtdfe(collisionStubOption.getType());
        glCollisionStubOption.hundredthirteenngqmsqts(collisionStubOption.getScreenBound());

        return glCollisionStubOption;
    }
}
