/*
 * Captures one satellite-status snapshot: a boot-relative timestamp plus a list of per-satellite
 * records. It can be built from the legacy GpsStatus iterable or from the indexed GnssStatus API.
 * Both paths map each satellite into the nested GnssSatelliteInfo with the same fields, so
 * downstream code reads one shape on either API. Neither constructor sets the shade fields (base
 * direction and the two side averages). They stay at -1 until a caller stores a shade evaluation
 * through the setters.
 */
package h1;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.ArrayList;
import java.util.List;

public class GnssStatusInfo {
    /**
     * 自启动后的毫秒数
     */
    public long elapsedRealtime;

    /**
     * 卫星信息
     */
    public List<GnssSatelliteInfo> satellites = new ArrayList<>();

    /**
     * 会遮挡传感器的自车航向，-1表示未确定
     */
    public float shadeBaseDirection = -1f;

    /**
     * -1 marks an average that has not been computed yet, matching the undetermined base direction
     * above.
     */
    public float clockwiseSnrAvg = -1;

    public float anticlockwiseSnrAvg = -1;

    /**
     * Leaves an empty satellite list and a zero timestamp; the list is never null because the
     * field initializer creates it before any constructor body runs.
     */
    public GnssStatusInfo() {
    }

    public float getAnticlockwiseSnrAvg() {
        return anticlockwiseSnrAvg;
    }

    public void setAnticlockwiseSnrAvg(float anticlockwiseSnrAvg) {
        this.anticlockwiseSnrAvg = anticlockwiseSnrAvg;
    }

    public float getClockwiseSnrAvg() {
        return clockwiseSnrAvg;
    }

    public void setClockwiseSnrAvg(float clockwiseSnrAvg) {
        this.clockwiseSnrAvg = clockwiseSnrAvg;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }

    /**
     * Returns the live list, not a copy, so a caller that modifies it changes this snapshot.
     */
    public List<GnssSatelliteInfo> getSatellites() {
        return satellites;
    }

    public void addSatellite(GnssSatelliteInfo satelliteInfo) {
        satellites.add(satelliteInfo);
    }

    /**
     * Appends in the given order; a null list makes addAll throw NullPointerException.
     */
    public void addSatellites(List<GnssSatelliteInfo> satelliteInfos) {
        satellites.addAll(satelliteInfos);
    }

    public float getShadeBaseDirection() {
        return shadeBaseDirection;
    }

    public void setShadeBaseDirection(float shadeBaseDirection) {
        this.shadeBaseDirection = shadeBaseDirection;
    }

    @Override
    public String toString() {
        return "GnssStatusInfo{" +
                "elapsedRealtime=" + elapsedRealtime +
                ", satellites=" + satellites +
                ", shadeIdentifyBaseDirection=" + shadeBaseDirection +
                ", clockwiseSnrAvg=" + clockwiseSnrAvg +
                ", anticlockwiseSnrAvg=" + anticlockwiseSnrAvg +
                '}';
    }

    /**
     * The timestamp comes from the caller, not from the status object. Each satellite the iterable
     * yields becomes one record, and a null gpsStatus throws NullPointerException.
     */
    public GnssStatusInfo(GpsStatus gpsStatus, long elapsedRealtime) {
        this.setElapsedRealtime(elapsedRealtime);
        Iterable<GpsSatellite> iterable = gpsStatus.getSatellites();
        for (GpsSatellite satellite : iterable) {
            this.addSatellite(new GnssSatelliteInfo(satellite));
        }
    }

