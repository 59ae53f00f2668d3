/*
 * Keeps a static registry of speech voice entries, filled from XML resources, JSON config,
 * directory scans or addEntry. The registry has two views: a map keyed by voice name and a list.
 * getVoicePath first trims the registry to the remotely configured list. It then returns the named
 * voice's data path if that entry's time window is active, and otherwise a weighted random pick
 * among the active entries, or an empty string. Dates are parsed at day granularity, and each end
 * date is pushed forward one day so that the whole end day counts. applyReplacements separately
 * rewrites text using a JSON key/value map.
 */
package jx;

import android.text.TextUtils;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import kx.OmegaTracker;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import ux.ListUtils;

public class TtsDataManager {
    /**
     * Keyed by voiceName, so a later entry with the same name replaces the earlier one here while
     * both remain in entries.
     */
    public static final HashMap<String, ox.TtsEntry> entriesByVoiceName = new HashMap<>();
    public static final ArrayList<ox.TtsEntry> entries = new ArrayList<>();

    /**
     * Equals 86,400,000 ms; it is added to a parsed end date so that the window closes at the next
     * midnight instead of at the start of the end day.
     */
    public final static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;


    /**
     * Returns null on any failure, such as a missing resource or malformed XML. On success it
     * returns the shared static list, not a fresh copy.
     */
    public static ArrayList<ox.TtsEntry> loadFromResource(String resourcePath) {
        InputStream inputStream = null;
        try {
            inputStream = TtsDataManager.class.getResourceAsStream(resourcePath);
            return parseXmlEntries(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Parses yyyy-MM-dd as midnight in the default time zone, and returns -1 for empty or
     * unparseable input.
     */
    public static long parseDate(String dateString) {
        long time = -1;
        if (TextUtils.isEmpty(dateString)) {
            return time;
        }

        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            time = sdf.parse(dateString.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Falls back to a weighted random path when the name is empty, unknown, or outside its active
     * window.
     */
    public static synchronized String getVoicePath(String voiceName) {
        refreshEntries();
        if (TextUtils.isEmpty(voiceName)) {
            return pickRandomPath();
        }

        ox.TtsEntry entry = entriesByVoiceName.get(voiceName);
        if (entry == null) {
            return pickRandomPath();
        }

        long now = System.currentTimeMillis();
        if (isActiveAt(entry.startTime, now, entry.endTime)) {
            return entry.dataPath;
        }

        return pickRandomPath();

    }


    /**
     * Weighted pick: each entry is added to the pool as many times as its weight. For example,
     * weights A=2 and B=1 give the pool [A,A,B] and nextInt(3), so A is chosen two times in three.
     */
    public static String pickRandomPath() {
        ArrayList<ox.TtsEntry> list = new ArrayList<>();
        int weight = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (isWithin(entries.get(i).startTime, entries.get(i).endTime, System.currentTimeMillis())) {
                for (int j = 0; j <  entries.get(i).weight; j++) {
                    list.add(entries.get(i));
                }
                weight += entries.get(i).weight;
            }

        }
        // No entries active now, or non-positive total weight, yields an empty string.
        if (weight <= 0) {
            return "";
        }
        Random random = new Random();
        ox.TtsEntry e = list.get(random.nextInt(weight));
        long now2 = System.currentTimeMillis();
        // This re-check excludes the start instant: isWithin accepts now == start but isActiveAt
        // does not, so such a pick returns an empty string.
        if (isActiveAt(e.startTime, now2, e.endTime)) {
            return e.dataPath;
        }
        return "";
    }

    /**
     * Both ends are inclusive; note that the argument order differs from isActiveAt.
     */
    public static boolean isWithin(long start, long end, long now) {
        return start <= now && now <= end;
    }


    /**
     * Parses a JSON object of search/replacement pairs and replaces every occurrence of each key
     * found in the text. Each key that hits fires a tracking event. Unparseable input leaves the
     * text unchanged. Pairs are applied in HashMap iteration order, so a replacement value that
     * contains another key may or may not be rewritten.
     */
    public static String applyReplacements(String remoteEntriesString, String text) {
        Gson gson = new Gson();
        HashMap<String, String> data = null;

        try {
            data = gson.fromJson(remoteEntriesString, HashMap.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            SpeechLogger.logE(e.getMessage());
        }

        if (data == null) {
            return text;
        }

        SpeechLogger.logD("text = " + text);

        for (Map.Entry<String, String> entry : data.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (text.contains(key)) {
                text = text.replace(key, value);
                SpeechLogger.logD(" replace  ---  text = " + text);
                OmegaTracker.trackEvent("event_tts_badcase");
            }
        }

        return text;

    }

    /**
     * Locks on the class, the same lock as the synchronized static methods.
     */
    public static void addEntry(ox.TtsEntry entry){
        synchronized (TtsDataManager.class){
            entriesByVoiceName.put(entry.voiceName, entry);
            entries.add(entry);
        }
    }

    /**
     * The start is exclusive and the end inclusive; arguments are ordered start, now, end.
     */
    public static boolean isActiveAt(long start, long now, long end) {
        return start < now && now <= end;
    }

    /**
     * Rebuilds the registry from files present in the directory, deleting any file whose name is
     * not a supported dataPath; then returns supported entries whose file is not found in the
     * directory.
     */
    public static synchronized List<ox.TtsEntry> findMissingEntries(String fileListString, List<ox.TtsEntry> M_SUPPORTED_MODEL_FILE_ENTITY) {
        // If the path is not a directory, the registry is left untouched and only the existence
        // check below runs.
        List<ox.TtsEntry> result = new ArrayList<>();

        File listFile = new File(fileListString);

        boolean isDir = listFile.isDirectory();
        if (isDir) {
            entriesByVoiceName.clear();
            entries.clear();
            File[] files = listFile.listFiles();
            if (files != null) {
                if (files.length > 0) {
                    for (File file : files) {
                        boolean match = false;
                        ox.TtsEntry matchEntry = null;
                        for (ox.TtsEntry ttsEntry : M_SUPPORTED_MODEL_FILE_ENTITY) {
                            // The first supported entry whose dataPath equals the file name wins
                            // when dataPaths repeat.
                            if (ttsEntry.dataPath.equals(file.getName())) {
                                match = true;
                                matchEntry = ttsEntry;
                                break;
                            }
                        }
                        if (!match) {
                            file.delete();
                        } else {
                            entriesByVoiceName.put(matchEntry.voiceName, matchEntry);
                            entries.add(matchEntry);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < M_SUPPORTED_MODEL_FILE_ENTITY.size(); i++) {

            File file = new File(fileListString, M_SUPPORTED_MODEL_FILE_ENTITY.get(i).dataPath);
            boolean exists = file.exists();

            if (!exists) {
                result.add(M_SUPPORTED_MODEL_FILE_ENTITY.get(i));
            }
        }

        return result;

    }

    /**
     * Keeps only registry entries that are equal to some entry in the remote config list, in both
     * the list and the map values. A null or empty remote list, including a failed parse or one
     * with 100 or more items, leaves the registry unchanged.
     */
    public static void refreshEntries() {
        ArrayList<ox.TtsEntry> apolloSeatBeltList = loadRemoteEntries();
        SpeechLogger.logD("  apolloSeatBeltList = " + apolloSeatBeltList);
        if (ListUtils.isNotEmpty(apolloSeatBeltList)) {
            entries.retainAll(apolloSeatBeltList);
            entriesByVoiceName.values().retainAll(apolloSeatBeltList);
        }
        SpeechLogger.logD(" retainAll  ---  M_SUPPORTED_MODEL_FILE_ENTITY = " + entries);
    }

    /**
     * Returns the node value of the first child of the first matching descendant, or null when no
     * such element exists.
     */
    public static String getChildText(Element element, String tagName) {
        NodeList list = element.getElementsByTagName(tagName);
        if (list.getLength() > 0) {
            return list.item(0).getFirstChild().getNodeValue();
        }
        return null;
    }

    public static ArrayList<ox.TtsEntry> parseXmlEntries(InputStream stream) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Asks the parser to reject DOCTYPE declarations; parsers that lack this feature throw
            // ParserConfigurationException, which is ignored so parsing still proceeds.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support this feature
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(stream);

        NodeList nodeList = document.getDocumentElement().getElementsByTagName("group");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element node = (Element) nodeList.item(i);
            //发音人
            String voiceName = node.getAttribute("person");
            //开始时间
            String startDateStr = getChildText(node, "startDate");
            //结束时间
            String endDateStr = getChildText(node, "endDate");
            //数据文件路径
            String dataPath = getChildText(node, "file");
            //MD5
            String md5 = getChildText(node, "md5");
            // A missing or non-numeric weight falls back to 1.
            int weight;
            try {
                //权重
                weight = Integer.parseInt(getChildText(node, "weight"));
            } catch (Exception e) {
                weight = 1;
            }
            ox.TtsEntry entry = new ox.TtsEntry(voiceName, parseDate(startDateStr),
                    parseDate(endDateStr) + ONE_DAY_MILLIS, dataPath, md5, weight);

            // Appends to the shared registry instead of a fresh list and returns that same list,
            // so earlier entries are included in the result.
            entriesByVoiceName.put(voiceName, entry);
            entries.add(entry);
        }

        return entries;
    }

    public static ArrayList<ox.TtsEntry> parseJsonEntries(String jsonString) {
        ArrayList<ox.TtsEntry> orderList = null;
        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            // Arrays of 100 or more items are rejected with null, as are arrays with any missing
            // or mistyped field, because a single JSONException aborts the whole batch.
            if (jsonArray.length() >= 100) {
                //远端数据条数不少于100时，本地不处理
                return null;
            }

            orderList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // 获取JSON对象中的字段值
                String voiceName = jsonObject.getString("person");
                String startDateStr = jsonObject.getString("startDate");
                String endDateStr = jsonObject.getString("endDate");
                String dataPath = jsonObject.getString("file");
                String md5 = jsonObject.getString("md5");
                String url = jsonObject.getString("url");
                long fileSize = jsonObject.getLong("fileSize");
                int weight = jsonObject.getInt("weight");
                ox.TtsEntry ttsEntry = new ox.TtsEntry(voiceName,
                        parseDate(startDateStr), parseDate(endDateStr) + ONE_DAY_MILLIS, dataPath, md5, weight);
                ttsEntry.setFileSize(fileSize);
                ttsEntry.setUrl(url);
                orderList.add(ttsEntry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return orderList;
    }


    public static ArrayList<ox.TtsEntry> loadRemoteEntries() {
        // Reads the seatBeltTimeList config string with an empty default; an empty string fails
        // JSON parsing, so the result is null.
        String orderList = com.didi.speechsynthesizer.config.SpeechConfig
                .getInstance()
                .getConfigStore()
                .getString("seatBeltTimeList", "");
        return parseJsonEntries(orderList);
    }


}
