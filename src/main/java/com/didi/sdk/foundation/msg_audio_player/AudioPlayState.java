/*
 * A lazily created singleton keeps two maps from audio id to an int: entries waiting and entries
 * playing. Callers add ids with putPending and putPlaying, check them with isPending and
 * isPlaying, and remove them by id or by value. clearStalePending links the two maps: any pending
 * value that no playing entry holds goes to AudioPlayController.stopVoice, and its id is removed.
 */
package com.didi.sdk.foundation.msg_audio_player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Tracks audio ids in two maps, pending and playing, each mapping an id to an int value passed to
 * AudioPlayController.stopVoice; the remove lists are reused scratch buffers so entries are never
 * removed while iterating a map.
 */
public final class AudioPlayState {

    public static AudioPlayState instance;

    public final HashMap<String, Integer> pendingMap = new HashMap<>();

    public final ArrayList<String> pendingRemoveList = new ArrayList<>();

    public final HashMap<String, Integer> playingMap = new HashMap<>();

    public final ArrayList<String> playingRemoveList = new ArrayList<>();

    /**
     * Creates the shared instance on the first call and returns that same object afterwards,
     * unless the public field is reassigned.
     */
    public static AudioPlayState getInstance() {
        if (instance == null) {
            instance = new AudioPlayState();
        }
        return instance;
    }

    public void removePlayingId(String id) {
        playingMap.remove(id);
    }

    public boolean isPlaying(String id) {
        return playingMap.get(id) != null;
    }

    /**
     * Joins the two strings with no separator, e.g. key "a" and url "b.mp3" give "ab.mp3".
     */
    public String buildKey(String key, String url) {
        return key + url;
    }

    public String toKey(String url) {
        return url;
    }

    public void clearStalePending() {
        Iterator<Map.Entry<String, Integer>> iterator =
                pendingMap.entrySet().iterator();
        // removePendingByValue shares this scratch list, so it is emptied before this pass
        // collects ids.
        pendingRemoveList.clear();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            int pendingValue = entry.getValue();
            // release pending entries that no longer have a playing counterpart
            if (!playingMap.containsValue(pendingValue)) {
                // stopVoice runs for each stale value while the map is only being read; the ids
                // are removed in the loop below.
                AudioPlayController.stopVoice(pendingValue);
                pendingRemoveList.add(entry.getKey());
            }
        }

        // Removing ids after the scan means the map is never changed under its live iterator,
        // which a HashMap iterator rejects with ConcurrentModificationException.
        for (String key : pendingRemoveList) {
            pendingMap.remove(key);
        }
    }

    /**
     * Unboxes the stored Integer, so an id with no entry throws NullPointerException; check
     * isPending first.
     */
    public int getPendingValue(String id) {
        return pendingMap.get(id);
    }

    public void putPending(String id, int value) {
        pendingMap.put(id, value);
    }

    /**
     * Unboxes like getPendingValue, so an absent id throws; check isPlaying first.
     */
    public int getPlayingValue(String id) {
        return playingMap.get(id);
    }

    public boolean isPending(String id) {
        return pendingMap.get(id) != null;
    }

    public void putPlaying(String id, int value) {
        playingMap.put(id, value);
    }

    public void removePendingByValue(int value) {
        Iterator<Map.Entry<String, Integer>> iterator =
                pendingMap.entrySet().iterator();
        pendingRemoveList.clear();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            // Comparing an Integer with an int unboxes it, so this is a numeric match, and every
            // id holding the value is collected.
            if (entry.getValue() == value) {
                String key = entry.getKey();
                pendingRemoveList.add(key);
            }
        }

        for (String key : pendingRemoveList) {
            pendingMap.remove(key);
        }
    }

    public void removePlayingByValue(int value) {
        Iterator<Map.Entry<String, Integer>> iterator =
                playingMap.entrySet().iterator();
        playingRemoveList.clear();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (entry.getValue() == value) {
                String key = entry.getKey();
                playingRemoveList.add(key);
            }
        }

        for (String key : playingRemoveList) {
            playingMap.remove(key);
        }
    }

    /**
     * Empties all four collections; the singleton object itself stays in place.
     */
    public void clear() {
        pendingMap.clear();
        playingMap.clear();
        playingRemoveList.clear();
        pendingRemoveList.clear();
    }

    public void removePendingKey(String key) {
        pendingMap.remove(key);
    }
}
