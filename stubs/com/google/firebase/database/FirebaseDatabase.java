// Stand-in for Firebase Realtime Database's FirebaseDatabase (the library is not served here):
// one in-memory tree per process (see MemoryStore), shared by every instance.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() { return INSTANCE; }

    /** The root of the tree. */
    public DatabaseReference getReference() { return new DatabaseReference(""); }

    /** The location at a slash-separated path from the root. */
    public DatabaseReference getReference(String path) { return new DatabaseReference(path); }

    /** No-op: the data lives in memory for the life of the process anyway. */
    public void setPersistenceEnabled(boolean enabled) {}

    /** For tests: drops all data and all listeners. */
    public static void reset() { MemoryStore.reset(); }
}
