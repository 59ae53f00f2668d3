package com.didichuxing.bigdata.dp.locsdk;

/**
 * One cell of a cell scan: its global identity (mcc, mnc or sid, lac or nid, cell or base-station
 * id), its radio type and signal, and when it was seen (detectedTs, seconds).
 */
public class Cgi {
    public static final int TYPE_GSM = 1;
    public static final int TYPE_CDMA = 2;
    public static final int TYPE_WCDMA = 3;
    public static final int TYPE_LTE = 4;
    public static final int TYPE_NR = 6;

    public String mcc = "0";
    public String mnc_sid = "0";
    public long lac_nid;
    public long cid_bid;
    public long cid_bid_5g;
    public int type;
    /** Signal strength (dBm). */
    public int sig;
    public int earfcn;
    public int rsrp;
    public int rsrq;
    public int pci;
    public int rssnr;
    public int csiRsrp;
    public int csiRsrq;
    public int csiSinr;
    /** Milliseconds between the scan and now. */
    public long timeDiff;
    public long detectedTs;
    /** The phone is registered on it (the serving cell). */
    public boolean registered;

    /** The same cell: the same identity, whatever its signal. */
    public boolean isSameCell(Cgi other) {
        return other != null && type == other.type && lac_nid == other.lac_nid && cid_bid == other.cid_bid
                && cid_bid_5g == other.cid_bid_5g && mcc.equals(other.mcc) && mnc_sid.equals(other.mnc_sid);
    }

    @Override
    public String toString() {
        return "Cgi{" + mcc + "-" + mnc_sid + "-" + lac_nid + "-" + cid_bid + ", type=" + type + ", sig=" + sig + "}";
    }
}
