// Stand-in for Fabric (crash reporting; not served in any registry here): with() keeps the kits it
// is given and logs that they started. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        // Real Fabric, unlike this, ignores later calls.
        singleton = new Fabric(Arrays.asList(kits));
        for (Kit kit : singleton.kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
        return singleton;
    }
}
