/*
 * Stores crash reports as one JSON array file in the app's files directory. reportCrash reads the
 * whole array, appends an entry and rewrites the file. readCrashLogs walks the array backwards to
 * return the newest first. deleteCrashLog rewrites the file without the first entry that matches
 * on time, type and message. Those three methods are synchronized on the store; readArray and
 * writeArray take no lock themselves.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The crash-log store (kind 3): a JSON array in filesDir/crash_logs.json, one object per crash
 * ({time, type, message, stack_trace, critical}), oldest first in the file.
 */
public final class CrashLogStore {

    public final Context context;
    public final int kind;

    public CrashLogStore(Context context, int kind) {
        // Uses the application context when there is one, so a store kept after a crash does not
        // hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
    }

    public final File logFile() {
        return new File(context.getFilesDir(), "crash_logs.json");
    }

    /** Appends one entry stamped now. Synchronous: it runs on the crashing thread. */
    public final synchronized void reportCrash(String type, String message, String stackTrace, boolean critical) {
        try {
            JSONArray logs = readArray();
            JSONObject entry = new JSONObject();
            entry.put("time", System.currentTimeMillis());
            entry.put("type", type);
            entry.put("message", message);
            entry.put("stack_trace", stackTrace);
            entry.put("critical", critical);
            logs.put(entry);
            writeArray(logs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored logs, newest first; empty when the file is missing or broken. */
    public final synchronized ArrayList<CrashLogEntry> readCrashLogs() {
        ArrayList<CrashLogEntry> list = new ArrayList<>();
        JSONArray logs = readArray();
        // Goes backwards over the file's oldest-first order; non-object items are skipped, and the
        // opt getters default missing fields to 0, "" or false.
        for (int i = logs.length() - 1; i >= 0; i--) {
            JSONObject o = logs.optJSONObject(i);
            if (o == null) continue;
            CrashLogEntry entry = new CrashLogEntry();
            entry.time = o.optLong("time");
            entry.type = o.optString("type");
            entry.message = o.optString("message");
            entry.stackTrace = o.optString("stack_trace");
            entry.critical = o.optBoolean("critical");
            list.add(entry);
        }
        return list;
    }

    /** Removes the stored log that entry was read from (same time, type and message). */
    public final synchronized void deleteCrashLog(CrashLogEntry entry) {
        JSONArray logs = readArray();
        JSONArray kept = new JSONArray();
        boolean removed = false;
        for (int i = 0; i < logs.length(); i++) {
            JSONObject o = logs.optJSONObject(i);
            if (o == null) continue;
            // Only the first match is removed, so one of two identical logs survives; items that
            // are not objects are also left out of the rewritten file.
            if (!removed && o.optLong("time") == entry.time
                    && o.optString("type").equals(String.valueOf(entry.type))
                    && o.optString("message").equals(String.valueOf(entry.message))) {
                removed = true;
                continue;
            }
            kept.put(o);
        }
        try {
            writeArray(kept);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final JSONArray readArray() {
        File file = logFile();
        // With no file yet the array is empty, so the first report creates the file.
        if (!file.exists()) return new JSONArray();
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length(); the loop reads until it is full or the
            // stream ends early, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new JSONArray(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public final void writeArray(JSONArray logs) throws IOException {
        // FileOutputStream truncates the file, so the whole array replaces the old contents.
        try (OutputStream out = new FileOutputStream(logFile())) {
            out.write(logs.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
