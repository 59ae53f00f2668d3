/*
 * Procedure registered for service lookup under DOORGOD_SDK_PROCEDURE, which is also its key.
 * Through BaseProcedure it reports codes under event "10" and results under "9".
 */
package u1;

import provider.ServiceProvider;

@ServiceProvider(value = Procedure.class, alias = "DOORGOD_SDK_PROCEDURE")
public class DoorGodProcedure extends BaseProcedure {
    @Override
    public String getName() {
        return "doorGod";
    }

    @Override
    public String getCodeEventName() {
        return "10";
    }

    @Override
    public String getAlias() {
        // The alias is shorter than both the key and the annotation alias.
        return "DOORGOD";
    }

    @Override
    public String getResultEventName() {
        return "9";
    }

    @Override
    public String getKey() {
        return "DOORGOD_SDK_PROCEDURE";
    }
}
