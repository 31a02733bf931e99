/*
 * Stand-in for MoPub's fullscreen ad activity: the stand-ins never start it; the app only tests
 * activities against it.
 */
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubFullscreenActivity extends Activity {
}
