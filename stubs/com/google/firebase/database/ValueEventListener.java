// Stand-in for Firebase Realtime Database's ValueEventListener (the library is not served here).
package com.google.firebase.database;

import androidx.annotation.NonNull;

/** Receives the value at a location: once, or again after every change under it. */
public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
