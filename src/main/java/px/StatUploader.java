/*
 * Turns the synthesis log into per-day JSON reports, posts them to a statistics server, and prunes
 * the rows it has sent. tryUpload is the entry point: isRequestDue limits attempts to one per 30
 * minutes, an upload policy gate is checked, and uploadStats reads rows logged since the last
 * upload time stored in shared preferences. uploadStats builds one report per day with buildReport
 * and sends the array through uploadRecords, which wraps it as a single form field with
 * buildEntity. Only when the server replies with err_no "0" are rows up to the cut-off deleted and
 * the stored upload time advanced.
 */
package px;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kx.SystemInfo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatUploader {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, the minimum gap between attempts that isRequestDue enforces.
     */
    public static final long REQUEST_INTERVAL_MS = 30 * 60 * 1000;
    public static final String ERR_NO_KEY = "err_no";

    /**
     * Returns an empty object when the day has no rows, and uploadStats leaves such objects out of
     * the batch.
     */
    public static JSONObject buildReport(Context context, StatDatabase db, String day) {
        JSONObject json = new JSONObject();
        // Fallbacks for a missing or unparsable speaker config; if language is read but speaker
        // fails, the new language is kept with the default speaker.
        String language = "zh";
        String speaker = "lingling";
        try {
            String sysInfo = SystemInfo.getSpeakerConfig();
            JSONObject jsonObject = new JSONObject(sysInfo);
            language = jsonObject.getString("language");
            speaker = jsonObject.getString("speaker");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // pv is the day's total row count, reused for the voiceName entry, the language entry and
        // the top-level pv.
        int pv = db.countByDay(day);
        // 当天没有记录，返回空json
        if (pv <= 0) return json;
        Cursor c = null;
        try {

            // voiceName
            JSONArray voiceName = new JSONArray();
            JSONObject entry = new JSONObject();
            entry.putOpt("speaker", language);
            entry.putOpt("pv", pv + "");
            voiceName.put(entry);
            json.put("voiceName", voiceName);

            JSONArray languageArr = new JSONArray();
            JSONObject languageEntry = new JSONObject();
            languageEntry.putOpt("speech", speaker);
            languageEntry.putOpt("pv", pv + "");
            languageArr.put(languageEntry);
            json.put("language", languageArr);

            JSONArray error = new JSONArray();
            int errorNum = 0;
            // Error codes 1 to 5 are queried one by one, so rows with other codes count toward pv
            // but never toward errorNum or the error list. Example: three rows with code 2 and one
            // with code 5 give two entries with pv "3" and "1" and errorNum "4".
            for (int i = 1; i < 6; i++) {
                // Each pass closes the previous cursor before reassigning c; finally closes the last one.
                if (c != null) {
                    c.close();
                }
                c = db.queryTextByErrorAndDay(i + "", day);
                JSONArray errorText = new JSONArray();
                // On a fresh cursor moveToNext lands on the first row, so false means no rows and
                // that code is left out of the error array.
                if (c != null && c.moveToNext()) {
                    errorNum += c.getCount();
                    do {
                        errorText.put(c.getString(c.getColumnIndex(StatDatabase.KEY_TEXT)));
                    } while (c.moveToNext());
                    JSONObject errorEntry = new JSONObject();
                    errorEntry.put("errorCode", i + "");
                    errorEntry.put("pv", c.getCount() + "");
                    errorEntry.put("text", errorText);
                    error.put(errorEntry);
                }

            }

            json.put("errorNum", errorNum + "");

            // The top-level fields are added after the loop, so a JSONException in the loop
            // returns a partial object that still holds voiceName and language, and uploadStats
            // includes it because it is not empty.
            json.put("appName", context.getPackageName());
            json.put("pv", pv + "");
            json.put("uuid", SystemInfo.getOsInfo(context));
            json.put("date", day);
            json.put("error", error);
            json.put("versionCode", "2.0.18.15");


        } catch (JSONException e1) {
            e1.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return json;
    }

    /**
     * Returns true only when the server answers 200 with a non-empty body whose err_no field is
     * "0"; any other status, an empty body, a parse failure or an I/O error gives false.
     */
    public static boolean uploadRecords(Context context, String entity) {
        boolean success = false;
        speech.StatHttpClient httpClient = new speech.StatHttpClient(context);
        HttpPost post = new HttpPost("https://tts-stats.example/ttsrec");
        post.addHeader("Content-Type", "application/x-www-form-urlencoded");

        UrlEncodedFormEntity urlEncodedFormEntity = buildEntity(entity);
        post.setEntity(urlEncodedFormEntity);
        HttpResponse response = null;
        try {
            response = httpClient.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                // From here on the entity parameter holds the response body instead of the request
                // payload.
                entity = EntityUtils.toString(response.getEntity(), "utf-8");
                if (TextUtils.isEmpty(entity)) {
                    return success;
                }
            } else {
                return success;
            }
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(entity);
                String code = jsonObj.optString(ERR_NO_KEY);
                if ("0".equals(code)) {
                    success = true;
                    SpeechLogger.logD("entity:" + entity);
                }
            } catch (JSONException e) {
                SpeechLogger.logE("parse:" + e.toString());
            } catch (Exception e) {
                SpeechLogger.logE("parse:" + e.toString());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns above, so the client is released
            // after each request.
            httpClient.release();
        }
        return success;
    }

    /**
     * Sends the whole JSON array as one UTF-8 form field named record; if the encoding is
     * rejected, null is returned.
     */
    public static UrlEncodedFormEntity buildEntity(String entity) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        SpeechLogger.logD("records===" + entity);
        nameValuePairs.add(new BasicNameValuePair("record", entity));
        UrlEncodedFormEntity urlEntity = null;
        try {
            urlEntity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
            urlEntity.setContentType("application/x-www-form-urlencoded");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return urlEntity;
    }

    /**
     * Synchronized on the class so that two callers cannot both pass the interval check and upload
     * at the same time.
     */
    public synchronized static void tryUpload(Context context) {
        // isRequestDue stores the attempt time as a side effect, so a due attempt that the upload
        // policy then blocks still starts a new 30-minute wait.
        if (!isRequestDue(context)) {
            return;
        }

        if (speech.UploadPolicy.canUpload(context)) {
            long currentTime = System.currentTimeMillis();
            uploadStats(context, currentTime);
        }
    }



    /**
     * Returns the millisecond time of midnight at the start of the current day in UTC+8, whatever
     * the device time zone is.
     */
    public static long getTodayStartMillis() {
        Date date = new Date();
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        now.setTime(date);
        // 今天0点0分0秒0毫秒
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTimeInMillis();
    }

    /**
     * date is the cut-off in milliseconds; rows from the stored last upload time up to date, both
     * inclusive, are the ones considered.
     */
    public static boolean uploadStats(Context context, long date) {
        boolean success = false;
        long lastUpdateTime = SharePreferencesUtils.getLastUploadStatTime(context);
        StatDatabase db = StatDatabase.getInstance(context);
        Cursor c = null;
        // The failure check and the query run under the instance lock together, so no query is
        // issued on an instance whose open failed.
        synchronized (db) {
            if (db.isInitFailed())
                return success;
            c = db.queryByTimeRange(lastUpdateTime, date);
        }
        try {
            if (c != null && c.getCount() >= 1) {
                // 存在这个时间段内的record才去上传
                if (c.moveToNext()) {
                    JSONArray jsonArray = new JSONArray();
                    int days = TimeUtils.getDays(lastUpdateTime, date);
                    // 360天没有上传，丢弃这部分数据
                    if (days >= 360) {
                        // Only rows at or before lastUpdateTime are removed, and the upload time
                        // is advanced to now so the next range starts here.
                        db.deleteBefore(lastUpdateTime);
                        SharePreferencesUtils.setLastUploadStatTime(context, date);
                        return true;
                    }
                    // Builds reports for offsets 0 through days counted back from date, so days =
                    // 2 gives three reports: the day of date and the two days before it. The 1000L
                    // makes the product long, because 25 days is already 2,160,000,000 ms, above
                    // the int maximum.
                    for (int i = 0; i <= days; i++) {
                        // 按天组装上传数据
                        String day = TimeUtils.sdfDate.format(new Date(date - i * 24 * 60 * 60 * 1000L));
                        JSONObject object = buildReport(context, db, day);
                        if (object != null && object.length() > 0) {
                            jsonArray.put(object);
                        }
                    }
                    // Rows are deleted and the upload time is advanced only after the server
                    // accepts the batch; on failure both stay as they are, and the same range is
                    // sent again on a later due attempt.
                    if (uploadRecords(context, jsonArray.toString())) {
                        synchronized (db) {
                            if (!db.isInitFailed()) {
                                // Deletes rows up to and including date, matching the inclusive
                                // upper bound of the query above.
                                db.deleteBefore(date);
                                SharePreferencesUtils.setLastUploadStatTime(context, date);

                                SpeechLogger.logD("updateTime===" + date);
                                success = true;
                            }
                        }
                    }

                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return success;
    }


    /**
     * 是否过了30分钟去请求服务端接口
     */
    public static boolean isRequestDue(Context context) {
        long lastRequestTime = SharePreferencesUtils.getLastRequestStatTime(context);
        long now = System.currentTimeMillis();
        // Example: with the last request at 10:00, a call at 10:29 returns false and keeps the
        // stored time, while a call at 10:30 stores the new time and returns true.
        if (now - lastRequestTime < REQUEST_INTERVAL_MS) {
            // 30分钟没到，返回
            return false;
        } else {
            // 30分钟到了，更新请求时间
            SharePreferencesUtils.setLastRequestStatTime(context, now);
        }
        return true;
    }
}
