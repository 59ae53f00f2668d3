/*
 * Procedure built at runtime from a name, which serves as its name, alias and key. Every instance
 * reports codes under "-2" and results under "-1", whatever the name.
 */
package u1;

public class DynamicProcedure extends BaseProcedure {

    public final String name;

    public DynamicProcedure(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCodeEventName() {
        return "-2";
    }

    @Override
    public String getAlias() {
        return name;
    }

    @Override
    public String getResultEventName() {
        return "-1";
    }

    @Override
    public String getKey() {
        return name;
    }
}
