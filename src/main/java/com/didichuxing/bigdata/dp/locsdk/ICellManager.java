package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import java.util.List;

/**
 * The cell scanner of the location SDK: the serving and neighbouring cells the phone sees.
 */
public interface ICellManager {
    void init(Context context);

    void destroy();

    /** The phone's id of the cell modem ("" when it may not be read). */
    String getDeviceId();

    /** Reads the cells again (force: even when the last read is recent); true when any were read. */
    boolean updateCellInfo(boolean force);

    List<Cgi> getCgiList();

    void startListening();

    void stopListening();

    /** The phone's service state (ServiceState.STATE_*), -1 unknown. */
    int getCellState();

    void refresh();

    void reset();

    /** The cells read last are older than spanSeconds (or span is not positive). */
    boolean shouldRefresh(int spanSeconds);

    void clearCache();
}
