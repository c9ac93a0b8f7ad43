/*
 * Keeps a per-device map of disconnection entries, loaded once from a JSON file in app storage
 * when the single instance is first built. Loading tries the main file and falls back to the
 * backup copy when the main one is absent or unparsable, ending with an empty map if both fail.
 * Saving writes the same pretty-printed JSON array to both files. Building the cache also starts
 * the background SaveThread, which reaches the cache again through getInstance() when it saves.
 */
package com.valnofen.lyt.disconnect;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.utilities.AppUtils;
import com.valnofen.lyt.utilities.DeviceType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisconnectionCache {
    /**
     * Keys are "typeCode,id" strings built by makeKey and values are DisconnectionEntry objects;
     * the map is raw, so reads cast both.
     */
    private HashMap entries;
    private static DisconnectionCache instance = null;

    private DisconnectionCache() {
        entries = load();
    }

    public static synchronized DisconnectionCache getInstance() {
        if (instance == null) {
            instance = new DisconnectionCache();
            // The instance is assigned before the thread starts, so a later getInstance() from
            // that thread returns this object instead of building a second one.
            SaveThread.getInstance();
        }
        return instance;
    }

    /**
     * Reads the whole stream into text and parses a JSON array of one-key objects, e.g.
     * [{"3,12":{"TYPE":3,"TIME_DISCONNECTION":500}}] gives key "3,12". It returns null when the
     * read or the top-level parse fails, while a malformed element is skipped and the rest still
     * load.
     */
    private HashMap loadEntries(FileInputStream stream) {
        HashMap result = null;
        try {
            StringBuffer jsonContent = new StringBuffer("");
            byte[] buf = new byte[1024];
            int len;
            while ((len = stream.read(buf)) != -1) {
                jsonContent.append(new String(buf, 0, len));
            }
            JSONArray ja = new JSONArray(jsonContent.toString());
            result = new HashMap();
            for (int i = 0; i < ja.length(); i++) {
                try {
                    JSONObject obj = ja.getJSONObject(i);
                    // Only the first key of each element is used.
                    String key = (String) obj.keys().next();
                    JSONObject entry = obj.getJSONObject(key);
                    result.put(key, new DisconnectionEntry(
                            DeviceType.findByCode(entry.getInt("TYPE")),
                            entry.getInt("TIME_DISCONNECTION")
                    ));
                } catch (Exception e) {}
            }
        } catch (Exception e) { }

        return result;
    }

    /**
     * For type code 3 and id 12 this gives "3,12", the same form stored by toJson, so lookups
     * match saved entries.
     */
    private String makeKey(DeviceType type, int id) {
        return type.code + "," + id;
    }

    /**
     * Both files get identical content, so load's fallback to the backup reads the same data; if
     * building the JSON throws, neither file is written.
     */
    final synchronized void save() {
        String dataToSave = "";

        try {
            dataToSave = toJson().toString(2);

            byte[] content = dataToSave.getBytes();
            AppUtils.saveBytesToFile(content, "SensorDisconnectionSave");
            AppUtils.saveBytesToFile(content, "SensorDisconnectionSave" + "_backup");
        }  catch (JSONException e) { }
    }

    /**
     * Each map entry becomes its own one-key object in the array, the shape loadEntries expects.
     */
    private synchronized JSONArray toJson() {
        JSONArray result = new JSONArray();
        for (Object item: entries.entrySet()) {
            Map.Entry entry = (Map.Entry) item;

            try {
                result.put(new JSONObject().put((String) entry.getKey(), ((DisconnectionEntry) entry.getValue()).toJson()));
            } catch (JSONException e) { }
        }
        return result;
    }

    /**
     * Order is main file first, backup only when the main file is missing or loadEntries returned
     * null.
     */
    private HashMap load() {
        FileInputStream stream = null;
        boolean needTrySave = false;
        HashMap entries = null;
        try {
            stream = LytApplication.getAppContext().openFileInput("SensorDisconnectionSave");
            entries = loadEntries(stream);
            // A null map here means the file exists but could not be read or parsed.
            if (entries == null)
                needTrySave = true;
        } catch (FileNotFoundException e) {
            needTrySave = true;
        }
        if (needTrySave) {
            try {
                entries = null;
                stream = LytApplication.getAppContext().openFileInput("SensorDisconnectionSave" + "_backup");
                entries = loadEntries(stream);
            } catch (FileNotFoundException e) { }
        }
        // When a map was read, stream refers to whichever file produced it.
        if (entries != null) {
            try {
                stream.close();
            } catch (IOException e) { }
        } else {
            // An empty map keeps later lookups from failing on null when neither file could be
            // read.
            entries = new HashMap();
        }
        return entries;
    }

    public synchronized boolean isDisconnectionExpired(DeviceType type, int deviceId) {
        String key = makeKey(type, deviceId);
        DisconnectionEntry entry = (DisconnectionEntry) entries.get(key);
        // A device with no stored entry counts as expired.
        return entry != null? entry.isExpired(): true;
    }
}
