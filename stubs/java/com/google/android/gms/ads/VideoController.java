/*
 * Stand-in for Google Mobile Ads' VideoController. The stand-in ads have no video, so the
 * callbacks are kept by nobody and never called.
 */
package com.google.android.gms.ads;

public final class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
