// Part of the Firebase Realtime Database stand-in: the one in-memory tree of the process and its
// value listeners. Nodes are String, Boolean, Long, Double or a TreeMap in Firebase's key order;
// empty maps don't exist (removing the last child removes the parent).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class MemoryStore {
    /** Keys that are 32-bit integers come first, by number; then the rest, as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    /** A continuous listener and the value it was last given. */
    private static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener listener;
        Object last;

        Registration(DatabaseReference ref, ValueEventListener listener) {
            this.ref = ref;
            this.listener = listener;
        }
    }

    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    private MemoryStore() {}

    static synchronized void reset() {
        root = null;
        registrations.clear();
    }

    /** Splits a slash-separated path onto base, checking each key as Firebase does. */
    static List<String> split(String path, List<String> base) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) base.add(checkKey(key));
        }
        return base;
    }

    private static String checkKey(String key) {
        for (char c : key.toCharArray()) {
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 32 || c == 127) {
                throw new DatabaseException("Invalid Firebase Database path: " + key
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
        return key;
    }

    static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }

    /** The node under node at the relative path, or null. */
    static Object at(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Converts a value as setValue takes it into a node; null for nothing. */
    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            // Integral values are stored (and read back) as Long, as Firebase does.
            double d = ((Number) value).doubleValue();
            return d == Math.floor(d) && Math.abs(d) <= Long.MAX_VALUE ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Character) throw new DatabaseException("Characters are not supported, please use Strings");
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new DatabaseException("Maps with non-string keys are not supported");
                Object child = toNode(e.getValue());
                if (child != null) map.put(checkKey((String) e.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> items = value instanceof Collection ? new ArrayList<>((Collection<?>) value) : new ArrayList<>();
            if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
            }
            Map<String, Object> indexed = new LinkedHashMap<>();
            for (int i = 0; i < items.size(); i++) indexed.put(String.valueOf(i), items.get(i));
            return toNode(indexed);
        }
        return toNode(BeanMapper.toMap(value));
    }

    /** A node as getValue() hands it out: HashMaps in key order, or a List when the keys are 0..n. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        boolean indexed = true;
        for (Object key : map.keySet()) {
            Integer i = asInt((String) key);
            if (i == null || i < 0) {
                indexed = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (indexed && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<?, ?> e : map.entrySet()) list.set(Integer.parseInt((String) e.getKey()), toPlain(e.getValue()));
            return list;
        }
        Map<String, Object> plain = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) plain.put((String) e.getKey(), toPlain(e.getValue()));
        return plain;
    }

    /** A deep copy, so that snapshots don't change with later writes. */
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
        return map;
    }

    /** Puts value at path under node; returns the new node (null when nothing is left). */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        if (value == null && !(node instanceof Map)) return node;
        TreeMap<String, Object> map = node instanceof Map ? (TreeMap<String, Object>) node : new TreeMap<>(KEY_ORDER);
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null) map.remove(key);
        else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    /** Applies the writes, then queues an event for each continuous listener whose value changed. */
    static Task<Void> write(Map<List<String>, Object> writes) {
        synchronized (MemoryStore.class) {
            for (Map.Entry<List<String>, Object> w : writes.entrySet()) root = put(root, w.getKey(), 0, copy(w.getValue()));
            for (Registration r : registrations) {
                Object now = copy(at(root, r.ref.path));
                if (!Objects.equals(now, r.last)) {
                    r.last = now;
                    post(r, now);
                }
            }
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    /** Queues the current value for the listener; a continuous one also gets later changes. */
    static synchronized void addListener(DatabaseReference ref, ValueEventListener listener, boolean continuous) {
        Registration r = new Registration(ref, listener);
        r.last = copy(at(root, ref.path));
        if (continuous) {
            registrations.add(r);
            post(r, r.last);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(ref, r.last)));
        }
    }

    static synchronized void removeListener(List<String> path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.ref.path.equals(path));
    }

    /** Raises the event on the main looper, unless the listener was removed meanwhile. */
    private static void post(Registration r, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (MemoryStore.class) {
                if (!registrations.contains(r)) return;
            }
            r.listener.onDataChange(new DataSnapshot(r.ref, value));
        });
    }
}
