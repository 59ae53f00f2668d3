package ocpc;

import ya0.OcpcAction;
import ocpcapi.OcpcInfo;

public class OcpcActionImpl implements OcpcAction {

    /**
     * Null until setOcpcInfo is called; subclasses read it directly.
     */
    public OcpcInfo ocpcInfo;

    @Override
    public void setOcpcInfo(OcpcInfo info) {
        this.ocpcInfo = info;
    }

    @Override
    public void active() {

    }
}
