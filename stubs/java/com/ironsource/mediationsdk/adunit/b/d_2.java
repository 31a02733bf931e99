/*
 * Stand-in for the IronSource SDK's internal ad-unit event reporter (obfuscated name, used by
 * app.adunit.AbstractAdUnitReporter). Nothing is sent: each event is written to android.util.Log.
 */
package com.ironsource.mediationsdk.adunit.b;

import android.util.Log;

import java.util.Map;

public class d_2 {

    /** Reports an event with its data. */
    public void b(b_2 event, Map<String, Object> data) {
        Log.d("IronSource", "event " + event + " " + data);
    }

    /** Reports an event with its data and a delay in ms. */
    public void c(b_2 event, Map<String, Object> data, long delay) {
        Log.d("IronSource", "event " + event + " " + data + " delay " + delay + " ms");
    }
}
