/*
 * Loads Android-style resources from a plain directory and answers locale-aware lookups for
 * strings, colors, dimens and drawables. The constructor runs loadResources once. Each values
 * folder is parsed into a ValueSet keyed by its qualifier, and drawable, mipmap and raw folders
 * are indexed by resource name into FileEntry lists. Lookups copy the candidates, sort them with
 * LocaleComparator by matchScore and then by shorter qualifier, and use the first whose score is
 * not negative. matchScore reads language, script and region out of a qualifier string and rates
 * them against a Locale.
 */
package com.megvii.liveness;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class LocalizedResources {


    /**
     * One entry per values folder that produced at least one string, color or dimen, in the order
     * listFiles returned the folders.
     */
    public final List<ValueSet> valueSets = new ArrayList<>();
    /**
     * Drawable and mipmap folders both feed this map, keyed by getResourceName of each file, so
     * both extensions and density variants share one key.
     */
    public final Map<String, List<FileEntry>> drawableFiles = new HashMap<>();
    public final Map<String, List<FileEntry>> rawFiles = new HashMap<>();
    public final File resDir;

    public LocalizedResources(File resDir) {
        this.resDir = resDir;
        loadResources();
    }

    public static boolean matchesQualifier(String dirName, String prefix) {
        // The dash check stops lookalike names from matching: "values-fr" and "values" match the
        // "values" prefix, but "valuesx" does not.
        return prefix.equals(dirName) || dirName.startsWith(prefix + "-");
    }

    public static String getResourceName(String fileName) {
        if (TextUtils.isEmpty(fileName)) return "";
        String name = fileName.trim();
        
        // An "@type/name" reference keeps only the part after the slash; "@drawable/logo" becomes
        // "logo", while "@drawable/" with nothing after the slash is left whole.
        if (name.startsWith("@")) {
            int slash = name.indexOf('/');
            if (slash >= 0 && slash < name.length() - 1) {
                name = name.substring(slash + 1);
            }
        }
        
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 leaves dot-leading names like ".hidden" unchanged. The trailing ".9"
        // is then removed as well, so "icon.9.png" becomes "icon".
        if (dot > 0 && dot < name.length() - 1) {
            name = name.substring(0, dot);
            if (name.length() > 2 && name.endsWith(".9")) name = name.substring(0, name.length() - 2);
        }
        return name;
    }

    /**
     * Results are appended to the existing collections, so a second call adds the same entries
     * again.
     */
    public final void loadResources() {
        if (resDir == null || !resDir.isDirectory()) return;
        File[] resDirs = resDir.listFiles();
        if (resDirs == null) return;

        for (File dir : resDirs) {
            if (!dir.isDirectory()) continue;

            String dirName = dir.getName();

            if (matchesQualifier(dirName, "values")) {
                // Skips the seven characters of "values-", so "values-fr-rCA" gives the qualifier
                // "fr-rCA".
                String qualifier = "values".equals(dirName) ? "" : dirName.substring(7);
                File[] xmlFiles = dir.listFiles();
                if (xmlFiles == null) continue;

                ValueSet values = new ValueSet(qualifier);
                for (File xmlFile : xmlFiles) {
                    if (!xmlFile.isFile() || !xmlFile.getName().endsWith(".xml")) continue;
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(xmlFile);
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(inputStream, "utf-8");
                        int event = parser.getEventType();
                        while (event != XmlPullParser.END_DOCUMENT) {
                            if (event == XmlPullParser.START_TAG) {
                                String tag = parser.getName();
                                // Only string, color and dimen tags are read; nextText returns the
                                // element's text. A repeated name in the same folder keeps
                                // whichever value is read last.
                                if ("string".equals(tag) || "color".equals(tag) || "dimen".equals(tag)) {
                                    String name = parser.getAttributeValue(null, "name");
                                    String value = parser.nextText();
                                    if (!TextUtils.isEmpty(name) && value != null) {
                                        value = value.trim();
                                        if ("string".equals(tag)) values.strings.put(name, value);
                                        else if ("color".equals(tag)) values.colors.put(name, value);
                                        else if ("dimen".equals(tag)) values.dimens.put(name, value);
                                    }
                                }
                            }
                            event = parser.next();
                        }
                    } catch (Throwable t) {
                        // ignore
                    } finally {
                        try {
                            if (inputStream != null) inputStream.close();
                        } catch (Throwable t) {}
                    }
                }
                if (!ValueSet.isEmpty(values)) {
                    valueSets.add(values);
                }
            } else if (matchesQualifier(dirName, "drawable") || matchesQualifier(dirName, "mipmap")) {
                int dashIndex = dirName.indexOf('-');
                // Everything after the first dash is the qualifier, so "drawable-fr-hdpi" gives
                // "fr-hdpi" and plain "mipmap" gives "".
                String qualifier = dashIndex >= 0 ? dirName.substring(Math.min(dashIndex + 1, dirName.length())) : "";
                scanFiles(dir, qualifier, drawableFiles);
            } else if (matchesQualifier(dirName, "raw")) {
                // Skips the four characters of "raw-".
                String qualifier = "raw".equals(dirName) ? "" : dirName.substring(4);
                scanFiles(dir, qualifier, rawFiles);
            }
        }
    }

    public final void scanFiles(File dir, String qualifier, Map<String, List<FileEntry>> fileMap) {
        File[] files = dir.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (!file.isFile()) continue;
            String name = getResourceName(file.getName());
            List<FileEntry> list = fileMap.get(name);
            if (list == null) {
                list = new ArrayList<>();
                fileMap.put(name, list);
            }
            // Same-named files from different folders collect in one list; e.g. drawable/logo.png
            // and drawable-fr/logo.xml both go under "logo" with qualifiers "" and "fr".
            list.add(new FileEntry(file, qualifier));
        }
    }

    public Drawable loadDrawable(Context context, String name, Locale locale) {
        File drawableFile = findFile(drawableFiles, name, locale);
        if (drawableFile == null || !drawableFile.isFile()) return null;

        try {
            // XML files are parsed as drawable XML against the context's resources; any other file
            // is decoded from its path. Any failure, or a name with no usable file, gives null.
            if (drawableFile.getName().toLowerCase(Locale.US).endsWith(".xml")) {
                FileInputStream inputStream = new FileInputStream(drawableFile);
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inputStream, "utf-8");
                    return Drawable.createFromXml(context.getResources(), parser);
                } finally {
                    inputStream.close();
                }
            }
            return Drawable.createFromPath(drawableFile.getAbsolutePath());
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Follows "@color/..." references through the loaded values, at most a few levels deep.
     */
    public final String resolveColorReference(String value, Locale locale, int depth) {
        // Recursion stops once depth passes 4, leaving the last unresolved reference. Example:
        // "@color/a" → "@color/b" → "#FF0000" returns "#FF0000". A reference of another type is
        // returned as is, and so is a color name that is not found.
        if (depth <= 4 && !TextUtils.isEmpty(value) && value.startsWith("@")) {
            int slash = value.indexOf('/');
            if (slash >= 0 && slash < value.length() - 1) {
                String type = value.substring(1, slash);
                String name = value.substring(slash + 1);
                if (!"color".equals(type)) {
                    return value;
                }
                String resolved = getValue(name, locale, ResourceType.COLOR);
                if (resolved != null) {
                    value = resolveColorReference(resolved, locale, depth + 1);
                }
            }
        }
        return value;
    }

    public final File findFile(Map<String, List<FileEntry>> fileMap, String name, Locale locale) {
        String resourceName = getResourceName(name);
        if (TextUtils.isEmpty(resourceName)) return null;

        // The name is normalised first, so "logo", "logo.png" and "@drawable/logo" all look up the
        // same list.
        List<FileEntry> entries = fileMap.get(resourceName);
        if (entries == null || entries.isEmpty()) return null;

        // Sorting a copy leaves the stored list in load order. For a density-only folder such as
        // "hdpi", matchScore reads the four letters as a script and still returns 1 because no
        // language is given.
        List<FileEntry> sortedFiles = new ArrayList<>(entries);
        Collections.sort(sortedFiles, new LocaleComparator(locale));
        Locale target = locale == null ? Locale.getDefault() : locale;

        for (FileEntry entry : sortedFiles) {
            if (matchScore(entry.qualifier, target) >= 0) {
                return entry.file;
            }
        }
        return null;
    }

    /**
     * Every value set is tried in ranked order, so if the best-ranked set lacks the name, the next
     * one that has it of the requested type is used. Sorting is repeated on each call.
     */
    public final String getValue(String name, Locale locale, ResourceType type) {
        String resourceName = getResourceName(name);
        if (TextUtils.isEmpty(resourceName)) return null;

        List<ValueSet> sortedSets = new ArrayList<>(valueSets);
        Collections.sort(sortedSets, new LocaleComparator(locale));

        for (ValueSet values : sortedSets) {
            if (matchScore(values.qualifier, locale == null ? Locale.getDefault() : locale) < 0) continue;
            String value;
            if (type == ResourceType.STRING) {
                value = values.strings.get(resourceName);
            } else if (type == ResourceType.COLOR) {
                value = values.colors.get(resourceName);
            } else if (type == ResourceType.DIMEN) {
                value = values.dimens.get(resourceName);
            } else {
                value = null;
            }
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public enum ResourceType {
        STRING,
        COLOR,
        DIMEN
    }

    /**
     * Name-to-text maps for one values folder; values are trimmed element text and stay unresolved
     * references where written so.
     */
    public static final class ValueSet {
        public final String qualifier;
        public final Map<String, String> strings = new HashMap<>();
        public final Map<String, String> colors = new HashMap<>();
        public final Map<String, String> dimens = new HashMap<>();

        public ValueSet(String qualifier) {
            this.qualifier = qualifier;
        }

        public static boolean isEmpty(ValueSet values) {
            return values.strings.isEmpty() && values.colors.isEmpty() && values.dimens.isEmpty();
        }
    }

    public static final class FileEntry {
        public final File file;
        public final String qualifier;

        public FileEntry(File file, String qualifier) {
            this.file = file;
            this.qualifier = qualifier;
        }
    }

    /**
     * Typed on Object so the same ordering serves both ValueSet and FileEntry; any other object
     * counts as the empty qualifier.
     */
    public static final class LocaleComparator implements Comparator<Object> {
        public final Locale locale;

        public LocaleComparator(Locale locale) {
            this.locale = locale == null ? Locale.getDefault() : locale;
        }

        @Override
        public int compare(Object first, Object second) {
            // Higher score sorts first, and ties go to the shorter qualifier. For locale fr_CA:
            // "fr-rCA" 100, "fr" 50, "" 2, "night" 1, "de" -1, in that order.
            int diff = matchScore(getQualifier(second), locale) - matchScore(getQualifier(first), locale);
            if (diff != 0) return diff;
            return getQualifier(first).length() - getQualifier(second).length();
        }

        public final String getQualifier(Object item) {
            String qualifier = item instanceof ValueSet ? ((ValueSet) item).qualifier :
                    item instanceof FileEntry ? ((FileEntry) item).qualifier : "";
            return qualifier == null ? "" : qualifier;
        }
    }

    public static String normalizeLanguage(String language) {
        if (TextUtils.isEmpty(language)) return "";
        String normalized = language.trim().toLowerCase(Locale.US);
        // Maps the old codes for Hebrew, Indonesian and Yiddish to their current ones, so a folder
        // and a locale using different forms still compare equal.
        if ("iw".equals(normalized)) return "he";
        if ("in".equals(normalized)) return "id";
        if ("ji".equals(normalized)) return "yi";
        return normalized;
    }

    public static String normalizeRegion(String region) {
        if (TextUtils.isEmpty(region)) return "";
        String normalized = region.trim();
        // Strips the "r" prefix used in folder names, so "rUS" and "us" both become "US".
        if (normalized.startsWith("r") && normalized.length() > 1) {
            normalized = normalized.substring(1);
        }
        return normalized.toUpperCase(Locale.US);
    }

    public static boolean isLanguageCode(String value) {
        return (value.length() == 2 || value.length() == 3) && isAlphabetic(value);
    }

    public static boolean isScriptCode(String value) {
        return value.length() == 4 && isAlphabetic(value);
    }

    /**
     * A region is two letters or three digits, e.g. "FR" or "419".
     */
    public static boolean isRegionQualifier(String value) {
        if (value.length() == 2 && isAlphabetic(value)) return true;
        if (value.length() == 3) {
            for (int i = 0; i < value.length(); i++) {
                if (!Character.isDigit(value.charAt(i))) return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isAlphabetic(String value) {
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isLetter(value.charAt(i))) return false;
        }
        return true;
    }

    public static int matchScore(String qualifier, Locale locale) {
        // Scores: empty qualifier 2, no language 1, other language -1. A matching language starts
        // at 50, becomes 100 with a matching region or 40 with a different one, then adds 20 for a
        // matching script or subtracts 5 for a different one.
        if (TextUtils.isEmpty(qualifier)) return 2;

        String itemLanguage = null;
        String itemRegion = null;
        String itemScript = null;
        // Underscores count as dashes, so "en_US" splits into "en" and "US", and "US" becomes the
        // region because the language is already set.
        String[] parts = qualifier.replace('_', '-').split("-");

        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;

            // Tag form "b+lang+script+region": the segment after "b" is the language, and later
            // segments fill script or region. Example: "b+sr+Latn" against sr-Latn-RS gives 50 +
            // 20 = 70.
            if (part.startsWith("b+")) {
                String[] segments = part.split("\\+");
                if (segments.length > 1 && isLanguageCode(segments[1])) {
                    itemLanguage = normalizeLanguage(segments[1]);
                }
                for (int i = 2; i < segments.length; i++) {
                    String segment = segments[i];
                    if (TextUtils.isEmpty(itemScript) && isScriptCode(segment)) {
                        itemScript = segment.substring(0, 1).toUpperCase(Locale.US) +
                                segment.substring(1).toLowerCase(Locale.US);
                    } else if (TextUtils.isEmpty(itemRegion) && isRegionQualifier(segment)) {
                        itemRegion = normalizeRegion(segment);
                    }
                }
                continue;
            }

            // The "r" form is tested first because "rUS" is three letters and would otherwise be
            // read as a language code.
            if (part.startsWith("r") && part.length() > 1 && isRegionQualifier(part.substring(1))) {
                itemRegion = normalizeRegion(part);
            } else if (TextUtils.isEmpty(itemLanguage) && isLanguageCode(part)) {
                itemLanguage = normalizeLanguage(part);
            } else if (TextUtils.isEmpty(itemScript) && isScriptCode(part)) {
                itemScript = part.substring(0, 1).toUpperCase(Locale.US) +
                        part.substring(1).toLowerCase(Locale.US);
            } else if (TextUtils.isEmpty(itemRegion) && isRegionQualifier(part)) {
                itemRegion = normalizeRegion(part);
            }
        }

        // With no language, region and script are ignored, so "rUS" alone scores 1.
        if (TextUtils.isEmpty(itemLanguage)) return 1;
        if (!normalizeLanguage(itemLanguage).equals(normalizeLanguage(locale.getLanguage()))) return -1;

        int score = 50;
        String localeRegion = locale.getCountry();
        if (!TextUtils.isEmpty(itemRegion)) {
            // A locale with no country never equals a given region, so a region-tagged set then
            // scores 40.
            score = itemRegion.equalsIgnoreCase(localeRegion) ? 100 : 40;
        }

        String localeScript = locale.getScript();
        if (!TextUtils.isEmpty(itemScript)) {
            score += itemScript.equalsIgnoreCase(localeScript) ? 20 : -5;
        }
        return score;
    }
}
