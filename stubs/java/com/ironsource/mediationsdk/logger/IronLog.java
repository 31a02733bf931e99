/*
 * Stand-in for IronSource's IronLog: the INTERNAL log writes to android.util.Log.
 */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL;

    public void warning(String message) {
        Log.w("IronSource", message);
    }
}
