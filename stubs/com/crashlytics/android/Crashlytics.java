// Stand-in for Crashlytics (not served): nothing is reported; messages only go to the log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) { this.core = core; }

    public CrashlyticsCore getCore() { return core; }

    @Override
    public String getIdentifier() { return "com.crashlytics.sdk.android:crashlytics"; }

    /**
     * Crashlytics keeps this message for its crash reports, but this stub only writes it to
     * logcat.
     */
    public static void log(String message) { Log.i("Crashlytics", message); }

    public static class Builder {
        private CrashlyticsCore core = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() { return new Crashlytics(core); }
    }
}
