/*
 * Holds string constants naming two Wi-Fi display permissions, nested as Manifest.permission.
 */
package com.elledex.tatskunisetremot;

public final class Manifest {
    public static final class permission {
        public static final String CONFIGURE_WIFI_DISPLAY = "android.permission.CONFIGURE_WIFI_DISPLAY";
        public static final String CONTROL_WIFI_DISPLAY = "android.permission.CONTROL_WIFI_DISPLAY";
    }
}
