package com.jalleno.www.others;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.jalleno.www.AppHost;
import com.jalleno.www.Shared.FirebaseUtils;

/** Reads and writes the database stand-in by path, as the app's own single reads and writes do. */
public final class Db {
    private Db() {}

    public static Object read(AppHost host, String path) {
        Object[] value = new Object[1];
        FirebaseUtils.getDatabase().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        host.settle();
        return value[0];
    }

    public static void write(AppHost host, String path, Object value) {
        FirebaseUtils.getDatabase().getReference(path).setValue(value);
        host.settle();
    }

    /** The signed-in user's node. */
    public static String user() {
        return "users/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
