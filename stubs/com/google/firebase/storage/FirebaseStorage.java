// Stand-in for Firebase Storage's FirebaseStorage (the library is not served here): the uploaded
// objects live in memory for the process, by path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    static final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage() {}

    public static FirebaseStorage getInstance() { return INSTANCE; }

    /** The root of the bucket. */
    public StorageReference getReference() { return new StorageReference(""); }

    /** For tests: drops every object. */
    public static void reset() {
        synchronized (objects) {
            objects.clear();
        }
    }
}
