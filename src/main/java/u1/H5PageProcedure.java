/*
 * Procedure registered as H5_PAGE_PROCEDURE, which is also its alias and key. Results go to event
 * "13", while code results use the shared "-2" event name.
 */
package u1;

import provider.ServiceProvider;

@ServiceProvider(value = Procedure.class, alias = "H5_PAGE_PROCEDURE")
public class H5PageProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "h5";
    }

    @Override
    public String getCodeEventName() {
        return "-2";
    }

    @Override
    public String getAlias() {
        return "H5_PAGE_PROCEDURE";
    }

    @Override
    public String getResultEventName() {
        return "13";
    }

    @Override
    public String getKey() {
        return "H5_PAGE_PROCEDURE";
    }
}
