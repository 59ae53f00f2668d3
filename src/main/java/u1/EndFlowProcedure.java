/*
 * Procedure registered as END_FLOW_PROCEDURE, which is its alias and key too. Code results go to
 * event "-2", the same name DynamicProcedure uses, and results go to "15".
 */
package u1;

import provider.ServiceProvider;

@ServiceProvider(value = Procedure.class, alias = "END_FLOW_PROCEDURE")
public class EndFlowProcedure extends BaseProcedure {

    @Override
    public String getName() {
        return "endFlow";
    }

    @Override
    public String getCodeEventName() {
        return "-2";
    }

    @Override
    public String getAlias() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    public String getResultEventName() {
        return "15";
    }

    @Override
    public String getKey() {
        return "END_FLOW_PROCEDURE";
    }
}
