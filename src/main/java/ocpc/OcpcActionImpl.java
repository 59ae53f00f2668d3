package ocpc;

import ya0.OcpcAction;
import ya0.OcpcConfig;

public class OcpcActionImpl implements OcpcAction {

    /**
     * Null until setConfig is called; subclasses read it directly.
     */
    public OcpcConfig ocpcInfo;

    @Override
    public void setConfig(OcpcConfig info) {
        this.ocpcInfo = info;
    }

    @Override
    public void active() {

    }
}
