/*
 * Flattens one GNSS measurements event into a single line of text: the wall-clock receive time,
 * nine receiver clock fields, a "|" separator, and then one fifteen-field record per satellite
 * measurement, each ending in ";". Fields are separated by commas, and any optional clock or
 * measurement value that the event reports as absent is written as the text 9999. An exception
 * stops the build and is logged through GnssLog with its stack trace, and the partial text built
 * up to that point is still returned.
 */
package xy;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

public class GnssEventFormatter {

    /**
     * Requires API 24 (N), the level at which GnssMeasurementsEvent and GnssClock are available.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String format(GnssMeasurementsEvent event) {

        StringBuilder sb = new StringBuilder();
        // Fields are read by position, so any consumer must split on "|", ";" and "," in this same
        // order; with two measurements the result has the shape T,c1,...,c9|m1;m2; and with no
        // measurements it ends right after "|".
        try {
            // 接收时间 unix
            sb.append(System.currentTimeMillis());

            // clock parser
            sb.append(",");
            // The leading time is System.currentTimeMillis at the moment of formatting, not a time
            // carried by the event.
            GnssClock clock  = event.getClock();
            if(clock.hasBiasNanos()){
                sb.append(clock.getBiasNanos());
            }else {
                sb.append("9999");
            }
            sb.append(",");
            if(clock.hasBiasUncertaintyNanos()){
                sb.append(clock.getBiasUncertaintyNanos());
            }else {
                sb.append("9999");
            }

            sb.append(",");
            if(clock.hasDriftNanosPerSecond()){
                sb.append(clock.getDriftNanosPerSecond());
            }else {
                sb.append("9999");
            }

            sb.append(",");
            if(clock.hasDriftUncertaintyNanosPerSecond()){
                sb.append(clock.getDriftUncertaintyNanosPerSecond());
            }else {
                sb.append("9999");
            }

            sb.append(",");
            if(clock.hasFullBiasNanos()){
                sb.append(clock.getFullBiasNanos());
            }else {
                sb.append("9999");
            }

            sb.append(",");
            // Written without a presence check, as are getTimeNanos below, because GnssClock
            // offers no has-method for these two fields.
            sb.append(clock.getHardwareClockDiscontinuityCount());

            sb.append(",");
            if(clock.hasLeapSecond()){
                sb.append(clock.getLeapSecond());
            }else {
                sb.append("9999");
            }
            sb.append(",");
            sb.append(clock.getTimeNanos());

            sb.append(",");
            if(clock.hasTimeUncertaintyNanos()){
                sb.append(clock.getTimeUncertaintyNanos());
            }else {
                sb.append("9999");
            }

            // Separates the clock block from the measurement records.
            sb.append("|");

            // measurements parser
            for (GnssMeasurement measurement : event.getMeasurements()){
                // eskf需要数据
                // accumulateDeltaRangeMeter
                sb.append(measurement.getAccumulatedDeltaRangeMeters());
                sb.append(",");

                // accumulateDeltaRangeState
                sb.append(measurement.getAccumulatedDeltaRangeState());
                sb.append(",");

                // carrierFrequencyHz
                if(measurement.hasCarrierFrequencyHz()){
                    // Carrier frequency and SNR are the only measurement fields with a presence
                    // check; the other thirteen are written exactly as returned.
                    sb.append(measurement.getCarrierFrequencyHz());
                }else {
                    sb.append("9999");
                }
                sb.append(",");

                // snrDb
                if(measurement.hasSnrInDb()){
                    sb.append(measurement.getSnrInDb());
                }else {
                    sb.append("9999");
                }
                sb.append(",");

                // accumulateDeltaRangeUncertaintyMeters
                sb.append(measurement.getAccumulatedDeltaRangeUncertaintyMeters());
                sb.append(",");

                // cno
                sb.append(measurement.getCn0DbHz());
                sb.append(",");

                // constellationType
                sb.append(measurement.getConstellationType());
                sb.append(",");

                // multipathIndicator
                sb.append(measurement.getMultipathIndicator());
                sb.append(",");

                // pseudorangeRateMetersPerSecond
                sb.append(measurement.getPseudorangeRateMetersPerSecond());
                sb.append(",");

                // pseudorangeRateUncertaintyMetersPerSecond
                sb.append(measurement.getPseudorangeRateUncertaintyMetersPerSecond());
                sb.append(",");

                // received svtime nanos
                sb.append(measurement.getReceivedSvTimeNanos());
                sb.append(",");

                // received svtime uncertainty nanos
                sb.append(measurement.getReceivedSvTimeUncertaintyNanos());
                sb.append(",");

                // state
                sb.append(measurement.getState());
                sb.append(",");

                // sv id
                sb.append(measurement.getSvid());
                sb.append(",");

                // time offset nanos
                sb.append(measurement.getTimeOffsetNanos());

                // Terminates every record, including the last one, so the string always ends in
                // ";" when at least one measurement was written.
                sb.append(";");
            }

        }catch (Exception e){
            // new Throwable(e) wraps the caught exception, so the logged trace starts here and
            // carries e as its cause.
            GnssLog.getInstance().logLine("GNSSParser fail:"+ Log.getStackTraceString(new Throwable(e)));
        }
        // Reached both on success and after a caught exception; in the second case only the fields
        // appended before the failure are returned.
        return sb.toString();
    }
}
