// Stand-in for Crashlytics' CrashlyticsCore (not served): holds the disabled flag only.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) { this.disabled = disabled; }

    /**
     * With Crashlytics, true turns reporting off, but this stub reports nothing either way.
     */
    public boolean isDisabled() { return disabled; }

    @Override
    public String getIdentifier() { return "com.crashlytics.sdk.android.crashlytics-core"; }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() { return new CrashlyticsCore(disabled); }
    }
}
