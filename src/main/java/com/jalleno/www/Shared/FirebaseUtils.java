package com.jalleno.www.Shared;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Hands out the one FirebaseDatabase the whole app shares. Persistence is switched on once, before
 * the first reference is made, so keepSynced nodes and single reads can be answered offline.
 */
public class FirebaseUtils {
    private static FirebaseDatabase mDatabase;

    public static FirebaseDatabase getDatabase() {
        if (mDatabase == null) {
            mDatabase = FirebaseDatabase.getInstance();
            mDatabase.setPersistenceEnabled(true);
        }
        return mDatabase;
    }
}