    /**
     * Walks indexes 0 to getSatelliteCount()-1. For a status reporting 3 satellites, indexes 0, 1
     * and 2 each add one record, in that order.
     */
    public GnssStatusInfo(GnssStatus gnssStatus, long elapsedRealtime) {
        this.setElapsedRealtime(elapsedRealtime);
        for (int i = 0, n = gnssStatus.getSatelliteCount(); i < n; i++) {
            float elevationDegrees = gnssStatus.getElevationDegrees(i);
            // The carrier-to-noise density in dB-Hz goes into the same snr field that the legacy
            // path fills from getSnr.
            float cn0DbHz = gnssStatus.getCn0DbHz(i);
            float azimuthDegrees = gnssStatus.getAzimuthDegrees(i);
            boolean usedInFix = gnssStatus.usedInFix(i);
            boolean hasAlmanacData = gnssStatus.hasAlmanacData(i);
            boolean hasEphemerisData = gnssStatus.hasEphemerisData(i);
            // The svid is stored as prn. Svids are unique only within one constellation, and the
            // constellation type is not kept, so two records in one list can share a prn.
            int svid = gnssStatus.getSvid(i);
            // Almanac comes before ephemeris here, matching the constructor's parameter order
            // rather than the order the fields are declared.
            this.addSatellite(new GnssSatelliteInfo(hasAlmanacData, hasEphemerisData,
                    usedInFix, svid, cn0DbHz, elevationDegrees, azimuthDegrees));
        }
    }

    /**
     * 卫星信息
     */
    public static class GnssSatelliteInfo {
        public boolean hasEphemeris;
        public boolean hasAlmanac;
        public boolean usedInFix;
        public int prn;
        public float snr;
        public float elevation;
        public float azimuth;

        /**
         * Leaves every flag false and every number 0, to be filled through the setters.
         */
        public GnssSatelliteInfo() {
        }

        public boolean hasEphemeris() {
            return hasEphemeris;
        }

        public void setHasEphemeris(boolean hasEphemeris) {
            this.hasEphemeris = hasEphemeris;
        }

        public boolean hasAlmanac() {
            return hasAlmanac;
        }

        public void setHasAlmanac(boolean hasAlmanac) {
            this.hasAlmanac = hasAlmanac;
        }

        public boolean isUsedInFix() {
            return usedInFix;
        }

        public void setUsedInFix(boolean usedInFix) {
            this.usedInFix = usedInFix;
        }

        public int getPrn() {
            return prn;
        }

        public void setPrn(int prn) {
            this.prn = prn;
        }

        public float getSnr() {
            return snr;
        }

        public void setSnr(float snr) {
            this.snr = snr;
        }

        public float getElevation() {
            return elevation;
        }

        public void setElevation(float elevation) {
            this.elevation = elevation;
        }

        public float getAzimuth() {
            return azimuth;
        }

        public void setAzimuth(float azimuth) {
            this.azimuth = azimuth;
        }

        @Override
        public String toString() {
            return "GnssSatelliteInfo{" +
                    "hasEphemeris=" + hasEphemeris +
                    ", hasAlmanac=" + hasAlmanac +
                    ", usedInFix=" + usedInFix +
                    ", prn=" + prn +
                    ", snr=" + snr +
                    ", elevation=" + elevation +
                    ", azimuth=" + azimuth +
                    '}';
        }

        /**
         * A null satellite is accepted and yields a record with all flags false and all numbers 0,
         * the same as the no-arg constructor.
         */
        public GnssSatelliteInfo(GpsSatellite satellite) {
            if (satellite != null) {
                this.hasAlmanac = satellite.hasAlmanac();
                this.hasEphemeris = satellite.hasEphemeris();
                this.usedInFix = satellite.usedInFix();
                this.prn = satellite.getPrn();
                this.snr = satellite.getSnr();
                this.elevation = satellite.getElevation();
                this.azimuth = satellite.getAzimuth();
            }
        }

        /**
         * Copies the values as given, with no range checks; the GnssStatus path passes elevation
         * and azimuth in degrees.
         */
        public GnssSatelliteInfo(boolean hasAlmanac, boolean hasEphemeris,
                                 boolean usedInFix, int prn,
                                 float snr, float elevation, float azimuth) {
            this.hasAlmanac = hasAlmanac;
            this.hasEphemeris = hasEphemeris;
            this.usedInFix = usedInFix;
            this.prn = prn;
            this.snr = snr;
            this.elevation = elevation;
            this.azimuth = azimuth;
        }
    }
}
