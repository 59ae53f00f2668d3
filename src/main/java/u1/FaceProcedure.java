/*
 * Procedure registered under FACE_SDK_PROCEDURE, which is also its key, while its alias is the
 * shorter "FACE". BaseProcedure reports its codes under event "8" and its results under "7".
 */
package u1;

import provider.ServiceProvider;

@ServiceProvider(value = Procedure.class, alias = "FACE_SDK_PROCEDURE")
public class FaceProcedure extends BaseProcedure {
    @Override
    public String getName() {
        return "face";
    }

    @Override
    public String getCodeEventName() {
        return "8";
    }

    @Override
    public String getAlias() {
        return "FACE";
    }

    @Override
    public String getResultEventName() {
        return "7";
    }

    @Override
    public String getKey() {
        return "FACE_SDK_PROCEDURE";
    }
}
