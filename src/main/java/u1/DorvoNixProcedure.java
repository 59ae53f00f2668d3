/*
 * Procedure registered for lookup as DORVONIX_SDK_PROCEDURE, which is also both its alias and key.
 * BaseProcedure reports its codes under event "6" and its results under "5".
 */
package u1;

import provider.ServiceProvider;

@ServiceProvider(value = Procedure.class, alias = "DORVONIX_SDK_PROCEDURE")
public class DorvoNixProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "dorvoNix";
    }

    @Override
    public String getCodeEventName() {
        return "6";
    }

    @Override
    public String getAlias() {
        return "DORVONIX_SDK_PROCEDURE";
    }

    @Override
    public String getResultEventName() {
        return "5";
    }

    @Override
    public String getKey() {
        return "DORVONIX_SDK_PROCEDURE";
    }
}
