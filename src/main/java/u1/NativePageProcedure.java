/*
 * Procedure registered as NATIVE_PAGE_PROCEDURE, which is also its alias and key. Results go to
 * event "14", while code results use the "-2" name shared with other procedures.
 */
package u1;

import provider.ServiceProvider;

@ServiceProvider(value = Procedure.class, alias = "NATIVE_PAGE_PROCEDURE")
public class NativePageProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "native";
    }

    @Override
    public String getCodeEventName() {
        return "-2";
    }

    @Override
    public String getAlias() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    public String getResultEventName() {
        return "14";
    }

    @Override
    public String getKey() {
        return "NATIVE_PAGE_PROCEDURE";
    }
}
