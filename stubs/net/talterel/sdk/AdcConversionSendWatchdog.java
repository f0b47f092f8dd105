/* Stand-in for the talterel ad SDK: keeps whether the conversion watchdog runs and logs it; it sends nothing. */
package net.talterel.sdk;

import android.util.Log;

public final class AdcConversionSendWatchdog {
    private static boolean running;

    public static void start() {
        running = true;
        Log.d("AdcConversionSendWatchdog", "start");
    }

    public static void stop() {
        running = false;
        Log.d("AdcConversionSendWatchdog", "stop");
    }
}
