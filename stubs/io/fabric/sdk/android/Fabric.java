// Stand-in for Fabric (not served): starting the kits only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {}

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) Log.d("Fabric", "Initializing " + kit.getIdentifier());
        return INSTANCE;
    }
}
