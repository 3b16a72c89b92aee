// Stand-in for Fabric (crash reporting can't be had here): starting it with kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
