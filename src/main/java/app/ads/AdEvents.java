/*
 * Event-logging entry point; logEvent accepts a context and event name and performs no action.
 */
package app.ads;

import android.content.Context;

public class AdEvents {
	public static void logEvent(Context context, String eventName) {
	}
}
