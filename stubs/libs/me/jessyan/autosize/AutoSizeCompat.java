/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat (not served by any registry): only
 * the member the app calls. The library rescales the density to a design width that an app declares as
 * manifest meta-data ("design_width_in_dp"); this app declares none, so the density stays the system's.
 */
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    /** Adapts the density of these resources to the declared design width (none here: unchanged). */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
