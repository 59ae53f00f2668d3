/*
 * Builds the report string for a card read. buildReportParams combines device facts from Android
 * system services and Build (carrier, network type, OS version, brand, model) with the request id,
 * SDK version, timings, result code and app identifiers from SdkConfig. The helpers are static and
 * keep no state of their own.
 */
package d70;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.peltelin.driver.util.SystemServiceUtils;

import e70.VersionInfo;

public class ReportBuilder {
    /**
     * Produces one brace-delimited string with unquoted keys and single-quoted values in a fixed
     * order. Each value is appended as it is, with no conversion.
     */
    public static String buildReportParams(Context context,String cardIdType, String mreqid, long cardStartTime, int resultCode, long cardSpendTime,String documentType, int deviceType) {

        StringBuilder sb = new StringBuilder();
        sb.append("{carrierOperator:'").append(getCarrierOperator(context)).append("'").append(",netWorkType:'").append(getNetworkType(context)).append("'").append(",sysVersion:'").append(ReportBuilder.getOsVersion()).append("'").append(",tProduct:'").append(getBrand()).append("'").append(",cIdInfo:'").append(cardIdType).append("'").append(",tNum:'").append(getModel()).append("'").append(",sysInfo:'").append("Android").append("'");

        // tld is mreqid without its card-id prefix (see trimTld), while reqId repeats the full
        // mreqid; r_delay carries SdkConfig.sdkId, and rCardTime and rCardTimeLong carry the start
        // time and the duration as given.
        sb.append(",tld:'").append(trimTld(mreqid, deviceType)).append("'").append(",reqId:'").append(mreqid).append("'").append(",documentType:'").append(documentType).append("'").append(",sdkVersion:'").append(VersionInfo.getVersion()).append("'").append(",rCardTime:'").append(cardStartTime).append("'").append(",rCardState:'").append(resultCode).append("'").append(",package:'").append(SdkConfig.getAppPackageName()).append("'").append(",business_id:'").append(SdkConfig.appKey).append("'").append(",r_delay:'").append(SdkConfig.sdkId).append("'").append(",rCardTimeLong:'").append(cardSpendTime).append("'}");

        return sb.toString();
    }


    /**
     * getSimOperator returns the SIM's MCC+MNC code. The four listed codes map to fixed labels and
     * any other code maps to "其他". Null is returned when there is no TelephonyManager or no
     * operator string.
     */
    public static String getCarrierOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) SystemServiceUtils.getSystemService(context, Context.TELEPHONY_SERVICE);
        String mIMSI = manager != null ? manager.getSimOperator() : null;
        String op = null;
        if (mIMSI != null) {
            if (mIMSI.equals("46000") || mIMSI.equals("46002")) {
                op = "中国移动";
            } else if (mIMSI.equals("46001")) {
                op = "中国联通";
            } else if (mIMSI.equals("46003")) {
                op = "中国电信";
            } else {
                op = "其他";
            }
        }
        return op;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) SystemServiceUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        String type = "";
        // Returns "" when no network is active and connected, or when the active network is
        // neither Wi-Fi nor mobile.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subtypeName = networkInfo.getSubtypeName();
                // Known mobile subtypes are grouped into 2G, 3G or 4G. Any subtype not listed
                // here, including newer ones, falls to the default branch.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    default:
                        // Three subtype names are also counted as 3G; for anything else, the raw
                        // subtype name reported by the platform is returned.
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                            type = "3G";
                        } else {
                            type = subtypeName;
                        }

                        break;

                }

            }
        }
        return type;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Drops the first SdkConfig.getCardIdLength() characters and, only for deviceType 0, a
     * trailing "fa". For example, with a length of 4, "ABCD1234fa" gives "1234" for type 0 and
     * "1234fa" for any other type. A null or too-short input is logged and gives "".
     */
    public static String trimTld(String data, int deviceType) {
        String tld = "";
        try {
            tld = data.substring(SdkConfig.getCardIdLength());
            if (tld.endsWith("fa") && deviceType == 0) {
                tld = tld.substring(0, tld.length() - 2);
            }
        } catch (Exception e) {
            Logger.logException(e);

        }

        return tld;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

}
