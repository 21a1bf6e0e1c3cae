// Stand-in for Firebase Realtime Database's DatabaseReference (the library is not served here):
// a location in the in-memory tree. Writes apply at once, and their Tasks succeed.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(String path) { super(MemoryStore.split(path, new ArrayList<>())); }

    DatabaseReference(List<String> path) { super(path); }

    /** The last path segment; null at the root. */
    public String getKey() { return path.isEmpty() ? null : path.get(path.size() - 1); }

    public DatabaseReference child(String pathString) {
        if (pathString == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        return new DatabaseReference(MemoryStore.split(pathString, new ArrayList<>(path)));
    }

    /** A child with a new key: 8 characters of time, then 12 random ones, so keys sort in creation order. */
    public DatabaseReference push() { return child(nextPushId()); }

    /** Writes a value (String, Boolean, number, Map, List or bean); null removes it. */
    public Task<Void> setValue(Object value) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, MemoryStore.toNode(value));
        return MemoryStore.write(writes);
    }

    /** Writes each value at its (relative, slash-separated) path in one change. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            writes.put(MemoryStore.split(e.getKey(), new ArrayList<>(path)), MemoryStore.toNode(e.getValue()));
        }
        return MemoryStore.write(writes);
    }

    public Task<Void> removeValue() { return setValue(null); }

    /** Removes the value; the listener hears (on the main looper) that it is done, with no error. */
    public void removeValue(CompletionListener listener) {
        removeValue().addOnCompleteListener(task -> {
            if (listener != null) listener.onComplete(null, this);
        });
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    @Override
    public String toString() { return "/" + String.join("/", path); }

    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameMillis = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameMillis) {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        } else {
            // Same millisecond: count the random part up by one so the order still holds.
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }
}
