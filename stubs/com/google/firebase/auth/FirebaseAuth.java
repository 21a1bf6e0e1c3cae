// Stand-in for Firebase Auth's FirebaseAuth (the library is not served here): keeps the current
// user in memory for the process. Signing in with a credential makes its account the current user;
// AuthStateListeners hear of it on the main looper (and once when they are added).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() { return INSTANCE; }

    /** For tests: signs out and forgets all listeners. */
    public static void reset() {
        INSTANCE.listeners.clear();
        INSTANCE.currentUser = null;
    }

    public FirebaseUser getCurrentUser() { return currentUser; }

    /** Signs in (on the main looper): the credential's account becomes the current user. */
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        post(() -> {
            if (credential.identity == null) {
                result.setException(new FirebaseException("The supplied auth credential is malformed or has expired."));
                return;
            }
            FirebaseUser user = new FirebaseUser(credential);
            currentUser = user;
            notifyListeners();
            result.setResult(() -> user);
        });
        return result.getTask();
    }

    public void signOut() {
        if (currentUser == null) return;
        currentUser = null;
        notifyListeners();
    }

    Task<Void> deleteUser(FirebaseUser user) {
        if (currentUser != null && currentUser.getUid().equals(user.getUid())) signOut();
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        result.setResult(null);
        return result.getTask();
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        post(() -> {
            if (listeners.contains(listener)) listener.onAuthStateChanged(this);
        });
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) { listeners.remove(listener); }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            post(() -> {
                if (listeners.contains(listener)) listener.onAuthStateChanged(this);
            });
        }
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
