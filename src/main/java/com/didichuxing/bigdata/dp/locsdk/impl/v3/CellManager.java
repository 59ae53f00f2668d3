/*
 * Reads the cells the modem reports through the telephony service and keeps the latest read as a
 * list that is replaced whole, never edited. refresh builds a new list with registered cells at
 * the front, swaps it in, stamps the read time and hands the first cell to LocCacheManager. init,
 * startListening and a forced updateCellInfo always refresh; an unforced updateCellInfo refreshes
 * only once shouldRefresh finds the last read over a second old. clearCache, also reached through
 * destroy and reset, empties the list and zeroes the read time, so the next shouldRefresh asks for
 * a read.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's cells, through the system's telephony service: each read takes the cells the modem
 * reports (the serving one first) and hands them to the SDK's cell cache.
 */
public class CellManager implements ICellManager {
    private static volatile CellManager instance;

    private final Context appContext;
    private final TelephonyManager telephonyManager;
    /**
     * Swapped whole by refresh and clearCache, so a reader on another thread sees either the old
     * list or the new one.
     */
    private volatile List<Cgi> cells = Collections.emptyList();
    /**
     * Elapsed realtime of the last refresh in milliseconds; 0 means no read since creation or the
     * last clearCache.
     */
    private volatile long readElapsed;

    private CellManager(Context context) {
        appContext = context.getApplicationContext();
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The cell scanner of the context's application. */
    public static CellManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        synchronized (CellManager.class) {
            // An instance bound to another application context is replaced, not reused.
            if (instance == null || instance.appContext != app) {
                instance = new CellManager(app);
            }
            return instance;
        }
    }

    @Override
    public void init(Context context) {
        refresh();
    }

    @Override
    public void destroy() {
        clearCache();
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public boolean updateCellInfo(boolean force) {
        if (force || shouldRefresh(1)) {
            refresh();
        }
        // True when the current list has any cell, whether or not this call refreshed it.
        return !cells.isEmpty();
    }

    @Override
    public List<Cgi> getCgiList() {
        return new ArrayList<>(cells);
    }

    @Override
    public void startListening() {
        refresh();
    }

    @Override
    public void stopListening() {
    }

    @Override
    public int getCellState() {
        if (telephonyManager == null) {
            return -1;
        }
        try {
            ServiceState state = telephonyManager.getServiceState();
            // -1 without a telephony service, without permission or without a service state;
            // otherwise the ServiceState code.
            return state == null ? -1 : state.getState();
        } catch (SecurityException e) {
            return -1;
        }
    }

    @Override
    public void refresh() {
        List<Cgi> read = new ArrayList<>();
        if (telephonyManager != null) {
            try {
                List<CellInfo> infos = telephonyManager.getAllCellInfo();
                if (infos != null) {
                    for (CellInfo info : infos) {
                        Cgi cgi = toCgi(info);
                        if (cgi != null) {
                            // Registered cells go to the front, later ones ahead of earlier:
                            // reports [A neighbour, B registered, C neighbour] become [B, A, C],
                            // so index 0 is what DIDINLPRequester.fillCellInfo takes as the
                            // serving cell.
                            if (cgi.registered) {
                                read.add(0, cgi);
                            } else {
                                read.add(cgi);
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                // A permission failure still falls through: the list becomes empty and the read
                // time is stamped, so unforced updates wait out the span before trying again.
                LogHelper.logWarn("CellManager: no permission to read cells");
            }
        }
        cells = read;
        readElapsed = SystemClock.elapsedRealtime();
        if (!read.isEmpty()) {
            // Only the first cell reaches the cache, and only when the read found something.
            LocCacheManager.getInstance().onCellInfo(read.get(0));
        }
    }

    @Override
    public void reset() {
        clearCache();
    }

    @Override
    public boolean shouldRefresh(int spanSeconds) {
        // A span of zero or less, or no read yet, always asks for a refresh; otherwise, for a read
        // at 5000 ms and now 6200 ms with span 1, 1200 > 1000 gives true.
        return spanSeconds <= 0 || readElapsed == 0
                || SystemClock.elapsedRealtime() - readElapsed > spanSeconds * 1000L;
    }

    @Override
    public void clearCache() {
        cells = Collections.emptyList();
        readElapsed = 0;
    }

    private static Cgi toCgi(CellInfo info) {
        Cgi cgi = new Cgi();
        cgi.registered = info.isRegistered();
        // Seconds since the epoch by the wall clock at conversion time.
        cgi.detectedTs = System.currentTimeMillis() / 1000;
        if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            CellSignalStrengthLte signal = ((CellInfoLte) info).getCellSignalStrength();
            cgi.type = Cgi.TYPE_LTE;
            // A missing or empty MCC or MNC becomes "0", so DIDINLPRequester's parse gets a
            // number.
            cgi.mcc = orZero(id.getMccString());
            cgi.mnc_sid = orZero(id.getMncString());
            cgi.lac_nid = id.getTac();
            cgi.cid_bid = id.getCi();
            cgi.pci = id.getPci();
            cgi.earfcn = id.getEarfcn();
            cgi.sig = signal.getDbm();
            cgi.rsrp = signal.getRsrp();
            cgi.rsrq = signal.getRsrq();
            cgi.rssnr = signal.getRssnr();
        } else if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            cgi.type = Cgi.TYPE_GSM;
            cgi.mcc = orZero(id.getMccString());
            cgi.mnc_sid = orZero(id.getMncString());
            cgi.lac_nid = id.getLac();
            cgi.cid_bid = id.getCid();
            cgi.sig = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            cgi.type = Cgi.TYPE_WCDMA;
            cgi.mcc = orZero(id.getMccString());
            cgi.mnc_sid = orZero(id.getMncString());
            cgi.lac_nid = id.getLac();
            cgi.cid_bid = id.getCid();
            cgi.sig = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoCdma) {
            CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
            cgi.type = Cgi.TYPE_CDMA;
            // CDMA gives no MCC; its system ID goes into mnc_sid as text.
            cgi.mnc_sid = String.valueOf(id.getSystemId());
            cgi.lac_nid = id.getNetworkId();
            cgi.cid_bid = id.getBasestationId();
            cgi.sig = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoNr) {
            CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
            cgi.type = Cgi.TYPE_NR;
            cgi.mcc = orZero(id.getMccString());
            cgi.mnc_sid = orZero(id.getMncString());
            cgi.lac_nid = id.getTac();
            // The NR identity goes to cid_bid_5g, leaving cid_bid untouched; fillCellInfo uses
            // cid_bid_5g for the serving cell only when cid_bid is 0.
            cgi.cid_bid_5g = id.getNci();
            cgi.pci = id.getPci();
            cgi.sig = ((CellInfoNr) info).getCellSignalStrength().getDbm();
        } else {
            // Other CellInfo kinds give null, which refresh skips.
            return null;
        }
        return cgi;
    }

    private static String orZero(String value) {
        return value == null || value.isEmpty() ? "0" : value;
    }
}
