// Stand-in for play-services-base's GoogleApiClient (not served): a plain client that connects
// at once (on the main looper) and tells its ConnectionCallbacks; there is no Play services here.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(@Nullable Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private boolean autoManage;
        private final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();

        public Builder(@NonNull Context context) { this.context = context; }

        /** The client is connected on build, as the activity's start would. */
        public Builder enableAutoManage(@NonNull FragmentActivity activity, @Nullable OnConnectionFailedListener listener) {
            // The activity and listener are ignored, and the client is connected only once, at
            // build; the library connects and disconnects it as the activity starts and stops.
            autoManage = true;
            return this;
        }

        /**
         * The API and its options are not recorded, so every client is built the same whatever is
         * added.
         */
        public <O extends Api.ApiOptions.HasOptions> Builder addApi(@NonNull Api<O> api, @NonNull O options) { return this; }

        public Builder addApi(@NonNull Api<? extends Api.ApiOptions.NotRequiredOptions> api) { return this; }

        public Builder addConnectionCallbacks(@NonNull ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** Never called: connecting doesn't fail here. */
        public Builder addOnConnectionFailedListener(@NonNull OnConnectionFailedListener listener) { return this; }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context);
            client.callbacks.addAll(callbacks);
            if (autoManage) client.connect();
            return client;
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean connected;

    private GoogleApiClient(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) return;
            connected = true;
            for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
        });
    }

    public void disconnect() { connected = false; }

    public boolean isConnected() { return connected; }

    /** Hears of later connections; told at once (on the main looper) if already connected. */
    public void registerConnectionCallbacks(@NonNull ConnectionCallbacks callback) {
        callbacks.add(callback);
        if (connected) new Handler(Looper.getMainLooper()).post(() -> callback.onConnected(null));
    }

    public void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks callback) { callbacks.remove(callback); }
}
