// Stand-in for Fabric's Kit (not served): a part of the Fabric SDK that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
    public abstract String getIdentifier();
}
