// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging copy of the data at a
// location when the event was raised.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node; // null, String, Boolean, Long, Double or a key-ordered Map of these

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() { return ref.getKey(); }

    public DatabaseReference getRef() { return ref; }

    public boolean exists() { return node != null; }

    /** String, Boolean, Long, Double, Map (HashMap) or List; null when there is no data. */
    public Object getValue() { return MemoryStore.toPlain(node); }

    /** The value converted to the class: a bean is filled through its setters and fields. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) { return (T) BeanMapper.convert(getValue(), valueType); }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, MemoryStore.at(node, childRef.path.subList(ref.path.size(), childRef.path.size())));
    }

    public boolean hasChild(String path) { return child(path).exists(); }

    public boolean hasChildren() { return node instanceof Map; }

    public long getChildrenCount() { return node instanceof Map ? ((Map<?, ?>) node).size() : 0; }

    /** The children in Firebase's key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() { return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }"; }
}
