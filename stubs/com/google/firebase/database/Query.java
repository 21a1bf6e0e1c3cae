// Stand-in for Firebase Realtime Database's Query: the listener side of a location. No ordering or
// filtering methods, as the app calls none; children come in Firebase's key order.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final List<String> path;

    Query(List<String> path) { this.path = path; }

    public DatabaseReference getRef() { return new DatabaseReference(path); }

    /** Fires once with the current value and again after every change of it; returns the listener. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        MemoryStore.addListener(getRef(), listener, true);
        return listener;
    }

    /** Fires once with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        MemoryStore.addListener(getRef(), listener, false);
    }

    public void removeEventListener(ValueEventListener listener) { MemoryStore.removeListener(path, listener); }

    /** No-op: everything is local. */
    public void keepSynced(boolean keepSynced) {}
}
