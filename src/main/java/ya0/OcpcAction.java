/*
 * Action contract built by OcpcActionRegistry, which calls setConfig before returning the action;
 * active triggers it.
 */
package ya0;

public interface OcpcAction {
    void active();

    void setConfig(OcpcConfig ocpcConfig);
}
