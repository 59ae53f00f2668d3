package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Bundle;
import android.telephony.CellLocation;

/**
 * A 5G NR cell's location (tracking area code and NR cell identity), as a CellLocation.
 */
public class NRCellLocation extends CellLocation {
    public int tac = -1;
    public long nci = -1;

    @Override
    public void fillInNotifierBundle(Bundle bundle) {
        bundle.putInt("tac", tac);
        bundle.putLong("nci", nci);
    }

    @Override
    public boolean isEmpty() {
        return tac == -1 && nci == -1;
    }

    @Override
    public void setStateInvalid() {
        tac = -1;
        nci = -1;
    }
}
